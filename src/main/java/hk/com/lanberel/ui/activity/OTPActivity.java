/*
 * Drives the one-time-password step: a count-down timer starts when the screen is created, the
 * confirm and resend controls go to OtpActivityClickListener with tags 0 and 1, and onResponse
 * handles server replies while the screen is TradeSession's callback. A resend reply stores the
 * new random code in E2eeKeyStore; an authentication reply stops the timer and either closes the
 * screen with OTP success recorded or moves on to firstLoginActivity. E2eeKeyStore is shared
 * state: onCreate resets its success flag to "N", and back navigation clears the random code.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.click.OtpActivityClickListener;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.trade.ui.AuthCountDownTimer;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.resend_otp_response;

import e2ee.E2eeKeyStore;

public class OTPActivity extends ExtendedActivity implements ResponseCallback {

    public TextView resendTextView;

    /**
     * Set from the "posang_from_forget_password" extra, falling back to "N" when it is absent.
     */
    public String fromForgetPassword = "N"; //if it is from forget password, it is "Y".

    /**
     * The "posang_manual_client_acc_id" extra as passed; null when the Intent lacks it.
     */
    public String manualClientAccId = "";

    /**
     * Compared against "False"; an absent extra also becomes "False", the returning-user case.
     */
    public String firstLogin = "";

    public boolean resendEnabled;
    public CountDownTimer otpCountDownTimer = null;

    @Override
    public boolean matchesChild(int requestCode, int resultCode, Object data) {
        return false;
    }

    @Override
    public void onResponse(ApiRequest deliveryRequest, XMLApiResponseMessage deliveryMessage, int responseTag) {

        if (deliveryMessage != null && deliveryMessage instanceof resend_otp_response) {

            // A failure while storing the code or showing the dialog is only printed.
            try {
                resend_otp_response response = (resend_otp_response) deliveryMessage;
                E2eeKeyStore.getInstance().setRandom_code(response.random_code);
                AppUtils.showResourceMessageDialog(this, R.string.firstlogin_resend_otp_success);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if (deliveryMessage != null && deliveryMessage instanceof client_2nd_auth_response) {
            // Stopped before leaving, so the count-down does not keep running after the screen is
            // finished.
            if (otpCountDownTimer != null)
                otpCountDownTimer.cancel();

            try {
                // Example: with no extras, firstLogin is "False" and fromForgetPassword "N", so
                // the success flag becomes "Y" and the screen just closes; coming from the
                // reset-password screen with "Y" leads to firstLoginActivity instead, with that
                // flag passed on.
                if (firstLogin.equals("False") && !fromForgetPassword.equals("Y")) {
                    E2eeKeyStore.getInstance().setOtp_success("Y");
                    finish();
                } else {
                    finish();
                    Intent intent = new Intent(this, firstLoginActivity.class);
                    intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    intent.putExtra("posang_from_forget_password", fromForgetPassword);
                    this.startActivity(intent);
                }

            } catch (Exception e) {
                // Failures here produce no output.
                e.toString();
            }
        }
    }

    @Override
    public void onFinished() {

    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_otp;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromForgetPassword = getIntent().getStringExtra("posang_from_forget_password");
        if (fromForgetPassword == null)
            fromForgetPassword = "N";


        manualClientAccId = getIntent().getStringExtra("posang_manual_client_acc_id");

        firstLogin = getIntent().getStringExtra("firstLogin");
        if (firstLogin == null)
            firstLogin = "False";

        // An earlier timer is cancelled before a fresh one starts, so only one count-down runs;
        // resendEnabled ends up true either way.
        if (otpCountDownTimer != null) {
            resendEnabled = false;
            otpCountDownTimer.cancel();
        }
        resendEnabled = true;
        // CountDownTimer.start returns the timer itself, so the field holds the running timer for
        // the later cancel calls.
        otpCountDownTimer = new AuthCountDownTimer(this).start();


        //e2ee
        E2eeKeyStore.getInstance().setOtp_success("N");

        // The drawer button is shown unless the caller passes false, and the null check allows
        // layouts without it.
        boolean leftDrawerButtonVisible = getIntent().getBooleanExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, true);
        ImageButton leftDrawerOpenActionButton = (ImageButton) findViewById(R.id.leftDrawerOpenActionButton);
        if (leftDrawerOpenActionButton != null)
            leftDrawerOpenActionButton.setVisibility(leftDrawerButtonVisible ? View.VISIBLE : View.GONE);

        Button confirmButton = (Button) this.findViewById(R.id.confirmButton);
        resendTextView = (TextView) this.findViewById(R.id.TextView4);


        confirmButton.setOnClickListener(new OtpActivityClickListener(this, 0));
        resendTextView.setOnClickListener(new OtpActivityClickListener(this, 1));

    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than through super, and clears the random code so a later
        // screen does not reuse it.
        E2eeKeyStore.getInstance().setRandom_code("");
        finish();
        if (otpCountDownTimer != null)
            otpCountDownTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so the session stops delivering replies to a screen in the background.
        TradeSession.instance.setCallback(null);
        TradeSession.instance.setUIContext(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        TradeSession.instance.setCallback(this);
        TradeSession.instance.setUIContext(this);
    }
}
