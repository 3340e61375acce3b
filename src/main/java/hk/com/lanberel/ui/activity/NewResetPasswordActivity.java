/*
 * Collects username, email, an optional identity code and an optional phone number for a password
 * reset, with the form's shape set by three Intent extras. The reset button goes to
 * GenericClickListener with tag 2, and replies reach onResponse only while the screen is resumed,
 * since onResume and onPause register and clear it as TradeSession's callback and UI context. An
 * OTP reply with status 0 opens a non-cancelable LoginMethodDialog; a plain response with status 0
 * schedules TaskRunnable tag 9 three seconds later.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.order.confirm.LoginMethodDialog;
import app.settings.TaskRunnable;
import app.click.GenericClickListener;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.reset_pwd_otp_response;
import hk.com.lanberel.xml.model.response;

import app.util.JsonResultChecker;

public class NewResetPasswordActivity extends ExtendedActivity implements ResponseCallback {
    public EditText usernameEditText;
    public EditText emailEditText;
    public EditText hkidEditText;
    public EditText phoneEditText;

    /**
     * Holds the "PwdResetInputIDCode" extra ("Y" shows the identity field) once onCreate has run;
     * empty before that.
     */
    public String pwdResetInputIdCode = "";

    public LoginMethodDialog resetDialog;

    public final String fixedStatusCode = "3";

    static {
        ExtendedApplication.appContext.getPackageName();
    }

    /**
     * Returns the field itself, which is null before onCreate binds the views; the two getters
     * below behave the same way.
     */
    public EditText getPhoneEditText() {
        if (phoneEditText != null) {
            return phoneEditText;
        } else {
            return null;
        }
    }

    public EditText get_emailEditText() {
        if (emailEditText != null) {
            return emailEditText;
        } else {
            return null;
        }
    }

    public EditText get_usernameEditText() {
        if (usernameEditText != null) {
            return usernameEditText;
        } else {
            return null;
        }
    }

    @Override
    public final boolean matchesChild(int requestCode, int resultCode, Object data) {
        return false;
    }

    @Override
    public final void onResponse(ApiRequest deliveryRequest, XMLApiResponseMessage deliveryMessage, int responseTag) {


        // Every reply, of any type or null, is printed before the type checks.
        JsonResultChecker.printJson(deliveryMessage);

        // The two checks are not chained with else, so a message matching both types runs both
        // branches.
        if (deliveryMessage != null && deliveryMessage instanceof reset_pwd_otp_response) {

            try {
                // A status that is not a number throws here and is caught below, so no dialog is
                // shown.
                int status = Integer.parseInt(deliveryMessage.status);
                reset_pwd_otp_response message = (reset_pwd_otp_response) deliveryMessage;

                if (status == 0) {
                    // The static authMethod and resetActivity are set before the dialog is built
                    // and shown, so they are already in place when it starts.
                    LoginMethodDialog.authMethod = 1;
                    LoginMethodDialog.resetActivity = this;
                    resetDialog = new LoginMethodDialog();
                    // Not cancelable, so the user cannot dismiss it with back or a tap outside.
                    resetDialog.setCancelable(false);
                    resetDialog.show(getFragmentManager(), "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (deliveryMessage != null && deliveryMessage instanceof response) {
            try {
                int status = Integer.parseInt(deliveryMessage.status);

                if ((status == 0)) {
                    // 3 * 1000 gives a delay of 3000 ms before TaskRunnable with tag 9 runs on the
                    // main thread.
                    ExtendedApplication.instance.runOnMainThread(new TaskRunnable(this, 9), 3 * 1000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onFinished() {

    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_new_reset_password;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView headerTextView = (TextView) this.findViewById(R.id.headerTextView);
        Button resetPasswordButton = (Button) this.findViewById(R.id.resetPasswordButton);
        usernameEditText = (EditText) this.findViewById(R.id.usernameEditText);
        emailEditText = (EditText) this.findViewById(R.id.emailEditText);
        TextView hkidTextView = (TextView) this.findViewById(R.id.hkid_captionTextView);
        hkidEditText = (EditText) this.findViewById(R.id.hkidEditText);
        TextView orTextView = (TextView) this.findViewById(R.id.orTextView);
        phoneEditText = (EditText) this.findViewById(R.id.phoneEditText);
        boolean loggedIn = ExtendedApplication.loggedIn;

        Intent intent = getIntent();
        String pwdResetInputIdCode = intent.getStringExtra("PwdResetInputIDCode");
        String idCodeInputPattern = intent.getStringExtra("IDCodeInputPattern");
        String disableResetPasswordLinkSMS = intent.getStringExtra("DisableResetPasswordLinkSMS");

        this.pwdResetInputIdCode = intent.getStringExtra("PwdResetInputIDCode");

        // equals is called on the extras directly, so the Intent must carry
        // "DisableResetPasswordLinkSMS" and "PwdResetInputIDCode" or onCreate throws; "N" shows
        // the phone row and its "or" caption, any other value hides both.
        if (disableResetPasswordLinkSMS.equals("N")) {
            orTextView.setVisibility(View.VISIBLE);
            phoneEditText.setVisibility(View.VISIBLE);
        } else {
            orTextView.setVisibility(View.GONE);
            phoneEditText.setVisibility(View.GONE);
        }

        if (pwdResetInputIdCode.equals("Y")) {

            hkidTextView.setVisibility(View.VISIBLE);
            hkidEditText.setVisibility(View.VISIBLE);
            // The exact "ALL^", "ALL*" and "ALL" matches must stay ahead of the contains("L")
            // test, because all three contain an L and would otherwise take the last-digit branch.
            // "IDCodeInputPattern" is only read in this branch, so it is needed only when the code
            // field is shown; a pattern matching none keeps the caption from the layout.
            if (idCodeInputPattern.equals("ALL^")) {
                hkidTextView.setText(getResources().getString(R.string.reset_password_id_all_nobracket_text_1) + "\n" + getResources().getString(R.string.reset_password_id_all_nobracket_text_2));
            } else if (idCodeInputPattern.equals("ALL*")) {
                hkidTextView.setText(getResources().getString(R.string.reset_password_id_all_n_text_1) + "\n" + getResources().getString(R.string.reset_password_id_all_n_text_2));
            } else if (idCodeInputPattern.equals("ALL")) {
                hkidTextView.setText(getResources().getString(R.string.reset_password_id_all_text_1) + "\n" + getResources().getString(R.string.reset_password_id_all_text_2));
            } else if (idCodeInputPattern.contains("F")) {
                // substring(1, 2) is the second character, e.g. "F3" gives "3", which
                // String.replace puts in place of the literal "%s" in the text; the pattern needs
                // at least two characters, and one holding both F and L takes this branch.
                String checkNum = idCodeInputPattern.substring(1, 2);//to take the digit after F
                hkidTextView.setText(getResources().getString(R.string.reset_password_id_first_text_1).replace("%s", checkNum) + "\n" + getResources().getString(R.string.reset_password_id_first_text_2));
            } else if (idCodeInputPattern.contains("L")) {
                String checkNum = idCodeInputPattern.substring(1, 2);
                hkidTextView.setText(getResources().getString(R.string.reset_password_id_last_text_1).replace("%s", checkNum) + "\n" + getResources().getString(R.string.reset_password_id_last_text_2));
            }
        } else {
            hkidTextView.setVisibility(View.GONE);
            hkidEditText.setVisibility(View.GONE);
        }


        // Layouts without these two ids make findViewById return null; the catch keeps that from
        // ending onCreate and leaves both views as the layout set them.
        try {
            View old_input_layout = findViewById(R.id.old_input_layout);
            View new_input_layout = findViewById(R.id.new_input_layout);
            old_input_layout.setVisibility(View.VISIBLE);
            new_input_layout.setVisibility(View.GONE);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        resetPasswordButton.setOnClickListener(new GenericClickListener(this, 2));
        // Background and text colour set here override whatever the layout gave the button.
        resetPasswordButton.setBackground(getResources().getDrawable(R.drawable.sec_login_btn));
        resetPasswordButton.setTextColor(getResources().getColor(R.color.theme1_forget_pw_button_text_colour));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared on pause so the session stops delivering replies to, and holding, a screen in
        // the background.
        TradeSession.instance.setCallback(null);
        TradeSession.instance.setUIContext(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TradeSession.instance.setCallback(this);
        TradeSession.instance.setUIContext(this);
    }
}
