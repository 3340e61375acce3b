/*
 * Swaps a button's background between a pressed and a normal drawable as touches go down and up;
 * kind 0 drives the owner's send button and any other kind drives its history button.
 */
package app.trade.ui;

import android.view.MotionEvent;
import android.view.View;

import hk.com.lanberel.pchk.trade.R;

public final class ButtonTouchListener implements View.OnTouchListener {
   public final BaseDepositFragment owner;
   public final int kind;
   public ButtonTouchListener(BaseDepositFragment o, int k) { owner = o; kind = k; }

   @Override
   public boolean onTouch(View v, MotionEvent event) { switch (kind) {
      case 0: {
         // ACTION_DOWN shows the pressed drawable and ACTION_UP restores the normal one, while
         // other actions such as moves leave the background as it is.
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.sendButton.setBackground(owner.getResources().getDrawable(R.drawable.sec_login_btn_pressed));
         } else if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.sendButton.setBackground(owner.getResources().getDrawable(R.drawable.sec_login_btn));
         }
         // Returning false leaves the event unconsumed, so the button's own click handling still
         // runs.
         return false;
      }

      default: {
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.showHistoryButton.setBackground(owner.getResources().getDrawable(R.drawable.sec_login_btn_pressed));
         } else if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.showHistoryButton.setBackground(owner.getResources().getDrawable(R.drawable.sec_login_btn));
         }
         return false;
      }

   }
   }
}
