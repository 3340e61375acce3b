/*
 * Keeps a sliding tab bar in step with a ViewPager and relays page events to the tab bar's own
 * pageChangeListener. Mode 0 treats the scroll view as a SlidingTabLayout, and any other mode
 * treats it as a SlidingTabLayout2; both branches run the same steps on their own strip type.
 * While a page scrolls, the strip's selection and offset are updated and the bar scrolls with it.
 * A selection only snaps the indicator when the last recorded scroll state is idle.
 */
package app.tabs;

import android.view.View;
import android.widget.HorizontalScrollView;

import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;

import androidx.viewpager.widget.ViewPager;

import tabs.SlidingTabStrip;
import tabs.SlidingTabStrip2;

public final class TabScrollListener implements ViewPager.OnPageChangeListener {
    public final int mode;
    public final HorizontalScrollView scrollView;
    /**
     * Last state from onPageScrollStateChanged. It starts at 0, the value of
     * ViewPager.SCROLL_STATE_IDLE.
     */
    public int scrollState;

    public TabScrollListener(HorizontalScrollView scrollView, int mode) {
        this.mode = mode;
        this.scrollView = scrollView;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.mode) {
            case 0:
                SlidingTabLayout tabLayout = (SlidingTabLayout) this.scrollView;
                int childCount = tabLayout.tabStrip.getChildCount();
                // An empty strip, or a position outside its children, is ignored entirely,
                // including forwarding to the external listener.
                if (childCount != 0) {
                    if (position >= 0 && position < childCount) {
                        SlidingTabStrip tabStrip = tabLayout.tabStrip;
                        // Stores the position and fractional offset on the strip and invalidates
                        // it so it is redrawn with them.
                        tabStrip.selectedPosition = position;
                        tabStrip.selectionOffset = positionOffset;
                        tabStrip.invalidate();
                        View childAt = tabStrip.getChildAt(position);
                        // The bar's scroll offset is the fraction of the current tab's width
                        // already passed: offset 0.25 on a 200 px tab gives 50, and the offset is
                        // 0 if the tab view is missing.
                        tabLayout.selectTab(position, childAt != null ? (int) (positionOffset * childAt.getWidth()) : 0);
                        ViewPager.OnPageChangeListener listener = tabLayout.pageChangeListener;
                        if (listener != null) {
                            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }
                    }
                }
                break;
            default:
                SlidingTabLayout2 tabLayout2 = (SlidingTabLayout2) this.scrollView;
                // Same steps as above for SlidingTabLayout2 and its SlidingTabStrip2.
                int childCount2 = tabLayout2.tabStrip.getChildCount();
                if (childCount2 != 0) {
                    if (position >= 0 && position < childCount2) {
                        SlidingTabStrip2 tabStrip2 = tabLayout2.tabStrip;
                        tabStrip2.selectedPosition = position;
                        tabStrip2.selectionOffset = positionOffset;
                        tabStrip2.invalidate();
                        View childAt2 = tabStrip2.getChildAt(position);
                        tabLayout2.selectTab(position, childAt2 != null ? (int) (positionOffset * childAt2.getWidth()) : 0);
                        ViewPager.OnPageChangeListener listener2 = tabLayout2.pageChangeListener;
                        if (listener2 != null) {
                            listener2.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.mode) {
            case 0:
                // Recorded before forwarding so onPageSelected can tell whether a drag or settle
                // is in progress.
                this.scrollState = state;
                ViewPager.OnPageChangeListener listener = ((SlidingTabLayout) this.scrollView).pageChangeListener;
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
                break;
            default:
                // Same recording and forwarding for SlidingTabLayout2.
                this.scrollState = state;
                ViewPager.OnPageChangeListener listener2 = ((SlidingTabLayout2) this.scrollView).pageChangeListener;
                if (listener2 != null) {
                    listener2.onPageScrollStateChanged(state);
                }
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.mode) {
            case 0:
                int i2 = this.scrollState;
                SlidingTabLayout tabLayout = (SlidingTabLayout) this.scrollView;
                // Only an idle pager snaps the indicator to the new tab with zero offset; during a
                // drag or settle, onPageScrolled is already moving it.
                if (i2 == ViewPager.SCROLL_STATE_IDLE) {
                    SlidingTabStrip tabStrip = tabLayout.tabStrip;
                    tabStrip.selectedPosition = position;
                    tabStrip.selectionOffset = 0.0f;
                    tabStrip.invalidate();
                    tabLayout.selectTab(position, 0);
                }
                // The selection is forwarded whatever the scroll state.
                ViewPager.OnPageChangeListener listener = tabLayout.pageChangeListener;
                if (listener != null) {
                    listener.onPageSelected(position);
                }
                break;
            default:
                int i22 = this.scrollState;
                SlidingTabLayout2 tabLayout2 = (SlidingTabLayout2) this.scrollView;
                // Same idle check and snap for SlidingTabLayout2.
                if (i22 == ViewPager.SCROLL_STATE_IDLE) {
                    SlidingTabStrip2 tabStrip2 = tabLayout2.tabStrip;
                    tabStrip2.selectedPosition = position;
                    tabStrip2.selectionOffset = 0.0f;
                    tabStrip2.invalidate();
                    tabLayout2.selectTab(position, 0);
                }
                ViewPager.OnPageChangeListener listener2 = tabLayout2.pageChangeListener;
                if (listener2 != null) {
                    listener2.onPageSelected(position);
                }
                break;
        }
    }
}
