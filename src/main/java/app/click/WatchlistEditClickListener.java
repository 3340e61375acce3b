/*
 * Handles the buttons of the CN watchlist edit screen, chosen by kind. Kind 0 deletes the selected
 * rows both from the adapter and from the stored current watchlist. Kind 1 closes the screen. Any
 * other kind opens a product search dialog for a market derived from the activity's market code.
 */
package app.click;

import android.util.SparseBooleanArray;
import android.view.View;

import app.callback.CNProductSearchDialog;
import app.settings.ServiceClient;
import app.market.request.TradeSession;
import app.trade.adapter.CnEditWatchlistAdapter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;

public final class WatchlistEditClickListener implements View.OnClickListener {
    public final int kind;
    public final CNeditWatchlistActivity activity;

    public WatchlistEditClickListener(CNeditWatchlistActivity cNeditWatchlistActivity, int i) {
        kind = i;
        activity = cNeditWatchlistActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (this.activity.adapter.getCount() > 0) {
                    SparseBooleanArray selectedIds = this.activity.adapter.getSelectedIds();
                    // Keys are walked from last to first, and each item is looked up by its
                    // original position before it is removed. Removing higher positions first
                    // keeps the lower keys pointing at the right items. Only entries marked true
                    // are deleted.
                    for (int size = selectedIds.size() - 1; size >= 0; size--) {
                        if (selectedIds.valueAt(size)) {
                            CnEditWatchlistAdapter adapter = this.activity.adapter;
                            int keyAt = selectedIds.keyAt(size);
                            CNEditWatchlistEntryModel item = adapter.dataList.get(keyAt);
                            CnEditWatchlistAdapter removeAdapter = this.activity.adapter;
                            removeAdapter.dataList.remove(item);
                            removeAdapter.notifyDataSetChanged();
                            ServiceClient client = ServiceClient.instance;
                            String exchangeCode = item.exchange_code;
                            String productCode = item.product_code;
                            client.getClass();
                            String watchlistKey = ServiceClient.getWatchlistKey(ServiceClient.currentWatchlist);
                            // The watchlist is loaded afresh for each deleted item and saved only
                            // when deleteProduct reports a change.
                            WatchlistModel watchlist = client.loadWatchlist(watchlistKey);
                            if (watchlist.deleteProduct(exchangeCode, productCode)) {
                                client.saveWatchlist(watchlist, watchlistKey);
                            }
                        }
                    }
                    CnEditWatchlistAdapter adapter = this.activity.adapter;
                    adapter.getClass();
                    // Replacing selectedIds clears every selection, since the old positions no
                    // longer match the shorter list.
                    adapter.selectedIds = new SparseBooleanArray();
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                this.activity.finish();
                return;
            default:
                // SHA maps to SZ and OTHER maps to US; any other code is passed on unchanged, so
                // for example SZ stays SZ.
                String str = this.activity.marketCode;
                if (!str.equals("SHA")) {
                    boolean z = ExtendedApplication.loggedIn;
                    if (this.activity.marketCode.equals("OTHER")) {
                        str = "US";
                    }
                } else {
                    str = "SZ";
                }
                CNProductSearchDialog.newInstance(str, TradeSession.instance.getClientAccCode()).show(this.activity.getFragmentManager(), "target");
                return;
        }
    }
}
