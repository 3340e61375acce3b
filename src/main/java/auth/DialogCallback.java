package auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.fingerprint.StateListener;
import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

/**
 * The result of the fingerprint check that an activity started with its fingerprint dialog. On a match the
 * dialog closes and the screen that asked goes on: registration of the passcode (0), login (1),
 * re-registration (2) or showing the passcode (3).
 */
public final class DialogCallback implements StateListener {
    public static final int STATUS_REGISTER = 0;
    public static final int STATUS_LOGIN = 1;
    public static final int STATUS_RE_REGISTER = 2;
    public static final int STATUS_GET_PASSCODE = 3;

    public final ExtendedActivity activity;
    public final int status;
    public final Context context;

    public DialogCallback(ExtendedActivity extendedActivity, int i, Context context) {
        this.activity = extendedActivity;
        this.status = i;
        this.context = context;
    }

    public final void dismissDialog() {
        Dialog dialog = this.activity.fingerprintDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onCompleted() {
        dismissDialog();
        switch (this.status) {
            case STATUS_REGISTER:
                this.context.sendBroadcast(new Intent("receive_fingerprint"));
                return;
            case STATUS_LOGIN: {
                // log in with the key kept for the account: the gateway opens an e2e session first
                this.activity.showProgressDialog();
                ApiRequest request = new ApiRequest();
                XMLRequestMessage message = request.getRequestMessage();
                message.a_type = "generate_e2e_session";
                if (request.isValid()) {
                    TradeSession.instance.sendOrQueueRequest(request);
                }
                return;
            }
            case STATUS_RE_REGISTER:
                this.context.sendBroadcast(new Intent("receive_fingerprint_re_register"));
                return;
            default:
                this.context.sendBroadcast(new Intent("receive_fingerprint_get_passcode"));
                return;
        }
    }

    @Override
    public final void onRetry() {
        // not this finger: the dialog stays for another try
    }

    @Override
    public final void onAuthenticated() {
        // the reader is locked out before the first try
        dismissDialog();
    }

    @Override
    public final void onFailed() {
        dismissDialog();
    }
}
