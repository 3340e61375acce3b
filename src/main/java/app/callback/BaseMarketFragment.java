/*
 * Fragment base that turns the pager's visibility hint into onVisible and onHidden calls, and
 * holds a tab-bar item that is created on first use; subclasses override the two hooks and replace
 * the placeholder text view.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;

public class BaseMarketFragment
extends BaseSpiceFragment {
    public TabBarItem tabBarItem;

    public BaseMarketFragment() {
    }

    /**
     * The mode argument is ignored, so this behaves exactly like the no-argument constructor.
     */
    public BaseMarketFragment(int mode) {
    }

    public void onVisible() {
    }

    public void onHidden() {
    }

    /**
     * Builds an item with an empty title and 0 only on the first call; later calls return that
     * same instance until setTabBarItem replaces it.
     */
    public TabBarItem getTabBarItem() {
        if (this.tabBarItem == null) {
            TabBarItem item =
                    new TabBarItem(
                            "",
                            0);
            this.tabBarItem = item;
        }
        return this.tabBarItem;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        TextView tv = new TextView(this.getActivity());
        tv.setText("BaseFragment");
        return tv;
    }

    public void setTabBarItem(TabBarItem tabBarItem) {
        this.tabBarItem = tabBarItem;
    }

    /**
     * Hints that arrive before the fragment is resumed are passed to the superclass but do not
     * fire onVisible or onHidden.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (this.isResumed()) {
            if (visible) {
                this.onVisible();
            } else {
                this.onHidden();
            }
        }
    }
}
