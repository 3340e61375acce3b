/*
 * Handles a click in a dialog shown by LoginFragment, with mode choosing the action. Modes 1 and 4
 * log and continue the login through proceedToDisclaimer. Modes 0, 2, 3 and 5 open
 * SecWebView2FAHelpActivity. Any other mode first dismisses the host activity's progress dialog,
 * then opens the same help activity. The `which` argument is not read, so every button of the
 * dialog behaves the same.
 */
package app.trade.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.SecWebView2FAHelpActivity;

public final class HelpDialogClickListener implements DialogInterface.OnClickListener {
    public final LoginFragment fragment;
    public final int mode;

    public HelpDialogClickListener(LoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(mode)
        {
            case 1: {
                Log.e("Devon","didLoginSuccess 10");
                fragment.proceedToDisclaimer();
                break;
            }
            case 4: {
                Log.e("Devon","didLoginSuccess 4");
                fragment.proceedToDisclaimer();
                break;
            }
            case 0: {
                fragment.startActivity(new Intent(fragment.getActivity(), SecWebView2FAHelpActivity.class));
                break;
            }
            case 2: {
                fragment.startActivity(new Intent(fragment.getActivity(), SecWebView2FAHelpActivity.class));
                break;
            }
            case 3: {
                fragment.startActivity(new Intent(fragment.getActivity(), SecWebView2FAHelpActivity.class));
                break;
            }
            case 5: {
                fragment.startActivity(new Intent(fragment.getActivity(), SecWebView2FAHelpActivity.class));
                break;
            }
            default: {
                ((ExtendedActivity) fragment.getActivity()).dismissProgressDialog();
                fragment.startActivity(new Intent(fragment.getActivity(), SecWebView2FAHelpActivity.class));
                break;
            }
        }
    }
}
