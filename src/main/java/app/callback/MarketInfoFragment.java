/*
 * Hosts the market information tab bar together with an index bar fragment. onCreate picks the
 * list of ScreenType tabs from AppConfig's paused flag, the app's package name and feature flags.
 * It turns each tab into a fragment with createTab and drops any nulls. onViewCreated embeds the
 * index bar, registers a "CenterTabAction" broadcast receiver on the global context, and shows or
 * hides the tab bar by package name. onDestroyView unregisters that receiver. The host activity
 * must implement MarketInfoListener, and tab lookups go through the `tabs` list and the inherited
 * selectedIndex.
 */
package app.callback;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.click.ActionReceiver;
import app.click.CallbackHandler;
import app.compat.ReceiverCompat;
import app.marketinfo.AppConfig;
import app.marketinfo.ScreenType;
import app.util.AppContext;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class MarketInfoFragment extends TabBarFragment {

    /**
     * Holds the ScreenTypes in display order; setCurrentTabItem and getCurrentTabItem map between
     * these and selectedIndex.
     */
    public ArrayList<ScreenType> tabs;

    public IndexBarFragment indexQuoteFragment;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. It is null whenever no
     * registration is active.
     */
    private ActionReceiver centerTabReceiver;

    public MarketInfoFragment() {}

    public MarketInfoFragment(int i) {}

    /**
     * Switches on the enum ordinal, not the constant. Each listed case builds a fragment with
     * empty arguments and a TabBarItem made of a string title and an icon. Any other ordinal
     * returns null, which onCreate drops.
     */
    public BaseMarketFragment createTab(ScreenType screenType) {
        BaseMarketFragment baseMarketFragment = null;
        switch (screenType.ordinal()) {
            case 2:
                baseMarketFragment = new QuoteFragment();
                baseMarketFragment.setArguments(new Bundle());
                baseMarketFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_quote), R.drawable.tab_item_quote));
                break;
            case 3:
                baseMarketFragment = new NewsFragment(0);
                baseMarketFragment.setArguments(new Bundle());
                baseMarketFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_news), R.drawable.tab_item_news));
                break;
            case 4:
                baseMarketFragment = new MarketFragment(0);
                baseMarketFragment.setArguments(new Bundle());
                baseMarketFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_market), R.drawable.tab_item_market));
                break;
            case 5:
                baseMarketFragment = new DividendListFragment();
                baseMarketFragment.setArguments(new Bundle());
                baseMarketFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_dividend), R.drawable.tab_item_dividend));
                break;
            case 7:
                baseMarketFragment = new IndustryFragment();
                baseMarketFragment.setArguments(new Bundle());
                baseMarketFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_industry), R.drawable.tab_item_industry));
                break;
            case 8:
                baseMarketFragment = new CoInfoFragment();
                baseMarketFragment.setArguments(new Bundle());
                baseMarketFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_coinfo), R.drawable.tab_item_coinfo));
                break;
        }
        return baseMarketFragment;
    }

    public ScreenType getCurrentTabItem() {
        // An out-of-range index falls back to ScreenType.None. For example, with three tabs and
        // selectedIndex 3, the method returns None.
        return (this.selectedIndex < this.tabs.size()) ? this.tabs.get(this.selectedIndex) : ScreenType.None;
    }

    public IndexBarFragment getIndexQuoteFragment() {
        return this.indexQuoteFragment;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time unless the activity implements MarketInfoListener.
        if (!(activity instanceof MarketInfoListener))
            throw new RuntimeException(activity.toString() + "must implement OnFragmentViewCreatedListener");
        MarketInfoListener listener = (MarketInfoListener) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Created in onCreate so that onViewCreated can embed it.
        this.indexQuoteFragment = new IndexBarFragment();
        // When paused, the tab set depends first on one package name, which gets only a Quote tab,
        // and then on forcePriceStreamingV2, which leaves out the Industry tab.
        if(AppConfig.getInstance().paused) {
            ScreenType[] tabList;
            if(getActivity().getPackageName().toString().equals("hk.com.lanberel.posang.trade")) {
                tabList = new ScreenType[] {ScreenType.Quote};
            }
            else if (AppConfig.getInstance().forcePriceStreamingV2) {
                tabList = new ScreenType[] {ScreenType.Quote, ScreenType.News, ScreenType.Market, ScreenType.Dividend, ScreenType.CoInfo};
            } else {
                tabList = new ScreenType[] {ScreenType.Quote, ScreenType.News, ScreenType.Market, ScreenType.Dividend, ScreenType.Industry, ScreenType.CoInfo};
            }
            this.tabs = new ArrayList(Arrays.asList(tabList));
        } else {
            // When not paused, two package names get fixed tab sets. Then isPhillip_logic selects
            // the index and company-info tab set, and every other case gets Quote, News and
            // Market.
            if(getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade"))
            {
                ScreenType[] arrayOfScreenType = { ScreenType.Quote };
                this.tabs = new ArrayList(Arrays.asList(arrayOfScreenType));

            } else if(getActivity().getPackageName().toString().equals("hk.com.lanberel.cnsoil.trade"))
            {
                ScreenType[] arrayOfScreenType = { ScreenType.Quote, ScreenType.LinkToOrderJournal, ScreenType.LinkToOutstandingOrder };
                this.tabs = new ArrayList(Arrays.asList(arrayOfScreenType));

            } else if(AppConfig.getInstance().isPhillip_logic())
            {
                ScreenType[] arrayOfScreenType = { ScreenType.Quote,ScreenType.Index, ScreenType.Market, ScreenType.CoInfoPhillip };
                this.tabs = new ArrayList(Arrays.asList(arrayOfScreenType));
            } else {
                ScreenType[] arrayOfScreenType = { ScreenType.Quote, ScreenType.News, ScreenType.Market };
                this.tabs = new ArrayList(Arrays.asList(arrayOfScreenType));
            }
        }
        ArrayList<BaseMarketFragment> fragments = new ArrayList();
        Iterator<ScreenType> iterator = this.tabs.iterator();
        // Only non-null fragments are kept, so a ScreenType without a createTab case adds no
        // fragment.
        while (iterator.hasNext()) {
            BaseMarketFragment baseMarketFragment = createTab(iterator.next());
            if (baseMarketFragment != null)
                fragments.add(baseMarketFragment);
        }
        this.fragments = fragments;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_info, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.indexQuoteFragment != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_index_quote_wrapper, this.indexQuoteFragment);
            fragmentTransaction.commit();
            // The listener is set on the same instance that was passed to the transaction.
            this.indexQuoteFragment.setActionListener(new CallbackHandler(this, 5));
        }
        IntentFilter intentFilter = new IntentFilter("CenterTabAction");
        this.centerTabReceiver = new ActionReceiver(this, 9);
        // The receiver is registered on the global application context rather than the activity,
        // so onDestroyView must unregister it.
        ReceiverCompat.registerReceiver(AppContext.getGlobalContext(), this.centerTabReceiver, intentFilter);
        View tabBar = view.findViewById(R.id.fragment_tab_bar);
        tabBar = tabBar.findViewById(R.id.tab_bar);
        // This package name also gets a single Quote tab when not paused, and here the tab bar is
        // hidden for it.
        if(getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")) {
            tabBar.setVisibility(View.GONE);
        }
        else {
            tabBar.setVisibility(View.VISIBLE);
        }
        AppConfig.getInstance();
    }

    public void onDestroyView() {
        if (this.centerTabReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(this.centerTabReceiver);
            // Nulled so that a later destroy does not unregister the receiver again.
            this.centerTabReceiver = null;
        }
        super.onDestroyView();
    }

    public void setCurrentTabItem(ScreenType screenType) {
        // indexOf returns -1 for a ScreenType not in `tabs`, and that value is ignored. Selecting
        // the tab that is already current is skipped.
        int index = this.tabs.indexOf(screenType);
        if (index != -1 && index != this.selectedIndex)
            selectTab(index);
    }
}
