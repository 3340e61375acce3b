/*
 * Hosts a ViewPager of child market fragments that a TabBar drives, and tracks which child is
 * selected so that only that child gets visibility callbacks. onViewCreated connects the adapter,
 * the tab bar and this listener, then selects page 0. Tab taps and selectPage both update
 * selectedIndex and selectedFragment from the shared fragments list. resumeChildren and
 * pauseChildren pass onVisible/onHidden to the current selection.
 */
package app.calmevio;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.callback.BaseMarketFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarListener;
import hk.com.lanberel.pchk.trade.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabBarFragment extends TabFragment implements TabBarListener {

    public ViewPager viewPager;
    public TabBar tabBar;

    /**
     * Raw list of child pages, cast to BaseMarketFragment on selection; its order must match the
     * tab items, because a tab's position indexes into it.
     */
    public List fragments = new ArrayList();

    public BaseMarketFragment selectedFragment;
    public BaseMarketFragment getSelectedFragment() {
        return selectedFragment;
    }

    /**
     * Stays -1 until a page is selected.
     */
    public int selectedIndex = -1;

    public TabBarFragment() {
        super(0);
    }

    @Override
    public void onTabSelected(TabBar tabBar, TabBarItem item) {
        // indexOf gives -1 for an item not in the bar, and fragments.get(-1) would then throw.
        selectedIndex = tabBar.getItems().indexOf(item);
        selectedFragment = (BaseMarketFragment)fragments.get(selectedIndex);
    }


    @Override
    public void resumeChildren() {
        // Before any selection, selectedFragment is null and nothing is forwarded.
        if (getSelectedFragment() != null) {
            getSelectedFragment().onVisible();
        }
    }

    @Override
    public final void pauseChildren() {
        if (getSelectedFragment() != null) {
            getSelectedFragment().onHidden();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_calmevio_tabbar, parent, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Reflection sets the platform Fragment's private child manager field to null; a missing
        // field or denied access is rethrown unchecked.
        try {
            // Get the accessible child fragment manager field
            Field f1 = Fragment.class.getDeclaredField("mChildFragmentManager");
            f1.setAccessible(true);
            f1.set(this,null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View pager
        viewPager = view.findViewById(R.id.view_pager);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Tab bar
        tabBar = view.findViewById(R.id.tab_bar);
        tabBar.setViewPager(viewPager);
        tabBar.setTabBarListener(this);

        // Setup fragments and select the first one
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        // fragments must already hold at least one entry, or get(0) throws.
        selectPage(0);
    }

    public final void selectPage(int index) {
        selectedIndex = index ;
        // Passing false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(index, false);
        selectedFragment = (BaseMarketFragment)fragments.get(index);
    }
}
