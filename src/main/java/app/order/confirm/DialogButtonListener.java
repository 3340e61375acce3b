/*
 * Handles the buttons of a KeyValueInputDialog, with the behaviour picked by kind. Kind 0
 * dismisses the dialog and calls its onDialogShown. Any other kind runs the confirm sequence, but
 * only once enough time has passed since the dialog's startTime.
 */
package app.order.confirm;

import android.view.View;

import app.settings.AppSettings;

public final class DialogButtonListener implements View.OnClickListener {

    public final int kind;
    public final KeyValueInputDialog dialog;

    public DialogButtonListener(KeyValueInputDialog dialog, int kind) {
        this.kind = kind; this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {
            case 0: dialog.dismiss(); dialog.onDialogShown(); break;
            default:
                long confirmationTimeout = AppSettings.instance.getComfirmationTimeout();
                if (confirmationTimeout == -1L)
                    confirmationTimeout = 0L;

                // the configured wait plus a fixed margin must have passed since the dialog opened
                long t = System.currentTimeMillis() - 500L;
                long timeout = 500L + confirmationTimeout;
                // Same as now - 1000 - confirmationTimeout > startTime. With a setting of 2000 ms,
                // presses are ignored until more than 3000 ms have passed; with -1 or 0, until
                // more than 1000 ms.
                if (t - timeout > dialog.startTime) {
                    // Order matters: FundOrderInputDialog sends its order from onCancel, which
                    // runs after onConfirm has stored the entered values, and the external
                    // callback runs last.
                    dialog.onConfirm();
                    dialog.dismiss();
                    dialog.onCancel();

                    ConfirmCallback callback = dialog.callback;
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
                break;
        }
    }
}
