/*
 * Runs one of two navigation actions for the host fragment's activity: kind 0 goes back, and any
 * other kind broadcasts a request to show tab 3.
 */
package app.trade.ui;

import android.content.Intent;

public final class BackOrGoToTab3Runnable implements Runnable {
   public final BottomNavClickListener host;
   public final int kind;
   public BackOrGoToTab3Runnable(BottomNavClickListener h, int k) { host = h; kind = k; }

   @Override
   public void run() { switch (kind) {
      case 0: {
         host.fragment.getActivity().onBackPressed();
      }
      break;

      default: {
         Intent intent = new Intent();
         intent.setAction("goToPageIndex");
         // The tab index travels as the String "3", so receivers must read a String extra.
         intent.putExtra("tabIndex", "3");
         host.fragment.getActivity().sendBroadcast(intent);
      }
      break;
   }
   }
}
