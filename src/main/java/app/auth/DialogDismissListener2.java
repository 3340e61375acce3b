/*
 * Clears the activity's dialogShown flag whenever the dialog it is attached to is dismissed,
 * whether by a button, by back or from code.
 */
package app.auth;

import android.content.DialogInterface;

import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final AuthenticatorActivity activity;

    public DialogDismissListener2(AuthenticatorActivity paramAuthenticatorActivity) {
        this.activity = paramAuthenticatorActivity;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        this.activity.dialogShown = false;
    }
}
