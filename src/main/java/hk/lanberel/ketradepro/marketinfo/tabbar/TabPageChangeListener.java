package hk.lanberel.ketradepro.marketinfo.tabbar;

import androidx.viewpager.widget.ViewPager;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;

/** TabBar's page listener: a swiped page selects its tab. */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final int id;
    public final Object owner;

    public TabPageChangeListener(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.id) {
            default: {
                TabBar tabBar = (TabBar) this.owner;
                tabBar.selectedIndex = position;
                tabBar.selectedItem = tabBar.items.get(position);
                tabBar.updateSelection();
                tabBar.scrollToTab(position);
                if (tabBar.tabBarListener != null) {
                    tabBar.tabBarListener.onTabSelected(tabBar, tabBar.selectedItem);
                }
                return;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
