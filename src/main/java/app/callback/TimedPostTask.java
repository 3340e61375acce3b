/*
 * TimerTask that, on each run, posts a DeferredAction to the given Handler, so the work runs on
 * that handler's thread rather than the Timer thread.
 */
package app.callback;

import android.app.DialogFragment;
import android.os.Handler;

import java.util.TimerTask;

public final class TimedPostTask
        extends TimerTask {
    public final int type;
    public final DialogFragment dialogFragment;
    public final Handler handler;

    public TimedPostTask(DialogFragment dialogFragment, Handler handler, int type) {
        this.type = type;
        this.dialogFragment = dialogFragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // type selects the DeferredAction code: 0 posts 2, 1 posts 3, 2 posts 13, and any other
        // value posts 14.
        switch (this.type) {
            case 0: {
                DeferredAction deferredAction = new DeferredAction(this, 2);
                this.handler.post(deferredAction);
                return;
            }
            case 1: {
                DeferredAction deferredAction = new DeferredAction(this, 3);
                this.handler.post(deferredAction);
                return;
            }
            case 2: {
                DeferredAction deferredAction = new DeferredAction(this, 13);
                this.handler.post(deferredAction);
                return;
            }
            default: {
                DeferredAction deferredAction = new DeferredAction(this, 14);
                this.handler.post(deferredAction);
                return;
            }
        }
    }
}
