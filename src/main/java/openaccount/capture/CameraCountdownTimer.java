/*
 * Runs an 11-second recording countdown for the video capture activity, updating its counter text
 * once a second and stopping the recording when time runs out.
 */
package openaccount.capture;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

public final class CameraCountdownTimer extends CountDownTimer {

    public final Camera2VideoActivity activity;

    /* Total countdown duration in milliseconds */
    public final long durationMs;


    public CameraCountdownTimer(Camera2VideoActivity activity) {
        super(11000L, 1000L);
        this.activity = activity;
        durationMs = 11000L;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Shows elapsed time rather than remaining time: with 8000 ms left, 11000 - 8000 = 3000
        // ms, which is 3 s and is formatted as "00:03".
        long leftTimeInMS = durationMs - millisUntilFinished;
        long leftTimeInSec = leftTimeInMS / 1000;

        String timeStr = DateUtils.formatElapsedTime((int) leftTimeInSec);
        activity.countTextView.setText(String.valueOf(timeStr));
    }

    @Override
    public void onFinish() {
        activity.countTextView.setText(R.string.count_finish_text);

        activity.stopRecordingVideo();
    }
}
