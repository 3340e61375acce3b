/*
 * Handles the OTP step of the password change, built on OTPActivity. onCreate registers the
 * activity as the E2eeKeyStore callback and sends taps on the confirm button and the resend text
 * to OtpClickListener with indexes 0 and 1; it is TradeSession's callback only between onResume
 * and onPause. A client_2nd_auth_response triggers a pre_auth request, a pre_auth_response stores
 * keys and starts encryption, and a resend_otp_response stores a new random code. The final status
 * reply either wipes the key store and shows success or records the error and closes, which
 * firstLoginActivity's onResume then acts on.
 */
package hk.com.lanberel.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.trade.ui.ClickActionListener;
import app.trade.ui.DialogShowRunnable;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.pre_auth_response;
import hk.com.lanberel.xml.model.resend_otp_response;
import hk.com.lanberel.xml.model.response;

import app.click.OtpClickListener;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;

import app.settings.AppUtils;
import app.settings.TaskRunnable;

import e2ee.ApiCallback;
import e2ee.E2eeKeyStore;

import app.util.AppContext;

public class secondOTPActivity
        extends OTPActivity
        implements ApiCallback {
    /**
     * Starts empty and becomes "PreAuth" when the pre_auth request goes out; the final status
     * reply is acted on only when it equals "chgPwd", which this class never assigns itself.
     */
    public String pendingAction = "";
    /**
     * onCreate overwrites this with the intent extra, which is null when the extra is absent.
     */
    public String fromForgetPassword2 = "N";
    public EditText otpEditText = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        fromForgetPassword2 = intent.getStringExtra("posang_from_forget_password");

        E2eeKeyStore.getInstance().setCallback(this);    // set callback for E2eeKeyStore

        Button confirmButton = (Button) findViewById(R.id.confirmButton);
        // The resend link is a TextView rather than a Button, but it takes the same kind of click
        // listener, with index 1.
        TextView resendPinButton = (TextView) findViewById(R.id.TextView4);

        confirmButton.setOnClickListener(new OtpClickListener(this, 0));
        resendPinButton.setOnClickListener(new OtpClickListener(this, 1));
    }

    @Override
    public final void onPause() {
        //Unregister to the APIs Response Dispatcher
        super.onPause();

        TradeSession instance = TradeSession.instance;
        instance.setCallback(null);
        instance.setUIContext(null);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Unlike firstLoginActivity, resuming here checks no back-press or wrong-password flags,
        // because this screen is the one that sets them.
        TradeSession instance = TradeSession.instance;
        instance.setCallback(this);
        instance.setUIContext(this);
    }

    @Override
    public final void onResponse(ApiRequest pRequest, XMLApiResponseMessage pResponse, int status) {
        // A resend brings a new random code, which replaces the stored one before the success
        // message; any failure here is caught and only printed.
        if (pResponse != null && pResponse instanceof resend_otp_response) {
            try {
                resend_otp_response resend_otp_resp = (resend_otp_response) pResponse;
                E2eeKeyStore.getInstance().setRandom_code(resend_otp_resp.random_code);
                AppUtils.showResourceMessageDialog(this, R.string.firstlogin_resend_otp_success);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (pResponse != null && pResponse instanceof pre_auth_response) {
            pre_auth_response theResponse = (pre_auth_response) pResponse;
            E2eeKeyStore.getInstance().setE2ee_sid(theResponse.e2ee_sid);
            E2eeKeyStore.getInstance().setPublic_key(theResponse.public_key);
            E2eeKeyStore.getInstance().setRandom_code(theResponse.random_code);
            // This screen has no password fields, so it encrypts the old and new passwords that
            // firstLoginActivity saved in E2eeKeyStore when its client_info_auth_response arrived.
            E2eeKeyStore.getInstance().encryptChangePin(E2eeKeyStore.getInstance().getE2ee_sid(), E2eeKeyStore.getInstance().getPublic_key(), E2eeKeyStore.getInstance().getRandom_code(),
                    E2eeKeyStore.getInstance().getOldPassword(), E2eeKeyStore.getInstance().getNewPassword());
            // Same follow-up as in firstLoginActivity, but with TaskRunnable code 19, run 300 ms
            // later on the main thread.
            AppContext.runOnMainThreadDelayed(new TaskRunnable(this, 19), 300L);
        } else if (pResponse != null && pResponse instanceof client_2nd_auth_response) {
            pendingAction = "PreAuth";

            dismissProgressDialog();
            // Builds a pre_auth request for the account code held in E2eeKeyStore and sends it
            // only if isValid passes.
            String theClientAccCode = E2eeKeyStore.getInstance().getPosang_client_acc_code();
            ApiRequest theRequest = new ApiRequest();
            XMLRequestMessage theMessage = theRequest.getRequestMessage();
            theMessage.a_type = "pre_auth";
            theMessage.client_acc_code = theClientAccCode;

            if (theRequest.isValid())
                TradeSession.instance.sendRequest(theRequest);
        } else {
            try {
                response theResponse = (response) pResponse;
                // A null reply, another reply type or a non-numeric status throws inside the try
                // and is only printed.
                if (Integer.parseInt(theResponse.status) == 0 && pendingAction.equals("chgPwd")) {
                    // Success sets every stored E2EE value to empty and both second-OTP flags to
                    // "N", so firstLoginActivity's onResume takes neither of its flag branches.
                    E2eeKeyStore.getInstance().setOtp_success("Y");
                    E2eeKeyStore.getInstance().setPosang_client_acc_code("");
                    E2eeKeyStore.getInstance().setE2ee_sid("");
                    E2eeKeyStore.getInstance().setPublic_key("");
                    E2eeKeyStore.getInstance().setRandom_code("");
                    E2eeKeyStore.getInstance().setOldPassword("");
                    E2eeKeyStore.getInstance().setNewPassword("");
                    E2eeKeyStore.getInstance().setConfirmNewPassword("");
                    E2eeKeyStore.getInstance().setOtp_success("Y");
                    E2eeKeyStore.getInstance().setIsFirstLogin("");
                    E2eeKeyStore.getInstance().setSecondOTPBackpress("N");
                    E2eeKeyStore.getInstance().setSecondOTPWrongPassword("N");
                    E2eeKeyStore.getInstance().setSecondOTPWrongPasswordError("");
                    E2eeKeyStore.getInstance().setConfirmNewPassword("");
                    E2eeKeyStore.getInstance().setEncryptChangePinForAM_confirm("");
                    E2eeKeyStore.getInstance().setEncryptChangePinForAM_oldAndNew("");
                    E2eeKeyStore.getInstance().setEncryptPinForAM("");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
                    builder.setMessage(R.string.otp_change_pw_success);
                    builder.setPositiveButton(R.string.alert_ok_title, new ClickActionListener(this, 22));
                    runOnUiThread(new DialogShowRunnable(builder, 10));
                } else if (pendingAction.equals("chgPwd")) {
                    E2eeKeyStore.getInstance().setSecondOTPWrongPassword("Y");
                    E2eeKeyStore.getInstance().setSecondOTPWrongPasswordError(theResponse.error);
                    finish();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public final void onFinished() {

    }

    @Override
    public final void onBackPressed() {
        // This flag makes firstLoginActivity's onResume close that screen as well, so one back
        // press leaves both screens.
        E2eeKeyStore.getInstance().setSecondOTPBackpress("Y");
        E2eeKeyStore.getInstance().setRandom_code("");
        finish();
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onEncryptedOldAndNew(String pw) {
        // Stores only the text after the last comma: "x,y" gives "y", and a string with no comma
        // is stored whole.
        int index = pw.lastIndexOf(",");
        String lastPw = pw.substring(index + 1);
        E2eeKeyStore.getInstance().setEncryptChangePinForAM_oldAndNew(pw.substring(pw.lastIndexOf(",") + 1));
        //split comma then get last part of string
    }

    @Override
    public final void onEncryptedConfirm(String pw) {
        // The confirm result is stored under both the change-pin confirm key and the plain pin
        // key.
        E2eeKeyStore.getInstance().setEncryptChangePinForAM_confirm(pw);
        E2eeKeyStore.getInstance().setEncryptPinForAM(pw);
    }
}
