/*
 * Shows the user's watchlist in a drag-sort list and keeps each row's price fields current from
 * live quotes. resumeChildren loads entries from ServiceClient, grouped by exchange in securities
 * mode, and subscribeQuotes hands them to the WatchlistAdapter and subscribes every product
 * through RequestSender. PriceFeed and AlternatePriceProvider then call onQuote, which copies
 * quote values into the matching entry and redraws it. pauseChildren clears both callbacks and
 * drops all subscriptions. The adapter routes row actions back to matchesChild, and edit mode
 * blocks quote updates while rows are edited.
 */
package hk.com.lanberel.ui.fragment;

import intents.IntentFilters;

import app.calmevio.ActionReceiver;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.trade.ui.ListMoveListener;
import app.trade.ui.QuoteActionRunnable;
import app.trade.ui.WatchListClickListener;

import com.mobeta.android.dslv.DragSortListView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.GlobalTaskRunnable;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.ContextUtils;

import app.quote.PriceTickCalculator;

import app.settings.AppUtils;
import app.settings.LanguageManager;
import app.settings.ThemeManager;
import app.settings.ServiceClient;

import app.market.request.AlternatePriceProvider;
import app.market.request.ApiRequest;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import app.ui.BaseFragment;
import app.ui.BorderDrawable;

import app.trade.adapter.WatchlistAdapter;

import app.market.request.ActionCallback;

import app.util.AppContext;

public class WatchListFragment extends BaseFragment implements ResponseCallback, PriceCallback, ActionCallback {

    /**
     * While true, onQuote ignores every incoming quote and the adapter is put into editing;
     * dragEnabled is kept as its inverse by setEditMode.
     */
    public boolean editMode = false;
    /**
     * Position into exchangeCodes that selects which exchange's entries are shown in securities
     * mode; getDataAndGroupData resets it to 0 when it falls out of range.
     */
    public int exchangeIndex = 0;
    public boolean dragEnabled = true;

    public WatchlistAdapter adapter = null;
    public ListView listView = null;
    /**
     * Holds WatchlistEntryModel items shared by the adapter, onQuote and the delete action; it is
     * null when securities mode finds no exchange in the watchlist.
     */
    public ArrayList watchlistEntries = null;

    /**
     * Filled with 0..n-1 alongside exchangeCodes, so three exchanges give [0, 1, 2].
     */
    public ArrayList exchangeIndices = null;
    public ArrayList exchangeCodes = null;

    public ImageButton editButton;


    /**
     * Registered in onActivityCreated and unregistered in onDestroyView; the two calls must stay
     * paired.
     */
    public final ActionReceiver backToWatchListReceiver = new ActionReceiver(this, 12);

    public final ListMoveListener dropListener = new ListMoveListener(this,0);



    /**
     * Any failure, such as a null exchange list or an index past its end, is printed and yields
     * null.
     */
    public String getCurrentExchagne() {
        try {
            return (String) exchangeCodes.get(this.exchangeIndex);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onStatusChanged(String exchangeCode, String productCode, String statusHex) {
    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage message, int code) {
        if (message != null && message instanceof portfolio_response) {
            getActivity();
        }
    }

    /**
     * Needs adapter to exist already, as onActivityCreated arranges, and the host activity to be
     * an ExtendedActivity for the footer update.
     */
    public void getDataAndGroupData() {

        exchangeCodes = ServiceClient.instance.getExchangeInWatchlist();

        exchangeIndices = new ArrayList();
        for (int i = 0; i < exchangeCodes.size(); i++) {
            exchangeIndices.add(Integer.valueOf(i));
        }

        if (exchangeCodes.size() == 0) {
            watchlistEntries = null;
        } else {
            // Keeps the index in range: if the exchanges shrink from three to two while the index
            // is 2, it falls back to 0.
            if (exchangeIndex >= exchangeCodes.size()) {
                exchangeIndex = 0;
            }
            watchlistEntries = (ArrayList) ServiceClient.instance.getWatchlistByExchange((String) exchangeCodes.get(this.exchangeIndex)).item;
        }

        // When there are no exchanges this passes null, the loop below then throws on size(), and
        // the catch leaves the footer text empty.
        adapter.setDataObject(watchlistEntries);

        ArrayList arrayList = this.watchlistEntries;
        String str = "";

        try {
            ArrayList arrayList2 = new ArrayList();
            HashMap hashMap = new HashMap();
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                WatchlistEntryModel watchlistEntryModel = (WatchlistEntryModel) arrayList.get(i2);
                String DEMOGetQuoteDataSourceName = PriceTickCalculator.getQuoteDataSourceName(watchlistEntryModel.getExchangeCode(), watchlistEntryModel.getProductCode());
                // The map works as a seen-set, so each data source name is kept once in first-seen
                // order; null or empty names are skipped.
                if (DEMOGetQuoteDataSourceName != null && !DEMOGetQuoteDataSourceName.equals("") && ((String) hashMap.get(DEMOGetQuoteDataSourceName)) == null) {
                    hashMap.put(DEMOGetQuoteDataSourceName, "1");
                    arrayList2.add(DEMOGetQuoteDataSourceName);
                }
            }
            if (arrayList2.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                    sb.append((String) arrayList2.get(i3));
                    sb.append(",");
                }
                String sb2 = sb.toString();
                System.out.println(sb2);
                // Drops the trailing comma: sources A and B build "A,B," and become "A,B".
                String str2 = sb2.substring(0, sb2.length() - 1);
                str = str2.toString();
            }

        } catch (Throwable th) {
            // no entries: the footer falls back to the default text
            str = "";
        }
        // With no source name the footer is blank in securities mode and shows the disclaimer
        // otherwise; with names it formats the resource string around the joined list.
        if (str.equals("")) {
            if (TradeSession.instance.getUserSetting().isSecuritiesMode()) {
                ((ExtendedActivity) getActivity()).getFooterBarFragment().setText("");
            } else {
                ((ExtendedActivity) getActivity()).getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
            }
        } else {
            ((ExtendedActivity) getActivity()).getFooterBarFragment().setText(String.format(getActivity().getString(R.string.stock_quotes_info_is_provided), str));
        }


    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        ContextUtils.registerReceiver(getContext(), backToWatchListReceiver, IntentFilters.newIntentFilter("goBackToWatchList"));

        // Starts outside edit mode, so the edit button is visible and the done button hidden.
        setEditMode(false);
        try {
            ImageButton refreshImageButton = (ImageButton) getView().findViewById(R.id.refreshImageButton);
            if (refreshImageButton != null) {
                // The refresh button appears and gets action 0 only when HKEX is a streaming
                // exchange; otherwise it is removed from layout.
                if (TradeSession.instance.isStreamingExchange("HKEX")) {
                    refreshImageButton.setVisibility(View.VISIBLE);
                    refreshImageButton.setOnClickListener(new WatchListClickListener(this, 0));
                } else {
                    refreshImageButton.setVisibility(View.GONE);
                }
            }

            // The id is looked up only when the package defines it; otherwise editButton stays
            // null and the action bar's button is used instead.
            if (ExtendedApplication.appContext.getResources().getIdentifier("watchlistEditButton", "id", ExtendedApplication.appContext.getPackageName()) != 0) {
                editButton = (ImageButton) getView().findViewById(R.id.watchlistEditButton);
            }

            if (editButton == null) {
                if (((ExtendedActivity) getActivity()).getActionBarFragment() != null) {
                    editButton = ((ExtendedActivity) getActivity()).getActionBarFragment().getWatchlistEditButton();
                }
            }

            if (editButton != null) {
                editButton.setOnClickListener(new WatchListClickListener(this, 1));
            }

            // Each button passes its own action number to the listener; a missing view makes the
            // call throw, and the catch skips any wiring after it.
            getView().findViewById(R.id.editWatchlistImageButton).setOnClickListener(new WatchListClickListener(this, 2));
            getView().findViewById(R.id.doneEditWatchlistButton).setOnClickListener(new WatchListClickListener(this, 3));
            getView().findViewById(R.id.toProductImageButton).setOnClickListener(new WatchListClickListener(this, 4));

        } catch (Exception exception) {
        }

        listView = (ListView) getView().findViewById(R.id.watchlistListView);
        if (listView != null) {
            try {
                ((DragSortListView) listView).setDropListener(dropListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter is created once and kept across view re-creation; its callback points
            // here so row actions reach matchesChild.
            if (adapter == null) adapter = createAdapter();
            adapter.setCallback(this);
        }

    }

    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(backToWatchListReceiver);
        super.onDestroyView();
    }

    public WatchlistAdapter createAdapter() {
        return new WatchlistAdapter();
    }

    @Override
    public final void onQuoteRefresh() {

    }

    @Override
    public void onQuote(HashMap quote) {

        // The values read into exchangeCode, productCode and productKing are what isSameProduct
        // compares against each entry.
        String exchangeCode = (String) quote.get(10000);
        String productCode = (String) quote.get(10001);
        String productKing = (String) quote.get(20001);

        // The marker is set to "N" and becomes "Y" only when an entry matched and was updated.
        quote.put(686869,"N");
        if (this.watchlistEntries != null) {
            if (editMode) return;

            for (int i = 0; i < watchlistEntries.size(); i++) {
                WatchlistEntryModel m = (WatchlistEntryModel) watchlistEntries.get(i);
                if (m.isSameProduct(exchangeCode, productCode, productKing)) {

                    // In debugMode with a language other than 1, the name comes from PriceFeed
                    // field 25, falling back to field 2 when that gives null; otherwise field 2 is
                    // always used.
                    if(ExtendedApplication.debugMode)
                    {
                        if(LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
                            m.product_name = PriceFeed.getInstance().getQuoteValue(quote, 25);
                        }
                      if(m.product_name == null) m.product_name = (String)quote.get(2);
                    }else {
                        m.product_name = (String)quote.get(2);
                    }
                    m.nominal = (String)quote.get(1);
                    m.prev_close = (String)quote.get(3);
                    m.volume = (String)quote.get(7);
                    m.turnover = (String)quote.get(8);

                    // Recomputes the entry's derived values after its raw fields change, before
                    // the row is redrawn.
                    m.calcuate();

                    // A row in the visible range is redrawn at once; off-screen rows pick up new
                    // values on the later notifyDataSetChanged.
                    if (listView.getFirstVisiblePosition() <= i && listView.getLastVisiblePosition() >= i) {
                        ListAdapter wrapped = listView.getAdapter();
                        wrapped.getView(i, listView.getChildAt(i), listView);
                    }
                    quote.put(686869,"Y");
                    // Stops at the first match, so only the first of duplicate entries for one
                    // product is updated.
                    break;
                }
            }

            // Runs for every quote accepted outside edit mode, whether or not a row matched.
            adapter.notifyDataSetChanged();

        }
    }

    public final void setEditMode(boolean pEditMode) {
        try {
            this.editMode = pEditMode;
            // Entering edit mode disables drag, hides the edit button and shows the done button;
            // leaving reverses all three. Any exception is printed.
            if (pEditMode) {
                dragEnabled = false;
                getView().findViewById(R.id.editWatchlistImageButton).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.doneEditWatchlistButton).setVisibility(View.VISIBLE);
            } else {
                dragEnabled = true;

                getView().findViewById(R.id.editWatchlistImageButton).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.doneEditWatchlistButton).setVisibility(View.INVISIBLE);
            }
            adapter.setEditing(pEditMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean matchesChild(int actionID, int position, Object pDataObject) {
        switch (actionID) {
            // Shows a page, then schedules two main-thread tasks at 150 ms and 300 ms so the
            // global task runs before the quote action for the tapped product.
            case 1: // show product detail
                ((BeforeLoginMainActivity) getActivity()).showPage(ExtendedApplication.instance.retryCount);
                WatchlistEntryModel m = (WatchlistEntryModel) pDataObject;
                String productCode = m.product_code;
                String exchangeCode = m.exchange_code;
                AppContext.runOnMainThreadDelayed(new GlobalTaskRunnable(3), 150);
                AppContext.runOnMainThreadDelayed(new QuoteActionRunnable(1, productCode, exchangeCode), 300);
                break;

            // Removes the row from the in-memory list, then deletes the product from the stored
            // watchlist loaded by key and saves it only when deleteProduct returns true.
            case 2: // delete product
                WatchlistEntryModel dm = (WatchlistEntryModel) pDataObject;

                if (watchlistEntries != null) {
                    this.watchlistEntries.remove(position);
                    ServiceClient manager = ServiceClient.instance;
                    String key = ServiceClient.buildKey(ServiceClient.currentKey);
                    WatchlistModel watchlist = manager.loadWatchlist(key);
                    if (watchlist.deleteProduct(dm.exchange_code, dm.product_code)) {
                        manager.saveWatchlist(watchlist, key);
                    }
                    adapter.notifyDataSetChanged();
                    // In securities mode the list is rebuilt from storage, which may drop an
                    // exchange left empty, and the onDataGrouped hook runs afterwards.
                    if (TradeSession.instance.getUserSetting().isSecuritiesMode()) {
                        getDataAndGroupData();
                        onDataGrouped();
                    }

                    String message = String.format(ExtendedApplication.appContext.getString(R.string.alert_watchlist_delete_product_success), dm.product_code);
                    AppUtils.showMessageDialog(ExtendedApplication.getActivityFromFragment(this), message);
                }

                break;
        }
        // Returns true for every action id, including ones not handled above.
        return true;
    }

    /**
     * Empty here and not final; it runs after the list is regrouped following a delete.
     */
    public void onDataGrouped() {
    }

    @Override
    public final void pauseChildren() {
        // Clears both quote callbacks and drops all subscriptions; resumeChildren restores them.
        PriceFeed.getInstance().setCallback(null);
        AlternatePriceProvider.INSTANCE.setCallback(null);
        RequestSender.unsubscribeAll();
    }

    @Override
    public void resumeChildren() {
        PriceFeed.getInstance().setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(false);
        // Loading must come first so subscribeQuotes sees the current entries.
        loadWatchList();
        subscribeQuotes();
    }
    @Override
    public final void onStart() {
        super.onStart();
        getArguments();
    }
    public final void loadWatchList() {
        try {
            if (TradeSession.instance.getUserSetting().isSecuritiesMode()) {
                getDataAndGroupData();
            } else {
                // Outside securities mode the whole watchlist is used without exchange grouping,
                // and the footer is not updated.
                this.watchlistEntries = (ArrayList) ServiceClient.instance.getWatchList().item;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public final void subscribeQuotes() {
        if (listView != null) {
            if (adapter != null) {
                adapter.setDataObject(watchlistEntries);
                // The adapter is attached to the list only the first time; later calls just
                // refresh its data.
                if (listView.getAdapter() == null) {
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        }


        if (watchlistEntries != null) {
            // Callbacks are set before cached quotes are replayed and subscriptions are sent.
            PriceFeed.getInstance().setCallback(this);
            AlternatePriceProvider.INSTANCE.setCallback(this);
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < watchlistEntries.size(); i++) {
                WatchlistEntryModel m = (WatchlistEntryModel) watchlistEntries.get(i);
                // Replaying a cached quote through onQuote lets a row show values before any live
                // update arrives.
                HashMap hashMap = PriceFeed.getInstance().getCachedQuote(m.exchange_code, m.product_code);
                if (hashMap != null) {
                    onQuote(hashMap);
                }
                getClass().toString();
                String str = m.exchange_code;
                String str2 = m.product_code;
                arrayList.add(new ExchangeProduct(str, str2));
                getClass().toString();
            }
            // debugMode subscribes through subscribeQuoteList with extra flags; otherwise
            // subscribeQuotes is used.
            if (ExtendedApplication.debugMode) {
                RequestSender.INSTANCE.subscribeQuoteList(arrayList, true, false, true);
            } else {
                RequestSender.INSTANCE.subscribeQuotes(arrayList, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.view_watchlist, container, false);
    }

    @Override
    public void setupViews() {
        // Only a header whose current background is a ColorDrawable gets it replaced by a
        // BorderDrawable filled with the theme's main colour, with edges set to (true, true,
        // false, false).
        TextView watchlistHeaderTextView = (TextView) getView().findViewById(R.id.watchlistHeaderTextView);
        if (watchlistHeaderTextView != null) {
            Drawable drawable = watchlistHeaderTextView.getBackground();
            if (drawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) drawable;
                int color = colorDrawable.getColor();
                int alpha = Color.alpha(color);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);

                BorderDrawable background = new BorderDrawable();
                background.setFillColor(ThemeManager.instance.getMainColor());
                background.setEdges(true, true, false, false);
                watchlistHeaderTextView.setBackgroundDrawable(background);
            }
        }
    }
}
