/*
 * Lets the user edit the watchlist of one exchange, whose code arrives in the "marketNow" extra.
 * onCreate binds the views, the drag-sort drop listener, the theme icons and the click listeners,
 * and gives the adapter an empty editEntries list. Each onResume reloads the watchlists from
 * ServiceClient, merges or filters them for the market, rebuilds editEntries and subscribes to
 * quotes for those products. onQuote then refreshes product names in watchlistModels and
 * editEntries as quotes arrive. onPause detaches the price callbacks, and onStart and onStop
 * register and unregister the receiver for reload broadcasts.
 */
package hk.com.lanberel.ui.activity;

import app.calmevio.ActionReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import app.trade.ui.CheckedChangeListener;
import app.trade.ui.ListMoveListener;

import app.trade.adapter.CnEditWatchlistAdapter;

import app.click.WatchlistEditClickListener;

import app.callback.CNProductSelectListener;

import app.market.request.AlternatePriceProvider;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;

import app.settings.AppSettings;
import app.settings.LanguageManager;
import app.settings.ServiceClient;

import com.mobeta.android.dslv.DragSortListView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

import format.NumberFormatter;

import app.util.AppContext;

import app.order.ProductSelection;

public class CNeditWatchlistActivity extends ExtendedActivity implements CNProductSelectListener, PriceCallback {

    /**
     * Expected to be a DragSortListView so that rows can be reordered by dragging.
     */
    public ListView watchlistListView = null;

    public String marketCode;

    public ImageButton backButton;
    public Button addStockButton;

    public CheckBox selectAllCheckBox;
    public Button deleteButton;

    /**
     * Position of marketCode in exchangesInWatchlist; indexOf gives -1 when the code is absent.
     */
    public int marketIndex = 0;

    /**
     * Rows shown by the adapter. It is rebuilt on each onResume in the same order as
     * watchlistModels, and onQuote replaces rows in it.
     */
    public ArrayList<CNEditWatchlistEntryModel> editEntries = null;
    /**
     * watchlistModels holds the entries for the current market. shaWatchlistModels is loaded with
     * the "SZA" list, and szaWatchlistModels with the full watchlist minus the current market's
     * entries.
     */
    public ArrayList<WatchlistEntryModel> watchlistModels = null,szaWatchlistModels = null,shaWatchlistModels = null;

    public CnEditWatchlistAdapter adapter = null;

    public java.util.ArrayList<String> exchangesInWatchlist = null;

    /**
     * Registered in onStart for the "CNReloadWatchList" and "reloadFromSearch" actions.
     */
    public final ActionReceiver reloadReceiver = new ActionReceiver(this, 25);
    
    public final ListMoveListener dropListener = new ListMoveListener(this, 1);
    

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        watchlistListView = (ListView) findViewById(R.id.watchlistListView);

        marketCode = this.getIntent().getStringExtra("marketNow");

        if (watchlistListView != null) {
            try {
                ((DragSortListView) watchlistListView).setDropListener(dropListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adapter == null)
                adapter = new CnEditWatchlistAdapter();
            // Registers this activity as the adapter's callback.
            adapter.setCallback(CNeditWatchlistActivity.this);
        }

        backButton = (ImageButton) findViewById(R.id.backActionButton);

        addStockButton = (Button) findViewById(R.id.addStockButton);

        selectAllCheckBox = (CheckBox) findViewById(R.id.checkBoxButton);
        deleteButton = (Button) findViewById(R.id.deleteButton);

        AppSettings settings = AppSettings.instance;
        // Theme 100 uses check_box_style and back. Every other theme uses the black check box and
        // back_button.
        if (settings.getThemeSetting() == 100) {
            selectAllCheckBox.setButtonDrawable(R.drawable.check_box_style);
            backButton.setImageResource(R.drawable.back);
        } else {
            selectAllCheckBox.setButtonDrawable(R.drawable.check_box_black_style);
            backButton.setImageResource(R.drawable.back_button);
        }

        if (adapter == null)
        {
            adapter = new CnEditWatchlistAdapter();
        }

        watchlistListView.setAdapter(adapter);

        // The adapter gets an empty, non-null list until onResume loads the real entries.
        ArrayList<CNEditWatchlistEntryModel> editWatchlist = new ArrayList<CNEditWatchlistEntryModel>();
        editEntries = editWatchlist;
        adapter.setDataObject(editEntries);

        selectAllCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));

        deleteButton.setOnClickListener(new WatchlistEditClickListener(this, 0));

        backButton.setOnClickListener(new WatchlistEditClickListener(this, 1));

        addStockButton.setOnClickListener(new WatchlistEditClickListener(this, 2));
    }


	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_cn_edit_watchlist;
	}

    @Override
    public final void onPause() {
        super.onPause();
        PriceFeed.getInstance().setCallback(null);
        AlternatePriceProvider.INSTANCE.setCallback(null);
        RequestSender.subscribeAllProducts();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The callbacks are set before the subscriptions below, so quotes for the newly subscribed
        // products reach onQuote.
        PriceFeed.getInstance().setCallback(this);
        AlternatePriceProvider.INSTANCE.setCallback(this);

        ServiceClient localServiceClient = ServiceClient.INSTANCE;

        exchangesInWatchlist = localServiceClient.getExchangeInWatchlist();

        // A market code missing from the list gives -1. That value passes the size checks and
        // falls through to the loading branch. For example, with ["SHA","SZA"] and "OTHER", i is
        // -1 and the watchlist for "OTHER" is still loaded.
        final int i = exchangesInWatchlist.indexOf(marketCode);
        marketIndex = i;

        try {

            
            if (exchangesInWatchlist.size() == 0) {
                this.watchlistModels = null;
            } else if (i >= exchangesInWatchlist.size()) {
                this.watchlistModels = null;
            } else {
                
            	watchlistModels = (ArrayList<WatchlistEntryModel>) localServiceClient.getWatchListForExchange(marketCode).item;    			
            	shaWatchlistModels = (ArrayList<WatchlistEntryModel>) localServiceClient.getWatchListForExchange("SZA").item;
            	szaWatchlistModels = (ArrayList<WatchlistEntryModel>) localServiceClient.getWatchList().item;
            	// removeAll compares entries with equals, so the full list keeps only entries not
            	// already in the current market's list.
            	szaWatchlistModels.removeAll(watchlistModels);
            	// On the "SHA" screen, the "SZA" entries are appended, so both lists appear
            	// together.
            	if(marketCode.equals("SHA")) {
            		watchlistModels.addAll(shaWatchlistModels);
                }          
            }            
            // drop entries that are also listed under one of the other exchanges
            if(marketCode.equalsIgnoreCase("other"))
            {
            	// The array from Arrays.asList has a fixed size and cannot remove elements, so it
            	// is copied into a LinkedList before "OTHER" is dropped.
            	LinkedList<String> localLinkedList = new LinkedList<String>(Arrays.asList(ExtendedApplication.extraHosts));
                localLinkedList.remove("OTHER");
            	ArrayList<WatchlistEntryModel> otherWatchlistModels = new ArrayList<WatchlistEntryModel>();
            	for (String str : localLinkedList) {
            		// Collects the watchlist entries of every extra host except "OTHER".
            		otherWatchlistModels.addAll(ServiceClient.INSTANCE.getWatchListForExchange(str).item);
            	}

            	for (int k = 0; k < otherWatchlistModels.size(); k++) {
                    WatchlistEntryModel localObject1 = otherWatchlistModels.get(k);
                    for (int l = 0; l < watchlistModels.size(); l++) {
                    	WatchlistEntryModel localObject2 = watchlistModels.get(l);
                    	// An entry counts as duplicated only when both its product code and its
                    	// exchange code match.
                    	if (localObject2.getProductCode().equals(localObject1.getProductCode())
                                && localObject2.getExchangeCode().equals(localObject1.getExchangeCode())) {
                    		watchlistModels.remove(l);
                        }
                    }
                }

            }
            

            // Built fresh from watchlistModels each time, so row c refers to the same product as
            // model c at this point.
            editEntries = new ArrayList<CNEditWatchlistEntryModel>();
            ArrayList<ExchangeProduct> localArrayList = new ArrayList<ExchangeProduct>();

            if (watchlistModels != null) {
                for (int i1 = 0; i1 < watchlistModels.size(); i1++) {
                    WatchlistEntryModel temp = watchlistModels.get(i1);
                    localArrayList.add(new ExchangeProduct(temp.exchange_code, temp.product_code));
                    editEntries.add(new CNEditWatchlistEntryModel(temp.product_name, temp.product_code,
                            temp.exchange_code));
                }

                // In debug mode the list goes to subscribeQuoteList with three flags; otherwise it
                // goes to subscribeQuotes.
                if (ExtendedApplication.debugMode) RequestSender.INSTANCE.subscribeQuoteList(localArrayList, true, true, false);
                else RequestSender.INSTANCE.subscribeQuotes(localArrayList, true);
            }
            // When watchlistModels is null, the adapter receives an empty list.
            adapter.setDataObject(editEntries);
        } catch (Throwable localThrowable3) {
            // Any Throwable during loading is printed. If it is thrown before the adapter update,
            // the adapter keeps its previous list.
            localThrowable3.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("CNReloadWatchList");
        localIntentFilter.addAction("reloadFromSearch");
        // Registered on the global application context, which is the same context onStop
        // unregisters from.
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), reloadReceiver, localIntentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();

        try {
            // The exception is ignored, so an unregister without a matching registration does not
            // stop onStop.
            AppContext.getGlobalContext().unregisterReceiver(reloadReceiver);
        } catch (Exception ee) {

        }

    }

    @Override
    public final void initViews() {
    }

    @Override
    public final boolean matchesChild(int i, int j, java.lang.Object obj) {
        return false;
    }

    @Override
    public final void onProductSelected(product_lite_response_product product_lite_responseproduct) {
        // Opens the market detail screen from the current top activity, with the back and refresh
        // buttons shown and the drawer button hidden.
        Intent intent = new Intent(ExtendedApplication.topActivity, CNMarketDetailActivity.class);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.portfolioRefreshButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        // The product is handed over through the shared ProductSelection singleton, which is reset
        // first so no earlier selection remains. Only the "fromSearch" flag travels in the intent.
        ProductSelection.getInstance().reset();
        ProductSelection.getInstance().setProduct_code(product_lite_responseproduct.product_code);
        ProductSelection.getInstance().setExchange_code(product_lite_responseproduct.exchange_code);
        intent.putExtra("fromSearch", true);
        startActivity(intent);
    }

    @Override
    public final void onQuote(HashMap quote) {
        // Quote fields are keyed by integer ids. 10000, 10001 and 20001 are matched against each
        // model's product, exchange and market index.
        String productCode = (String) quote.get(10000);
        String exchangeCode = (String) quote.get(10001);
        String marketIndex = (String) quote.get(20001);
        int i, c;
        if (watchlistModels != null) {
            for (i = 0; i < watchlistModels.size(); i++) {
                WatchlistEntryModel model = watchlistModels.get(i);
                if (model.isSameProduct(productCode, exchangeCode, marketIndex)) {
                    // In debug mode with a language other than 1, the name comes from quote field
                    // 25, falling back to field 2 when that is null. Otherwise field 2 is used
                    // directly.
                    if (ExtendedApplication.debugMode) {
                        if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
                            model.product_name = PriceFeed.getInstance().getQuoteValue(quote, 25);
                        }
                        if (model.product_name == null) {
                            model.product_name = (String) quote.get(2);
                        }
                    } else {
                        model.product_name = (String) quote.get(2);
                    }
                    model.calcuate();
                    String codeToLookFor = model.product_code;
                    // the first entry is replaced when the product is not listed
                    int indexForLookup = 0;

                    // Rows are matched by product code alone. For example, with rows [A, B, C] and
                    // a quote for C, indexForLookup becomes 2.
                    for (c = 0; c < editEntries.size(); c++) {
                        CNEditWatchlistEntryModel localeditEntries = editEntries.get(c);
                        if (localeditEntries.product_code.equals(codeToLookFor)) {
                            indexForLookup = c;
                            break;
                        }
                    }

                    editEntries.set(indexForLookup, new CNEditWatchlistEntryModel(model.product_name, model.product_code, model.exchange_code));
                }
            }

            // The adapter is notified once per quote, after every matching model has been handled.
            this.adapter.notifyDataSetChanged();
        }
    }
}
