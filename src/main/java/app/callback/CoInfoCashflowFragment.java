/*
 * Shows a stock's profit, per-share and valuation figures for two periods side by side in a grid.
 * setStockCode and onVisible both run refreshMarketInfo, which sends a CoInfoCashflowsRequest with
 * the code and selectedPeriod to a CoInfoResponseListener tagged 8, or clears cashflows and
 * redraws empty. reloadData builds ten rows from the first two list entries. It formats the two
 * growth rows as signed text and colours each of their cells from the value.
 */
package app.callback;

import android.os.Bundle;
import android.view.View;

import app.util.DateUtils;
import app.marketinfo.QuoteColors;
import app.text.StringUtils;
import app.trade.ui.CoInfoResponseListener;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflow;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoCashflowsRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.List;

public final class CoInfoCashflowFragment extends CoInfoGridSheetFragment implements StockCodeListener {


    public String stockCode;
    /**
     * Data drawn by reloadData; this class only clears it to null, which gives an empty grid.
     */
    public CoInfoCashflows cashflows;

    public CoInfoCashflowFragment() {}

    /**
     * Ignores its int argument.
     */
    public CoInfoCashflowFragment(int i) {}

     @Override
    public void setStockCode(String s) {

         // Skips a refresh only when both codes are non-null and equal.
         if (stockCode == null || s == null || !stockCode.equals(s)){
             stockCode = s;
             refreshMarketInfo();
         }
     }


    @Override
    public void onVisible() {
        // Refetches each time the view is shown, whatever the code.
        refreshMarketInfo();
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setTitle(getActivity().getString(R.string.coinfo_cash_flow));
    }


    @Override
    public void refreshMarketInfo() {
        if (StringUtils.isNotEmpty(stockCode)){
            CoInfoCashflowsRequest req = new CoInfoCashflowsRequest(stockCode,selectedPeriod);
            // The response is passed to CoInfoResponseListener with tag 8.
            getSpiceManager().execute(req, new CoInfoResponseListener(this,8));
        } else {
            cashflows = null;
            reloadData();
        }
    }

    @Override
    public void reloadData() {
        if (cashflows==null){
            showGrid("", "", new ArrayList<>());
        } else {
            String last = "", previous = "";
            ArrayList values = new ArrayList<>();
            // Fewer than two entries leaves the headers blank and the row list empty.
            if (cashflows.getList()!=null && cashflows.getList().size()>=2) {
                List<CoInfoCashflow> list = cashflows.getList();

                // Dates become year/month headers; entry 0 fills the latest column and entry 1 the
                // earlier one.
                last = DateUtils.formatDate
                        (DateUtils.parseDate(list.get(0).getDate()), "yyyy/MM");
                previous = DateUtils.formatDate
                        (DateUtils.parseDate(list.get(1).getDate()), "yyyy/MM");

                String primaryNetProfit = getString(R.string.coinfo_etprofit_mn);
                double pcolumnfield1 = list.get(0).netProfit;
                double pcolumnfield2 = list.get(1).netProfit;

                // Plain numeric rows pass 4 as the extra argument, while the text rows below use
                // the three-argument constructor.
                values.add(new CoInfoGridSheetItem(primaryNetProfit, pcolumnfield1,
                        pcolumnfield2, 4));

                String secondaryNetProfit = getString(R.string.coinfo_netprofit_growth);
                // Growth is pre-formatted with a forced sign and two decimals, so 3.456 becomes
                // +3.46, -1.2 becomes -1.20 and 0 becomes +0.00. The default locale decides the
                // decimal separator.
                String scolumnfield1 = String.format("%+.2f", list.get(0).netProfitGrowth);
                String scolumnfield2 = String.format("%+.2f", list.get(1).netProfitGrowth);
                CoInfoGridSheetItem scoinfoGridSheetItem = new CoInfoGridSheetItem(
                        secondaryNetProfit, scolumnfield1, scolumnfield2);

                QuoteColors quoteColors = QuoteColors.DEFAULT;
                // Colours are chosen from the raw growth numbers, not the formatted text, so they
                // follow the unrounded value.
                int color1 = quoteColors.getRiseFallColor(list.get(0).netProfitGrowth);
                int color2 = quoteColors.getRiseFallColor(list.get(1).netProfitGrowth);
                // The text colours are set on the item after construction and before it is added
                // to the list.
                scoinfoGridSheetItem.col1_TextColor = color1;
                scoinfoGridSheetItem.col2_TextColor = color2;

                values.add(scoinfoGridSheetItem);

                String primaryEarnShare = getString(R.string.coinfo_earnings_per_share);
                // The two number holders are reused for each following row, and each row reads
                // fresh values from entries 0 and 1.
                pcolumnfield1 = list.get(0).earningsPerShare;
                pcolumnfield2 = list.get(1).earningsPerShare;
                values.add(new CoInfoGridSheetItem(primaryEarnShare, pcolumnfield1,
                        pcolumnfield2, 4));

                // The growth label variable is reused for EPS growth, which gets the same signed
                // format and rise/fall colouring.
                secondaryNetProfit = getString(R.string.coinfo_eps_growth);
                scolumnfield1 = String.format("%+.2f", list.get(0).epsGrowth);
                scolumnfield2 = String.format("%+.2f", list.get(1).epsGrowth);
                scoinfoGridSheetItem = new CoInfoGridSheetItem(
                        secondaryNetProfit, scolumnfield1, scolumnfield2);

                color1 = quoteColors.getRiseFallColor(list.get(0).epsGrowth);
                color2 = quoteColors.getRiseFallColor(list.get(1).epsGrowth);

                scoinfoGridSheetItem.col1_TextColor = color1;
                scoinfoGridSheetItem.col2_TextColor = color2;

                values.add(scoinfoGridSheetItem);

                // The net profit label variable is reused, in order, for dividend per share, P/E
                // ratio, yield, dividend payout and NAV.
                primaryNetProfit = getString(R.string.coinfo_dividend_per_share);
                pcolumnfield1 = list.get(0).dividendPerShare;
                pcolumnfield2 = list.get(1).dividendPerShare;

                values.add(new CoInfoGridSheetItem(primaryNetProfit, pcolumnfield1,
                        pcolumnfield2, 4));

                primaryNetProfit = getString(R.string.coinfo_pe_ratio);
                pcolumnfield1 = list.get(0).peRatio;
                pcolumnfield2 = list.get(1).peRatio;

                values.add(new CoInfoGridSheetItem(primaryNetProfit, pcolumnfield1,
                        pcolumnfield2, 4));

                primaryNetProfit = getString(R.string.coinfo_yield);
                pcolumnfield1 = list.get(0).yield;
                pcolumnfield2 = list.get(1).yield;

                values.add(new CoInfoGridSheetItem(primaryNetProfit, pcolumnfield1,
                        pcolumnfield2, 4));

                primaryNetProfit = getString(R.string.coinfo_dividend_payout);
                pcolumnfield1 = list.get(0).dividendPayout;
                pcolumnfield2 = list.get(1).dividendPayout;

                values.add(new CoInfoGridSheetItem(primaryNetProfit, pcolumnfield1,
                        pcolumnfield2, 4));

                primaryNetProfit = getString(R.string.coinfo_nav);
                pcolumnfield1 = list.get(0).nav;
                pcolumnfield2 = list.get(1).nav;

                values.add(new CoInfoGridSheetItem(primaryNetProfit, pcolumnfield1,
                        pcolumnfield2, 4));

                // Currency is the last row and is passed as text, so it takes no numeric argument.
                String secondaryCurrency = getString(R.string.coinfo_currency);
                String scolumn1Currency = list.get(0).getCurrency();
                String scolumn2Currency = list.get(1).getCurrency();

                values.add(new CoInfoGridSheetItem(secondaryCurrency,
                        scolumn1Currency, scolumn2Currency));
            }
            // Called both when rows were built and when the list was too short; in the second case
            // the headers are blank.
            showGrid(last,previous,values);
        }
    }

}
