package auth;

import android.content.DialogInterface;

import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;

/**
 * "No" of the token swap dialog: the requesting app gets its answer without the token
 * (result code 1, declined; the "Yes" button hands the token over).
 */
public final class SwapNoListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final String srcApp;
    public final String returnAction;
    public final String userCode;
    public final String token;
    public final String time;

    public SwapNoListener(String srcApp, String returnAction, String userCode, String token, String time, int kind) {
        this.kind = kind;
        this.srcApp = srcApp;
        this.returnAction = returnAction;
        this.userCode = userCode;
        this.token = token;
        this.time = time;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            default:
                LanberelInputPasswordActivity.sendResultIntent(this.srcApp, "1", this.returnAction, this.userCode, "", this.time);
                dialog.dismiss();
                return;
        }
    }
}
