package app.trade.ui;

import android.app.AlertDialog;
import android.view.View;

import app.settings.AppUtils;
import hk.com.lanberel.pchk.trade.R;

public final class OrderPageClickListener implements View.OnClickListener {
   public final OrderHistoryFragment2 fragment;
   public final int kind;
   public OrderPageClickListener(OrderHistoryFragment2 f, int k) { fragment = f; kind = k; }

   @Override
   public void onClick(View v) {  switch (kind) {
      case 0: {
         OrderHistoryFragment2 p = fragment;
         String str = p.getActivity().getString(R.string.alert_cancel_all_orders);
         AppUtils.showConfirmDialog(p.getActivity(), str, new ConfirmDialogClickListener(8));
      }
      break;

      case 1: {
         OrderHistoryFragment2 p = fragment;
         String str = p.getActivity().getString(R.string.alert_cancel_all_orders);
         AppUtils.showConfirmDialog(p.getActivity(), str , new ConfirmDialogClickListener(9));
      }
      break;

      case 2: {
         OrderHistoryFragment2 p = fragment;
         OrderHistoryFragment2.setTimeSorting(p, (p.timeSorting + 1) % 3);
         OrderHistoryFragment2.setStatusSorting(p, 0);
         OrderHistoryFragment2.setBuySellSorting(p, 0);
         p.refreshList();
      }
      break;

      case 3: {
         OrderHistoryFragment2 p = fragment;
         OrderHistoryFragment2.setStatusSorting(p, (p.statusSorting + 1) % 2);
         OrderHistoryFragment2.setTimeSorting(p, 0);
         OrderHistoryFragment2.setBuySellSorting(p, 0);
         p.refreshList();
      }
      break;

      case 4: {
         OrderHistoryFragment2 p = fragment;
         OrderHistoryFragment2.setBuySellSorting(p, (p.buySellSorting + 1) % 3);
         OrderHistoryFragment2.setStatusSorting(p, 0);
         OrderHistoryFragment2.setTimeSorting(p, 0);
         p.refreshList();
      }
      break;

      default: {
         OrderHistoryFragment2 p = fragment;
         String[] keys = OrderFilterList.toLabelArray(p.getDefaultFilters());

         AlertDialog.Builder builder = new AlertDialog.Builder(p.getActivity(), android.R.style.Theme_Holo_Dialog);
         builder.setItems(keys, new ClickActionListener(this, 6));
         builder.show();
      }
      break;
   }
   }
}
