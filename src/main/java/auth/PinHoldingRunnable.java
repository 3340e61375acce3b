package auth;

import app.auth.UserAccount;
import app.ui.dispatch.UiTask;

import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;

/**
 * Takes a shown PIN off the authenticator's list once its time is over (UiTask 13), unless a newer one came.
 */
public final class PinHoldingRunnable implements Runnable {
    public final AuthenticatorActivity owner;
    public final UserAccount entry;
    public final String pin;

    public PinHoldingRunnable(AuthenticatorActivity owner, UserAccount entry) {
        this.owner = owner;
        this.entry = entry;
        this.pin = entry.pinText;
    }

    @Override
    public final void run() {
        this.owner.runOnUiThread(new UiTask(13, this, this.pin));
    }
}
