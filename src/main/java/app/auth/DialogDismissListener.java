package app.auth;

import android.app.Dialog;
import android.view.View;

/** The close button of the authenticator's help and disclaimer dialogs. */
public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                // 0 first-install help, 1 main help, 2 password help, 3 the before-login web dialog
                this.dialog.dismiss();
                return;
        }
    }
}
