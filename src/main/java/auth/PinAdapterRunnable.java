package auth;

import app.auth.AuthFlow;
import app.auth.UserAccount;
import app.ui.dispatch.UiTask;

/**
 * Takes a counter-based PIN off the token's list once its time is over (UiTask 12), unless a newer one came.
 */
public final class PinAdapterRunnable implements Runnable {
    public final AuthFlow owner;
    public final UserAccount entry;
    public final String pin;

    public PinAdapterRunnable(AuthFlow owner, UserAccount entry) {
        this.owner = owner;
        this.entry = entry;
        this.pin = entry.pinText;
    }

    @Override
    public final void run() {
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().runOnUiThread(new UiTask(12, this, this.pin));
        }
    }
}
