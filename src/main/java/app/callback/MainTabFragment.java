/*
 * Hosts the main tab bar and builds one child fragment per ScreenType. It records tab history and
 * carries a counter ID from the previously selected tab to the newly selected one. On each
 * selection it posts a DisclaimerRunnable, pushes the previous index onto tabHistory, and reads
 * counterId from the previous tab. It then hands counterId to the new tab through refreshTab.
 * popHistory walks back through tabHistory. The visibility and lifecycle hooks forward
 * onVisible/onHidden to the selected child only while the Quote tab is current.
 */
package app.callback;

import android.app.Fragment;
import android.os.Bundle;

import app.util.AppContext;
import app.listener.VisibilityListener;
import app.market.request.TradeSession;
import app.marketinfo.ScreenType;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class MainTabFragment extends MarketInfoFragment implements VisibilityListener {
    public static MainTabFragment instance;
    /**
     * A raw list of Integer tab indices. onTabSelected pushes one per normal selection and
     * popHistory pops from the end.
     */
    public final ArrayList tabHistory;
    /**
     * -1 means no tab has been recorded yet or the history was emptied. In that state, index 0 is
     * used as the previous tab.
     */
    public int lastTabIndex;
    /**
     * The counter ID last read from a CounterIdListener tab. It starts as null and is passed to
     * every tab refreshed through refreshTab.
     */
    public String counterId;

    public MainTabFragment() {
        super(0);
        tabHistory = new ArrayList();
        lastTabIndex = -1;
        counterId = null;
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        try {
            // refreshTab runs before onVisible, so the Quote child already holds the current
            // counterId when it becomes visible. Any exception, such as a child that is not a
            // CounterIdListener, is printed and ignored.
            if (getCurrentTabItem() == ScreenType.Quote && isVisible()) {
                refreshTab(selectedIndex);
                getSelectedFragment().onVisible();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        try {
            if (getCurrentTabItem() == ScreenType.Quote) {
                getSelectedFragment().onHidden();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final BaseMarketFragment createTab(ScreenType screentype) {
        Objects.toString(screentype);
        BaseMarketFragment fragment;

        // The mapping uses enum ordinals, not constant names, so reordering ScreenType changes
        // which fragment each tab gets. Ordinals 0, 1 and 6, and any above 12, return null.
        switch (screentype.ordinal()) {
            case 2: {
                boolean flag = ExtendedApplication.loggedIn;
                QuoteDetailFragment quotedetailfragment = new QuoteDetailFragment(0);
                quotedetailfragment.setArguments(new Bundle());
                String title = getActivity().getString(R.string.tab_item_quote);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_quote);
                quotedetailfragment.setTabBarItem(tabbaritem);
                fragment = quotedetailfragment;
                break;
            }

            case 3: {
                NewsFragment newsfragment = new NewsFragment(0);
                newsfragment.setArguments(new Bundle());
                String title = getActivity().getString(R.string.tab_item_news);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_news);
                newsfragment.setTabBarItem(tabbaritem);
                fragment = newsfragment;
                break;
            }

            case 4: {
                MarketTabFragment marketTabFragment = new MarketTabFragment(0);
                marketTabFragment.setArguments(new Bundle());
                String title = getActivity().getString(R.string.tab_item_market);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_market);
                marketTabFragment.setTabBarItem(tabbaritem);
                fragment = marketTabFragment;
                break;
            }

            case 5: {
                DividendListFragment dividendlistfragment = new DividendListFragment();
                dividendlistfragment.setArguments(new Bundle());
                String title = getActivity().getString(R.string.tab_item_dividend);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_dividend);
                dividendlistfragment.setTabBarItem(tabbaritem);
                fragment = dividendlistfragment;
                break;
            }

            case 7: {
                IndustryFragment industryfragment = new IndustryFragment();
                industryfragment.setArguments(new Bundle());
                String title = getActivity().getString(R.string.tab_item_industry);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_industry);
                industryfragment.setTabBarItem(tabbaritem);
                fragment = industryfragment;
                break;
            }

            case 8: {
                CoInfoFragment coinfofragment = new CoInfoFragment();
                coinfofragment.setArguments(new Bundle());
                String title = getActivity().getString(R.string.tab_item_coinfo);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_coinfo);
                coinfofragment.setTabBarItem(tabbaritem);
                fragment = coinfofragment;
                break;
            }

            case 9: {
                WorldIndexFragment worldindexfragment = new WorldIndexFragment();
                // The item list is created before the fragment is handed back, so it is non-null
                // from the start.
                worldindexfragment.items = new ArrayList();
                worldindexfragment.setArguments(new Bundle());
                String title = getActivity().getString(R.string.tab_item_index);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_industry);
                worldindexfragment.setTabBarItem(tabbaritem);
                fragment = worldindexfragment;
                break;
            }

            case 10: {
                PhillipCoInfoFragment coinfofragment2 = new PhillipCoInfoFragment(0);
                coinfofragment2.setArguments(new Bundle());
                String title = getActivity().getString(R.string.tab_item_coinfo);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_coinfo);
                coinfofragment2.setTabBarItem(tabbaritem);
                fragment = coinfofragment2;
                break;
            }

            // Ordinals 11 and 12 create NumberedFragment placeholders with page index 5 or 6.
            // Selecting such a tab opens that page in the activity instead of switching tabs.
            // shouldTransit is a static field, so setting it changes TabBarItem as a whole, not
            // just this item.
            case 11: {
                NumberedFragment numberedfragment = new NumberedFragment(0);
                numberedfragment.index = 5;
                String title = getActivity().getString(R.string.leftdrawer_orderjournal_title_text);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_order_journal);
                TabBarItem.shouldTransit = false;
                numberedfragment.setTabBarItem(tabbaritem);
                fragment = numberedfragment;
                break;
            }

            case 12: {
                NumberedFragment numberedfragment = new NumberedFragment(0);
                numberedfragment.index = 6;
                String title = getActivity().getString(R.string.leftdrawer_pendingorder_title_text);
                TabBarItem tabbaritem = new TabBarItem(title, R.drawable.tab_item_outstanding_order);
                TabBarItem.shouldTransit = false;
                numberedfragment.setTabBarItem(tabbaritem);
                fragment = numberedfragment;
                break;
            }

            default:
                fragment = null;
                break;
        }

        return fragment;
    }

    @Override
    public final void onTabSelected(TabBar tabbar, TabBarItem tabbaritem) {
        // The item's position in the tab bar is used directly as the index into fragments, so both
        // lists must stay in the same order.
        int i = tabbar.getItems().indexOf(tabbaritem);
        Fragment fragment = (Fragment) fragments.get(i);
        // Placeholder tabs leave tabHistory, lastTabIndex and counterId unchanged. The cast
        // requires the host activity to be a BeforeLoginMainActivity.
        if (fragment instanceof NumberedFragment) {
            BeforeLoginMainActivity beforeloginmainactivity = (BeforeLoginMainActivity) getActivity();
            beforeloginmainactivity.showPage(((NumberedFragment) fragment).index);
            return;
        }
        super.onTabSelected(tabbar, tabbaritem);
        tabbar.getItems().indexOf(tabbaritem);
        try {
            // This checks the tab reported after the superclass has handled the selection.
            // Dividend and CoInfo post disclaimer 0. News posts nothing, and so does debugMode on
            // any tab apart from those two. Every other tab posts disclaimer 1. Each is posted 100
            // ms later.
            if (getCurrentTabItem() != ScreenType.Dividend && getCurrentTabItem() != ScreenType.CoInfo) {
                if (getCurrentTabItem() != ScreenType.News && !ExtendedApplication.debugMode) {
                    AppContext.runOnMainThreadDelayed(new DisclaimerRunnable(this, 1), 100L);
                }
            } else {
                AppContext.runOnMainThreadDelayed(new DisclaimerRunnable(this, 0), 100L);
            }
        } catch (Throwable throwable) {
        }
        try {
            // The first selection records 0 as the previous tab. Example: selecting tab 3 first
            // gives history [0], reads counterId from tab 0, refreshes tab 3 and sets lastTabIndex
            // 3. Selecting tab 5 next gives [0, 3] and reads counterId from tab 3.
            if (lastTabIndex == -1) {
                tabHistory.add(Integer.valueOf(0));
            } else {
                tabHistory.add(Integer.valueOf(lastTabIndex));
            }
            if (lastTabIndex == -1) {
                loadCounterId(0);
            } else {
                loadCounterId(lastTabIndex);
            }
            refreshTab(tabbar.getItems().indexOf(tabbaritem));
            lastTabIndex = tabbar.getItems().indexOf(tabbaritem);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads the counter ID from the fragment at index i. If that fragment is not a
     * CounterIdListener, or i is out of range, the exception is printed and counterId keeps its
     * old value.
     */
    public final void loadCounterId(int i) {
        try {
            counterId = ((CounterIdListener) fragments.get(i)).getCounterID();
        } catch (Throwable throwable) {
            throwable.getMessage();
            throwable.printStackTrace();
        }
    }

    /**
     * Returns false only when the history is empty, resetting lastTabIndex to -1 in that case.
     * Otherwise it returns true, even if an exception is caught while switching.
     */
    public final boolean popHistory() {
        try {
            if (tabHistory.size() <= 0) {
                tabHistory.size();
                lastTabIndex = -1;
                return false;
            }
            tabHistory.size();
            Objects.toString(tabHistory.get(tabHistory.size() - 1));
            // The listener is detached during selectTab so this fragment's onTabSelected does not
            // treat the pop as a new selection and push it back onto the history.
            tabBar.setTabBarListener(null);
            selectTab((Integer) tabHistory.remove(tabHistory.size() - 1));
            tabBar.setTabBarListener(this);
            // Example: with history [0, 3] on tab 5, a pop selects tab 3 and leaves [0], and
            // lastTabIndex becomes selectedIndex. Popping the last entry sets -1, so the next
            // selection records 0 again.
            if (tabHistory.size() == 0) {
                lastTabIndex = -1;
            } else {
                lastTabIndex = selectedIndex;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }

    /**
     * Hands the current counterId, which may be null, to the tab at index i. Tabs that are not
     * CounterIdListener cause a caught, printed exception.
     */
    public final void refreshTab(int i) {
        try
        {
            Fragment fragment = (Fragment) fragments.get(i);
            String s = counterId;
            ((CounterIdListener) fragment).onCounterIdSelected(s);
        }
        catch(Throwable throwable)
        {
            throwable.getMessage();
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try
        {
            // Applies the user's index-bar setting to the index quote fragment. A missing
            // TradeSession instance or user setting ends in a caught, printed exception.
            getIndexQuoteFragment().setIndexBarDisabled(TradeSession.instance.getUserSetting().shouldIndexBarDisabled());
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try
        {
            // Mirrors onHidden: only a Quote child is told it is hidden when this fragment pauses.
            if(getCurrentTabItem() == ScreenType.Quote)
            {
                getSelectedFragment().onHidden();
            }
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try
        {
            // Mirrors onVisible: on resume, a visible Quote tab gets the current counterId before
            // its onVisible runs.
            if(getCurrentTabItem() == ScreenType.Quote && isVisible())
            {
                refreshTab(selectedIndex);
                getSelectedFragment().onVisible();
            }
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
