package app.trade.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

/**
 * The login button's work, off the UI thread: opens the login with the gateway. The gateway's
 * init_session_response (public key and random number) comes back to LoginFragment, which encrypts the PIN
 * and sends client_auth.
 */
public final class LoginTask implements Runnable {
    public final EditText usernameEdit;
    public final String username;
    public final String password;
    public final EditText usernameSelectionEdit;
    public final String selectedUsername;
    public final String buttonUsername;

    public LoginTask(EditText usernameEdit, String username, String password, EditText usernameSelectionEdit, String selectedUsername, String buttonUsername) {
        this.usernameEdit = usernameEdit;
        this.username = username;
        this.password = password;
        this.usernameSelectionEdit = usernameSelectionEdit;
        this.selectedUsername = selectedUsername;
        this.buttonUsername = buttonUsername;
    }

    /** The login id typed, or the one chosen from the saved accounts when the plain field is hidden. */
    public final String getLoginId() {
        if (this.usernameEdit != null && this.usernameEdit.getVisibility() == View.VISIBLE) {
            return this.username.trim();
        }
        if (this.usernameSelectionEdit != null && this.usernameSelectionEdit.getVisibility() == View.VISIBLE
                && this.selectedUsername.trim().length() > 0) {
            return this.selectedUsername.trim();
        }
        return this.buttonUsername.trim();
    }

    @Override
    public final void run() {
        String loginId = getLoginId();
        if (loginId.length() == 0 || this.password.length() == 0) {
            // nothing to log in with: just take the wait away
            Activity activity = this.usernameEdit != null && this.usernameEdit.getContext() instanceof Activity
                    ? (Activity) this.usernameEdit.getContext() : null;
            if (activity instanceof ExtendedActivity) {
                ((ExtendedActivity) activity).dismissProgressDialog();
            }
            return;
        }
        TradeSession session = TradeSession.instance;
        session.setLoginID(loginId);
        ApiRequest request = new ApiRequest();
        XMLRequestMessage message = request.getRequestMessage();
        message.a_type = "init_session";
        message.login_id = loginId;
        if (request.isValid()) {
            session.sendOrQueueRequest(request);
        }
    }
}
