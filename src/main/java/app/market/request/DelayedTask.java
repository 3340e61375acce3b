/*
 * TimerTask whose run picks a job by the type fixed at construction; the timer field holds the
 * object that job works on. Type 0, from the no-argument constructor, sends a keep-alive through
 * TradeSession and checks the price feed heartbeat, but only while the app is not marked as last
 * sent to background. Type 1 sends the pending codes of a PriceQuoteSession. Type 2 stops and
 * resets a Camera2VideoActivity's media recorder. Any other type posts a DeferredAction wrapping
 * this task to the main looper. cancelTimer treats the same field as a java.util.Timer.
 */
package app.market.request;

import android.os.Handler;
import android.os.Looper;
import app.callback.DeferredAction;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;
import java.util.Timer;
import java.util.TimerTask;

public final class DelayedTask extends TimerTask {
    public final int type;
    public Object timer;

    public DelayedTask() {
        this.type = 0;
        this.timer = null;
    }

    public DelayedTask(Object target, int type) {
        this.type = type;
        this.timer = target;
    }

    /**
     * Cancels and purges the stored Timer, then clears the field so a second call does nothing; if
     * the field holds something other than a Timer, the ClassCastException is caught and ignored.
     */
    public void cancelTimer() {
        try {
            if (this.timer != null) {
                ((Timer) this.timer).cancel();
                ((Timer) this.timer).purge();
                this.timer = null;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @Override
    public final void run() {
        Camera2VideoActivity camera2VideoActivity;
        switch (this.type) {
            case 0:
                ExtendedApplication.instance.isLastSendToBackground();
                if (!ExtendedApplication.instance.isLastSendToBackground()) {
                    ExtendedApplication.instance.isLastSendToBackground();
                    // Each step has its own try block, so a failure in the keep-alive still lets
                    // the heartbeat check run.
                    try {
                        TradeSession.instance.sendKeepAliveIfIdle();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        PriceFeed.getInstance().checkHeartbeat();
                        return;
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                return;
            case 1:
                PriceQuoteSession.sendPendingCodes((PriceQuoteSession) this.timer);
                return;
            case 2:
                camera2VideoActivity = (Camera2VideoActivity) this.timer;
                camera2VideoActivity.mediaRecorder.stop();
                camera2VideoActivity.mediaRecorder.reset();
                return;
            default:
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new DeferredAction(this, 9));
                return;
        }
    }
}
