/*
 * Handles a dialog button on the password screen: mode 0 reruns the activity's initViews, and any
 * other value opens the activity's downloadLink with an ACTION_VIEW intent.
 */
package app.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;

public final class PasswordDialogListener implements android.content.DialogInterface.OnClickListener {

    public final LanberelInputPasswordActivity activity;
    public final int mode;

    public PasswordDialogListener(LanberelInputPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0:
                activity.initViews();
                break;
            default:
                // If no installed app handles this VIEW intent, startActivity throws
                // ActivityNotFoundException.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.downloadLink)));
                break;
        }
    }
}
