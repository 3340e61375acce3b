/*
 * Shows a company's profit-and-loss figures for the current stock code as a two-column grid, one
 * column per reporting period. Becoming visible or receiving a new stock code calls
 * refreshMarketInfo, which either starts a CoInfoPLsRequest through the spice manager or, with no
 * code, clears profitLoss and redraws. reloadData turns profitLoss into labelled rows and passes
 * them to showGrid. showGrid fills the list from getListItems and hands it to the adapter created
 * in onViewCreated.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.CoInfoGridSheetFragment;
import app.callback.StockCodeListener;
import app.market.list.CoInfoGridSheetAdapter;
import app.text.StringUtils;
import app.util.DateUtils;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPL;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPLs;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoPLsRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.List;

public final class CoInfoPLFragment extends CoInfoGridSheetFragment implements StockCodeListener {
    public String stockCode;
    /**
     * Holds the latest statements. When it is null there is nothing to show, and reloadData then
     * draws an empty grid with blank titles.
     */
    public CoInfoPLs profitLoss;
    public CoInfoGridSheetAdapter listAdapter;

    public CoInfoPLFragment() {}

    public CoInfoPLFragment(int paramInt) {}

    @Override
    public void onVisible() {
        this.refreshMarketInfo();
    }

    /**
     * Column titles are set first, then the inherited item list is refilled in place rather than
     * replaced, because the adapter was built around that same list. listAdapter is only set in
     * onViewCreated, so this must not run before it.
     */
    @Override
    public final void showGrid(String paramString1, String paramString2, ArrayList paramArrayList) {
        this.getCol1TitleTextView().setText(paramString1);
        this.getCol2TitleTextView().setText(paramString2);
        this.getListItems().clear();
        this.getListItems().addAll(paramArrayList);
        this.listAdapter.setItems(this.getListItems());
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.fragment_cn_co_info_grid, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.setTitle(this.getActivity().getString(R.string.coinfo_profitloss));
        // The adapter shares getListItems(), which is the list showGrid later clears and refills.
        this.listAdapter = new CoInfoGridSheetAdapter(1, this.getListItems());
        this.getListView().setAdapter(this.listAdapter);
    }

    /**
     * The request carries selectedPeriod from the base class, and its result goes to a
     * CoInfoResponseListener tagged 2. An empty or null code skips the network and blanks the grid
     * instead.
     */
    @Override
    public void refreshMarketInfo() {
        if (StringUtils.isNotEmpty(stockCode))
            this.getSpiceManager().execute(new CoInfoPLsRequest(stockCode, this.selectedPeriod), new CoInfoResponseListener(this, 2));
        else {
            this.profitLoss = null;
            this.reloadData();
        }
    }

    @Override
    public void reloadData() {
        CoInfoPLs localCoInfoPLs = this.profitLoss;
        String str1 = "";

        String str2;
        if (localCoInfoPLs == null) {
            this.showGrid("", "", new ArrayList());
            return;
        } else {
            ArrayList list = new ArrayList<>();

            // With no list, or fewer than two periods, both titles stay empty and the grid gets no
            // rows, because every row reads entries 0 and 1.
            if ((this.profitLoss.getList() == null) || (this.profitLoss.getList().size() < 2)) {
                str2 = "";
            } else {
                List<CoInfoPL> plList = this.profitLoss.getList();
                // Titles come from the dates of the first two entries, reformatted to year/month,
                // so entry 0 fills column one and entry 1 fills column two.
                str1 = DateUtils.formatDate(DateUtils.parseDate(plList.get(0).getDate()), "yyyy/MM");
                str2 = DateUtils.formatDate(DateUtils.parseDate(plList.get(1).getDate()), "yyyy/MM");
                boolean isBank = this.profitLoss.isBank();
                // Bank statements get six rows led by net interest income. Other companies get
                // seven rows led by turnover, including the two growth rates. Both kinds end with
                // currency and unit.
                if (isBank) {
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_net_interest_income), plList.get(0).netInterestIncome, plList.get(1).netInterestIncome));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_other_operating_income), plList.get(0).otherOperatingIncome, plList.get(1).otherOperatingIncome));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_operating_profit), plList.get(0).operatingProfit, plList.get(1).operatingProfit));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_net_profit), plList.get(0).netProfit, plList.get(1).netProfit));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_currency), plList.get(0).getCurrency(), plList.get(1).getCurrency()));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_unit), plList.get(0).getUnit(), plList.get(1).getUnit()));
                } else {
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_turnover), plList.get(0).turnover, plList.get(1).turnover));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_operating_profit), plList.get(0).operatingProfit, plList.get(1).operatingProfit));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_net_profit), plList.get(0).netProfit, plList.get(1).netProfit));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_turnover_growth), plList.get(0).turnoverGrowth, plList.get(1).turnoverGrowth));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_net_profit_growth), plList.get(0).netProfitGrowth, plList.get(1).netProfitGrowth));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_currency), plList.get(0).getCurrency(), plList.get(1).getCurrency()));
                    list.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_unit), plList.get(0).getUnit(), plList.get(1).getUnit()));
                }
            }
            this.showGrid(str1, str2, list);

        }

    }

    /**
     * Refreshes unless both the old and new code are non-null and equal. For example, "0005"
     * followed by "0005" does nothing, but null followed by null still refreshes because the
     * stored code is null.
     */
    @Override
    public void setStockCode(String paramString) {
        if ((this.stockCode == null) || (paramString == null) || (!this.stockCode.equals(paramString))) {
            this.stockCode = paramString;
            this.refreshMarketInfo();
        }
    }


}
