/*
 * Runs the first-login password change screen. onCreate binds the input fields, sends confirm and
 * reset taps to FirstLoginClickListener with indexes 0 and 1, and registers the activity as the
 * E2eeKeyStore callback; between onResume and onPause it is also TradeSession's callback and UI
 * context. Server replies drive a chain: a client_info_auth_response saves the typed passwords and
 * sends a pre_auth request, a pre_auth_response stores the session id, public key and random code
 * and starts encryption, and a status-0 reply while pendingAction is "chgPwd" wipes the
 * E2eeKeyStore values and shows a success dialog.
 */
package hk.com.lanberel.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.trade.ui.ClickActionListener;
import app.trade.ui.DialogShowRunnable;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_info_auth_response;
import hk.com.lanberel.xml.model.pre_auth_response;
import hk.com.lanberel.xml.model.response;

import app.click.FirstLoginClickListener;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import app.settings.AppUtils;
import app.settings.TaskRunnable;

import e2ee.ApiCallback;
import e2ee.E2eeKeyStore;

import app.util.AppContext;

public class firstLoginActivity
        extends ExtendedActivity
        implements ResponseCallback, ApiCallback {
    /**
     * Tracks the step of the reply chain: it starts empty and becomes "PreAuth" once the pre_auth
     * request is sent. The success check in onResponse only passes when it equals "chgPwd", a
     * value this class never assigns itself.
     */
    public String pendingAction = "";
    /**
     * onCreate overwrites this with the intent extra, and getStringExtra yields null when the
     * extra is absent, so the "N" default does not survive onCreate.
     */
    public String fromForgetPassword = "N";
    /**
     * These views stay null until onCreate fills them; onResponse reads the three password fields,
     * so it relies on onCreate having run.
     */
    public Button confirmButton = null;
    public Button resetButton = null;
    public EditText clientNameEditText = null;
    public EditText phoneNumEditText = null;
    public EditText oldPasswordEditText = null;
    public EditText newPasswordEditText = null;
    public EditText confirmNewPasswordEditText = null;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_first_login;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        fromForgetPassword = intent.getStringExtra("posang_from_forget_password");

        E2eeKeyStore.getInstance().setCallback(this);    // set callback for E2eeKeyStore

        //Set visibility of the left drawer open action button
        boolean leftDrawerButtonVisible = intent.getBooleanExtra(ActionBarFragment.leftDrawerButtonVisibleKey, true);
        // The extra defaults to true, so the drawer button shows unless the caller passes false;
        // the null check lets a layout without this button load without a crash.
        ImageButton leftDrawerOpenActionButton = (ImageButton) findViewById(R.id.leftDrawerOpenActionButton);
        if (leftDrawerOpenActionButton != null) {
            if (leftDrawerButtonVisible == true) {
                leftDrawerOpenActionButton.setVisibility(View.VISIBLE);
            } else {
                leftDrawerOpenActionButton.setVisibility(View.GONE);
            }
        }

        confirmButton = (Button) findViewById(R.id.confirmFirstLoginButton);
        resetButton = (Button) findViewById(R.id.resetButton);

        clientNameEditText = (EditText) findViewById(R.id.clientNameEditText);
        phoneNumEditText = (EditText) findViewById(R.id.phoneNumEditText);
        oldPasswordEditText = (EditText) findViewById(R.id.oldPasswordEditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPasswordEditText);
        confirmNewPasswordEditText = (EditText) findViewById(R.id.confirmNewPasswordEditText);

        // The integer tells the shared FirstLoginClickListener which button fired: 0 for confirm,
        // 1 for reset.
        confirmButton.setOnClickListener(new FirstLoginClickListener(this, 0));
        resetButton.setOnClickListener(new FirstLoginClickListener(this, 1));
    }

    @Override
    public final void onPause() {
        //Unregister to the APIs Response Dispatcher
        super.onPause();

        // Pairs with onResume: the activity is TradeSession's callback and UI context only while
        // it is in the foreground.
        TradeSession instance = TradeSession.instance;
        instance.setCallback(null);
        instance.setUIContext(null);
    }

    @Override
    public final void onResume() {
        //Register to the APIs Response Dispatcher
        super.onResume();

        TradeSession instance = TradeSession.instance;
        instance.setCallback(this);
        instance.setUIContext(this);
        // secondOTPActivity sets this flag to "Y" on a back press, so returning here closes this
        // screen as well; it is reset to "N" first so it acts only once.
        if (E2eeKeyStore.getInstance().getSecondOTPBackpress().equals("Y")) {
            E2eeKeyStore.getInstance().setSecondOTPBackpress("N");
            finish();
        }
        // When secondOTPActivity gets a failed status it stores the server error and sets this
        // flag before finishing; the error is shown here once and the flag is cleared.
        if (E2eeKeyStore.getInstance().getSecondOTPWrongPassword().equals("Y")) {
            E2eeKeyStore.getInstance().setSecondOTPWrongPassword("N");
            AppUtils.showMessageDialog(this, E2eeKeyStore.getInstance().getSecondOTPWrongPasswordError());
        }
    }

    @Override
    public final void onResponse(ApiRequest pRequest, XMLApiResponseMessage pResponse, int status) {
        if (pResponse != null && pResponse instanceof client_info_auth_response) {
            // The passwords are copied into the shared key store because the pre_auth_response
            // branch, here or in secondOTPActivity, reads the old and new passwords from there
            // rather than from these fields.
            E2eeKeyStore.getInstance().setOldPassword(oldPasswordEditText.getText().toString());
            E2eeKeyStore.getInstance().setNewPassword(newPasswordEditText.getText().toString());
            E2eeKeyStore.getInstance().setConfirmNewPassword(confirmNewPasswordEditText.getText().toString());

            client_info_auth_response theResponse = (client_info_auth_response) pResponse;
            E2eeKeyStore.getInstance().setRandom_code(theResponse.random_code);
            pendingAction = "PreAuth";

            dismissProgressDialog();
            // The pre_auth request uses the account code held in E2eeKeyStore and is only sent if
            // isValid passes; otherwise the chain stops here with no message.
            String theClientAccCode = E2eeKeyStore.getInstance().getPosang_client_acc_code();
            ApiRequest theRequest = new ApiRequest();
            XMLRequestMessage theMessage = theRequest.getRequestMessage();
            theMessage.a_type = "pre_auth";
            theMessage.client_acc_code = theClientAccCode;

            if (theRequest.isValid())
                TradeSession.instance.sendRequest(theRequest);
        } else if (pResponse != null && pResponse instanceof pre_auth_response) {
            pre_auth_response theResponse = (pre_auth_response) pResponse;
            E2eeKeyStore.getInstance().setE2ee_sid(theResponse.e2ee_sid);
            E2eeKeyStore.getInstance().setPublic_key(theResponse.public_key);
            E2eeKeyStore.getInstance().setRandom_code(theResponse.random_code);
            // Reads back the three values stored just above, so those setters must run before this
            // call.
            E2eeKeyStore.getInstance().encryptChangePin(E2eeKeyStore.getInstance().getE2ee_sid(), E2eeKeyStore.getInstance().getPublic_key(), E2eeKeyStore.getInstance().getRandom_code(),
                    E2eeKeyStore.getInstance().getOldPassword(), E2eeKeyStore.getInstance().getNewPassword());
            // Schedules TaskRunnable with code 17 on the main thread 300 ms later instead of
            // running it at once.
            AppContext.runOnMainThreadDelayed(new TaskRunnable(this, 17), 300L);
        } else {
            // Any other reply is treated as a generic response; a null reply, another type or a
            // non-numeric status throws inside the try and is only printed.
            try {
                response theResponse = (response) pResponse;
                if (Integer.parseInt(theResponse.status) == 0 && pendingAction.equals("chgPwd")) {
                    // On success every stored E2EE value and password is set to empty and both
                    // second-OTP flags go back to "N", so a later attempt starts from a blank key
                    // store.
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

                    // The dialog is posted with runOnUiThread so it is shown on the UI thread
                    // whichever thread delivers the reply; its OK button goes to
                    // ClickActionListener with code 21.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
                    builder.setMessage(R.string.otp_change_pw_success);
                    builder.setPositiveButton(R.string.alert_ok_title, new ClickActionListener(this, 21));
                    runOnUiThread(new DialogShowRunnable(builder, 9));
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
        // Drops the random code from this attempt before closing, so a later attempt does not
        // start with it.
        E2eeKeyStore.getInstance().setRandom_code("");
        finish();
    }

    @Override
    public final boolean matchesChild(int i, int j, Object obj) {
        // matchesChild always reports no match for this screen.
        return false;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onEncryptedOldAndNew(String pw) {
        // Keeps only the text after the last comma: "a,b,c" stores "c"; with no comma lastIndexOf
        // returns -1, so substring(0) stores the whole string.
        int index = pw.lastIndexOf(",");
        String lastPw = pw.substring(index + 1);
        E2eeKeyStore.getInstance().setEncryptChangePinForAM_oldAndNew(pw.substring(pw.lastIndexOf(",") + 1));
        //split comma then get last part of string
    }

    @Override
    public final void onEncryptedConfirm(String pw) {
        // The same encrypted confirm string is stored under both the change-pin confirm key and
        // the plain pin key.
        E2eeKeyStore.getInstance().setEncryptChangePinForAM_confirm(pw);
        E2eeKeyStore.getInstance().setEncryptPinForAM(pw);
    }
}
