/*
 * Lists top-counter quotes. Each time the fragment becomes visible, onVisible sends a request
 * through HttpConnectionManager. A receiver for the matching "QUOTE_ENQ_TOP_COUNTER" action is
 * registered in onCreate and kept until onDestroy. Only the device id and marketIndex, read from
 * the "MarketIndex" argument, change from one request URL to the next. onViewCreated colours and
 * labels the six header cells and the toggle cell, sets the delayed-data tip and keeps a reference
 * to the list view.
 */
package app.callback;

import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.pdfview.HttpConnectionManager;

import app.click.ActionReceiver;
import app.intents.IntentFilters;
import app.market.list.MarketPhillipAdapter;
import app.marketinfo.AppConfig;
import app.marketinfo.QuoteColors;
import app.compat.ReceiverCompat;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class QuoteTopCounterFragment extends BaseMarketFragment {
    /**
     * Defaults to 0 when no "MarketIndex" argument is given, and is sent as the type parameter.
     */
    public int marketIndex = 0;
    public MarketPhillipAdapter quoteAdapter;
    public ArrayList items = new ArrayList();
    public ListView fetchQuote;
    private ActionReceiver topCounterReceiver;

    public QuoteTopCounterFragment() {
        super(0);
    }

    @Override
    public final void onVisible() {
        // Top counters of the SGX market; the selected index is sent as the list type
        String baseUrl = "https://" + AppConfig.phillipDataApiHost + "/rest_api_server?format=json&action=quote_enq_top_counters&app_type=2&market=SG&exchange_code=SGX&top=20";
        // Appends the device id and the type, so marketIndex 2 ends the URL with "&type=2"; the
        // base URL asks for 20 rows.
        String requestUrl = baseUrl + "&device_id=" + AppConfig.getInstance().getDevice_id() + "&type=" + this.marketIndex;
        try {
            HttpConnectionManager.getInstance().sendHttpRequest(getActivity(), requestUrl, HttpConnectionManager.getInstance().QUOTE_ENQ_TOP_COUNTER);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            BaseBundle arguments = getArguments();
            if (arguments != null) {
                this.marketIndex = arguments.getInt("MarketIndex", 0);
            }
        }
        IntentFilter intentFilter = IntentFilters.createFilter("QUOTE_ENQ_TOP_COUNTER");
        this.topCounterReceiver = new ActionReceiver(this, 11);
        // Registered in onCreate rather than onViewCreated, so it stays in place across view
        // recreation until onDestroy.
        ReceiverCompat.registerReceiver(getContext(), this.topCounterReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters only when a context is still available, then clears the field so it is not
        // unregistered twice.
        if (this.topCounterReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(this.topCounterReceiver);
            this.topCounterReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_market_phillip, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // getView() returns the view that onCreateView just produced, so this is the same view as
        // the parameter.
        View view2 = getView();
        if (view2 != null) {
            TextView textView = (TextView) view2.findViewById(R.id.left_textview1);
            TextView textView2 = (TextView) view2.findViewById(R.id.left_textview2);
            TextView textView3 = (TextView) view2.findViewById(R.id.mid_textview1);
            TextView textView4 = (TextView) view2.findViewById(R.id.mid_textview2);
            TextView textView5 = (TextView) view2.findViewById(R.id.right_textview1);
            TextView textView6 = (TextView) view2.findViewById(R.id.right_textview2);
            TextView textView7 = (TextView) view2.findViewById(R.id.toggle_textview);
            // All seven header cells get the market title colour from the default QuoteColors.
            QuoteColors quoteColors = QuoteColors.DEFAULT;
            int i = quoteColors.titleTextColor;
            int i2 = quoteColors.marketTitleColor;
            textView.setTextColor(i2);
            textView2.setTextColor(i2);
            textView3.setTextColor(i2);
            textView4.setTextColor(i2);
            textView5.setTextColor(i2);
            textView6.setTextColor(i2);
            textView7.setTextColor(i2);
            // Removes the right cell's background and hides the right toolbar, and shows the
            // toggle cell as an action column instead.
            view2.findViewById(R.id.right_view).setBackground(null);
            textView.setText(R.string.market_stock_quote_header_code);
            textView2.setText(R.string.market_stock_quote_header_name);
            textView3.setText(R.string.market_stock_quote_header_nominal);
            textView4.setText(R.string.market_stock_quote_header_today_change);
            textView5.setText(R.string.market_stock_quote_header_chg);
            textView6.setText(R.string.market_stock_quote_header_chgper);
            view2.findViewById(R.id.right_toolbar).setVisibility(View.GONE);
            textView7.setVisibility(View.VISIBLE);
            textView7.setText(R.string.market_stock_quote_header_action);
        }
        View view3 = getView();
        if (view3 != null) {
            ((TextView) view3.findViewById(R.id.textviewBottom)).setText(R.string.index_delayed_tip);
        }
        // Keeps the list view for the quote rows.
        this.fetchQuote = (ListView) view.findViewById(R.id.listView);
    }
}
