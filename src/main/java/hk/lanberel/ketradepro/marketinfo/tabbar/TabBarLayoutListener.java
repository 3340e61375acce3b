/*
 * One-shot layout callback. After the tab bar's next global layout, it copies the pager's current
 * page into the tab bar's selected index and scrolls that tab into view.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

public final class TabBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewPager viewPager;
    public final TabBar tabBar;

    public TabBarLayoutListener(TabBar tabBar, ViewPager viewPager) {

        super();

        this.tabBar = tabBar;
        this.viewPager = viewPager;

    }

    @Override
    public void onGlobalLayout() {

        // The listener removes itself first so later layouts do not scroll the strip again.
        tabBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        tabBar.selectedIndex = viewPager.getCurrentItem();
        tabBar.scrollToTab(tabBar.selectedIndex);

    }

}
