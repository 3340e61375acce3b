package app.click;

import android.view.View;
import android.widget.EditText;

import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.settings.AppUtils;

import e2ee.E2eeKeyStore;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.secondOTPActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

/** secondOTPActivity's buttons: 0 sends the OTP (client_2nd_auth), 1 asks for a new one (as OtpActivityClickListener). */
public final class OtpClickListener implements View.OnClickListener {
    public final int kind;
    public final secondOTPActivity activity;

    public OtpClickListener(secondOTPActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EditText field = this.activity.otpEditText != null ? this.activity.otpEditText : (EditText) this.activity.findViewById(R.id.otpEditText);
                String otp = field.getText().toString();
                if (otp.length() == 0) {
                    AppUtils.showResourceMessageDialog(this.activity, R.string.alert_change_passwoed_empty_field);
                    return;
                }
                this.activity.showProgressDialog();
                String randomCode = E2eeKeyStore.getInstance().getRandom_code();
                if (randomCode.equals("")) {
                    RequestSender.requestSecondAuth(otp);
                } else {
                    RequestSender.requestSecondAuthWithKey(otp, randomCode);
                }
                return;
            }
            default: {
                this.activity.showProgressDialog();
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                requestMessage.a_type = "resend_otp";
                requestMessage.type = "INTERNET";
                requestMessage.client_acc_code = E2eeKeyStore.getInstance().getPosang_client_acc_code();
                if (apiRequest.isValid()) {
                    TradeSession.instance.sendOrQueueRequest(apiRequest);
                }
                return;
            }
        }
    }
}
