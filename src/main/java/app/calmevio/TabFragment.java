/*
 * Base page for a tab bar: it carries the TabBarItem label shown for the page and forwards
 * visibility changes to pause and resume hooks, which are empty here for subclasses to fill.
 */
package app.calmevio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;

public class TabFragment extends SpiceFragment {

    public TabBarItem getTabBarItem() {
        // Lazily builds a placeholder item with an empty title and 0, so callers never get null.
        if (tabBarItem == null)
            tabBarItem = new TabBarItem("", 0);
        return tabBarItem;
    }

    public TabBarItem tabBarItem;

    public TabFragment() {
        super();
    }

    public TabFragment(int type) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView v = new TextView(getActivity());
        v.setText("BaseFragment");
        return v;
    }

    public void setTabBarItem(TabBarItem tabBarItem) {
        this.tabBarItem = tabBarItem;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility hints that arrive before the fragment is resumed are ignored, so the hooks
        // run only for an active page.
        if (isResumed()) {
            if (isVisibleToUser) {
                resumeChildren();
            } else {
                pauseChildren();
            }
        }
    }

    @Override
    public void pauseChildren() {
    }

    @Override
    public void resumeChildren() {
    }
}
