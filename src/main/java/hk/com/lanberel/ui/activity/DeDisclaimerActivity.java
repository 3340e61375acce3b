/*
 * DisclaimerActivity variant that picks one of two layouts from the user setting
 * LoginDisclaimerAgreeButtonRight. Its initViews does nothing.
 */
package hk.com.lanberel.ui.activity;

import app.market.request.TradeSession;

import hk.com.lanberel.pchk.trade.R;

public class DeDisclaimerActivity extends DisclaimerActivity {
    
    @Override
    public final void initViews() {
        
    }
 
    @Override
    public int getLayoutResourceId() {
        try {
            TradeSession session = TradeSession.instance;
            // Only the exact string "Y" selects activity_de_disclaimer. Null, any other value, or
            // any Throwable while reading the setting selects activity_de_disclaimer_2.
            if (session.getUserSetting().LoginDisclaimerAgreeButtonRight != null && session.getUserSetting().LoginDisclaimerAgreeButtonRight.equals("Y")) {
                return R.layout.activity_de_disclaimer;
            } else {
                return R.layout.activity_de_disclaimer_2;
            }
        } catch (Throwable e) {
            return R.layout.activity_de_disclaimer_2;
        }
    }
}
