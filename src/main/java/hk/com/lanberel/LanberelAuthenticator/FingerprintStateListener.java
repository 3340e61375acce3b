package hk.com.lanberel.LanberelAuthenticator;

import android.content.Context;
import android.content.Intent;

import account.AccountManager;
import app.fingerprint.StateListener;

/** The software token's fingerprint listener: a match stands for the passcode (ActionReceiver 15 acts on it). */
public final class FingerprintStateListener implements StateListener {
    public final int id;
    public final Context context;

    public FingerprintStateListener(Context context, int id) {
        this.id = id;
        this.context = context;
    }

    @Override
    public final void onAuthenticated() {
        // the reader was locked before the first try: the passcode keyboard stays the way in
    }

    @Override
    public final void onRetry() {
        // not matched: the sensor keeps listening, the passcode keyboard stays
    }

    @Override
    public final void onFailed() {
        // locked out or failed: the passcode keyboard stays the way in
    }

    @Override
    public final void onCompleted() {
        switch (this.id) {
            default:
                this.context.sendBroadcast(new Intent("D".equals(AccountManager.passwordMode) ? "receive_fingerprint_delete" : "receive_fingerprint"));
                return;
        }
    }
}
