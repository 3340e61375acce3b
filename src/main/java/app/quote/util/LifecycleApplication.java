package app.quote.util;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Application that tells when the app went to the background: every activity reports its pause and its resume;
 * a pause that no resume follows within a short delay means the app was sent to the background.
 */
public abstract class LifecycleApplication extends Application {

    // time between one activity's pause and the next one's resume that still counts as staying in the app
    public static final long BACKGROUND_DELAY_MS = 2000L;

    public final Handler lifecycleHandler = new Handler(Looper.getMainLooper());
    public boolean sentToBackground = false;
    public long backgroundTime = 0;
    public Activity resumedActivity = null;

    public final Runnable backgroundTask = new Runnable() {
        @Override
        public void run() {
            sentToBackground = true;
            backgroundTime = System.currentTimeMillis();
        }
    };

    /** An activity paused: unless another one resumes soon, the app is in the background. */
    public void markAppBackgrounded() {
        this.resumedActivity = null;
        this.lifecycleHandler.removeCallbacks(this.backgroundTask);
        this.lifecycleHandler.postDelayed(this.backgroundTask, BACKGROUND_DELAY_MS);
    }

    /** An activity resumed; true when the app comes back from the background. */
    public boolean onActivityResumed(Activity activity) {
        this.lifecycleHandler.removeCallbacks(this.backgroundTask);
        this.resumedActivity = activity;
        boolean wasInBackground = this.sentToBackground;
        this.sentToBackground = false;
        return wasInBackground;
    }

    /** Whether the app is in the background now. */
    public boolean isLastSendToBackground() {
        return this.sentToBackground;
    }
}
