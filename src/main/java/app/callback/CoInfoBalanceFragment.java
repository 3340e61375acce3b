/*
 * Shows a company's balance sheet for two reporting periods side by side in a grid, keyed by a
 * stock code. setStockCode and onVisible both lead to refreshMarketInfo. That method either sends
 * a CoInfoBalancesRequest for the code and the inherited selectedPeriod through the spice manager,
 * with a CoInfoResponseListener tagged 7, or clears balances and redraws at once. reloadData turns
 * whatever balances holds into labelled rows, choosing a bank or a general row set, and passes
 * them to showGrid with the two period headers.
 */
package app.callback;

import android.os.Bundle;
import android.view.View;

import app.util.DateUtils;
import app.text.StringUtils;
import app.trade.ui.CoInfoResponseListener;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalance;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalances;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoBalancesRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.List;

public final class CoInfoBalanceFragment extends CoInfoGridSheetFragment implements StockCodeListener {


    /**
     * Code currently shown; null or empty means no request is sent and the grid is shown empty.
     */
    public String stockCode;
    /**
     * Data drawn by reloadData; this class itself only ever sets it to null, which gives an empty
     * grid with blank headers.
     */
    public CoInfoBalances balances;

    public CoInfoBalanceFragment() {}

    /**
     * The int argument is ignored, so this builds the same state as the no-argument constructor.
     */
    public CoInfoBalanceFragment(int i) {}

    @Override
    public void setStockCode(String s) {

        // Refreshes when either side is null or the codes differ. Repeating the same non-null code
        // sends no second request, while null followed by null still refreshes each time.
        if (stockCode == null || s == null || !stockCode.equals(s)){
            stockCode = s;
            refreshMarketInfo();
        }
    }


    @Override
    public void onVisible() {
        // Refetches on every show without comparing codes, unlike setStockCode.
        refreshMarketInfo();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The title is set only after the base class has handled the view.
        setTitle(getActivity().getString(R.string.coinfo_balance));
    }

    @Override
    public void refreshMarketInfo() {
        if (StringUtils.isNotEmpty(stockCode)){
            CoInfoBalancesRequest req = new CoInfoBalancesRequest(stockCode,selectedPeriod);
            // The response goes to CoInfoResponseListener with tag 7 rather than being stored into
            // balances here.
            getSpiceManager().execute(req, new CoInfoResponseListener(this,7));
        } else {
            // Drops any earlier company's data so the empty grid does not keep showing it.
            balances = null;
            reloadData();
        }
    }

    @Override
    public void reloadData() {
        if (balances == null){
            showGrid("", "", new ArrayList<>());
        } else {
            // If the list is missing or has fewer than two entries, the headers stay blank and no
            // rows are added. The grid is then shown empty rather than failing.
            String last = "", previous = "";
            ArrayList values = new ArrayList<>();
            // Entry 0 is treated as the latest period and entry 1 as the one before; any further
            // entries are ignored.
            if (balances.getList()!=null && balances.getList().size()>=2) {
                List<CoInfoBalance> balanceList = balances.getList();

                // Each date string is parsed and re-rendered as a four-digit year, a slash and a
                // two-digit month, so the day is dropped from the header.
                last = DateUtils.formatDate
                        (DateUtils.parseDate(balanceList.get(0).getDate()),"yyyy/MM");
                previous = DateUtils.formatDate
                        (DateUtils.parseDate(balanceList.get(1).getDate()),"yyyy/MM");

                // Banks get eleven rows, including liquid funds, loans and deposits. Other
                // companies get ten rows, with long-term debt and cash on hand instead. Both sets
                // start with fixed, current and total assets and end with currency and unit.
                if (balances.isBank()){
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_fixed_assets),balanceList.get(0).fixedAssets,balanceList.get(1).fixedAssets));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_current_assets),balanceList.get(0).currentAssets,balanceList.get(1).currentAssets));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_total_asssets),balanceList.get(0).totalAssets,balanceList.get(1).totalAssets));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_other_liabilities),balanceList.get(0).otherLiabilities,balanceList.get(1).otherLiabilities));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_current_liabilities),balanceList.get(0).currentLiabilities,balanceList.get(1).currentLiabilities));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_equity),balanceList.get(0).equity,balanceList.get(1).equity));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_liquid_funds),balanceList.get(0).liquidFunds,balanceList.get(1).liquidFunds));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_loans),balanceList.get(0).loans,balanceList.get(1).loans));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_deposits),balanceList.get(0).deposits,balanceList.get(1).deposits));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_currency),balanceList.get(0).getCurrency(),balanceList.get(1).getCurrency()));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_unit),balanceList.get(0).getUnit(),balanceList.get(1).getUnit()));
                } else {
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_fixed_assets),balanceList.get(0).fixedAssets,balanceList.get(1).fixedAssets));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_current_assets),balanceList.get(0).currentAssets,balanceList.get(1).currentAssets));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_total_asssets),balanceList.get(0).totalAssets,balanceList.get(1).totalAssets));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_total_long_term_debt),balanceList.get(0).longTermDebt,balanceList.get(1).longTermDebt));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_other_liabilities),balanceList.get(0).otherLiabilities,balanceList.get(1).otherLiabilities));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_current_liabilities),balanceList.get(0).currentLiabilities,balanceList.get(1).currentLiabilities));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_equity),balanceList.get(0).equity,balanceList.get(1).equity));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_total_cash_on_hand),balanceList.get(0).cashOnHand,balanceList.get(1).cashOnHand));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_currency),balanceList.get(0).getCurrency(),balanceList.get(1).getCurrency()));
                    values.add(new CoInfoGridSheetItem(getActivity().getString(R.string.coinfo_balance_unit),balanceList.get(0).getUnit(),balanceList.get(1).getUnit()));
                }
            }
            // Last and previous become the two column headers.
            showGrid(last,previous,values);
        }
    }
}
