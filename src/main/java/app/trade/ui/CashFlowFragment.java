package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.CoInfoGridSheetFragment;
import app.callback.StockCodeListener;
import app.market.list.CoInfoGridSheetAdapter;
import app.marketinfo.QuoteColors;
import app.util.DateUtils;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflow;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoCashflowsRequest;
import hk.com.lanberel.pchk.trade.R;
import textutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows cash flow figures for stockCode as a two-column grid, one column per reporting period.
 */
public final class CashFlowFragment extends CoInfoGridSheetFragment implements StockCodeListener {

    public String stockCode;

    public CoInfoCashflows cashflows;

    public CoInfoGridSheetAdapter gridAdapter2;

    public CashFlowFragment() {}

    public CashFlowFragment(int i) {}

    @Override
    public void onVisible() {
        // The figures are requested again every time the fragment becomes visible.
        this.refreshMarketInfo();
    }

    @Override
    public void showGrid(String paramString1, String paramString2, ArrayList paramArrayList) {

        this.getCol1TitleTextView().setText(paramString1);
        this.getCol2TitleTextView().setText(paramString2);

        // The contents are replaced in place rather than swapping in a new list object. setItems
        // then hands the refreshed list to the adapter.
        this.getListItems().clear();
        this.getListItems().addAll(paramArrayList);

        this.gridAdapter2.setItems(this.getListItems());
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.fragment_cn_co_info_grid, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        this.setTitle(this.getActivity().getString(R.string.coinfo_cash_flow));

        // The adapter must exist before showGrid runs, because showGrid dereferences gridAdapter2.
        this.gridAdapter2 = new CoInfoGridSheetAdapter(1, this.getListItems());
        this.getListView().setAdapter(gridAdapter2);

    }

    @Override
    public void refreshMarketInfo() {
        // With no stock code no request is sent. cashflows is cleared so the grid empties instead
        // of keeping the previous stock's figures.
        if (StringUtils.hasText(this.stockCode)) {
            CoInfoCashflowsRequest localCoInfoCashflowsRequest = new CoInfoCashflowsRequest(this.stockCode, this.selectedPeriod);
            // The result arrives asynchronously through CoInfoResponseListener, not as a return
            // value.
            this.getSpiceManager().execute(localCoInfoCashflowsRequest, new CoInfoResponseListener(this, 1));
        } else {
            this.cashflows = null;
            this.reloadData();
        }
    }

    @Override
    public void reloadData() {
        // No data gives blank column titles and no rows.
        if (this.cashflows == null) {
            this.showGrid("", "", new ArrayList());
            return;
        }
        ArrayList gridsheetList = new ArrayList();
        String str1 = "";
        String str2 = "";
        // The two most recent periods fill the two columns
        if ((this.cashflows.getList() != null) && (this.cashflows.getList().size() >= 2)) {
            List personList_month2 = this.cashflows.getList();
            // Only the year and month of each period's date appear in the column titles.
            str1 = DateUtils.formatDate(DateUtils.parseDate(((CoInfoCashflow)personList_month2.get(0)).getDate()), "yyyy/MM");
            str2 = DateUtils.formatDate(DateUtils.parseDate(((CoInfoCashflow)personList_month2.get(1)).getDate()), "yyyy/MM");

            CoInfoGridSheetItem localCoInfoGridSheetItem3 = new CoInfoGridSheetItem(getString(R.string.coinfo_etprofit_mn), ((CoInfoCashflow)personList_month2.get(0)).netProfit, ((CoInfoCashflow)personList_month2.get(1)).netProfit, 4);
            gridsheetList.add(localCoInfoGridSheetItem3);

            CoInfoGridSheetItem localCoInfoGridSheetItem4 = new CoInfoGridSheetItem(getString(R.string.coinfo_netprofit_growth),
                    String.format("%+.2f", new Object[] { ((CoInfoCashflow)personList_month2.get(0)).netProfitGrowth }),
                    String.format("%+.2f", new Object[] { ((CoInfoCashflow)personList_month2.get(1)).netProfitGrowth }));

            // The growth cells are coloured by the sign of the raw value, not by the formatted
            // text.
            localCoInfoGridSheetItem4.col1_TextColor = QuoteColors.DEFAULT.getRiseFallColor(((CoInfoCashflow)personList_month2.get(0)).netProfitGrowth);
            localCoInfoGridSheetItem4.col2_TextColor = QuoteColors.DEFAULT.getRiseFallColor(((CoInfoCashflow)personList_month2.get(1)).netProfitGrowth);
            gridsheetList.add(localCoInfoGridSheetItem4);

            CoInfoGridSheetItem localCoInfoGridSheetItem5 = new CoInfoGridSheetItem(getString(R.string.coinfo_earnings_per_share), ((CoInfoCashflow)personList_month2.get(0)).earningsPerShare, ((CoInfoCashflow)personList_month2.get(1)).earningsPerShare, 4);
            gridsheetList.add(localCoInfoGridSheetItem5);

            CoInfoGridSheetItem localCoInfoGridSheetItem6 = new CoInfoGridSheetItem(getString(R.string.coinfo_eps_growth), String.format("%+.2f", new Object[] { ((CoInfoCashflow)personList_month2.get(0)).epsGrowth }),
                    String.format("%+.2f", new Object[] { ((CoInfoCashflow)personList_month2.get(1)).epsGrowth }));

            localCoInfoGridSheetItem6.col1_TextColor = QuoteColors.DEFAULT.getRiseFallColor(((CoInfoCashflow)personList_month2.get(0)).epsGrowth);
            localCoInfoGridSheetItem6.col2_TextColor = QuoteColors.DEFAULT.getRiseFallColor(((CoInfoCashflow)personList_month2.get(1)).epsGrowth);
            gridsheetList.add(localCoInfoGridSheetItem6);

            CoInfoGridSheetItem localCoInfoGridSheetItem7 = new CoInfoGridSheetItem(getString(R.string.coinfo_dividend_per_share), ((CoInfoCashflow)personList_month2.get(0)).dividendPerShare, ((CoInfoCashflow)personList_month2.get(1)).dividendPerShare, 4);
            gridsheetList.add(localCoInfoGridSheetItem7);

            CoInfoGridSheetItem localCoInfoGridSheetItem8 = new CoInfoGridSheetItem(getString(R.string.coinfo_pe_ratio), ((CoInfoCashflow)personList_month2.get(0)).peRatio, ((CoInfoCashflow)personList_month2.get(1)).peRatio, 4);
            gridsheetList.add(localCoInfoGridSheetItem8);

            CoInfoGridSheetItem localCoInfoGridSheetItem9 = new CoInfoGridSheetItem(getString(R.string.coinfo_yield), ((CoInfoCashflow)personList_month2.get(0)).yield, ((CoInfoCashflow)personList_month2.get(1)).yield, 4);
            gridsheetList.add(localCoInfoGridSheetItem9);

            CoInfoGridSheetItem localCoInfoGridSheetItem10 = new CoInfoGridSheetItem(getString(R.string.coinfo_dividend_payout), ((CoInfoCashflow)personList_month2.get(0)).dividendPayout, ((CoInfoCashflow)personList_month2.get(1)).dividendPayout, 4);
            gridsheetList.add(localCoInfoGridSheetItem10);

            CoInfoGridSheetItem localCoInfoGridSheetItem11 = new CoInfoGridSheetItem(getString(R.string.coinfo_nav), ((CoInfoCashflow)personList_month2.get(0)).nav, ((CoInfoCashflow)personList_month2.get(1)).nav, 4);
            gridsheetList.add(localCoInfoGridSheetItem11);

            CoInfoGridSheetItem localCoInfoGridSheetItem12 = new CoInfoGridSheetItem(getString(R.string.coinfo_currency), ((CoInfoCashflow)personList_month2.get(0)).getCurrency(), ((CoInfoCashflow)personList_month2.get(1)).getCurrency());
            gridsheetList.add(localCoInfoGridSheetItem12);
        }

        this.showGrid(str1, str2, gridsheetList);
    }

    @Override
    public void setStockCode(String paramString) {

        // Setting the same non-null code again does nothing. A null code always refreshes, and
        // refreshMarketInfo then clears the grid.
        if ((this.stockCode != null) &&
                (paramString != null) &&
                (this.stockCode.equals(paramString))) {
            return;
        }

        this.stockCode = paramString;
        this.refreshMarketInfo();
    }
}
