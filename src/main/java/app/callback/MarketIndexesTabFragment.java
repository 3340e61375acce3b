/*
 * Hosts one index table tab per market region listed in the app configuration. onCreate reads the
 * region list and builds an IndexTableFragment with a titled tab for each region whose ordinal is
 * 1, 2 or 3. It hands these to the inherited fragments list; other regions get no tab. While the
 * view exists, a receiver for the MarketIndexesTabAction broadcast stays registered, and
 * onDestroyView unregisters it. getCurrentTabItem and setCurrentTabItem map between regions and
 * tab positions through tabItems.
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
import app.marketinfo.MarketRegion;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class MarketIndexesTabFragment
        extends TabBarFragment {

    /**
     * Region list from the config, in tab order; positions in this list are used as tab indexes.
     */
    public ArrayList tabItems;

    private ActionReceiver actionReceiver;

    public MarketIndexesTabFragment() {}

    public MarketIndexesTabFragment(int i) {}

    public MarketRegion getCurrentTabItem() {
        // selectedIndex is used directly as a position in tabItems; an index past its end gives
        // MarketRegion.None.
        if (selectedIndex < tabItems.size()) {
            return (MarketRegion) tabItems.get(selectedIndex);
        }
        return MarketRegion.None;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getArguments();

        useToolbarLayout = true;
        tabItems = AppConfig.getInstance().getIndexesTable();
        ArrayList items = new ArrayList();
        Iterator tabIterator = tabItems.iterator();
        while (tabIterator.hasNext()) {
            Object tabItemData = (MarketRegion) tabIterator.next();
            IndexTableFragment tabItemFragment = null;
            // The switch matches on enum ordinals, so reordering the MarketRegion constants
            // changes which title each region gets. Ordinals 1, 2 and 3 take the titles
            // market_table_index_hk, market_table_index_china and market_table_index_global. Any
            // other ordinal, including 0, leaves tabItemFragment null.
            switch (((MarketRegion) tabItemData).ordinal()) {
                case 1:
                    tabItemFragment = new IndexTableFragment();
                    // Each tab fragment gets an empty arguments Bundle and its own region as index
                    // type.
                    tabItemFragment.setArguments(new Bundle());
                    tabItemFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(
                            R.string.market_table_index_hk)));
                    tabItemFragment.setIndexType((MarketRegion) tabItemData);
                    break;
                case 2:
                    tabItemFragment = new IndexTableFragment();
                    tabItemFragment.setArguments(new Bundle());
                    tabItemFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(
                            R.string.market_table_index_china)));
                    tabItemFragment.setIndexType((MarketRegion) tabItemData);
                    break;
                case 3:
                    tabItemFragment = new IndexTableFragment();
                    tabItemFragment.setArguments(new Bundle());
                    tabItemFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(
                            R.string.market_table_index_global)));
                    tabItemFragment.setIndexType((MarketRegion) tabItemData);
                    break;
            }
            // Skipped regions add nothing, so fragments can be shorter than tabItems.
            if (tabItemFragment != null) {
                items.add(tabItemFragment);
            }

        }
        fragments = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_table_indexes,container,false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        IntentFilter filter = new IntentFilter("MarketIndexesTabAction");
        actionReceiver = new ActionReceiver(this,10);
        // Registered on the application-wide context, not the activity, with an ActionReceiver
        // tagged 10.
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(),actionReceiver,filter);

    }

    @Override
    public void onDestroyView() {
        if (actionReceiver != null) {
            // Unregisters from the same global context used in onViewCreated. Nulling the field
            // stops a second call from unregistering twice.
            AppContext.getGlobalContext().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        super.onDestroyView();
    }

    public void setCurrentTabItem(MarketRegion region) {
        // indexOf gives -1 for a region not in the table, which is ignored, as is the tab already
        // selected.
        int id = tabItems.indexOf(region);
        if (id != -1 && id != selectedIndex) {
            selectTab(id);
        }
    }

}
