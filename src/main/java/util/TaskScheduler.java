package util;

import android.os.Handler;
import android.os.Looper;

public final class TaskScheduler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs task on the main thread after delay milliseconds. */
    public static void postDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }
}
