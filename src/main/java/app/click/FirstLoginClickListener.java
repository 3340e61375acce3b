package app.click;

import android.view.View;
import android.widget.EditText;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.settings.LanguageManager;

import e2ee.E2eeKeyStore;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.firstLoginActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

/**
 * firstLoginActivity's buttons: 0 confirms the client's identity (client_info_auth; its answer goes on to
 * pre_auth and the password change), 1 clears the form (as ResetPasswordClickListener).
 */
public final class FirstLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final firstLoginActivity activity;

    public FirstLoginClickListener(firstLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditText[] fields = {this.activity.clientNameEditText, this.activity.phoneNumEditText, this.activity.oldPasswordEditText, this.activity.newPasswordEditText, this.activity.confirmNewPasswordEditText};
        switch (this.kind) {
            case 0: {
                for (EditText field : fields) {
                    if (field.getText().length() == 0) {
                        AppUtils.showResourceMessageDialog(this.activity, R.string.alert_change_passwoed_empty_field);
                        return;
                    }
                }
                if (!this.activity.newPasswordEditText.getText().toString().equals(this.activity.confirmNewPasswordEditText.getText().toString())) {
                    AppUtils.showResourceMessageDialog(this.activity, R.string.error_input_password_not_match);
                    return;
                }
                this.activity.showProgressDialog();
                int language = LanguageManager.INSTANCE.getCurrentAppLangauge();
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                requestMessage.a_type = "client_info_auth";
                requestMessage.type = "INTERNET";
                requestMessage.client_acc_code = E2eeKeyStore.getInstance().getPosang_client_acc_code();
                requestMessage.name_lang = language == 2 ? "big5" : language == 3 ? "gb" : "eng";
                requestMessage.client_name = this.activity.clientNameEditText.getText().toString();
                requestMessage.mobile = this.activity.phoneNumEditText.getText().toString();
                if (apiRequest.isValid()) {
                    TradeSession.instance.sendOrQueueRequest(apiRequest);
                }
                return;
            }
            default:
                for (EditText field : fields) {
                    field.setText("");
                }
                return;
        }
    }
}
