package app.click;

import android.view.View;

import app.market.request.TradeSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.xml.model.user_setting_response;

/**
 * The disclaimer's buttons: disagree (0) ends the session; agree (1) shows the CME agreements the account
 * has, one after the other, and then goes on after login.
 */
public final class DisclaimerClickListener implements View.OnClickListener {
    public final DisclaimerActivity activity;
    public final int kind;

    public DisclaimerClickListener(DisclaimerActivity disclaimerActivity, int i) {
        this.activity = disclaimerActivity;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            ExtendedApplication.instance.startLoginActivity(null);
            return;
        }
        user_setting_response userSetting = TradeSession.instance.getUserSetting();
        if (!this.activity.showingAgreement4A && !this.activity.showingAgreement7
                && userSetting != null && hasUrl(userSetting.getMobileCMEAgreement4AURL())) {
            this.activity.showAgreement4A();
            return;
        }
        if (!this.activity.showingAgreement7 && userSetting != null && hasUrl(userSetting.getMobileCMEAgreement7URL())) {
            this.activity.showAgreement7();
            return;
        }
        this.activity.proceedAfterAuth();
    }

    // the settings give "?platform=android" alone when the account has no such agreement
    public static boolean hasUrl(String url) {
        return url != null && url.startsWith("http");
    }
}
