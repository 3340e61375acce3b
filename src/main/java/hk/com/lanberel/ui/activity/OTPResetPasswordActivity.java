/*
 * Collects client name, phone number and account number to verify a client who forgot the
 * password, then hands over to OTPActivity. The confirm and reset buttons go to
 * ResetPasswordClickListener with tags 0 and 1, and onResponse reacts to the session's reply while
 * onResume has the screen registered as TradeSession's callback.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.click.ResetPasswordClickListener;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_info_auth_response;
import hk.com.lanberel.xml.model.response;

import e2ee.E2eeKeyStore;

public class OTPResetPasswordActivity extends ExtendedActivity implements ResponseCallback {
    /**
     * Null until onCreate binds the views; the callback is registered only in onResume, which
     * follows onCreate, so onResponse finds accountNoEditText bound.
     */
    public Button confirmButton = null;
    public Button resetButton = null;
    public EditText clientNameEditText = null;
    public EditText phoneNumEditText = null;
    public EditText accountNoEditText = null;

    @Override
    public final boolean matchesChild(int requestCode, int resultCode, Object data) {
        return false;
    }

    @Override
    public final void onResponse(ApiRequest deliveryRequest, XMLApiResponseMessage deliveryMessage, int responseTag) {

        // A client_info_auth_response also carries the random code, stored in E2eeKeyStore for the
        // OTP step; a reply of type response skips that and goes straight to the same hand-over.
        if (deliveryMessage != null && deliveryMessage instanceof client_info_auth_response) {
            client_info_auth_response response = (client_info_auth_response) deliveryMessage;
            E2eeKeyStore.getInstance().setRandom_code(response.random_code);
            // Finished before the next screen starts, so going back from OTPActivity does not
            // return here.
            finish();
            Intent intent = new Intent(this, OTPActivity.class);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            // "Y" sends OTPActivity on to firstLoginActivity after authentication instead of just
            // closing; the account number is read from the field as it stands when the reply
            // arrives.
            intent.putExtra("posang_from_forget_password", "Y");
            intent.putExtra("posang_manual_client_acc_id", accountNoEditText.getText().toString());
            this.startActivity(intent);

        } else if (deliveryMessage != null && deliveryMessage instanceof response) {
            finish();
            Intent intent = new Intent(this, OTPActivity.class);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent.putExtra("posang_from_forget_password", "Y");
            intent.putExtra("posang_manual_client_acc_id", accountNoEditText.getText().toString());
            this.startActivity(intent);
        }


    }

    @Override
    public final void onFinished() {

    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_otp_reset_password;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The drawer button stays visible unless the caller passes false, and the null check
        // allows layouts without it.
        boolean leftDrawerButtonVisible = getIntent().getBooleanExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, true);
        ImageButton leftDrawerOpenActionButton = (ImageButton) findViewById(R.id.leftDrawerOpenActionButton);
        if (leftDrawerOpenActionButton != null)
            leftDrawerOpenActionButton.setVisibility(leftDrawerButtonVisible ? View.VISIBLE : View.GONE);

        confirmButton = (Button) this.findViewById(R.id.confirmButton);
        resetButton = (Button) this.findViewById(R.id.resetButton);
        clientNameEditText = (EditText) this.findViewById(R.id.clientNameEditText);
        phoneNumEditText = (EditText) this.findViewById(R.id.phoneNumEditText);
        accountNoEditText = (EditText) this.findViewById(R.id.accountNoEditText);


        confirmButton.setOnClickListener(new ResetPasswordClickListener(this, 0));
        resetButton.setOnClickListener(new ResetPasswordClickListener(this, 1));

    }

    @Override
    public final void onPause() {
        super.onPause();
        TradeSession.instance.setCallback(null);
        TradeSession.instance.setUIContext(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TradeSession.instance.setCallback(this);
        // Registers for replies while leaving the session's UI context empty.
        TradeSession.instance.setUIContext(null);
    }
}
