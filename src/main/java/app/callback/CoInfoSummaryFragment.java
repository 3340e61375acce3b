/*
 * Shows a text summary of company information for the current stock code. It registers a receiver
 * for "QUOTE_ENQ_CO_INFO" when the view is created and unregisters it when the view is destroyed.
 * A changed stock code, or becoming visible, calls refreshMarketInfo. That method either shows the
 * progress dialog and posts a delayed action, or calls reloadData when no code is set.
 */
package app.callback;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.click.ActionReceiver;
import app.util.AppContext;
import app.filter.FilterUtils;
import app.format.NumberFormatter;
import app.marketinfo.AppConfig;
import app.text.StringUtils;
import hk.com.lanberel.pchk.trade.R;

public final class CoInfoSummaryFragment
        extends BaseMarketFragment
        implements StockCodeListener {
    public String stockCode;
    public TextView infoTextView;
    private ActionReceiver actionReceiver;

    public CoInfoSummaryFragment() {
        super(0);
    }

    @Override
    public final void onVisible() {
        refreshMarketInfo();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_co_info_summary, viewgroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registration is tied to the view lifetime. It is paired with onDestroyView, so each
        // recreated view registers a fresh receiver.
        IntentFilter intentfilter = FilterUtils.createFilter("QUOTE_ENQ_CO_INFO");
        ActionReceiver actionreceiver = new ActionReceiver(this, 5);
        NumberFormatter.registerReceiver(getContext(), actionreceiver, intentfilter);
        actionReceiver = actionreceiver;
        infoTextView = (TextView) view.findViewById(R.id.textview);
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset below mean a second onDestroyView does not unregister the
        // same receiver again.
        if (actionReceiver != null) {
            getContext().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void refreshMarketInfo() {
        // With a non-empty code, the dialog appears and the action runs 500 ms later on the main
        // thread. A null or empty code goes straight to reloadData.
        if (StringUtils.isNotEmpty(stockCode)) {
            AppConfig appconfig = AppConfig.getInstance();
            appconfig.showProgressDialog(getActivity());
            AppContext.runOnMainThreadDelayed(new DeferredAction(this, 6), 500L);
        } else {
            reloadData();
        }
    }

    @Override
    public void setStockCode(String code) {
        // A refresh runs when either code is null or the codes differ. Repeating the same non-null
        // code is ignored.
        if (stockCode == null || code == null || !stockCode.equals(code)) {
            stockCode = code;
            refreshMarketInfo();
        }
    }

    public CoInfoSummaryFragment(int i) {
        super(0);
    }
}
