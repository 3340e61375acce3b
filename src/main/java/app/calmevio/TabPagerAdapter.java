/*
 * Exposes the host TabBarFragment's fragments list to a pager. The page count, page fragments, tab
 * items and titles all read that list by position, so it must hold BaseMarketFragment instances.
 */
package app.calmevio;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItemProvider;
import app.callback.BaseMarketFragment;

public final class TabPagerAdapter extends FragmentPagerAdapter implements TabBarItemProvider {

    public final TabBarFragment host;

    public TabPagerAdapter(TabBarFragment host, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = host;
    }

    @Override
    public final TabBarItem getTabBarItem2(int position) {
        // The cast fails at runtime for any page that is not a BaseMarketFragment.
        return ((BaseMarketFragment) this.host.fragments.get(position)).getTabBarItem();
    }

    @Override
    public final String getPageTitle(int position) {
        return ((BaseMarketFragment) this.host.fragments.get(position)).getTabBarItem().getTitle();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.host.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.host.fragments.size();
    }
}
