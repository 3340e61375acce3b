/*
 * Click handler for the watch list screen, where kind picks the action on the owning
 * WatchListFragment. Kind 0 subscribes to quotes for every watch list entry, 1 toggles edit mode
 * from the edit button's current image, 2 enters edit mode, 3 leaves it, and any other kind shows
 * the home page. The watch list is saved through ServiceClient each time edit mode is left by kind
 * 1 or 3.
 */
package app.trade.ui;

import android.view.View;

import app.market.request.ExchangeProduct;
import app.market.request.RequestSender;
import app.settings.ServiceClient;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.fragment.WatchListFragment;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

import java.util.ArrayList;

public final class WatchListClickListener implements View.OnClickListener {

    public final int kind;
    public final WatchListFragment fragment;

    public WatchListClickListener(WatchListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                WatchListFragment watchListFragment = this.fragment;
                // With no entries loaded nothing is subscribed; otherwise one exchange/product
                // pair is built per entry, in list order.
                if (watchListFragment.watchlistEntries != null) {
                    ArrayList<ExchangeProduct> list = new ArrayList<>();
                    for (int i = 0; i < watchListFragment.watchlistEntries.size(); i++) {
                        WatchlistEntryModel watchlistEntryModel = (WatchlistEntryModel) watchListFragment.watchlistEntries.get(i);
                        boolean isLoggedIn = ExtendedApplication.isLoggedIn;
                        ExchangeProduct exchangeProduct = new ExchangeProduct(watchlistEntryModel.exchange_code, watchlistEntryModel.product_code);
                        list.add(exchangeProduct);
                    }
                    // Debug mode subscribes through subscribeQuoteList with extra flags; otherwise
                    // subscribeQuotes is used with the same list.
                    if (ExtendedApplication.debugMode) {
                        RequestSender.INSTANCE.subscribeQuoteList(list, true, false, true);
                        return;
                    } else {
                        RequestSender.INSTANCE.subscribeQuotes(list, true);
                        return;
                    }
                }
                return;
            }
            case 1: {
                WatchListFragment watchListFragment = this.fragment;
                // The button's image is compared with the edit icon by drawable constant state,
                // which decides whether this click starts or ends editing.
                if (watchListFragment.editButton.getDrawable().getConstantState() == watchListFragment.getResources().getDrawable(R.drawable.watchlist_edit).getConstantState()) {
                    watchListFragment.editButton.setImageResource(R.drawable.watchlist_done);
                    // The icon switches to "done" even when the list is empty, but edit mode is
                    // only entered when the adapter has rows.
                    if (watchListFragment.adapter.getCount() > 0) {
                        watchListFragment.setEditMode(true);
                        return;
                    }
                    return;
                }
                watchListFragment.editButton.setImageResource(R.drawable.watchlist_edit);
                watchListFragment.setEditMode(false);
                // Leaving edit mode saves the adapter's current data.
                ServiceClient.instance.saveWatchlist(watchListFragment.adapter.getDataObject());
                return;
            }
            case 2: {
                WatchListFragment watchListFragment = this.fragment;
                if (watchListFragment.adapter.getCount() > 0) {
                    watchListFragment.setEditMode(true);
                    return;
                }
                return;
            }
            case 3: {
                WatchListFragment watchListFragment = this.fragment;
                watchListFragment.setEditMode(false);
                ServiceClient.instance.saveWatchlist(watchListFragment.adapter.getDataObject());
                return;
            }
            default: {
                boolean isLoggedIn = ExtendedApplication.isLoggedIn;
                // The fragment must be hosted by BeforeLoginMainActivity, or this cast throws
                // ClassCastException; the page shown is the application's homePage.
                BeforeLoginMainActivity beforeLoginMainActivity = (BeforeLoginMainActivity) this.fragment.getActivity();
                ExtendedApplication app = ExtendedApplication.instance;
                beforeLoginMainActivity.showPage(app.homePage);
                return;
            }
        }
    }
}
