package auth;

import android.content.DialogInterface;

import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;

/**
 * "Yes" of the token swap dialog: the requesting app gets the generated token
 * (result code 0, accepted; the "No" button declines with result code 1).
 */
public final class SwapYesListener implements DialogInterface.OnClickListener {
    public final String srcApp;
    public final String returnAction;
    public final String userCode;
    public final String token;
    public final String time;

    public SwapYesListener(String srcApp, String returnAction, String userCode, String token, String time) {
        this.srcApp = srcApp;
        this.returnAction = returnAction;
        this.userCode = userCode;
        this.token = token;
        this.time = time;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LanberelInputPasswordActivity.sendResultIntent(this.srcApp, "0", this.returnAction, this.userCode, this.token, this.time);
        dialog.dismiss();
    }
}
