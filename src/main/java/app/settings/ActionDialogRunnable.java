package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Shows a built dialog on the UI thread (AppUtils.showMessageWithAction). */
public final class ActionDialogRunnable implements Runnable {
    public final int id;
    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final int responseCode;

    public ActionDialogRunnable(Activity activity, AlertDialog.Builder builder, int responseCode, int id) {
        this.id = id;
        this.activity = activity;
        this.builder = builder;
        this.responseCode = responseCode;
    }

    @Override
    public final void run() {
        switch (this.id) {
            default:
                if (!this.activity.isFinishing()) {
                    Dialog dialog = this.builder.create();
                    // a message that is waiting for the forced logout (code 1) must be answered
                    dialog.setCancelable(this.responseCode == 0);
                    dialog.show();
                }
                return;
        }
    }
}
