/*
 * Runs one of three keypad actions chosen by an integer code, usually posted so that it runs
 * later. Code 0 shows a fingerprint prompt that cannot be dismissed without a choice. Code 1 and
 * any other value both compare the typed password with the stored one. On a match, code 1 opens
 * the main screen and any other value opens it with a delete-user action. On a mismatch, both show
 * an error alert. Both password paths hide the loading indicator and empty the password field
 * whatever the result.
 */
package app.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import account.AccountManager;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelKeyboardView;
import hk.com.lanberel.pchk.trade.R;

public final class DelayedAction implements Runnable {
    /**
     * 0 means fingerprint prompt, 1 means unlock, and every other value means delete the user.
     */
    public final int action;
    public final LanberelKeyboardView keypadView;

    public DelayedAction(LanberelKeyboardView paramLanberelKeyboardView, int paramInt) {
        this.action = paramInt;
        this.keypadView = paramLanberelKeyboardView;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(keypadView.getContext());
                String str6 = keypadView.getResources().getString(R.string.message_set_finger_print_title);
                localBuilder.setTitle(str6);
                String str7 = keypadView.getResources().getString(R.string.message_set_finger_print);
                localBuilder.setMessage(str7);
                // With cancel disabled, back presses and taps outside do not close the dialog, so
                // one of its two buttons must be used.
                localBuilder.setCancelable(false);
                int k = R.string.alert_ok_enable;
                // The enable label is paired with listener code 0 and the cancel label with code
                // 1; each listener gets this runnable as well, so it can reach keypadView.
                KeyboardDisclaimerListener localKeyboardDisclaimerListener1 = new KeyboardDisclaimerListener(this, 0);
                localBuilder.setNegativeButton(k, localKeyboardDisclaimerListener1);
                int m = R.string.alert_cancel_title;
                KeyboardDisclaimerListener localKeyboardDisclaimerListener2 = new KeyboardDisclaimerListener(this, 1);
                localBuilder.setPositiveButton(m, localKeyboardDisclaimerListener2);
                localBuilder.show();
                return;
            }

            case 1: {
                // Entered password must match the stored one before opening the main screen
                String str2 = keypadView.getInputText();
                AccountManager.getInstance();
                Context localContext1 = keypadView.getContext();
                String str1 = AccountManager.getStoredString(localContext1, AccountManager.passwordKey);
                if (!str1.equals(str2)) {
                    AccountManager.getInstance();
                    Context localContext2 = keypadView.getContext();
                    AccountManager.hideLoading(localContext2);
                    AccountManager.getInstance();
                    Context localContext11 = keypadView.getContext();
                    String str5 = keypadView.getResources().getString(R.string.error_input_password_wrong);
                    AccountManager.showAlert(localContext11, str5);
                    // The field is emptied on both outcomes, so a rejected entry never stays in
                    // the field for the next attempt.
                    keypadView.passwordField.setText(null);
                } else {
                    ((Activity) keypadView.getContext()).finish();
                    Intent localIntent3 = new Intent(keypadView.getContext(), LanberelFragmentMainActivity.class);
                    keypadView.getContext().startActivity(localIntent3);
                    AccountManager.getInstance();
                    Context localContext10 = keypadView.getContext();
                    AccountManager.hideLoading(localContext10);
                    keypadView.passwordField.setText(null);
                }
                return;
            }

            // Any action other than 0 and 1 lands here.
            default: {
                // Entered password must match the stored one before deleting the user
                String str2 = keypadView.getInputText();
                AccountManager.getInstance();
                Context localContext1 = keypadView.getContext();
                String str1 = AccountManager.getStoredString(localContext1, AccountManager.passwordKey);
                if (!str1.equals(str2)) {
                    AccountManager.getInstance();
                    Context localContext7 = keypadView.getContext();
                    AccountManager.hideLoading(localContext7);
                    AccountManager.getInstance();
                    Context localContext8 = keypadView.getContext();
                    String str4 = keypadView.getResources().getString(R.string.error_input_password_wrong);
                    AccountManager.showAlert(localContext8, str4);
                    keypadView.passwordField.setText(null);
                } else {
                    // Unlike the unlock path, the keypad activity is not finished here. The
                    // "delete_user" action on the intent is what lets the main activity tell
                    // deletion apart from a plain open.
                    Intent localIntent = new Intent(keypadView.getContext(), LanberelFragmentMainActivity.class);
                    localIntent.setAction("delete_user");
                    keypadView.getContext().startActivity(localIntent);
                    AccountManager.getInstance();
                    Context localContext4 = keypadView.getContext();
                    AccountManager.hideLoading(localContext4);
                    keypadView.passwordField.setText(null);
                }
                return;
            }
        }
    }
}
