/*
 * Handles a press on a dialog button tied to a keypad view. Both branches store the user's dialog
 * choice, open the disclaimer activity with the typed password, then reset account state and clear
 * the password field. They differ only in the boolean passed to saveDialogChoice: mode 0 stores
 * true, and any other mode stores false. The holder supplies the keypad view whose context is used
 * for every call.
 */
package app.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import account.AccountManager;
import hk.com.lanberel.LanberelAuthenticator.LanberelDisclaimerActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelKeyboardView;

public final class KeyboardDisclaimerListener implements android.content.DialogInterface.OnClickListener {

    public final DelayedAction holder;
    public final int mode;

    /**
     * mode selects the branch in onClick; only 0 is special, and every other value takes the
     * default branch.
     */
    public KeyboardDisclaimerListener(DelayedAction holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0:
                {
                    AccountManager accountManager = AccountManager.getInstance();

                    LanberelKeyboardView keyboardView = holder.keypadView;
                    Context context = keyboardView.getContext();

                    // getClass() has no effect beyond throwing NullPointerException if
                    // getInstance() returned null; the choice itself is saved through the static
                    // method.
                    accountManager.getClass();
                    AccountManager.saveDialogChoice(context, true);

                    LanberelKeyboardView keyboardView1 = holder.keypadView;
                    Intent intent =
                            new Intent(keyboardView1.getContext(), LanberelDisclaimerActivity.class);

                    // The text is read before passwordField is cleared at the end of this branch,
                    // and putExtra stores it in the intent under "pwd".
                    String password = keyboardView1.getInputText();
                    intent.putExtra("pwd", password);

                    keyboardView1.getContext().startActivity(intent);

                    accountManager.getClass();
                    Context context2 = keyboardView1.getContext();
                    // Resetting state and clearing the field come after the intent already holds
                    // the password string.
                    AccountManager.resetState(context2);
                    keyboardView1.passwordField.setText(null);
                    break;
                }

            // Same steps as mode 0, except that the stored dialog choice is false.
            default:
                {
                    AccountManager accountManager = AccountManager.getInstance();

                    LanberelKeyboardView keyboardView = holder.keypadView;
                    Context context = keyboardView.getContext();

                    accountManager.getClass();
                    AccountManager.saveDialogChoice(context, false);

                    LanberelKeyboardView keyboardView2 = holder.keypadView;
                    Intent intent =
                            new Intent(keyboardView2.getContext(), LanberelDisclaimerActivity.class);

                    String password = keyboardView2.getInputText();
                    intent.putExtra("pwd", password);

                    keyboardView2.getContext().startActivity(intent);

                    accountManager.getClass();
                    Context context3 = keyboardView2.getContext();
                    AccountManager.resetState(context3);
                    keyboardView2.passwordField.setText(null);
                    break;
                }
        }
    }
}
