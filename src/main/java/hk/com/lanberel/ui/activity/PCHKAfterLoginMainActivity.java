/*
 * Main screen after login, built on BeforeLoginMainActivity: it supplies the left drawer rows, the
 * fragment for each position, and the action-bar and footer setup for each selection. Positions 0
 * to 8 follow the drawer rows; -1 and -2 are extra positions with no row, served by
 * FundOrderFragment and a fund-order OrderHistoryFragment. If the session is not logged in when
 * the screen is created, the login screen is started.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import app.callback.MainTabFragment;
import app.trade.ui.FundOrderFragment;
import app.trade.ui.HomeAfterLoginFragment;
import app.trade.ui.CashioFragment;
import app.trade.ui.OrderHistoryFragment;
import app.trade.ui.BaseOrderHistoryFragment;
import app.trade.ui.OrderHistoryFragment3;
import app.trade.ui.PortfolioFragment;
import app.trade.ui.SecuritySettingFragment;
import app.trade.ui.WatchListSecuritiesFragment;
import app.trade.adapter.LeftDrawerAdapter;
import app.market.request.TradeSession;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.PCHKApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.fragment.SecIPOAppListFragment;

import app.util.AppContext;

public class PCHKAfterLoginMainActivity extends BeforeLoginMainActivity {

    @Override
    public LeftDrawerAdapter getLeftDrawerListViewAdapter() {
        // Nine rows, added in the order of positions 0 to 8 that createFragment and
        // updateDrawerSelection switch on (0 home, 1 watchlist, 2 portfolio, 6 trading, 7 cashio,
        // as marked there); moving or adding a row means changing both switches to match.
        LeftDrawerAdapter adapter = new LeftDrawerAdapter(R.layout.cell_kimeng_left_drawer);
        adapter.addTitleIconItem(R.drawable.leftdrawer_home, getString(R.string.leftdrawer_home_title_text));
        adapter.addTitleIconItem(R.drawable.leftdrawer_watchlist, getString(R.string.leftdrawer_watchlist_title_text));
        adapter.addTitleIconItem(R.drawable.leftdrawer_accountprofolio, getString(R.string.leftdrawer_accountprofolio_title_text));
        adapter.addTitleIconItem(R.drawable.leftdrawer_ipoapplist, getString(R.string.leftdrawer_ipoapplist_title_text));
        adapter.addTitleIconItem(R.drawable.leftdrawer_orderjournal, getString(R.string.leftdrawer_orderjournal_title_text));
        adapter.addTitleIconItem(R.drawable.leftdrawer_pendingorder, getString(R.string.leftdrawer_pendingorder_title_text));
        adapter.addTitleIconItem(R.drawable.leftdrawer_bs, getString(R.string.leftdrawer_bs_title_text));
        adapter.addTitleIconItem(R.drawable.leftdrawer_cashinout, getString(R.string.leftdrawer_cashinout_title_text));
        adapter.addTitleIconItem(R.drawable.leftdrawer_setting, getString(R.string.leftdrawer_setting_title_text));

        boolean loggedIn = ExtendedApplication.loggedIn;

        return adapter;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_kimeng_after_login_main;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate; this screen itself is not finished here.
        if (!TradeSession.instance.isLoggedIn()) {
            ExtendedApplication.instance.startLoginActivity(null);
        }

    }

    @Override
    public final void updateDrawerSelection(int position) {
        super.updateDrawerSelection(position);

        // Hidden first for every position; only case 2 turns it back on, so the refresh button
        // shows only on the portfolio page.
        getActionBarFragment().setPortfolioRefreshButtonVisible(false);

        switch (position) {
            // Hides both the right drawer and the footer, then posts GlobalTaskRunnable tag 11 to
            // the main thread after 200 ms.
            case -1:
                getActionBarFragment().setRightDrawerVisible(false);

                getFooterBarFragment().setVisible(false);

                AppContext.runOnMainThreadDelayed(new GlobalTaskRunnable(11), 200L);
                break;
            case 0:// show home
                getActionBarFragment().setRightDrawerVisible(false);

                // Cases 0, 3 and 7 set the same footer text and disclaimer URL; -2, 1 and 2 only
                // make the footer visible with whatever text it had, -1 and 8 hide it, and 4, 5
                // and 6 leave it unchanged.
                getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
                getFooterBarFragment().setVisible(true);
                getFooterBarFragment().setDisclaimerURL(PCHKApplication.getFooterDisclaimerUrl());

                break;
            case -2:
            // -2 falls through into case 1, so both get the same bar setup.
            case 1: // show watchlist
            {
                getActionBarFragment().setRightDrawerVisible(false);

                getFooterBarFragment().setVisible(true);

            }
            break;
            case 2: // show portfolio
            {
                // The only case that does not touch the right drawer, so it keeps the visibility
                // it had.
                getFooterBarFragment().setVisible(true);
                getActionBarFragment().setPortfolioRefreshButtonVisible(true);
            }
            break;

            case 3:
                getActionBarFragment().setRightDrawerVisible(false);

                getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
                getFooterBarFragment().setVisible(true);
                getFooterBarFragment().setDisclaimerURL(PCHKApplication.getFooterDisclaimerUrl());
                break;
            case 4:
                getActionBarFragment().setRightDrawerVisible(false);
                break;
            case 5:
                getActionBarFragment().setRightDrawerVisible(false);
                break;
            case 6:// show trading
                getActionBarFragment().setRightDrawerVisible(false);
                // Two delayed tasks, tag 12 at 150 ms and tag 13 at 300 ms, so 12 is due before
                // 13.
                AppContext.runOnMainThreadDelayed(new GlobalTaskRunnable(12), 150L);
                AppContext.runOnMainThreadDelayed(new GlobalTaskRunnable(13), 300L);

                break;

            case 7:// show cashio
                getActionBarFragment().setRightDrawerVisible(false);

                getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
                getFooterBarFragment().setVisible(true);
                getFooterBarFragment().setDisclaimerURL(PCHKApplication.getFooterDisclaimerUrl());
                break;
            case 8:

                getActionBarFragment().setRightDrawerVisible(false);

                getFooterBarFragment().setVisible(false);
                break;


            default:
                // Any other position hides the right drawer and leaves the footer alone.
                getActionBarFragment().setRightDrawerVisible(false);

                break;

        }
    }

    @Override
    public final Fragment createFragment(int position) {

        // Stays null for positions not listed, and that null is what the caller receives.
        Fragment fragment = null;



        // Every position except 6 builds a new fragment on each call.
        switch (position) {
            case 0:

                fragment = new HomeAfterLoginFragment(0);

                break;
            case 1:
                fragment = new WatchListSecuritiesFragment(0);
                break;
            case 2:


                fragment = new PortfolioFragment();

                break;
            case 3:
                fragment = new SecIPOAppListFragment();
                break;
            case 4:
                // Cases 4 and 5 share OrderHistoryFragment3 and differ only in filter and header;
                // the header is read through ExtendedApplication.topActivity, which must be set
                // when this runs.
                fragment = new OrderHistoryFragment3();
                ((BaseOrderHistoryFragment) fragment).setFilter(BaseOrderHistoryFragment.clientOrderFilter);
                ((BaseOrderHistoryFragment) fragment).setHeaderText(ExtendedApplication.topActivity.getString(R.string.orderhistory_journal_header_text));
                break;
            case 5:

                fragment = new OrderHistoryFragment3();

                ((BaseOrderHistoryFragment) fragment).setFilter(BaseOrderHistoryFragment.osOrderFilter);
                ((BaseOrderHistoryFragment) fragment).setHeaderText(ExtendedApplication.topActivity.getString(R.string.orderhistory_pending_header_text));
                break;
            case 6:

                // lazily creates the shared tab fragment
                synchronized (MainTabFragment.class) {
                    // One MainTabFragment is kept in a static field and returned on every later
                    // call, so its state survives page switches; the lock stops two threads from
                    // creating two. Arguments are attached only at creation, since Android accepts
                    // setArguments only before a fragment is added.
                    if (MainTabFragment.instance == null) {
                        MainTabFragment.instance = new MainTabFragment();
                        Bundle bundle = new Bundle();
                        MainTabFragment.instance.setArguments(bundle);
                    }
                    fragment = MainTabFragment.instance;
                }
                break;
            case 7:

                fragment = new CashioFragment();
                break;

            case 8:
                fragment = new SecuritySettingFragment(0);
                break;
            case -2:

                // Position -2 uses OrderHistoryFragment with actionType 0, the client-order filter
                // and the fund header.
                fragment = new OrderHistoryFragment();
                ((OrderHistoryFragment) fragment).actionType = 0;
                ((OrderHistoryFragment) fragment).setFilter(BaseOrderHistoryFragment.clientOrderFilter);
                ((OrderHistoryFragment) fragment).setHeaderText(ExtendedApplication.topActivity.getString(R.string.orderhistory_fund_header_text));

                break;
            case -1: {
                // Position -1 gets a new FundOrderFragment on each call.
                fragment = new FundOrderFragment();
            }

            break;


            default:

                break;


        }
        return fragment;
    }
}
