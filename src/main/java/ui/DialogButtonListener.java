package ui;

import android.content.DialogInterface;

/** OK / Cancel of the plain message dialogs (AppUtils 21, 22, 23; ExtendedActivity 26): the dialog closes. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            default:
                dialog.dismiss();
                return;
        }
    }
}
