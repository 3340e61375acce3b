/*
 * Runs one of two navigation actions for the host fragment's activity: kind 0 goes back, and any
 * other kind broadcasts a request to show tab 4.
 */
package app.trade.ui;

import android.content.Intent;

public final class BackOrGoToTab4Runnable implements Runnable {
   public final int kind;
   public final BottomNavClickListener host;
   public BackOrGoToTab4Runnable(BottomNavClickListener h, int k) { kind = k; host = h; }

   @Override
   public void run() { switch (kind) {
      case 0: {
         host.fragment.getActivity().onBackPressed();
      }
      break;

      default: {
         Intent intent = new Intent();
         intent.setAction("goToPageIndex");
         // The tab index travels as the String "4", so receivers must read a String extra.
         intent.putExtra("tabIndex", "4");
         host.fragment.getActivity().sendBroadcast(intent);
      }
      break;
   }
   }
}
