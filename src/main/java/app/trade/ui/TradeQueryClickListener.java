package app.trade.ui;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.CNTradeQueryDetailActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

/**
 * The type picks the query to open. 0 is today's deals, 1 is deal history, 2 is today's entrusts,
 * 3 is entrust history, 4 is cash, and any other value is stock.
 */
public final class TradeQueryClickListener implements View.OnClickListener {
    public final int type;
    public final QueryMenuFragment fragment;

    public TradeQueryClickListener(QueryMenuFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        QueryMenuFragment fragment;
        Intent intent;
        switch (this.type) {
            case 0:
                fragment = this.fragment;
                intent = new Intent(fragment.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Deal");
                intent.putExtra("kind", "today");
                // The title is passed as a string resource id (an int), not as text.
                intent.putExtra("title", R.string.CN_trade_query_main_title1);
                // The detail screen queries the market currently chosen in the menu.
                intent.putExtra("market", fragment.currentMarket);
                // The back image is shown and the drawer button hidden. backButtonVisibleKey is
                // not set here, unlike the account screens.
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            case 1:
                fragment = this.fragment;
                intent = new Intent(fragment.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Deal");
                intent.putExtra("kind", "history");
                intent.putExtra("title", R.string.CN_trade_query_main_title3);
                intent.putExtra("market", fragment.currentMarket);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            case 2:
                fragment = this.fragment;
                intent = new Intent(fragment.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Entrust");
                intent.putExtra("kind", "today");
                intent.putExtra("title", R.string.CN_trade_query_main_title2);
                intent.putExtra("market", fragment.currentMarket);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            case 3:
                fragment = this.fragment;
                intent = new Intent(fragment.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Entrust");
                intent.putExtra("kind", "history");
                intent.putExtra("title", R.string.CN_trade_query_main_title4);
                intent.putExtra("market", fragment.currentMarket);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            case 4:
                fragment = this.fragment;
                intent = new Intent(fragment.getActivity(), CNTradeQueryDetailActivity.class);
                // The cash and stock queries send no "kind" extra, because they have no today or
                // history split.
                intent.putExtra("content", "Cash");
                intent.putExtra("title", R.string.CN_trade_query_main_title5);
                intent.putExtra("market", fragment.currentMarket);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            // Any type outside 0 to 4 opens the stock query.
            default:
                fragment = this.fragment;
                intent = new Intent(fragment.getActivity(), CNTradeQueryDetailActivity.class);
                intent.putExtra("content", "Stock");
                intent.putExtra("title", R.string.CN_trade_query_main_title6);
                intent.putExtra("market", fragment.currentMarket);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
        }
    }
}
