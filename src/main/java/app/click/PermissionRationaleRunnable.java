package app.click;

import android.app.AlertDialog;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.SplashActivity;

/**
 * A permission the splash asked for was refused: tells why the app needs it and lets the user ask again
 * (or open the app's settings) or leave.
 */
public final class PermissionRationaleRunnable implements Runnable {
    public final SplashActivity activity;
    public final String permission;

    public PermissionRationaleRunnable(SplashActivity splashActivity, String str) {
        this.activity = splashActivity;
        this.permission = str;
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this.activity)
                .setMessage(ExtendedApplication.appContext.getResources().getString(R.string.alert_premission_desc))
                .setCancelable(false)
                .setPositiveButton(R.string.alert_ok_title, new PermissionDialogClickListener(this, 0))
                .setNegativeButton(R.string.alert_cancel_title, new PermissionDialogClickListener(this, 1))
                .show();
    }
}
