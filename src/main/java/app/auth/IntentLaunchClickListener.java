/*
 * Handles a dialog button for the authenticator activity, choosing by an integer code. Code 0
 * starts the intent already stored in activity.launchIntent. Any other value opens an app-store
 * search for the barcode scanner package and falls back to a direct web download of it.
 */
package app.auth;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;

public final class IntentLaunchClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AuthenticatorActivity activity;

    public IntentLaunchClickListener(AuthenticatorActivity paramAuthenticatorActivity, int paramInt) {
        this.action = paramInt;
        this.activity = paramAuthenticatorActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (action) {
            case 0:
                // launchIntent must already be assigned, for example by
                // AuthenticatorCallbacks.onIntentReady, before this button can be pressed.
                this.activity.startActivity(this.activity.launchIntent);
                return;
            default:
                // Open the store page of the barcode scanner, or download it directly when no store is available
                Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pname:com.google.zxing.client.android"));
                try {
                    this.activity.startActivity(localIntent);
                } catch (ActivityNotFoundException localActivityNotFoundException) {
                    Intent oldIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://zxing.googlecode.com/files/BarcodeScanner3.1.apk"));
                    this.activity.startActivity(oldIntent);
                }
                return;
        }
    }
}
