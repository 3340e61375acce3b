/*
 * Tab container for market tables. onCreate decides which quote lists appear as tabs and builds
 * one child fragment per tab. The view lifecycle registers and later removes a receiver for the
 * "MarketTabAction" broadcast. getCurrentTabItem and setCurrentTabItem translate between the
 * inherited selectedIndex and a QuoteListType using tabItems.
 */
package app.callback;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.click.ActionReceiver;
import app.util.AppContext;
import app.format.NumberFormatter;
import app.marketinfo.AppConfig;
import app.marketinfo.QuoteListType;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class MarketFragment
        extends TabBarFragment {
    /**
     * Holds the QuoteListType of each tab, in tab order. Index i matches fragments entry i because
     * createTabFragment returns non-null for every type listed in onCreate.
     */
    public ArrayList tabItems;
    private ActionReceiver marketTabReceiver;

    public MarketFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getArguments();
        ArrayList indexesTable = AppConfig.getInstance().getIndexesTable();
        // isPhillip_logic() gives three tabs: volume, gainers and losers. Otherwise there are six
        // list tabs, and an Indexes tab is added in front when the configured indexes table is not
        // empty, giving seven.
        if (AppConfig.getInstance().isPhillip_logic()) {

            this.tabItems = new ArrayList(Arrays.asList(new QuoteListType[]{QuoteListType.TopVolume, QuoteListType.TopGainers, QuoteListType.TopLosers}));
        } else if (indexesTable.size() == 0) {
            this.tabItems = new ArrayList(Arrays.asList(new QuoteListType[]{QuoteListType.Top20Stock, QuoteListType.Top20Warrant, QuoteListType.Top20CBBC, QuoteListType.BlueChips, QuoteListType.RedChips, QuoteListType.HShares}));
        } else {
            this.tabItems = new ArrayList(Arrays.asList(new QuoteListType[]{QuoteListType.Indexes, QuoteListType.Top20Stock, QuoteListType.Top20Warrant, QuoteListType.Top20CBBC, QuoteListType.BlueChips, QuoteListType.RedChips, QuoteListType.HShares}));
        }
        ArrayList fragments = new ArrayList();
        Iterator iterator = this.tabItems.iterator();
        while (iterator.hasNext()) {
            BaseMarketFragment baseMarketFragment = this.createTabFragment((QuoteListType) iterator.next());
            // Null results are skipped; a type the switch does not handle would shift fragments
            // out of line with tabItems.
            if (baseMarketFragment != null) {
                fragments.add(baseMarketFragment);
            }
        }

        this.fragments = fragments;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_market, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The receiver is registered on the application context, so it outlives the view unless
        // onDestroyView unregisters it. Each onViewCreated must therefore be paired with an
        // onDestroyView.
        IntentFilter intentFilter = new IntentFilter("MarketTabAction");
        this.marketTabReceiver = new ActionReceiver(this, 8);
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), this.marketTabReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The field is cleared after unregistering, so a repeated call skips unregisterReceiver,
        // which throws IllegalArgumentException for a receiver that is not registered.
        if (this.marketTabReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(this.marketTabReceiver);
            this.marketTabReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Maps a QuoteListType to its tab. Indexes gets a MarketIndexesTabFragment with an empty
     * Bundle, each other handled type gets a MarketTableStockFragment with a matching label, and
     * unhandled types return null. AHShares is handled, though no tab list in onCreate includes
     * it.
     */
    public BaseMarketFragment createTabFragment(QuoteListType quoteListType) {
        BaseMarketFragment indexes = null;
        switch (quoteListType) {
            case Indexes:
                indexes = new MarketIndexesTabFragment(0);
                indexes.setArguments(new Bundle());
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_indexes)));
                break;
            case Top20Stock:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_top20stock)));
                break;
            case Top20Warrant:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_top20warrant)));
                break;
            case Top20CBBC:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_top20cbbc)));
                break;
            case BlueChips:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_bluechips)));
                break;
            case RedChips:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_redchips)));
                break;
            case HShares:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_hshares)));
                break;
            case AHShares:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_ahshares)));
                break;
            case TopVolume:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_topvolume)));
                break;
            case TopGainers:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_topgainers)));
                break;
            case TopLosers:
                indexes = MarketTableStockFragment.newInstance();
                indexes.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.market_table_stock_toplosers)));
                break;
            default:
                return null;
        }

        // Table fragments are told which list to load. For example, TopGainers produces a table
        // labelled market_table_stock_topgainers with stock type TopGainers.
        if (indexes instanceof MarketTableStockFragment) {
            ((MarketTableStockFragment) indexes).setStockType(quoteListType);
        }

        return indexes;
    }

    public QuoteListType getCurrentTabItem() {
        // An index past the end of the list gives QuoteListType.None, e.g. selectedIndex 3 with
        // the three-tab list.
        if (this.selectedIndex < this.tabItems.size()) {
            return (QuoteListType) this.tabItems.get(this.selectedIndex);
        }
        return QuoteListType.None;
    }

    public void setCurrentTabItem(QuoteListType quoteListType) {
        int index = this.tabItems.indexOf(quoteListType);
        // A type not in the list, such as Indexes under isPhillip_logic(), or the tab already
        // selected, leaves the selection alone.
        if (index != -1 && index != this.selectedIndex) {
            this.selectTab(index);
        }
    }

    public MarketFragment(int i) {
    }
}
