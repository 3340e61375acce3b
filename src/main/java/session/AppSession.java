package session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import hk.com.lanberel.ExtendedApplication;

import org.json.JSONObject;

/** The chart screen's session: its activity, and the handlers of the main and of a worker thread. */
public final class AppSession {
    public static AppSession instance;
    public static Handler handlerUI;
    public static Handler handlerWorker;

    public Activity mainActivity;
    // the chart's field ids, market summary and messages, loaded once (SLChartingViewController)
    public Object fidMap;
    public JSONObject marketSummary;
    public Object messages;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public static synchronized Handler getHandlerUI() {
        if (handlerUI == null) {
            handlerUI = new Handler(Looper.getMainLooper());
        }
        return handlerUI;
    }

    public static synchronized Handler getHandlerWorker() {
        if (handlerWorker == null) {
            HandlerThread thread = new HandlerThread("AppSessionWorker");
            thread.start();
            handlerWorker = new Handler(thread.getLooper());
        }
        return handlerWorker;
    }

    public Activity getMainActivity() {
        return this.mainActivity;
    }

    public void setMainActivity(Activity activity) {
        this.mainActivity = activity;
    }

    public Context getContext() {
        return this.mainActivity != null ? this.mainActivity : ExtendedApplication.appContext;
    }
}
