/*
 * Switches the e-statement screen between two tabs. Mode 0 selects tab 1 and every other mode tab
 * 2. Both first detach the session's two callbacks and then redraw the tabs with the themed or
 * legacy method depending on the login state.
 */
package app.trade.ui;

import android.view.View;

import app.market.request.TradeSession;
import hk.com.lanberel.ExtendedApplication;

public final class ModeSelectClickListener implements View.OnClickListener
{
    public final EStatementFragment owner;
    public final int mode;

    public ModeSelectClickListener (EStatementFragment instance, int modeToUse)
    {
        mode = modeToUse;
        owner = instance;
    }

    @Override
    public void onClick(View v)
    {
        switch (mode)
        {
            case 0:
            {
                TradeSession tradeSession = TradeSession.instance;

                // Both callbacks are cleared before the switch, so a pending response is not
                // delivered to the old tab.
                tradeSession.setCallback (null);
                tradeSession.setSecondCallback (null);
                owner.selectedTab = 1;

                // The login flag alone picks the redraw method; selectedTab must already be set,
                // so it is assigned first.
                if (ExtendedApplication.loggedIn)
                    owner.updateTabsThemed();
                else
                    owner.updateTabsLegacy();
                break;
            }
            default:
            {
                TradeSession tradeSession = TradeSession.instance;

                tradeSession.setCallback (null);
                tradeSession.setSecondCallback (null);
                owner.selectedTab = 2;

                if (ExtendedApplication.loggedIn)
                    owner.updateTabsThemed();
                else
                    owner.updateTabsLegacy();
                break;
            }
        }
    }
}
