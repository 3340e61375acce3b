/*
 * Pager adapter that reads directly from the host TabBarFragment's fragments list, so the count,
 * pages, titles and tab items all follow that list's current contents. It also implements
 * TabBarItemProvider, which TabBar requires of the adapter of any pager attached to it.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import app.callback.BaseMarketFragment;

public final class TabBarPagerAdapter extends FragmentPagerAdapter implements TabBarItemProvider {


    public final TabBarFragment fragmentHost;

    public TabBarPagerAdapter(TabBarFragment fragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        fragmentHost = fragment;
    }

    @Override
    public final TabBarItem getTabBarItem2(int position) {
        // Each entry must be a BaseMarketFragment, and the fragment's own tab item is returned
        // unchanged.
        return ((BaseMarketFragment) fragmentHost.fragments.get(position)).getTabBarItem();
    }

    @Override
    public final String getPageTitle(int position) {
        return ((BaseMarketFragment) fragmentHost.fragments.get(position)).getTabBarItem().getTitle();
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) fragmentHost.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragmentHost.fragments.size();
    }

}
