/*
 * Shows company information for one stock code in a list with a group spinner. onCreate reads the
 * tab index from the arguments and registers a receiver for "QUOTE_ENQ_CO_INFO" broadcasts, and
 * onDestroy removes it. A new stock code from setStockCode, or the fragment becoming visible,
 * leads to refreshMarketInfo. That method shows the progress dialog and posts a delayed action.
 * MarketSpinnerListener reads this fragment's listView and coInfoIndex and swaps the adapter when
 * a spinner group is picked.
 */
package app.callback;

import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import app.click.ActionReceiver;
import app.util.AppContext;
import app.filter.FilterUtils;
import app.format.NumberFormatter;
import app.market.list.TitleValueAdapter;
import app.marketinfo.AppConfig;
import app.text.StringUtils;
import hk.com.lanberel.pchk.trade.R;

public final class CoInfoPhillipFragment extends BaseMarketFragment implements StockCodeListener {
    public String stockCode;

    /**
     * The new instance gets coInfoIndex 0 and an empty argument Bundle. onCreate therefore finds
     * no "CoInfoIndex" key and keeps 0.
     */
    public static CoInfoPhillipFragment newInstance(){
        CoInfoPhillipFragment coinfophillipfragment = new CoInfoPhillipFragment();
        coinfophillipfragment.coInfoIndex = 0;
        Bundle bundle = new Bundle();
        coinfophillipfragment.setArguments(bundle);
        return coinfophillipfragment;
    }

    /**
     * These are public because MarketSpinnerListener replaces the adapter and sets it on this
     * listView each time a spinner item is selected.
     */
    public ListView listView;
    public Spinner spinner;
    public TitleValueAdapter adapter;
    public String tabTitles[];
    // 现在加载的是 Fragment 的哪一个 Index;
    public int coInfoIndex;
    /**
     * Keeps the exact instance that was registered, so onDestroy can unregister it.
     */
    private ActionReceiver actionReceiver;

    @Override
    public final void onVisible() {
        refreshMarketInfo();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When "CoInfoIndex" is missing, getInt returns the default 0, so the index falls back to
        // the first tab.
        if(getArguments() != null)
        {
            BaseBundle basebundle = getArguments();
            if(basebundle != null)
            {
                String host = AppConfig.phillipDataApiHost;
                coInfoIndex = basebundle.getInt("CoInfoIndex", 0);
            }
        }
        // The receiver is registered in onCreate rather than onViewCreated. It stays registered
        // for the whole fragment lifetime, across view recreation.
        IntentFilter intentfilter = FilterUtils.createFilter("QUOTE_ENQ_CO_INFO");
        ActionReceiver actionreceiver = new ActionReceiver(this, 6);
        actionReceiver = actionreceiver;
        NumberFormatter.registerReceiver(getContext(), actionreceiver, intentfilter);
    }

    @Override
    public void onDestroy() {
        // A null context would make unregisterReceiver throw. Clearing the field afterwards stops
        // a second onDestroy from unregistering twice.
        if(actionReceiver != null && getContext() != null)
        {
            getContext().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_co_info_phillip_two_column, viewgroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        listView = (ListView)view.findViewById(R.id.listView);
        ScrollView scrollView = (ScrollView)view.findViewById(R.id.scrollView);
        spinner = (Spinner)view.findViewById(R.id.spinner);
    }

    @Override
    public final void refreshMarketInfo() {
        // With a null or empty code nothing happens: no dialog and no request.
        if(StringUtils.isNotEmpty(stockCode))
        {
            AppConfig appconfig = AppConfig.getInstance();
            appconfig.showProgressDialog(getActivity());
            // The progress dialog is shown first. The action then runs on the main thread 500 ms
            // later.
            AppContext.runOnMainThreadDelayed(new DeferredAction(this, 7), 500L);
            return;
        }
    }

    @Override
    public void setStockCode(String code) {
        // A refresh runs when either code is null or the two differ. Setting "700" twice refreshes
        // once. Setting null twice passes the check, but refreshMarketInfo then does nothing
        // because the code is empty.
        if(stockCode == null || code == null || !stockCode.equals(code))
        {
            stockCode = code;
            refreshMarketInfo();
        }
    }

    /**
     * Android recreates fragments through the public no-argument constructor, so this constructor
     * must stay.
     */
    public CoInfoPhillipFragment(){
        super(0);
    }
}
