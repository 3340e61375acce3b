/*
 * Handles the OTP reset-password form: kind 0 validates and submits, and any other kind clears the
 * form. Submitting requires client name, phone number and account number. It stores the account
 * number in the E2ee key store, then sends a client_info_auth request through TradeSession with a
 * name language code taken from the current app language.
 */
package app.click;

import android.view.View;

import app.settings.AppUtils;
import app.settings.LanguageManager;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;

import e2ee.E2eeKeyStore;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.OTPResetPasswordActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class ResetPasswordClickListener implements View.OnClickListener {

  public final int kind;
  public final OTPResetPasswordActivity activity;

  public ResetPasswordClickListener(final OTPResetPasswordActivity activity, final int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    switch (this.kind) {
      case 0x0: {
                final OTPResetPasswordActivity resetPwsActivity = activity;
                try {
                    // Fields are checked in the order name, phone, account, and each failure shows
                    // the same empty-field dialog. The progress dialog appears only after all
                    // three pass.
                    if (resetPwsActivity.clientNameEditText.getText().length() == 0) {
                        AppUtils.showResourceMessageDialog(resetPwsActivity, R.string.alert_change_passwoed_empty_field);
                    } else if (resetPwsActivity.phoneNumEditText.getText().length() == 0) {
                        AppUtils.showResourceMessageDialog(resetPwsActivity, R.string.alert_change_passwoed_empty_field);
                    } else if (resetPwsActivity.accountNoEditText.getText().length() == 0) {
                        AppUtils.showResourceMessageDialog(resetPwsActivity, R.string.alert_change_passwoed_empty_field);
                    } else {
                        resetPwsActivity.showProgressDialog();
                        String lg = "";
                        // Language value 2 maps to big5, 3 to gb, and any other value to eng. For
                        // example, a value of 1 sends eng.
                        if (LanguageManager.instance.getCurrentAppLangauge() == 2) {
                            lg = "big5";
                        } else if (LanguageManager.instance.getCurrentAppLangauge() == 3) {
                            lg = "gb";
                        } else {
                            lg = "eng";
                        }
                        // The account number is saved in the key store as well as sent in
                        // client_acc_code.
                        E2eeKeyStore.getInstance().setPosang_client_acc_code(resetPwsActivity.accountNoEditText.getText().toString());
                        final String clientAccCode = resetPwsActivity.accountNoEditText.getText().toString();
                        final String clientName = resetPwsActivity.clientNameEditText.getText().toString();
                        final String mobile = resetPwsActivity.phoneNumEditText.getText().toString();
                        final ApiRequest apiRequest = new ApiRequest();
                        final XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                        requestMessage.a_type = "client_info_auth";
                        requestMessage.type = "INTERNET";
                        requestMessage.client_acc_code = clientAccCode;
                        requestMessage.name_lang = lg;
                        requestMessage.client_name = clientName;
                        requestMessage.mobile = mobile;
                        if (apiRequest.isValid()) {
                            // Sent with sendOrQueueRequest, and only when isValid passes.
                            TradeSession.instance.sendOrQueueRequest(apiRequest);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return;
      }
      default: {
                final OTPResetPasswordActivity resetPwsActivity = activity;
                // Clearing empties all three fields; no request is sent and nothing else is reset.
                resetPwsActivity.clientNameEditText.setText("");
                resetPwsActivity.phoneNumEditText.setText("");
                resetPwsActivity.accountNoEditText.setText("");
            return;
      }
    }
  }
}
