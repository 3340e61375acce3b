/*
 * Opens a list dialog of order validity choices for the trade input page. On first use it builds
 * the labels from the default validities, filtered by the user's setting for the page's market.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.view.View;

import app.market.request.TradeSession;
import app.quote.util.OrderValidity;
import hk.com.lanberel.xml.model.ListFilter;

import java.util.ArrayList;
import java.util.Iterator;

public final class OrderValidityClickListener implements View.OnClickListener {
   public final TradeInputFragment page;
   public OrderValidityClickListener(TradeInputFragment pg) { page = pg; }

   @Override
   public void onClick(View v) {
      // The labels are cached on the page, so later clicks reuse them until something sets
      // keyLabels back to null.
      if (page.keyLabels == null) {
         ArrayList filterList = ListFilter.filterArray(OrderValidity.getDefault(), TradeSession.instance.getUserSetting().getSeOrderValidityFilter(page.market));
         ArrayList keyList = new ArrayList();
         Iterator it = filterList.iterator();
         while (it.hasNext()) {
            OrderValidity orderValidity = (OrderValidity) it.next();
            keyList.add(orderValidity.title);
         }

         page.keyLabels = (String[]) keyList.toArray(new String[keyList.size()]);
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(page.getActivity(), android.R.style.Theme_Holo_Dialog);
      // ClickActionListener kind 4 receives the tapped index, which matches the position in
      // page.keyLabels.
      builder.setItems(page.keyLabels, new ClickActionListener(this, 4));
      builder.show();
   }
}
