/*
 * Builds the news screen's tab pages: onCreate picks an ordered list of ConnectMarket values from
 * AppConfig flags, the language and the package name, then makes one NewsListFragment per value
 * and hands them to the inherited fragments list. The tabs list and the pages share positions, so
 * selectedIndex from TabBarFragment reads both. Once the view exists, a broadcast receiver for the
 * "NewsTabAction" action is registered, and onDestroyView removes it again. When hosted by one
 * detail activity, the tab bar is hidden and the second page is shown.
 */
package app.calmevio;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.AppContext;
import app.marketinfo.AppConfig;
import app.marketinfo.ConnectMarket;
import app.marketinfo.MarketInfoLanguage;
import app.order.ProductSelection;
import app.util.NumberFormatter;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;

public final class NewsTabsFragment extends TabBarFragment {

    /**
     * Raw list of ConnectMarket values whose order is the page order; it is filled in onCreate and
     * is null before that runs.
     */
    public ArrayList tabs;

    /**
     * Set in onViewCreated and cleared in onDestroyView, so non-null means the receiver is
     * registered.
     */
    private ActionReceiver newsTabReceiver;

    /**
     * Falls back to ConnectMarket.None when selectedIndex is past the end; with two tabs, index 2
     * gives None.
     */
    public ConnectMarket getCurrentTabItem() {
        if (selectedIndex < tabs.size()) {
            return (ConnectMarket) tabs.get(selectedIndex);
        } else {
            return ConnectMarket.None;
        }
    }

    public void setCurrentTabItem(ConnectMarket currentTabItem) {
        // indexOf returns -1 for a market that is not in tabs, so such a request does nothing, and
        // so does a request for the page already shown.
        int index = tabs.indexOf(currentTabItem);
        if (index != -1 && index != selectedIndex) {
            selectPage(index);
        }
    }

    public void setCurrentTabItembyIndex(int index) {
        if (index != -1 && index != selectedIndex) {
            selectPage(index);
        }
    }

    public NewsTabsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

        // The six-tab layout needs paused, a Chinese language (CHS or CHT) and autoRefresh; for
        // example, paused with CHT but autoRefresh off falls through to the two- or three-tab
        // lists.
        if (AppConfig.getInstance().paused  && (AppConfig.getInstance().getLanguage() == MarketInfoLanguage.CHS || AppConfig.getInstance().getLanguage() == MarketInfoLanguage.CHT)) {
            if (AppConfig.getInstance().autoRefresh) {

                tabs = new ArrayList(Arrays.asList(
                        ConnectMarket.HK, ConnectMarket.GGT, ConnectMarket.CN, ConnectMarket.HGT, ConnectMarket.Latest, ConnectMarket.Company));
            } else {
                // Only this package name adds CompanyWebPage as a third page.
                if (getContext().getPackageName().equals("hk.com.lanberel.rsl.trade")) {
                    tabs = new ArrayList(Arrays.asList(
                            ConnectMarket.Latest, ConnectMarket.Company, ConnectMarket.CompanyWebPage));
                } else {
                    tabs = new ArrayList(Arrays.asList(
                            ConnectMarket.Latest, ConnectMarket.Company));
                }
            }
        } else {
            if (getContext().getPackageName().equals("hk.com.lanberel.rsl.trade")) {
                tabs = new ArrayList(Arrays.asList(
                        ConnectMarket.Latest, ConnectMarket.Company, ConnectMarket.CompanyWebPage));
            } else {
                tabs = new ArrayList(Arrays.asList(
                        ConnectMarket.Latest, ConnectMarket.Company));
            }
        }

        ArrayList<NewsListFragment> newsListFragments = new ArrayList<NewsListFragment>();

        // Every value placed in tabs above has a case, so no page is skipped and page i matches
        // tabs entry i.
        for (Object obj : tabs) {
            ConnectMarket tab = (ConnectMarket) obj;
            NewsListFragment f = null;
            switch (tab) {
                case HK:
                    f = NewsListFragment.newInstance2();
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_hk)));
                    f.setListType(tab);
                    break;
                case GGT:
                    f = NewsListFragment.newInstance2();
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_ggt)));
                    f.setListType(tab);
                    break;
                case CN:
                    f = NewsListFragment.newInstance2();
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_cn)));
                    f.setListType(tab);
                    break;
                case HGT:
                    f = NewsListFragment.newInstance2();
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_hgt)));
                    f.setListType(tab);
                    break;
                case Latest:
                    f = NewsListFragment.newInstance2();
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_latest)));
                    f.setListType(tab);
                    break;
                case Company:
                    f = NewsListFragment.newInstance2();
                    // When this fragment was given arguments, the page gets the currently selected
                    // product code under the "productcode" key.
                    if (getArguments() != null) {
                        String productcode = ProductSelection.getInstance().getProduct_code();
                        f = new NewsListFragment(0);
                        Bundle args = new Bundle();
                        args.putString("productcode", productcode);
                        f.setArguments(args);
                    }
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_company)));
                    f.setListType(tab);
                    break;
                case CompanyWebPage:
                    f = NewsListFragment.newInstance2();
                    if (getArguments() != null) {
                        String productcode = ProductSelection.getInstance().getProduct_code();
                        f = new NewsListFragment(0);
                        Bundle args = new Bundle();
                        args.putString("productcode", productcode);
                        f.setArguments(args);
                    }
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_company_center)));
                    f.setListType(tab);
                    break;
                // A value without a case leaves f null and produces no page.
                default:
                    break;
            }

            if (f != null) {
                newsListFragments.add(f);
            }
        }

        this.fragments = newsListFragments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter filter = new IntentFilter("NewsTabAction");
        newsTabReceiver = new ActionReceiver(this, 0);
        // Registered on the application-wide context, so onDestroyView must unregister it on that
        // same context.
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), newsTabReceiver, filter);

        TextView newsTitle = (TextView) view.findViewById(R.id.newstitle);
        newsTitle.setVisibility(View.GONE);


        String name = getActivity().getClass().toString();
        // Matches the host by its class name string; there the tab bar is hidden and the second
        // page is shown, which is Company in the short lists and GGT in the six-tab list.
        if (name.contains("CNMarketDetailActivity")) {
            tabBar.setVisibility(View.GONE);
            setCurrentTabItembyIndex(1);
        }
    }

    @Override
    public void onDestroyView() {
        if (newsTabReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(newsTabReceiver);
            // Cleared so that a second onDestroyView does not unregister the same receiver again.
            newsTabReceiver = null;
        }
        super.onDestroyView();
    }
}
