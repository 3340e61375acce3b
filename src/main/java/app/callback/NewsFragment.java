/*
 * Builds a tabbed news screen from ConnectMarket values. onCreate picks either six market tabs or
 * just Latest and Company, then makes one NewsListFragment per tab, giving each a title and that
 * value as its list type. The TabBarFragment superclass displays the fragments list and tracks
 * selectedIndex, which also indexes tabItems. A receiver for "NewsTabAction" is registered on the
 * application context in onViewCreated and removed in onDestroyView, and setCurrentTabItem
 * switches tabs by value.
 */
package app.callback;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.click.ActionReceiver;
import app.util.AppContext;
import app.marketinfo.AppConfig;
import app.marketinfo.ConnectMarket;
import app.marketinfo.MarketInfoLanguage;
import app.compat.ReceiverCompat;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class NewsFragment extends TabBarFragment {
    /**
     * Tab values in display order; fragments is built in the same order.
     */
    public ArrayList<ConnectMarket> tabItems;
    private ActionReceiver actionReceiver;

    public NewsFragment() {
    }

    public ConnectMarket getCurrentTabItem() {
        // Falls back to ConnectMarket.None when selectedIndex is past the end of tabItems.
        return this.selectedIndex < this.tabItems.size() ? this.tabItems.get(this.selectedIndex) : ConnectMarket.None;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("token", "test");
        }
        // All six tabs need three things: paused set, CHS or CHT as the language, and autoRefresh.
        // If any one fails, the result is the two-tab list; for example, CHT with autoRefresh off
        // shows only Latest and Company.
        if (AppConfig.getInstance().paused && (AppConfig.getInstance().getLanguage() == MarketInfoLanguage.CHS || AppConfig.getInstance().getLanguage() == MarketInfoLanguage.CHT)) {
            if (AppConfig.getInstance().autoRefresh) {
                this.tabItems = new ArrayList<>(Arrays.asList(ConnectMarket.HK, ConnectMarket.GGT, ConnectMarket.CN, ConnectMarket.HGT, ConnectMarket.Latest, ConnectMarket.Company));
            } else {
                this.tabItems = new ArrayList<>(Arrays.asList(ConnectMarket.Latest, ConnectMarket.Company));
            }
        } else {
            this.tabItems = new ArrayList<>(Arrays.asList(ConnectMarket.Latest, ConnectMarket.Company));
        }
        ArrayList arrayList = new ArrayList();
        Iterator<ConnectMarket> it = this.tabItems.iterator();
        while (it.hasNext()) {
            ConnectMarket next = it.next();
            NewsListFragment newsListFragment;
            // Each handled ordinal, 1 to 6, gets its own title resource and the value itself as
            // its list type; an ordinal without a case adds no fragment.
            switch (next.ordinal()) {
                case 1:
                    newsListFragment = NewsListFragment.newInstance();
                    newsListFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_hk)));
                    newsListFragment.setListType(next);
                    break;
                case 2:
                    newsListFragment = NewsListFragment.newInstance();
                    newsListFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_ggt)));
                    newsListFragment.setListType(next);
                    break;
                case 3:
                    newsListFragment = NewsListFragment.newInstance();
                    newsListFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_cn)));
                    newsListFragment.setListType(next);
                    break;
                case 4:
                    newsListFragment = NewsListFragment.newInstance();
                    newsListFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_hgt)));
                    newsListFragment.setListType(next);
                    break;
                case 5:
                    newsListFragment = NewsListFragment.newInstance();
                    newsListFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_latest)));
                    newsListFragment.setListType(next);
                    break;
                case 6:
                    newsListFragment = NewsListFragment.newInstance();
                    newsListFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_company)));
                    newsListFragment.setListType(next);
                    break;
                default:
                    newsListFragment = null;
                    break;
            }
            if (newsListFragment != null) {
                arrayList.add(newsListFragment);
            }
        }
        // Replaces the superclass list; the fragments line up with tabItems for every handled
        // ordinal.
        this.fragments = arrayList;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_news, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        IntentFilter intentFilter = new IntentFilter("NewsTabAction");
        this.actionReceiver = new ActionReceiver(this, 12);
        // Registered on the application context, so it must be paired with the unregister in
        // onDestroyView.
        ReceiverCompat.registerReceiver(AppContext.getGlobalContext(), this.actionReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        if (this.actionReceiver != null) {
            // Cleared after unregistering so a repeated onDestroyView does not unregister again,
            // which Android rejects with IllegalArgumentException.
            AppContext.getGlobalContext().unregisterReceiver(this.actionReceiver);
            this.actionReceiver = null;
        }
        super.onDestroyView();
    }

    public void setCurrentTabItem(ConnectMarket connectMarket) {
        // A value not in tabItems gives -1 and is ignored, such as HK when only two tabs were
        // built; reselecting the current tab is also skipped.
        int indexOf = this.tabItems.indexOf(connectMarket);
        if (indexOf != -1 && indexOf != this.selectedIndex) {
            selectTab(indexOf);
        }
    }

    public NewsFragment(int i) {
    }
}
