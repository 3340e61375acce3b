/*
 * Handles clicks for several screens, with the behavior chosen by a mode number fixed at
 * construction and the owner and target objects cast to a different type in each mode. Mode 0
 * reads a verification code from the dialog's code field and gathers the login id, email and
 * mobile from the static reset-password activity. It then builds a "verify_reset_token" XML
 * request and sends it through the shared trade session. Mode 1 marks an account for deletion and
 * opens the password input screen, and mode 2 saves the disclaimer preference and opens the main
 * screen. Any other mode makes the notification activity process an empty argument list and
 * schedules a follow-up task.
 */
package app.order.confirm;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import account.AccountManager;

import appcontext.AppContextHolder;

import app.auth.AuthFlow;
import app.auth.PinListAdapter;
import app.auth.UserAccount;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;

import app.settings.AppUtils;
import app.settings.TaskRunnable;

import app.util.AppContext;

import hk.com.lanberel.LanberelAuthenticator.LanberelDisclaimerActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.openAccount.NotificateActivtiy;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The object acted on: the code EditText in mode 0, a UserAccount in mode 1 and the preference
     * value String in mode 2; the default branch does not read it.
     */
    public final Object target;
    /**
     * The component that created the listener, cast to LoginMethodDialog, PinListAdapter,
     * LanberelDisclaimerActivity or NotificateActivtiy depending on the mode.
     */
    public final Object owner;
    public final int mode;


    /**
     * Callers must pair each mode with owner and target of the types that mode casts to, or the
     * click throws ClassCastException.
     */
    public ActionClickListener(int mode, Object sender, Object msg) {
        this.mode = mode;
        owner = sender;
        target = msg;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                EditText vcodeEditText = (EditText) target;
                String loginId = null;
                // Email and mobile keep these defaults when their fields are absent or not shown,
                // and are sent as they are.
                String email = "";
                String mobile = "3";
                String token = null;
                // An empty code only shows an error dialog on the owning dialog's activity, and
                // nothing is sent.
                if (vcodeEditText.getText().toString().isEmpty()) {
                    LoginMethodDialog lm = (LoginMethodDialog) owner;
                    AppUtils.showResourceMessageDialog(lm.getActivity(), R.string.cssf_empty_token);
                } else {
                    // Depends on LoginMethodDialog.resetActivity having been set before the dialog
                    // was shown.
                    NewResetPasswordActivity mainActivity = LoginMethodDialog.resetActivity;
                    loginId = mainActivity.get_usernameEditText().getText().toString().trim();
                    EditText emailEditText = mainActivity.get_emailEditText();
                    EditText mobileEditText = mainActivity.getPhoneEditText();
                    if (emailEditText!= null && emailEditText.isShown()){
                        email = emailEditText.getText().toString().trim();
                    }
                    if (mobileEditText!= null && mobileEditText.isShown()){
                        mobile = mobileEditText.getText().toString().trim();
                    }
                    // Unlike the other fields, the code is sent untrimmed.
                    token = vcodeEditText.getText().toString();
                    ApiRequest req = new ApiRequest();
                    {
                        XMLRequestMessage xml = req.getRequestMessage();
                        xml.a_type = "verify_reset_token";
                        xml.login_id = loginId;
                        xml.message_prompt = "Y";
                        if (email != null) {
                            xml.email = email;
                        }
                        if (mobile != null) {
                            xml.mobile = mobile;
                        }
                        xml.type = "INTERNET";
                        xml.token = token;
                    }
                    // A request that fails isValid is dropped without any message to the user.
                    if (req.isValid()) {
                        TradeSession.instance.sendRequest(req);
                    }
                }
                break;
            case 1:
                AuthFlow.isActive = false;
                AccountManager.getInstance().setUserToBeDelete(((UserAccount) target).user);
                Intent onetim = new Intent(((PinListAdapter) owner).fragment.getActivity(), LanberelInputPasswordActivity.class);
                ((PinListAdapter) owner).fragment.getActivity().startActivity(onetim);
                break;

            case 2:
                // Uses the application context, so the new activity needs FLAG_ACTIVITY_NEW_TASK;
                // the disclaimer screen is finished before the main screen starts.
                AccountManager.getInstance().savePreference(AppContextHolder.getContext(), AccountManager.disclaimerKey, (String) target);
                Intent i = new Intent(AppContextHolder.getContext(), LanberelFragmentMainActivity.class);
                ((LanberelDisclaimerActivity) owner).finish();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The "ShowTuto" extra set to "Y" is passed to the main screen.
                i.putExtra("ShowTuto", "Y");
                AppContextHolder.getContext().startActivity(i);
                break;
            default:

                ((NotificateActivtiy) owner).process(new String[0]);
                // Runs TaskRunnable code 25 on the main thread one second after processing.
                AppContext.runOnMainThreadDelayed(new TaskRunnable(this, 25), 1000L);

                break;
        }
    }
}
