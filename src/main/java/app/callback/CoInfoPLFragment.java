/*
 * Shows a company's profit-and-loss figures for two reporting periods as a two-column grid.
 * Becoming visible or receiving a new stock code calls refreshMarketInfo, which either sends a
 * CoInfoPLsRequest for the code and the inherited selectedPeriod, or clears the data and redraws
 * at once. reloadData turns coInfoPLs into labelled rows, one column per period, headed by each
 * period's year and month. The grid itself is drawn by the inherited showGrid.
 */
package app.callback;

import android.os.Bundle;
import android.view.View;

import app.trade.ui.CoInfoResponseListener;
import app.text.StringUtils;
import app.util.DateUtils;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPL;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPLs;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoPLsRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.List;

public final class CoInfoPLFragment extends app.callback.CoInfoGridSheetFragment implements app.callback.StockCodeListener {
   public String stockCode;
   /**
    * Null means there is nothing to show, and reloadData then draws an empty grid with blank
    * headers.
    */
   public CoInfoPLs coInfoPLs;

   public CoInfoPLFragment() {
   }

   @Override
   public final void onVisible() {
      this.refreshMarketInfo();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.setTitle(this.getActivity().getString(R.string.coinfo_profitloss));
   }

   @Override
   public final void refreshMarketInfo() {
      if (StringUtils.isNotEmpty(this.stockCode)) {
         // The response goes to a CoInfoResponseListener built with this fragment and the tag 10;
         // the grid is not redrawn here.
         this.getSpiceManager().execute(new CoInfoPLsRequest(this.stockCode, this.selectedPeriod), new CoInfoResponseListener(this, 10));
      } else {
         // Clearing before reloadData keeps the previous company's figures from staying on screen
         // when the code becomes empty.
         this.coInfoPLs = null;
         this.reloadData();
      }
   }

   @Override
   public final void reloadData() {
      if (this.coInfoPLs == null) {
         this.showGrid("", "", new ArrayList());
      } else {
         ArrayList gridItems = new ArrayList();
         String head1 = "";
         String head2 = "";
         // Only the first two entries are used, index 0 in the left column and index 1 in the
         // right. With fewer than two, the headers stay empty and an empty grid is still shown.
         if (this.coInfoPLs.getList() != null && this.coInfoPLs.getList().size() >= 2) {
            List list = this.coInfoPLs.getList();
            // The "yyyy/MM" pattern gives a four-digit year, a slash and a two-digit month, so
            // each header names a period by month only.
            head1 = DateUtils.formatDate(DateUtils.parseDate(((CoInfoPL)list.get(0)).getDate()), "yyyy/MM");
            head2 = DateUtils.formatDate(DateUtils.parseDate(((CoInfoPL)list.get(1)).getDate()), "yyyy/MM");
            // Bank statements get six rows, led by net interest income and other operating income.
            // Other companies get seven rows, including turnover and the two growth figures.
            // Currency and unit close both layouts.
            if (this.coInfoPLs.isBank()) {
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_net_interest_income), ((CoInfoPL)list.get(0)).netInterestIncome, ((CoInfoPL)list.get(1)).netInterestIncome));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_other_operating_income), ((CoInfoPL)list.get(0)).otherOperatingIncome, ((CoInfoPL)list.get(1)).otherOperatingIncome));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_operating_profit), ((CoInfoPL)list.get(0)).operatingProfit, ((CoInfoPL)list.get(1)).operatingProfit));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_net_profit), ((CoInfoPL)list.get(0)).netProfit, ((CoInfoPL)list.get(1)).netProfit));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_currency), ((CoInfoPL)list.get(0)).getCurrency(), ((CoInfoPL)list.get(1)).getCurrency()));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_unit), ((CoInfoPL)list.get(0)).getUnit(), ((CoInfoPL)list.get(1)).getUnit()));
            } else {
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_turnover), ((CoInfoPL)list.get(0)).turnover, ((CoInfoPL)list.get(1)).turnover));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_operating_profit), ((CoInfoPL)list.get(0)).operatingProfit, ((CoInfoPL)list.get(1)).operatingProfit));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_net_profit), ((CoInfoPL)list.get(0)).netProfit, ((CoInfoPL)list.get(1)).netProfit));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_turnover_growth), ((CoInfoPL)list.get(0)).turnoverGrowth, ((CoInfoPL)list.get(1)).turnoverGrowth));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_net_profit_growth), ((CoInfoPL)list.get(0)).netProfitGrowth, ((CoInfoPL)list.get(1)).netProfitGrowth));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_currency), ((CoInfoPL)list.get(0)).getCurrency(), ((CoInfoPL)list.get(1)).getCurrency()));
               gridItems.add(new CoInfoGridSheetItem(this.getActivity().getString(R.string.coinfo_pl_unit), ((CoInfoPL)list.get(0)).getUnit(), ((CoInfoPL)list.get(1)).getUnit()));
            }
         }

         this.showGrid(head1, head2, gridItems);
      }
   }

   @Override
   public void setStockCode(String stockCode) {
      // The refresh is skipped only when the old and new codes are both non-null and equal. A null
      // on either side always refreshes, so setting null twice clears the grid twice.
      if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
         this.stockCode = stockCode;
         this.refreshMarketInfo();
      }
   }

   /**
    * The int argument is ignored, so this behaves like the no-argument constructor.
    */
   public CoInfoPLFragment(int i) {
   }
}
