/*
 * Handles the order history page's buttons by kind: kinds 0 and 1 show a confirm dialog with the
 * cancel-all-orders message, kinds 2 to 4 cycle one sort order and refresh the list, and any other
 * kind opens a filter picker.
 */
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
         String str = fragment.getActivity().getString(R.string.alert_cancel_all_orders);
         // Kinds 0 and 1 show the same message and differ only in the listener kind, 8 or 9, that
         // handles the answer.
         AppUtils.showConfirmDialog(fragment.getActivity(), str, new ConfirmDialogClickListener(8));
      }
      break;

      case 1: {
         String str = fragment.getActivity().getString(R.string.alert_cancel_all_orders);
         AppUtils.showConfirmDialog(fragment.getActivity(), str , new ConfirmDialogClickListener(9));
      }
      break;

      case 2: {
         // Time sorting steps through 0, 1, 2 and back, so 2 becomes (2+1)%3 = 0; the other two
         // sorts are reset to 0 so only one sort is active.
         BaseOrderHistoryFragment.setTimeSorting(fragment, (fragment.timeSorting + 1) % 3);
         BaseOrderHistoryFragment.setStatusSorting(fragment, 0);
         BaseOrderHistoryFragment.setBuySellSorting(fragment, 0);
         fragment.refreshList();
      }
      break;

      case 3: {
         // Status sorting only toggles between 0 and 1.
         BaseOrderHistoryFragment.setStatusSorting(fragment, (fragment.statusSorting + 1) % 2);
         BaseOrderHistoryFragment.setTimeSorting(fragment, 0);
         BaseOrderHistoryFragment.setBuySellSorting(fragment, 0);
         fragment.refreshList();
      }
      break;

      case 4: {
         // Buy/sell sorting cycles through three values, as time sorting does.
         BaseOrderHistoryFragment.setBuySellSorting(fragment, (fragment.buySellSorting + 1) % 3);
         BaseOrderHistoryFragment.setStatusSorting(fragment, 0);
         BaseOrderHistoryFragment.setTimeSorting(fragment, 0);
         fragment.refreshList();
      }
      break;

      default: {
         String[] keys = OrderFilterList.toLabelArray(fragment.getDefaultFilters());

         AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Holo_Dialog);
         // The tapped index goes to ClickActionListener kind 6, which is built with this listener
         // so it can reach the same fragment.
         builder.setItems(keys, new ClickActionListener(this, 6));
         builder.show();
      }
      break;
   }
   }
}
