/*
 * Handles the OTP screen's submit button (kind 0) and resend button (any other kind). Each branch
 * takes one of three request paths, chosen by the activity's fromForgetPassword flag and by
 * whether the E2ee key store holds a non-empty random code. The login path uses second-auth or the
 * session's account code. The forgot-password path sends verify_reset_pwd_otp or resend_otp
 * through the shared TradeSession, using the activity's manualClientAccId when a random code
 * exists and an empty account code otherwise. Resend also restarts the countdown timer kept in the
 * activity's otpCountDownTimer.
 */
package app.click;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;

import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.TradeSession;

import app.settings.AppUtils;

import app.trade.ui.AuthCountDownTimer;

import e2ee.E2eeKeyStore;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.OTPActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.client_auth_response;

public final class OtpActivityClickListener implements View.OnClickListener {

  public final int kind;
  public final OTPActivity activity;

  public OtpActivityClickListener(final OTPActivity activity, final int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    switch (this.kind) {
      case 0x0: {
                final OTPActivity otpActivity = activity;
                try {
                    final EditText otpEditText = (EditText) otpActivity.findViewById(R.id.otpEditText);
                    // An empty OTP shows a dialog and sends nothing. The progress dialog appears
                    // only after the input passes, before any request is sent.
                    if (otpEditText.getText().length() == 0) {
                        AppUtils.showResourceMessageDialog(otpActivity, R.string.alert_change_passwoed_empty_field);
                    } else {
                        otpActivity.showProgressDialog();
                        // Only the exact value "Y" selects the forgot-password path; any other
                        // value takes the login second-auth path. A null flag throws inside the
                        // try and is printed and swallowed.
                        if (!otpActivity.fromForgetPassword.equals("Y")) {
                            // With an empty random code the OTP is sent alone; otherwise the OTP
                            // is sent together with the code.
                            if (E2eeKeyStore.getInstance().getRandom_code().equals("")) {
                                RequestSender.requestSecondAuth(otpEditText.getText().toString());
                            } else {
                                RequestSender.requestSecondAuthWithCode(otpEditText.getText().toString(), E2eeKeyStore.getInstance().getRandom_code());
                            }
                        } else if (!E2eeKeyStore.getInstance().getRandom_code().equals("")) {
                            final String otp = otpEditText.getText().toString();
                            final String randomCode = E2eeKeyStore.getInstance().getRandom_code();
                            final String clientAccCode = otpActivity.manualClientAccId;
                            final ApiRequest apiRequest = new ApiRequest();
                            final XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                            // In the forgot-password path the token is built from the OTP and the
                            // random code by client_auth_response.getAuthTokenWithCode, and the
                            // account code is the activity's manualClientAccId.
                            requestMessage.a_type = "verify_reset_pwd_otp";
                            requestMessage.client_acc_code = clientAccCode;
                            final TradeSession session = TradeSession.instance;
                            session.getClientAuthResponse();
                            requestMessage.token = client_auth_response.getAuthTokenWithCode(otp, randomCode);
                            // isValid gates sending, so a request that fails it is dropped with no
                            // message from this code.
                            if (apiRequest.isValid()) {
                                session.sendRequest(apiRequest);
                            }
                        } else {
                            final String otp = otpEditText.getText().toString();
                            final String randomCode = E2eeKeyStore.getInstance().getRandom_code();
                            final ApiRequest apiRequest = new ApiRequest();
                            final XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                            requestMessage.a_type = "verify_reset_pwd_otp";
                            // Same request as above, but with an empty account code because no
                            // random code is held.
                            requestMessage.client_acc_code = "";
                            final TradeSession session = TradeSession.instance;
                            session.getClientAuthResponse();
                            requestMessage.token = client_auth_response.getAuthTokenWithCode(otp, randomCode);
                            if (apiRequest.isValid()) {
                                session.sendRequest(apiRequest);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return;
      }
      default: {
                final OTPActivity otpActivity = this.activity;
                try {
                    // resendEnabled works as a cooldown flag: resend runs only while it is false,
                    // and it is set true below when the new countdown starts, so taps during the
                    // countdown are ignored.
                    if (!otpActivity.resendEnabled) {
                        otpActivity.showProgressDialog();
                        if (!otpActivity.fromForgetPassword.equals("Y")) {
                            final TradeSession session = TradeSession.instance;
                            final String clientAccCode = session.getClientAccCode();
                            final ApiRequest apiRequest = new ApiRequest();
                            final XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                            requestMessage.a_type = "resend_otp";
                            requestMessage.type = "INTERNET";
                            requestMessage.client_acc_code = clientAccCode;
                            if (apiRequest.isValid()) {
                                // Resend uses sendOrQueueRequest rather than sendRequest. In the
                                // login path the account code comes from the session.
                                session.sendOrQueueRequest(apiRequest);
                            }
                        } else if (!E2eeKeyStore.getInstance().getRandom_code().equals("")) {
                            final String clientAccCode = otpActivity.manualClientAccId;
                            final ApiRequest apiRequest = new ApiRequest();
                            final XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                            requestMessage.a_type = "resend_otp";
                            requestMessage.type = "INTERNET";
                            requestMessage.client_acc_code = clientAccCode;
                            if (apiRequest.isValid()) {
                                TradeSession.instance.sendOrQueueRequest(apiRequest);
                            }
                        } else {
                            final ApiRequest apiRequest = new ApiRequest();
                            final XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                            requestMessage.a_type = "resend_otp";
                            requestMessage.type = "INTERNET";
                            requestMessage.client_acc_code = "";
                            if (apiRequest.isValid()) {
                                TradeSession.instance.sendOrQueueRequest(apiRequest);
                            }
                        }
                        // Any running timer is cancelled before a new AuthCountDownTimer is
                        // started and stored, so the activity is never left with two countdowns.
                        final CountDownTimer otpCountDownTimer = otpActivity.otpCountDownTimer;
                        if (otpCountDownTimer != null) {
                            otpActivity.resendEnabled = false;
                            otpCountDownTimer.cancel();
                        }
                        otpActivity.resendEnabled = true;
                        otpActivity.otpCountDownTimer = new AuthCountDownTimer(otpActivity).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return;
      }
    }
  }
}
