package app.trade.ui;

import android.app.AlertDialog;
import android.view.View;

import app.settings.AppUtils;
import hk.com.lanberel.pchk.trade.R;

public final class OrderPageClickListener implements View.OnClickListener {
   public final BaseOrderHistoryFragment fragment;
   public final int kind;
   public OrderPageClickListener(BaseOrderHistoryFragment f, int k) { fragment = f; kind = k; }

   @Override
   public void onClick(View v) {  switch (kind) {
      case 0: {
         BaseOrderHistoryFragment p = fragment;
         String str = p.getActivity().getString(R.string.alert_cancel_all_orders);
         AppUtils.showConfirmDialog(p.getActivity(), str, new ConfirmDialogClickListener(8));
      }
      break;

      case 1: {
         BaseOrderHistoryFragment p = fragment;
         String str = p.getActivity().getString(R.string.alert_cancel_all_orders);
         AppUtils.showConfirmDialog(p.getActivity(), str , new ConfirmDialogClickListener(9));
      }
      break;

      case 2: {
         BaseOrderHistoryFragment p = fragment;
         BaseOrderHistoryFragment.setTimeSorting(p, (p.timeSorting + 1) % 3);
         BaseOrderHistoryFragment.setStatusSorting(p, 0);
         BaseOrderHistoryFragment.setBuySellSorting(p, 0);
         p.refreshList();
      }
      break;

      case 3: {
         BaseOrderHistoryFragment p = fragment;
         BaseOrderHistoryFragment.setStatusSorting(p, (p.statusSorting + 1) % 2);
         BaseOrderHistoryFragment.setTimeSorting(p, 0);
         BaseOrderHistoryFragment.setBuySellSorting(p, 0);
         p.refreshList();
      }
      break;

      case 4: {
         BaseOrderHistoryFragment p = fragment;
         BaseOrderHistoryFragment.setBuySellSorting(p, (p.buySellSorting + 1) % 3);
         BaseOrderHistoryFragment.setStatusSorting(p, 0);
         BaseOrderHistoryFragment.setTimeSorting(p, 0);
         p.refreshList();
      }
      break;

      default: {
         BaseOrderHistoryFragment p = fragment;
         String[] keys = OrderFilterList.toLabelArray(p.getDefaultFilters());

         AlertDialog.Builder builder = new AlertDialog.Builder(p.getActivity(), android.R.style.Theme_Holo_Dialog);
         builder.setItems(keys, new ClickActionListener(this, 6));
         builder.show();
      }
      break;
   }
   }
}
