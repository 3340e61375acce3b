/*
 * Tab fragment that lists world market indices. Each time it becomes visible it sends a
 * quote_enq_world_indices REST request through HttpConnectionManager. onCreate registers an
 * ActionReceiver for QUOTE_ENQ_WORLD_INDICES_CALL broadcasts, and onDestroy unregisters it.
 * DeferredAction kind 8 later binds listView to adapter and refreshes it. The view sets five
 * colored column headers and a delayed-data tip.
 */
package app.callback;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.click.ActionReceiver;
import app.format.NumberFormatter;
import app.market.list.IndexAdapter;
import app.marketinfo.AppConfig;
import app.marketinfo.QuoteColors;

import com.joanzapata.pdfview.HttpConnectionManager;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class WorldIndexFragment
extends BaseMarketFragment {
    public ArrayList items;
    public ListView listView;
    /**
     * Not created in this class; it is bound to listView by DeferredAction kind 8.
     */
    public IndexAdapter adapter;
    private ActionReceiver mactionrec;

    public WorldIndexFragment() {
        // The base class ignores this mode value.
        super(0);
    }

    @Override
    public final void onVisible() {
        String apihost = AppConfig.phillipDataApiHost;
        String urlstr =
                "https://"
                        + AppConfig.phillipDataApiHost
                        + "/rest_api_server?format=json&action=quote_enq_world_indices&app_type=2";

        urlstr =
                urlstr
                        + "&device_id="
                        + AppConfig.getInstance().getDevice_id();

        // A failed send is only printed, and the list keeps its current rows.
        try {
            HttpConnectionManager.getInstance()
                    .sendHttpRequest(
                            getActivity(),
                            urlstr,
                            HttpConnectionManager.getInstance()
                                    .QUOTE_ENQ_WORLD_INDICES);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        IntentFilter filter = new IntentFilter();
        filter.addAction("QUOTE_ENQ_WORLD_INDICES_CALL");
        // Mode 7 selects this fragment's handling in ActionReceiver. Registering in onCreate ties
        // the receiver to the fragment's lifetime rather than to its view.
        mactionrec = new ActionReceiver(this, 7);
        NumberFormatter.registerReceiver(getContext(), mactionrec, filter);
    }

    @Override
    public void onDestroy() {
        // The null checks skip unregistering when the fragment has no context. Clearing the field
        // stops a second unregister, which would throw IllegalArgumentException.
        if (mactionrec != null && getContext() != null) {
            getContext().unregisterReceiver(mactionrec);
            mactionrec = null;
        }
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {
        return layoutinflater.inflate(R.layout.fragment_index_phillip, viewgroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View mview = getView();
        if (mview != null) {
            TextView mtxt1 = mview.findViewById(R.id.left_textview1);
            TextView mtxt2 = mview.findViewById(R.id.mid_textview1);
            TextView mtxt3 = mview.findViewById(R.id.mid_textview2);
            TextView mtxt4 = mview.findViewById(R.id.right_textview1);
            TextView mtxt5 = mview.findViewById(R.id.right_textview2);

            // The header colors come from the default palette; all five column titles use the
            // market title color.
            QuoteColors colors = QuoteColors.DEFAULT;
            int titleColor = colors.titleTextColor;
            int marketTitleColor = colors.marketTitleColor;
            mtxt1.setTextColor(marketTitleColor);
            mtxt2.setTextColor(marketTitleColor);
            mtxt3.setTextColor(marketTitleColor);
            mtxt4.setTextColor(marketTitleColor);
            mtxt5.setTextColor(marketTitleColor);

            View mtxt6 = mview.findViewById(R.id.right_view);
            // The right-hand view's background is removed.
            mtxt6.setBackground(null);

            mtxt1.setText(R.string.market_index_header_code);
            mtxt2.setText(R.string.market_index_header_last);
            mtxt3.setText(R.string.market_stock_quote_header_today_change);
            mtxt4.setText(R.string.market_stock_quote_header_chg);
            mtxt5.setText(R.string.market_stock_quote_header_chgper);
        }

        View mview1 = getView();
        if (mview1 != null) {
            TextView txtbottom = mview1.findViewById(R.id.textviewBottom);
            txtbottom.setText(R.string.index_delayed_tip);
        }

        // listView is assigned last. It stays null until the view exists, and DeferredAction kind
        // 8 needs it set before it can rebind the adapter.
        View contentview = view.findViewById(R.id.listView);
        listView = (ListView) contentview;
    }
}
