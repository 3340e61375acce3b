/*
 * Handles two buttons of the video capture activity, chosen by mode. Mode 0 toggles recording
 * according to the activity's isRecording flag. Any other mode passes the recorded file path and
 * the application's session values to CertificateLauncher.
 */
package openaccount.capture;

import android.view.View;

import app.kyc.CertificateLauncher;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

public final class RecordClickListener implements View.OnClickListener {

    public final int mode;
    public final Camera2VideoActivity activity;

    public RecordClickListener(Camera2VideoActivity activity, int index){
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // When the package name contains this hard-coded package string, the activity's
                // deviceStateCallback is also started with recording and cancelled when recording
                // stops; other builds only toggle recording.
                if (ExtendedApplication.instance.getPackageName().contains("hk.com.lanberel.huafu.trade")) {
                    if (activity.isRecording) {
                        activity.deviceStateCallback.cancel();
                        activity.stopRecordingVideo();
                    } else {
                        activity.deviceStateCallback.start();
                        activity.startRecordingVideo();
                    }
                } else {
                    if (activity.isRecording) {
                        activity.stopRecordingVideo();
                    } else {
                        activity.startRecordingVideo();
                    }
                }
                break;
            default:
                // Both checks test for a non-empty path, so nothing is launched until a recording
                // path has been set.
                if(activity.outputFilePath.length() != 0 && !(activity.outputFilePath).isEmpty()) {
                    CertificateLauncher.launch(activity,
                            ExtendedApplication.isTablet,
                            ExtendedApplication.sessionKey,
                            ExtendedApplication.loginToken,
                            activity.outputFilePath,
                            ExtendedApplication.isTestBuild);
                }
                break;
        }
    }
}
