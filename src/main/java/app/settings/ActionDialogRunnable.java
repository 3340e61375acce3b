package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Shows a built dialog on the UI thread (AppUtils.showMessageWithAction). */
public final class ActionDialogRunnable implements Runnable {
    public final int a;
    public final Activity b;
    public final AlertDialog.Builder c;
    public final int d;

    public ActionDialogRunnable(Activity activity, AlertDialog.Builder builder, int responseCode, int id) {
        this.a = id;
        this.b = activity;
        this.c = builder;
        this.d = responseCode;
    }

    @Override
    public final void run() {
        switch (this.a) {
            default:
                if (!this.b.isFinishing()) {
                    Dialog dialog = this.c.create();
                    // a message that is waiting for the forced logout (code 1) must be answered
                    dialog.setCancelable(this.d == 0);
                    dialog.show();
                }
                return;
        }
    }
}
