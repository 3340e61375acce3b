package app.market.request;

import android.widget.Toast;

import hk.com.lanberel.ExtendedApplication;

/** Shows a message to the user (order notification, failed download). */
public final class ToastRunnable implements Runnable {
    public final String a;

    public ToastRunnable(String message) {
        this.a = message;
    }

    @Override
    public final void run() {
        Toast.makeText(ExtendedApplication.appContext, this.a, Toast.LENGTH_LONG).show();
    }
}
