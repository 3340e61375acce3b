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
        switch (this.kind) {
            case 0:
                if (this.activity.newChartFragment != null) {
                    this.activity.newChartFragment.refresh();
                }
                return;
            case 1:
            case 2:
            case 3:
            case 4:
                this.activity.highlightTab(this.kind - 1, this.activity.timeButton, this.activity.klineButton, this.activity.f10Button, this.activity.informationButton);
                CNMarketDetailActivity.showTab(this.activity, new String[]{"time", "kline", "f10", "info"}[this.kind - 1]);
                return;
            case 5:
                if (this.activity.dropDownLayout.getVisibility() == View.VISIBLE) {
                    this.activity.dropDownLayout.setVisibility(View.GONE);
                } else {
                    FragmentTransaction transaction = this.activity.getFragmentManager().beginTransaction();
                    transaction.replace(R.id.dropDownLayout, this.activity.quoteFragment);
                    transaction.commit();
                    this.activity.dropDownLayout.setVisibility(View.VISIBLE);
                }
                return;
            case 6: {
                // as the "CNReloadPrice" receiver: the trade screen, at the shown price
                Intent intent = new Intent(this.activity, CNTradeDetailActivity.class);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                intent.putExtra("initTab", 0);
                intent.putExtra("initPrice", this.activity.lastPriceText.getText().toString());
                this.activity.startActivity(intent);
                return;
            }
            case 7:
                WrapperRegistry.getWrapperInstance().saveCredentials(this.activity.exchangeCode, this.activity.productCode, null, null);
                return;
            default:
                AppUtils.openStockChartForProduct(this.activity.exchangeCode, this.activity.productCode);
                return;
        }
    }
}
