package hk.lanberel.ketradepro.marketinfo.tabbar;

// TabBar Item Provider
public interface TabBarItemProvider {

    // Get the TabBarItem
    public TabBarItem getTabBarItem2(int position);

}
