/*
 * Handles list item clicks in two ways chosen by kind: kind 0 reads the tapped item as an order,
 * catching and printing any exception, while any other kind forwards the click to the row's
 * next-OTP listener.
 */
package app.trade.ui;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;

import app.auth.AuthFlow;
import auth.NextOtpClickListener;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.order_response_order;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
   public final int kind;
   public ListItemClickListener(int k) { kind = k; }

   @Override
   public void onItemClick(AdapterView<?> p, View v, int position, long id) { switch (kind) {
      case 0: {
         try {
            order_response_order foo = (order_response_order) p.getAdapter().getItem(position);
            String exchangeCode = foo.exchange_code;
         } catch (Exception localException) {
            localException.printStackTrace();
         }
      }
      break;

      default: {
         NextOtpClickListener tag = (NextOtpClickListener) v.getTag();
         View nextOtpButton = v.findViewById(R.id.next_otp);
         // Forwarding needs a non-null row tag and an enabled next_otp view in the row; the
         // accessibility event below is sent whether or not the click was forwarded.
         if ( (tag != null)  &&  nextOtpButton.isEnabled())
            tag.onClick(v);

         AuthFlow.accessibilityView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
      }
      break;
   }
   }
}
