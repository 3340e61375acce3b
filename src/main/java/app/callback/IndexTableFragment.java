/*
 * Shows a table of index quotes for one market region, chosen through setIndexType. onViewCreated
 * builds a MarketIndexAdapter over the shared `quotes` object and sets the header labels. When the
 * fragment becomes visible, refreshMarketInfo builds an IndexesQuoteRequest from AppConfig's codes
 * and real-time flag for the region. It sends the request through the spice manager with a
 * CoInfoResponseListener. reloadData writes the real-time or delayed tip into the footer and hands
 * `quotes` and the region to the adapter.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.marketinfo.AppConfig;
import app.marketinfo.MarketRegion;
import app.marketinfo.QuoteColors;
import app.market.list.MarketIndexAdapter;
import app.text.StringUtils;
import app.trade.ui.CoInfoResponseListener;

import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.network.IndexesQuoteRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.Arrays;

public final class IndexTableFragment extends BaseMarketFragment {

    /**
     * Must be set before the view is created and before any refresh. It decides the header layout,
     * the codes requested and the adapter's market.
     */
    public MarketRegion indexType;

    /**
     * Copied from the request after it is configured, then used by reloadData to choose the
     * real-time or delayed footer tip.
     */
    public boolean realTimeEnabled;

    /**
     * Appended after the real-time tip with a space between them. With the empty default, the
     * footer is the tip followed by a single space.
     */
    public String suffix = "";

    public TextView bottomTextView;

    public MarketIndexAdapter adapter;

    /**
     * Starts as an empty IndexesQuote so the adapter always has an object to display. The same
     * instance is passed to the adapter on creation and again on each reloadData.
     */
    public IndexesQuote quotes = new IndexesQuote();

    public IndexTableFragment() {
        super(0);
    }

    @Override
    public void onVisible() {
        // Every time the fragment becomes visible, fresh quotes are requested.
        refreshMarketInfo();
    }

    public MarketRegion getIndexType() {
        return indexType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_table_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomTextView = (TextView) view.findViewById(R.id.bottom_textview);
        MarketRegion region = indexType;
        IndexesQuote indexesQuote = quotes;
        MarketIndexAdapter indexAdapter = new MarketIndexAdapter(indexesQuote);
        indexAdapter.market = region;
        adapter = indexAdapter;

        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);

        View root = getView();
        root.findViewById(R.id.listview_header);
        TextView codeHeader = (TextView) root.findViewById(R.id.left_textview1);
        TextView lastHeader = (TextView) root.findViewById(R.id.mid_textview1);
        TextView rangeHeader = (TextView) root.findViewById(R.id.mid_textview2);
        TextView changeHeader = (TextView) root.findViewById(R.id.right_textview1);
        TextView changePercentHeader = (TextView) root.findViewById(R.id.right_textview2);
        root.findViewById(R.id.right_view).setBackground(null);
        // Global indexes show no today-range column, so its header is hidden.
        if (indexType == MarketRegion.Global) {
            rangeHeader.setVisibility(View.GONE);
        }

        // Four headers get the default title colour. The range header keeps its layout colour.
        int titleColor = QuoteColors.DEFAULT.titleTextColor;
        codeHeader.setTextColor(titleColor);
        lastHeader.setTextColor(titleColor);
        changeHeader.setTextColor(titleColor);
        changePercentHeader.setTextColor(titleColor);

        codeHeader.setText(R.string.market_index_header_code);
        lastHeader.setText(R.string.market_index_header_last);
        rangeHeader.setText(R.string.market_index_header_todayrange);
        changeHeader.setText(R.string.market_index_header_chg);
        changePercentHeader.setText(R.string.market_index_header_chgper);
    }

    @Override
    public void reloadData() {
        // Real-time data shows the real-time tip joined with suffix, and delayed data shows the
        // delayed tip. The footer is made visible in both cases.
        if (realTimeEnabled) {
            TextView textView = bottomTextView;
            StringUtils.setJoinedText(getString(R.string.index_rt_tip), " ", suffix, textView);
            bottomTextView.setVisibility(View.VISIBLE);
        } else {
            bottomTextView.setText(getString(R.string.index_delayed_tip));
            bottomTextView.setVisibility(View.VISIBLE);
        }

        MarketIndexAdapter indexAdapter = adapter;
        MarketRegion region = indexType;
        IndexesQuote indexesQuote = quotes;
        // The region is reassigned here so the adapter follows any change to indexType since the
        // view was created.
        indexAdapter.market = region;
        indexAdapter.setItems(indexesQuote);
    }

    @Override
    public void refreshMarketInfo() {
        String[] indexCodes = null;
        IndexesQuoteRequest request = new IndexesQuoteRequest();
        MarketRegion region = indexType;
        // Each supported region reads its own code list and real-time flag from AppConfig and
        // passes both, together with the region, to the request.
        if (region == MarketRegion.HK) {
            AppConfig.getInstance().isHKIndexesRealTime();
            indexCodes = AppConfig.getInstance().getHKIndexesCode();
            request.setRequest(indexType, Arrays.asList(indexCodes),
                    AppConfig.getInstance().isHKIndexesRealTime());
        } else if (region == MarketRegion.Global) {
            AppConfig.getInstance().isWorldIndexesRealTime();
            indexCodes = AppConfig.getInstance().getWorldIndexCode();
            request.setRequest(indexType, Arrays.asList(indexCodes),
                    AppConfig.getInstance().isWorldIndexesRealTime());
        } else if (region == MarketRegion.China) {
            AppConfig.getInstance().isChinaIndexesRealTime();
            indexCodes = AppConfig.getInstance().getChinaIndexesCode();
            request.setRequest(indexType, Arrays.asList(indexCodes),
                    AppConfig.getInstance().isChinaIndexesRealTime());
        }

        // With at least one code, the real-time flag is taken from the configured request and the
        // fetch starts. An empty code list hides the footer and sends nothing.
        if (indexCodes.length > 0) {
            realTimeEnabled = request.isRealTime();
            getSpiceManager().execute(request, new CoInfoResponseListener(this, 15));
            return;
        }

        bottomTextView.setVisibility(View.GONE);
    }

    public void setIndexType(MarketRegion indexType) {
        this.indexType = indexType;
    }
}
