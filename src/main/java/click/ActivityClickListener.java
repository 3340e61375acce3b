package click;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;

import app.settings.AppUtils;
import app.wrapper.WrapperRegistry;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.CNTradeDetailActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

/**
 * CNMarketDetailActivity's buttons: 0 refresh, 1-4 the time / k-line / F10 / news tabs, 5 the quote details
 * drop-down, 6 trade, 7 add to watchlist, 8 the full chart.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final CNMarketDetailActivity activity;

    public ActivityClickListener(CNMarketDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CNMarketDetailActivity a = this.activity;
        switch (this.kind) {
            case 0:
                if (a.newChartFragment != null) {
                    a.newChartFragment.refresh();
                }
                return;
            case 1:
            case 2:
            case 3:
            case 4:
                a.highlightTab(this.kind - 1, a.timeButton, a.klineButton, a.f10Button, a.informationButton);
                CNMarketDetailActivity.showTab(a, new String[]{"time", "kline", "f10", "info"}[this.kind - 1]);
                return;
            case 5:
                if (a.dropDownLayout.getVisibility() == View.VISIBLE) {
                    a.dropDownLayout.setVisibility(View.GONE);
                } else {
                    FragmentTransaction transaction = a.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.dropDownLayout, a.quoteFragment);
                    transaction.commit();
                    a.dropDownLayout.setVisibility(View.VISIBLE);
                }
                return;
            case 6: {
                // as the "CNReloadPrice" receiver: the trade screen, at the shown price
                Intent intent = new Intent(a, CNTradeDetailActivity.class);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                intent.putExtra("initTab", 0);
                intent.putExtra("initPrice", a.lastPriceText.getText().toString());
                a.startActivity(intent);
                return;
            }
            case 7:
                WrapperRegistry.getWrapperInstance().saveCredentials(a.exchangeCode, a.productCode, null, null);
                return;
            default:
                AppUtils.openStockChartForProduct(a.exchangeCode, a.productCode);
                return;
        }
    }
}
