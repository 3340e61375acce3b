/*
 * Click handler for an IndexBarFragment whose behaviour is set by mode. Mode 0 broadcasts a
 * CenterTabAction intent that selects the Market screen, then queues GlobalTaskRunnable tasks 14
 * and 15 on the main thread. Other modes refresh the bar and also the MarketInfoFragment behind
 * its action listener. The actionListener must be a CallbackHandler, or the cast throws.
 */
package app.callback;

import android.view.View;

import app.click.CallbackHandler;
import app.marketinfo.ScreenType;
import app.util.AppContext;

import hk.com.lanberel.ui.activity.GlobalTaskRunnable;

public final class MarketTabClickListener implements View.OnClickListener {
    public final int mode;
    public final IndexBarFragment owner;

    public MarketTabClickListener(IndexBarFragment k, int m) {
        this.mode = m;
        this.owner = k;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {

                MarketTabHost listener = owner.actionListener;
                if (listener == null) {
                    return;
                }
                CallbackHandler handler = (CallbackHandler) listener;
                ScreenType stp = ScreenType.Market;
                AppContext.getGlobalContext()
                        .sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", stp));

                // The delays run task 14 at 100 ms and task 15 at 200 ms after the broadcast, so
                // 14 always comes first.
                GlobalTaskRunnable firstAction = new GlobalTaskRunnable(14);
                AppContext.runOnMainThreadDelayed(firstAction, 100L);
                GlobalTaskRunnable secondAction = new GlobalTaskRunnable(15);
                AppContext.runOnMainThreadDelayed(secondAction, 200L);
            } break;
            default: {
                // The bar itself is refreshed even when no listener is set; only the
                // MarketInfoFragment refresh depends on the listener.
                owner.refreshMarketInfo();

                MarketTabHost myListener = owner.actionListener;
                if (myListener == null) {
                    return;
                }
                CallbackHandler mcc = (CallbackHandler) myListener;
                MarketInfoFragment miFragment = (MarketInfoFragment) mcc.target;
                miFragment.refreshMarketInfo();
            } break;
        }
    }
}
