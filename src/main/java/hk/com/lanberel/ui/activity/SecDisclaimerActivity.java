/*
 * Reuses DisclaimerActivity and picks its layout from the user setting. Exactly "Y" in
 * LoginDisclaimerAgreeButtonRight selects the first layout, while null, any other value or any
 * error reading the setting selects the second.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.pchk.trade.R;

import app.market.request.TradeSession;

public class SecDisclaimerActivity
  extends DisclaimerActivity
{
  @Override
  public int getLayoutResourceId()
  {
    try
    {
      TradeSession localTradeSession = TradeSession.INSTANCE;
      if ((localTradeSession.getUserSetting().LoginDisclaimerAgreeButtonRight != null) && (localTradeSession.getUserSetting().LoginDisclaimerAgreeButtonRight.equals("Y"))) {
        return R.layout.activity_sec_disclaimer;
      }
    } catch (Throwable localThrowable) {}
    return R.layout.activity_sec_disclaimer_2;
  }
  
  @Override
  public final void initViews() {}
}
