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
         String str = fragment.getActivity().getString(R.string.alert_cancel_all_orders);
         AppUtils.showConfirmDialog(fragment.getActivity(), str, new ConfirmDialogClickListener(8));
      }
      break;

      case 1: {
         String str = fragment.getActivity().getString(R.string.alert_cancel_all_orders);
         AppUtils.showConfirmDialog(fragment.getActivity(), str , new ConfirmDialogClickListener(9));
      }
      break;

      case 2: {
         OrderHistoryFragment2.setTimeSorting(fragment, (fragment.timeSorting + 1) % 3);
         OrderHistoryFragment2.setStatusSorting(fragment, 0);
         OrderHistoryFragment2.setBuySellSorting(fragment, 0);
         fragment.refreshList();
      }
      break;

      case 3: {
         OrderHistoryFragment2.setStatusSorting(fragment, (fragment.statusSorting + 1) % 2);
         OrderHistoryFragment2.setTimeSorting(fragment, 0);
         OrderHistoryFragment2.setBuySellSorting(fragment, 0);
         fragment.refreshList();
      }
      break;

      case 4: {
         OrderHistoryFragment2.setBuySellSorting(fragment, (fragment.buySellSorting + 1) % 3);
         OrderHistoryFragment2.setStatusSorting(fragment, 0);
         OrderHistoryFragment2.setTimeSorting(fragment, 0);
         fragment.refreshList();
      }
      break;

      default: {
         String[] keys = OrderFilterList.toLabelArray(fragment.getDefaultFilters());

         AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Holo_Dialog);
         builder.setItems(keys, new ClickActionListener(this, 6));
         builder.show();
      }
      break;
   }
   }
}
