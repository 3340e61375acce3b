/*
 * Builds the market-watch screen on top of BeforeLoginMainActivity: it fills the left drawer, sets
 * up the footer and action bar whenever the drawer selection changes, and supplies the main
 * content as a tab fragment. That content is a text tab bar with three top-level tabs, and each of
 * them is itself a tab fragment of five CnWatchlistFragment pages. While the activity is resumed
 * it listens for the changeActionBarTitleText broadcast through receiver3, which onResume
 * registers and onPause unregisters, so those two calls must stay paired. On create, a user who is
 * not logged in is sent to the login activity.
 */
package hk.com.lanberel.ui.activity;

import app.calmevio.ActionReceiver;

import android.app.Fragment;
import android.content.IntentFilter;
import android.os.Bundle;

import app.settings.AppSettings;
import app.settings.LanguageManager;
import app.tabs.TabFragment;
import app.tabs.TabFragmentMode;
import app.tabs.TabItem;
import app.trade.ui.CnWatchlistFragment;
import app.trade.adapter.LeftDrawerAdapter;
import app.util.AppContext;
import app.util.IntentFilters;
import app.util.NumberFormatter;
import app.market.request.TradeSession;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public class CNTradeActivity extends BeforeLoginMainActivity {

    /**
     * This outer tab fragment is replaced by a new instance each time createFragment runs.
     */
    public TabFragment tabFragment;
    /**
     * Registered with the global context only between onResume and onPause.
     */
    public final ActionReceiver receiver3 = new ActionReceiver(this, 23);

    @Override
    public LeftDrawerAdapter getLeftDrawerListViewAdapter() {
        // Builds eight drawer rows in a fixed order, each with a title resource, a subtitle and a
        // trailing marker that is either ">" or empty. The subtitles for rows 1, 4 and 5 are
        // literal strings rather than resources.
        LeftDrawerAdapter adapter = new LeftDrawerAdapter(R.layout.cell_custom_grid);
        adapter.addSignedItem(getString(R.string.CN_leftdrawer_item_1_title_text), "英語", ">");
        adapter.addSignedItem(getString(R.string.CN_leftdrawer_item_2_title_text), "", "");
        String subtitle;
        AppSettings themeSettings = AppSettings.instance;
        // Only theme values 100 and 101 have a subtitle resource; any other value gives row 3 an
        // empty subtitle.
        if(themeSettings.getThemeSetting() == 100){
            subtitle = getResources().getString(R.string.CN_leftdrawer_item_3_subtitle_1_text);
        }else if(themeSettings.getThemeSetting() == 101){
            subtitle = getResources().getString(R.string.CN_leftdrawer_item_3_subtitle_2_text);
        }else{
            subtitle = "";
        }
        adapter.addSignedItem(getString(R.string.CN_leftdrawer_item_3_title_text), subtitle, ">");
        adapter.addSignedItem(getString(R.string.CN_leftdrawer_item_4_title_text), "紅漲綠跌", ">");
        adapter.addSignedItem(getString(R.string.CN_leftdrawer_item_5_title_text), "重設啟動", ">");
        adapter.addSignedItem(getString(R.string.CN_leftdrawer_item_6_title_text), "", ">");
        adapter.addSignedItem(getString(R.string.CN_leftdrawer_item_7_title_text), "", "");
        adapter.addSignedItem(getString(R.string.CN_leftdrawer_item_8_title_text), "", ">");
        return adapter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login activity is started, but onCreate carries on, so this screen is still built
        // underneath it.
        if (!TradeSession.INSTANCE.isLoggedIn()) {
            ExtendedApplication.instance.startLoginActivity(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The receiver is registered on the application-wide context through
        // NumberFormatter.registerReceiver, so onPause must unregister it from that same context.
        final IntentFilter stocksIndicesFilter = IntentFilters.forAction("changeActionBarTitleText");
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), receiver3, stocksIndicesFilter);
    }

    @Override
    public void onPause() {
        // Unregistering happens before super.onPause. Because onPause always follows an onResume
        // that registered the receiver, the Android call never sees a receiver that is not
        // registered, which would otherwise throw IllegalArgumentException.
        AppContext.getGlobalContext().unregisterReceiver(receiver3);
        super.onPause();
    }

    /**
     * After the base class handles the selection, the footer shows the provider disclaimer, and
     * its link is disclaimerUrl formatted with the language key. The action bar is hidden, while
     * its right drawer is marked visible.
     */
    @Override
    public final void updateDrawerSelection(int number) {
        super.updateDrawerSelection(number);
        getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
        getFooterBarFragment().setVisible(true);
        getFooterBarFragment().setDisclaimerURL(String.format(ExtendedApplication.disclaimerUrl, LanguageManager.INSTANCE.getXMLMessageLanguageKey()));
        getActionBarFragment().setVisible(false);
        getActionBarFragment().setRightDrawerVisible(true);
    }

    @Override
    public final Fragment createFragment(int number) {
        // The number argument is not read, so every call builds the same tree: an outer tab
        // fragment with swiping and highlighting turned off and three inner tab fragments.
        tabFragment = new TabFragment();
        tabFragment.setTabbarMode(TabFragmentMode.TEXT);
        tabFragment.setSwipeAble(false);
        tabFragment.setHighlightEnabled(false);
        ArrayList pageItems = new ArrayList<TabItem>();
        ArrayList pageItems2 = new ArrayList<TabItem>();
        TabFragment stockPagerFragment = new TabFragment();
        stockPagerFragment.setTabbarMode(TabFragmentMode.TEXT);
        ArrayList stockTabPagerItems = new ArrayList<TabItem>();
        // The last three of the five pages reuse the CN_watchlist_item3_text title.
        stockTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item1_text, new CnWatchlistFragment()));
        stockTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item2_text, new CnWatchlistFragment()));
        stockTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        stockTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        stockTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        stockPagerFragment.setPageItems(stockTabPagerItems);
        // All three top-level tabs take their title from CN_Tabbar_item_3_title_text.
        pageItems.add(TabFragment.createTabItem(R.string.CN_Tabbar_item_3_title_text, stockPagerFragment));

        TabFragment indexPagerFragment = new TabFragment();
        indexPagerFragment.setTabbarMode(TabFragmentMode.TEXT);
        ArrayList indexTabPagerItems = new ArrayList<TabItem>();
        indexTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item1_text, new CnWatchlistFragment()));
        indexTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item2_text, new CnWatchlistFragment()));
        indexTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        indexTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        indexTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        indexPagerFragment.setPageItems(indexTabPagerItems);
        pageItems.add(TabFragment.createTabItem(R.string.CN_Tabbar_item_3_title_text, indexPagerFragment));

        TabFragment derivativesPagerFragment = new TabFragment();
        derivativesPagerFragment.setTabbarMode(TabFragmentMode.TEXT);
        ArrayList derivativesTabPagerItems = new ArrayList<TabItem>();
        derivativesTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item1_text, new CnWatchlistFragment()));
        derivativesTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item2_text, new CnWatchlistFragment()));
        derivativesTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        derivativesTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        derivativesTabPagerItems.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, new CnWatchlistFragment()));
        derivativesPagerFragment.setPageItems(derivativesTabPagerItems);
        pageItems.add(TabFragment.createTabItem(R.string.CN_Tabbar_item_3_title_text, derivativesPagerFragment));

        tabFragment.setPageItems(pageItems);
        // The outer tab bar uses the view_top_bar_1 layout.
        tabFragment.setLayoutID(R.layout.view_top_bar_1);
        return tabFragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cntrade;
    }
}
