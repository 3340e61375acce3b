package app.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.settings.AppUtils;
import app.settings.TaskRunnable;
import app.wrapper.WrapperRegistry;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.QuotePriceActivity;

/**
 * QuotePriceActivity's buttons: 0 outstanding orders open/close, 1 chart, 2 add to watchlist (AppWrapper.saveCredentials, as the search dialog adds a product), 3 to the portfolio
 * page and 4 to the product page (TaskRunnable 10, 11), 5 back, 6 the five deeper bid/ask rows open/close.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final QuotePriceActivity activity;

    public IndexedClickListener(QuotePriceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                View orders = this.activity.findViewById(R.id.orderHistoryFragment);
                orders.setVisibility(orders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            case 1:
                AppUtils.openStockChartForProduct(this.activity.quote.exchange_code, this.activity.quote.product_code);
                return;
            case 2:
                WrapperRegistry.getWrapperInstance().saveCredentials(this.activity.quote.exchange_code, this.activity.quote.product_code, null, null);
                return;
            case 3:
            case 4:
                this.activity.finish();
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(this, this.kind == 3 ? 10 : 11), 300L);
                return;
            case 5:
                this.activity.finish();
                return;
            default: {
                int visibility = this.activity.bid06Layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                View[] rows = {this.activity.bid06Layout, this.activity.bid07Layout, this.activity.bid08Layout, this.activity.bid09Layout, this.activity.bid10Layout};
                for (View row : rows) {
                    row.setVisibility(visibility);
                }
                return;
            }
        }
    }
}
