package hk.com.lanberel.ui.activity;

import android.app.Activity;
import android.content.Intent;

import account.AccountManager;
import app.callback.MainTabFragment;
import app.market.request.RequestSender;
import app.settings.TaskRunnable;

import hk.com.lanberel.ExtendedApplication;

/** The app's merged runnables that capture nothing: they act on the app's global state. */
public final class GlobalTaskRunnable implements Runnable {
    public final int id;

    public GlobalTaskRunnable(int id) {
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 1:
            case 3:
                // the quote page is about to load another product: clear the shown quote first
                ExtendedApplication.appContext.sendBroadcast(new Intent("AYQuoteReload"));
                return;
            case 2:
                // an IPO application was cancelled: reload the applied list
                RequestSender.requestIpoEnquiry();
                return;
            case 5:
                AccountManager.getInstance().syncSettings(ExtendedApplication.appContext);
                return;
            case 6:
                AccountManager.getInstance().initSessionKey(ExtendedApplication.appContext);
                return;
            case 10: {
                // the chart had no size yet: draw it now
                Activity activity = ExtendedApplication.topActivity;
                if (activity instanceof CNMarketDetailActivity) {
                    new TaskRunnable(activity, 6).run();
                }
                return;
            }
            case 12:
            case 14:
                if (MainTabFragment.instance != null) {
                    MainTabFragment.instance.onVisible();
                }
                return;
            default:
                // 11, 13, 15, 16: the newly shown page's fragments reload (BaseFragment's "calllWillAppear")
                ExtendedApplication.appContext.sendBroadcast(new Intent("calllWillAppear").putExtra("calllWillAppear", ""));
                return;
        }
    }
}
