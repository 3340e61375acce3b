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
            CashioFragment fragment = this.owner;
            fragment.selectedTab = 1;
            if (ExtendedApplication.loggedIn) {
               fragment.showCnTabs();
            } else {
               fragment.showDefaultTabs();
            }
            return;
         }
         case 1: {
            CashioFragment fragment = this.owner;
            fragment.selectedTab = 2;
            if (ExtendedApplication.loggedIn) {
               fragment.showCnTabs();
            } else {
               fragment.showDefaultTabs();
            }
            Intent intent = new Intent();
            intent.setAction("callMaximumWithdrawalAPI");
            intent.putExtra("callMaximumWithdrawalAPI", "callMaximumWithdrawalAPI");
            fragment.getActivity().sendBroadcast(intent);
            return;
         }
         case 2: {
            CashioFragment fragment = this.owner;
            fragment.selectedTab = 3;
            if (ExtendedApplication.loggedIn) {
               fragment.showCnTabs();
            } else {
               fragment.showDefaultTabs();
            }
            return;
         }
         default:
            AppUtils.openSecWebView(this.owner.getActivity(),
                  String.format(ExtendedApplication.disclaimerUrl, LanguageManager.INSTANCE.getXMLMessageLanguageKey()));
            return;
      }
   }
}
