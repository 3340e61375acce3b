/*
 * Builds a trade detail screen of nested tabs with one top-level tab for each supported market
 * listed in ExtendedApplication.extraHosts. Each of those tabs holds four pages made from
 * ConditionalOrderFragment, CancelOrderFragment, CnTradeInfoFragment and QueryMenuFragment, all
 * created for that market's code. createFragment builds this tree and sets initTab, tabItems and
 * tabFragments; onResume then relies on that state to bind a LockableViewPager to tabItems, move
 * to initTab and wire up the refresh button, so createFragment must run before the first onResume.
 * receiver4 listens for the gotoQueryDetail, changeMarket and reloadDatainTrade broadcasts while
 * the activity is resumed.
 */
package hk.com.lanberel.ui.activity;

import app.calmevio.ActionReceiver;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;

import app.market.request.RequestSender;
import app.tabs.NestedTabFragment;
import app.tabs.NestedTabFragmentMode;
import app.tabs.TabFragment;
import app.tabs.TabFragmentMode;
import app.tabs.TabItem;
import app.tabs.TabPagerAdapter;
import app.trade.ui.ActionClickListener;
import app.trade.ui.CancelOrderFragment;
import app.trade.ui.CnTradeInfoFragment;
import app.trade.ui.ConditionalOrderFragment;
import app.trade.ui.PortfolioInfoFragment;
import app.trade.ui.QueryMenuFragment;
import app.util.AppContext;
import app.util.NumberFormatter;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.tabbar.LockableViewPager;
import hk.com.lanberel.ui.view.PressedEffectImageButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CNTradeDetailActivity extends BeforeLoginMainActivity {

    public PortfolioInfoFragment pageAdapter;
    /**
     * Looked up again in every onResume through the view pager id of tabFragment.
     */
    public LockableViewPager viewPager;
    public FrameLayout fixedHeader;
    public NestedTabFragment tabFragment;
    /**
     * Replaced by the list of top-level tabs that createFragment builds; the pager adapter in
     * onResume reads from it.
     */
    public ArrayList tabItems = new ArrayList<TabItem>();
    /**
     * Comes from the initTab intent extra, which defaults to 0. It is both the starting page of
     * the outer pager and an argument to each ConditionalOrderFragment.
     */
    public int initTab;
    public PressedEffectImageButton refreshButton;
    /**
     * Gets one inner tab fragment per matched market each time createFragment runs; the list is
     * never cleared.
     */
    public final ArrayList tabFragments = new ArrayList();
    public final ActionReceiver receiver4 = new ActionReceiver(this, 24);

    @Override
    public final void onPause() {
        super.onPause();
        AppContext.getGlobalContext().unregisterReceiver(receiver4);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // One filter covers all three actions, so a single receiver handles navigation to query
        // details, market changes and data reloads.
        final IntentFilter stocksIndicesFilter2 = new IntentFilter();
        stocksIndicesFilter2.addAction("gotoQueryDetail");
        stocksIndicesFilter2.addAction("changeMarket");
        stocksIndicesFilter2.addAction("reloadDatainTrade");
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), receiver4, stocksIndicesFilter2);

        fixedHeader = (FrameLayout) findViewById(R.id.fixedHeader);
        // tabFragment is set only by createFragment, so that call must already have run when this
        // line executes.
        viewPager = (LockableViewPager) findViewById(tabFragment.getViewPagerID());
        // A new adapter is built on every resume from the current tabItems.
        viewPager.setAdapter(new TabPagerAdapter(getFragmentManager(), tabItems, this));
        // initTab indexes the top-level tabs in the order they were added; for example, with
        // extraHosts of SHA then HKEX, an initTab of 1 opens the HKEX tab. The true flag makes the
        // pager scroll there smoothly.
        viewPager.setCurrentItem(initTab, true);

        // The refresh button belongs to the nested tab fragment's top bar and is shown here on
        // every resume.
        refreshButton = tabFragment.getRefreshButton();
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new ActionClickListener(9));
    }

    @Override
    public final void updateDrawerSelection(int number) {
        // Unlike CNTradeActivity, this override leaves the disclaimer link and the action bar
        // unchanged.
        super.updateDrawerSelection(number);
        getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
        getFooterBarFragment().setVisible(true);
    }

    @Override
    public final Fragment createFragment(int position) {
        // A portfolio request goes out each time the fragment tree is built, before any page
        // exists.
        RequestSender.requestPortfolio();
        Intent intent = getIntent();
        initTab = intent.getIntExtra("initTab", 0);
        tabFragment = new NestedTabFragment();
        tabFragment.setTabbarMode(NestedTabFragmentMode.TEXT_IMAGE);
        tabFragment.setLayoutID(R.layout.view_top_bar2);
        // Hides the view of the action bar fragment, so actionbarFragment must already be in the
        // layout with its view created.
        getFragmentManager().findFragmentById(R.id.actionbarFragment).getView().setVisibility(View.GONE);
        tabFragment.setTabbarMode(NestedTabFragmentMode.TEXT);
        tabFragment.setSwipeAble(false);
        tabFragment.setHighlightEnabled(true);
        ArrayList pageItems = new ArrayList<TabItem>();
        ArrayList pageItems2 = new ArrayList<TabItem>();

        // Tabs follow the order of extraHosts. SHA, HKEX and US need an exact match, while any
        // entry that contains OTHER builds an OTHER tab. The third argument comes from indexOf,
        // which returns the first exact match, so an entry such as OTHER_X yields -1. A repeated
        // entry builds a repeated tab.
        List markets = Arrays.asList(ExtendedApplication.extraHosts);
        for (int index = 0; index < markets.size(); ++index) {
            if (((String) markets.get(index)).equals("SHA")) {
                TabFragment stockPagerFragment = new TabFragment();
                stockPagerFragment.setTabbarMode(TabFragmentMode.TEXT);
                ArrayList stockTabPagerItems = new ArrayList<TabItem>();
                // Pages 1 to 4 are numbered in the same order in every market.
                stockTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item1_text, ConditionalOrderFragment.newInstance(initTab, "SHA"), 1));
                stockTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item2_text, CancelOrderFragment.newInstance("SHA"), 2));
                stockTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item3_text, CnTradeInfoFragment.newInstance("SHA"), 3));
                stockTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item4_text, QueryMenuFragment.newInstance("SHA"), 4));
                stockPagerFragment.setPageItems(stockTabPagerItems);
                tabFragments.add(stockPagerFragment);
                pageItems.add(TabFragment.createNestedTabItem(R.string.CN_watchlist_item1_text, stockPagerFragment, markets.indexOf("SHA")));
            }
            if (((String) markets.get(index)).equals("HKEX")) {
                TabFragment indexPagerFragment = new TabFragment();
                indexPagerFragment.setTabbarMode(TabFragmentMode.TEXT);
                ArrayList indexTabPagerItems = new ArrayList<TabItem>();
                indexTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item1_text, ConditionalOrderFragment.newInstance(initTab, "HKEX"), 1));
                indexTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item2_text, CancelOrderFragment.newInstance("HKEX"), 2));
                indexTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item3_text, CnTradeInfoFragment.newInstance("HKEX"), 3));
                indexTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item4_text, QueryMenuFragment.newInstance("HKEX"), 4));
                indexPagerFragment.setPageItems(indexTabPagerItems);
                tabFragments.add(indexPagerFragment);
                pageItems.add(TabFragment.createNestedTabItem(R.string.CN_watchlist_item2_text, indexPagerFragment, markets.indexOf("HKEX")));
            }
            if (((String) markets.get(index)).equals("US")) {
                TabFragment derivativesPagerFragment = new TabFragment();
                derivativesPagerFragment.setTabbarMode(TabFragmentMode.TEXT);
                ArrayList derivativesTabPagerItems = new ArrayList<TabItem>();
                derivativesTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item1_text, ConditionalOrderFragment.newInstance(initTab, "US"), 1));
                derivativesTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item2_text, CancelOrderFragment.newInstance("US"), 2));
                derivativesTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item3_text, CnTradeInfoFragment.newInstance("US"), 3));
                derivativesTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item4_text, QueryMenuFragment.newInstance("US"), 4));
                derivativesPagerFragment.setPageItems(derivativesTabPagerItems);
                tabFragments.add(derivativesPagerFragment);
                pageItems.add(TabFragment.createNestedTabItem(R.string.CN_watchlist_item3_text, derivativesPagerFragment, markets.indexOf("US")));
            }
            if (((String) markets.get(index)).contains("OTHER")) {
                TabFragment derivativesPagerFragment = new TabFragment();
                derivativesPagerFragment.setTabbarMode(TabFragmentMode.TEXT);
                ArrayList derivativesTabPagerItems = new ArrayList<TabItem>();
                derivativesTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item1_text, ConditionalOrderFragment.newInstance(initTab, "OTHER"), 1));
                derivativesTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item2_text, CancelOrderFragment.newInstance("OTHER"), 2));
                derivativesTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item3_text, CnTradeInfoFragment.newInstance("OTHER"), 3));
                derivativesTabPagerItems.add(TabFragment.createPagedTabItem(R.string.CN_trade_detail_item4_text, QueryMenuFragment.newInstance("OTHER"), 4));
                derivativesPagerFragment.setPageItems(derivativesTabPagerItems);
                tabFragments.add(derivativesPagerFragment);
                pageItems.add(TabFragment.createNestedTabItem(R.string.CN_watchlist_item4_text, derivativesPagerFragment, markets.indexOf("OTHER")));
            }
        }
        // onResume builds its pager adapter from this list.
        tabItems = pageItems;
        tabFragment.setPageItems(pageItems);
        tabFragment.setLayoutID(R.layout.view_top_bar_2);
        boolean isLogin = ExtendedApplication.loggedIn;
        return tabFragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cntrade;
    }
}
