/*
 * Fragment that shows child market fragments as pages of a ViewPager, with a TabBar whose tabs
 * come from those children, and tracks which child is selected. The fragments list must hold
 * BaseMarketFragment instances before onViewCreated runs, because the pager adapter reads its
 * count, pages and tab items from it. onViewCreated wires the pager, adapter, tab bar and listener
 * in order, then selects the first tab. Visibility and refresh calls are passed only to the
 * selected child.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.callback.BaseMarketFragment;

import hk.com.lanberel.pchk.trade.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TabBarFragment extends BaseMarketFragment implements TabBarListener {
    public BaseMarketFragment selectedFragment;
    /**
     * Chooses the toolbar layout over the tab bar layout and must be set before onCreateView.
     * Either layout must contain the view_pager and tab_bar ids used in onViewCreated.
     */
    public boolean useToolbarLayout = false;

    public TabBarFragment() {
        super(0);
    }


    public ViewPager viewPager;
    public TabBar tabBar;
    /**
     * The list order defines the page and tab order. Entries are cast to BaseMarketFragment here
     * and to Fragment by the adapter.
     */
    public List fragments = new ArrayList();
    /**
     * Stays -1 until a tab has been selected.
     */
    public int selectedIndex = -1;

    @Override
    public void onVisible() {
        if (getSelectedFragment() != null)
            getSelectedFragment().onVisible();
    }

    @Override
    public void onHidden() {
        if (getSelectedFragment() != null)
            getSelectedFragment().onHidden();
    }

    /**
     * The index must be within fragments and the view must already exist. The pager page and the
     * selected child are set together so they stay in step.
     */
    public final void selectTab(int index) {
        selectedIndex = index;
        viewPager.setCurrentItem(index, false);
        selectedFragment = (BaseMarketFragment) fragments.get(index);
    }

    public BaseMarketFragment getSelectedFragment() {
        return selectedFragment;
    }

    @Override
    public void onTabSelected(TabBar tabBar, TabBarItem tabBarItem) {
        // The item must be in the tab bar's list, since its position picks the child fragment.
        selectedIndex = tabBar.getItems().indexOf(tabBarItem);
        selectedFragment = (BaseMarketFragment) fragments.get(selectedIndex);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (useToolbarLayout)
            view = inflater.inflate(R.layout.fragment_toolbar, container, false);
        else
            view = inflater.inflate(R.layout.fragment_tab_bar, container, false);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the child fragment manager so a re-attached fragment gets a fresh one
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // Either reflection failure is rethrown as an unchecked exception, so the detach fails
            // instead of continuing with the old manager.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The adapter must be set before setViewPager, which rejects pagers whose adapter is
        // missing or is not a TabBarItemProvider.
        viewPager.setAdapter(new TabBarPagerAdapter(this, getChildFragmentManager()));
        tabBar = (TabBar) view.findViewById(R.id.tab_bar);
        tabBar.setViewPager(viewPager);
        tabBar.setTabBarListener(this);
        // The limit equals the page count, so every child page is kept alive once created.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        // Selecting index 0 requires at least one child fragment in the list.
        selectTab(0);
    }

    @Override
    public void refreshMarketInfo() {
        super.refreshMarketInfo();
        if (getSelectedFragment() != null)
            getSelectedFragment().refreshMarketInfo();
    }

}
