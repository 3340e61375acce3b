package app.market.request;

import android.widget.Toast;

import hk.com.lanberel.ExtendedApplication;

/** Shows a message to the user (order notification, failed download). */
public final class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(ExtendedApplication.appContext, this.message, Toast.LENGTH_LONG).show();
    }
}
