/*
 * Callback for a chosen tab. TabBar calls it from taps and setSelectedItem only when no ViewPager
 * is attached.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

public interface TabBarListener {
    void onTabSelected(TabBar tabBar, TabBarItem tabBarItem);
}
