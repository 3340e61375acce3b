/*
 * Shows either a list of stock quotes or a list of A/H share pairs, with a column header and a
 * bottom tip line whose text depends on the license type. refreshMarketInfo picks one of three
 * requests: A/H shares, the first page of an industry, or a quote list for stockType. It runs the
 * request on the spice manager with a listener that is given this fragment. The rows are drawn
 * from stocksQuote or ahShares through whichever of the two StockAdapters bindAdapter attached.
 * requestingData blocks a second request while one is pending; in this code only
 * setIsRequestignData can clear it.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import app.calmevio.ListItemClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.BaseMarketFragment;
import app.callback.MarketTableStockListener;
import app.callback.StocksQuotePageListener;
import app.market.list.StockAdapter;
import app.marketinfo.AppConfig;
import app.marketinfo.QuoteColors;
import app.marketinfo.QuoteListType;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.network.AHSharesRequest;
import hk.lanberel.ketradepro.marketinfo.network.StocksQuoteRequest;
import hk.com.lanberel.pchk.trade.R;

import textutil.StringUtils;

import java.util.List;
import java.util.Objects;

public class MarketTableStockFragment extends BaseMarketFragment {

    /**
     * Passed to the stock adapter as hasLoadMore in refreshAdapter and to its constructor; reset
     * to false when an empty industry code is loaded.
     */
    public boolean ascending;
    /**
     * AHShares selects the A/H adapter, request and header; setIndustryCode forces this to
     * Industry.
     */
    public QuoteListType stockType;

    /**
     * Null means not in industry mode; an empty string clears the list without sending a request;
     * any other value drives paged requests.
     */
    public String industryCode;
    public String v2RankingCode;

    public TextView bottomTextView;
    public ListView listView;

    public StockAdapter stockAdapter;
    public StockAdapter ahSharesAdapter;

    /**
     * Set to true just before each request is executed, so refreshMarketInfo and loadMoreQuotes
     * return early until it is cleared.
     */
    public boolean requestingData;
    /**
     * Appended after the realtime tip, with a space between them, when the license type is 2.
     */
    public String lastUpdateText = "";
    public StocksQuote stocksQuote = new StocksQuote();

    /**
     * Reset to 1 for each new industry load; loadMoreQuotes asks for the following page, e.g.
     * pageIndex 1 and pageSize 20 requests page 2 of 20 rows.
     */
    public int pageIndex = 1;
    public final int pageSize = 20;

    public AHShares ahShares = new AHShares();

    public static MarketTableStockFragment newInstance() {
        MarketTableStockFragment fragment = new MarketTableStockFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MarketTableStockFragment() {
        super(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_table_stock, container, false);
    }

    /**
     * bindAdapter and updateHeader both read the view, so they run only after listView is found
     * and the view exists.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomTextView = view.findViewById(R.id.bottom_textview);

        listView = view.findViewById(R.id.listview);
        bindAdapter();
        this.listView.setOnItemClickListener(new ListItemClickListener(this, 16));

        updateHeader();
    }

    /**
     * License type 2 never requests on becoming visible. Otherwise the request is skipped only
     * when an industry code is set and rows are already loaded; A/H and plain lists always
     * refresh, subject to the requestingData guard.
     */
    @Override
    public void onVisible() {
        if (AppConfig.getInstance().getLicenseType() == 2) return;

        boolean requestNeeded = true;
        if (this.industryCode != null) {
            if (this.stocksQuote.size() != 0) {
                requestNeeded = false;
            }
        }

        if (requestNeeded) {
            refreshMarketInfo();
        }
    }

    /**
     * Checks only the first row of the active list; an empty list throws, the error is caught, and
     * the method returns false.
     */
    public boolean isResponseQuoteFromRealtimeSnapshotToDelay() {
        boolean res = false;
        try {
            if (stockType == QuoteListType.AHShares) {
                res = isErrorResponse(this.ahShares.get(0).response);
            } else {
                res = isErrorResponse(this.stocksQuote.get(0).response);
            }
        } catch (Throwable ex) {}
        return res;
    }

    /**
     * Each branch sends a request only when the wrapper reports not logged in, and sets
     * requestingData only when it actually sends one.
     */
    @Override
    public void refreshMarketInfo() {
        if (requestingData) return;
        Objects.toString(stockType);
        WrapperRegistry.getWrapperInstance().isLoggedIn();

        if (stockType == QuoteListType.AHShares) {
            if(!WrapperRegistry.getWrapperInstance().isLoggedIn()) {
                requestingData = true;
                AHSharesRequest request = new AHSharesRequest(AppConfig.getInstance().getLicenseType());
                getSpiceManager().execute(request, new MarketTableStockListener(this, 0));
            }
        } else if (industryCode != null) {
            // An empty industry code clears the rows and redraws straight away, without any
            // network call.
            if (industryCode.length() == 0) {
                ascending = false;
                stocksQuote.clear();
                reloadData();
                return;
            }
            if(!WrapperRegistry.getWrapperInstance().isLoggedIn()) {
                requestingData = true;
                // A fresh industry load always starts again from page 1.
                pageIndex = 1;
                StocksQuoteRequest request = new StocksQuoteRequest();
                request.setRequest(this.industryCode, AppConfig.getInstance().getLicenseType());
                request.setRequest(pageIndex, pageSize);
                getSpiceManager().execute(request, new StocksQuotePageListener(this, request, 0));
            }
        } else {
            if(!WrapperRegistry.getWrapperInstance().isLoggedIn()) {
                requestingData = true;
                StocksQuoteRequest request = new StocksQuoteRequest();
                request.setRequest(this.stockType, AppConfig.getInstance().getLicenseType());
                getSpiceManager().execute(request, new MarketTableStockListener(this, 1));
            }
        }
    }

    /**
     * Runs only for an industry list with no pending request and the wrapper not logged in. It
     * passes 1 as the listener's last argument, where refreshMarketInfo's first-page call passes
     * 0.
     */
    public static void loadMoreQuotes(MarketTableStockFragment fragment) {
        if (fragment.stockType == QuoteListType.AHShares) return;
        if (fragment.requestingData) return;
        if (fragment.industryCode == null) return;
        if (WrapperRegistry.getWrapperInstance().isLoggedIn()) return;

        fragment.requestingData = true;
        StocksQuoteRequest request = new StocksQuoteRequest();
        request.setRequest(fragment.industryCode, AppConfig.getInstance().getLicenseType());
        request.setRequest(fragment.pageIndex + 1, fragment.pageSize);
        fragment.getSpiceManager().execute(request, new StocksQuotePageListener(fragment, request, 1));
    }

    /**
     * Chooses the bottom tip by license type. Type 1 shows the realtime tip. Type 2 shows the
     * delayed tip if the first row's response is an error, otherwise the realtime tip plus
     * lastUpdateText. Type 0 shows the delayed tip, and any other value leaves the text unchanged.
     * bottomTextView must already be set by onViewCreated.
     */
    @Override
    public void reloadData() {
        AppConfig.getInstance().getLicenseType();

        if (AppConfig.getInstance().getLicenseType() == 1) {
            bottomTextView.setText(getString(R.string.index_rt_tip) + "");
            bottomTextView.setVisibility(View.VISIBLE);
        } else if (AppConfig.getInstance().getLicenseType() == 2) {
            if (isResponseQuoteFromRealtimeSnapshotToDelay()) {
                String delayText = getString(R.string.index_delayed_tip);
                bottomTextView.setText(delayText);
                bottomTextView.setVisibility(View.VISIBLE);
            } else {
                StringUtils.setJoinedText(getString(R.string.index_rt_tip), " ", lastUpdateText, bottomTextView);
                bottomTextView.setVisibility(View.VISIBLE);
            }
        } else if (AppConfig.getInstance().getLicenseType() == 0) {
            String delayText = getString(R.string.index_delayed_tip);
            bottomTextView.setText(delayText);
            bottomTextView.setVisibility(View.VISIBLE);
        }
        refreshAdapter();
    }

    /**
     * The type becomes Industry even when the code is unchanged; a refresh is triggered only when
     * the stored code differs.
     */
    public void setIndustryCode(String industryCode) {
        stockType = QuoteListType.Industry;
        if (this.industryCode != industryCode) {
            this.industryCode = industryCode;
            refreshMarketInfo();
        }
        updateHeader();
    }

    public String getIndustryCode() {
        return industryCode;
    }

    /**
     * A real change drops industryCode, so the next refreshMarketInfo takes the stockType branch.
     * The adapter is rebound only once the list view exists, and no data is requested here.
     */
    public void setStockType(QuoteListType stockType) {
        if (this.stockType != stockType) {
            this.stockType = stockType;
            this.industryCode = null;

            updateHeader();
            if (listView != null) {
                updateHeader();
                bindAdapter();
            }
        }
    }

    public QuoteListType getStockType() {
        return stockType;
    }

    /**
     * The only method in this code that can clear the pending-request flag.
     */
    public void setIsRequestignData(boolean requestingData) {
        this.requestingData = requestingData;
    }

    public void setV2RankingCode(String code) {
        this.v2RankingCode = code;
    }

    public String getV2RankingCode() {
        return v2RankingCode;
    }

    /**
     * Assumes bindAdapter has already created the adapter for the current stockType; the other
     * adapter may still be null. The stock adapter's listType and hasLoadMore are refreshed here
     * because it keeps the values it was built with.
     */
    public final void refreshAdapter() {
        if (stockType == QuoteListType.AHShares) {
            ahSharesAdapter.setItems(ahShares);
        } else {
            StockAdapter adapter = this.stockAdapter;
            List quotes = stocksQuote;
            adapter.listType = stockType;
            adapter.hasLoadMore = ascending;
            adapter.initTabItems();
            // Drop a selection that no longer fits the new list
            if (adapter.expandedPosition >= quotes.size()) {
                adapter.expandedPosition = -1;
            }
            adapter.setItems(quotes);
        }
    }

    /**
     * Each adapter is created once, on the first bind for its kind, and reused when the type
     * switches back and forth.
     */
    public final void bindAdapter() {
        if (stockType == QuoteListType.AHShares) {
            if (ahSharesAdapter == null) {
                ahSharesAdapter = new StockAdapter(QuoteListType.AHShares, ahShares, false, 0);
            }
            listView.setAdapter(ahSharesAdapter);
        } else {
            if (stockAdapter == null) {
                stockAdapter = new StockAdapter(stockType, stocksQuote, ascending, 1);
            }
            listView.setAdapter(stockAdapter);
        }
    }

    /**
     * Writes the default column titles first, then overrides some of them for A/H and Industry
     * lists. It does nothing while the fragment has no view.
     */
    public final void updateHeader() {
        // titleBar
        View view = getView();
        if (view == null) return;

        final View headerLinearLayout = view.findViewById(R.id.listview_header);

        TextView label1TextView = view.findViewById(R.id.left_textview1);
        TextView label2TextView = view.findViewById(R.id.left_textview2);
        TextView label3TextView = view.findViewById(R.id.mid_textview1);
        TextView label5TextView = view.findViewById(R.id.mid_textview2);
        TextView label6TextView = view.findViewById(R.id.right_textview1);
        TextView label7TextView = view.findViewById(R.id.right_textview2);
        TextView label4TextView = view.findViewById(R.id.toggle_textview);
        View paddingRightLinearLayout = view.findViewById(R.id.right_view);

        paddingRightLinearLayout.setBackground(null);

        int labelColor = QuoteColors.DEFAULT.titleTextColor;

        labelColor = QuoteColors.DEFAULT.marketTitleColor;

        label1TextView.setTextColor(labelColor);
        label2TextView.setTextColor(labelColor);
        label3TextView.setTextColor(labelColor);
        label5TextView.setTextColor(labelColor);
        label6TextView.setTextColor(labelColor);
        label7TextView.setTextColor(labelColor);
        label4TextView.setTextColor(labelColor);

        // text
        label1TextView.setText(R.string.market_stock_quote_header_code);
        label2TextView.setText(R.string.market_stock_quote_header_name);
        label3TextView.setText(R.string.market_stock_quote_header_nominal);
        label5TextView.setText(R.string.market_stock_quote_header_today_change);
        label6TextView.setText(R.string.market_stock_quote_header_chg);
        label7TextView.setText(R.string.market_stock_quote_header_chgper);
        view.findViewById(R.id.right_toolbar).setVisibility(View.GONE);
        label4TextView.setVisibility(View.VISIBLE);
        label4TextView.setText(R.string.market_stock_quote_header_action);

        // A/H rows show the name in the first column, the HA and premium titles in the middle, and
        // hide the second label and the right padding view.
        if (stockType == QuoteListType.AHShares) {
            label1TextView.setText(R.string.market_stock_quote_header_name);
            label2TextView.setVisibility(View.GONE);

            label3TextView.setText(R.string.market_stock_quote_header_ahshare_ha);
            label5TextView.setText(R.string.market_stock_quote_header_ahshare_premium);

            paddingRightLinearLayout.setVisibility(View.GONE);
        } else if (stockType == QuoteListType.Industry) {
            label2TextView.setVisibility(View.GONE);
            label1TextView.setText(R.string.market_stock_quote_header_industry_symbol);
            label3TextView.setText(R.string.market_stock_quote_header_industry_last);
        }
    }

    /**
     * Null or empty counts as no error; any other text except OK or OK1 is an error, e.g. ERR
     * gives true and OK1 gives false.
     */
    public static boolean isErrorResponse(String response) {
        if (response == null) return false;
        if (response.equals("")) return false;
        return !response.equals("OK") && !response.equals("OK1");
    }
}
