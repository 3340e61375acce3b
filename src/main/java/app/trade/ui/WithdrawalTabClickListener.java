/*
 * Handles tab and link clicks for CashioFragment, choosing the action from the mode given at
 * construction. Modes 0 to 2 set the owner's selectedTab to 1, 2 or 3 and redraw the tabs, using
 * the CN set when logged in and the default set otherwise. Mode 1 also broadcasts
 * callMaximumWithdrawalAPI. Any other mode opens the disclaimer page in the language used for XML
 * messages.
 */
package app.trade.ui;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;

import app.settings.AppUtils;
import app.settings.LanguageManager;

public final class WithdrawalTabClickListener implements android.view.View.OnClickListener {
   public final int mode;
   public final CashioFragment owner;

   public WithdrawalTabClickListener(CashioFragment owner, int version) {
      this.mode = version;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch (mode) {
         case 0: {
            this.owner.selectedTab = 1;
            if (ExtendedApplication.loggedIn) {
               this.owner.showCnTabs();
            } else {
               this.owner.showDefaultTabs();
            }
            return;
         }
         case 1: {
            this.owner.selectedTab = 2;
            if (ExtendedApplication.loggedIn) {
               this.owner.showCnTabs();
            } else {
               this.owner.showDefaultTabs();
            }
            Intent intent = new Intent();
            intent.setAction("callMaximumWithdrawalAPI");
            intent.putExtra("callMaximumWithdrawalAPI", "callMaximumWithdrawalAPI");
            // The broadcast action and its extra both carry callMaximumWithdrawalAPI, and it
            // reaches any receiver registered for that action.
            this.owner.getActivity().sendBroadcast(intent);
            return;
         }
         case 2: {
            this.owner.selectedTab = 3;
            if (ExtendedApplication.loggedIn) {
               this.owner.showCnTabs();
            } else {
               this.owner.showDefaultTabs();
            }
            return;
         }
         default:
            // disclaimerUrl is a format string whose placeholder takes the current language key.
            AppUtils.openSecWebView(this.owner.getActivity(),
                  String.format(ExtendedApplication.disclaimerUrl, LanguageManager.INSTANCE.getXMLMessageLanguageKey()));
            return;
      }
   }
}
