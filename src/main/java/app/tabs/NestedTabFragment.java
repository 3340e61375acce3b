/*
 * Hosts a pager of TabItem pages under a SlidingTabLayout2 tab bar, pausing and resuming pages as
 * the selection and lifecycle change. onViewCreated wires the pager, adapter and tab bar;
 * onPageSelected pauses the previously recorded page and refreshes the new one. deactivatePage and
 * notifyTitleChanged both recurse into nested instances down to the innermost page.
 * selectedPosition is shared with the delayed NestedTabFragmentTask posted from onResume.
 */
package app.tabs;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.tabbar.LockableViewPager;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;
import hk.com.lanberel.ui.view.PressedEffectImageButton;

import java.util.ArrayList;

import app.ui.BaseFragment;


public final class NestedTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public NestedTabFragmentMode tabbarMode;
    public Fragment footbarFragment;
    public LockableViewPager viewPager;
    public SlidingTabLayout2 tabLayout;
    public PressedEffectImageButton refreshButton;
    public Integer pageBarId;
    public boolean highlightEnabled;
    public boolean swipeAble;
    /**
     * Null until setPageItems, which must run before onViewCreated reads its size.
     */
    public ArrayList<TabItem> pageItems;
    /**
     * -1 means no page is recorded: onPageSelected then pauses nothing, and NestedTabFragmentTask
     * fills it from the pager. With no initializer it starts at 0.
     */
    public int selectedPosition;
    public int viewPagerID = R.id.viewpager;
    public int tabBarID = R.id.sliding_tabs;
    /**
     * Zero until setLayoutID; onCreateView inflates it, so it must be set first.
     */
    public int layoutID;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Pauses the previously recorded page unless it is the new one or -1, then refreshes the
        // current page. Moving from page 0 to 2 pauses page 0 and resumes page 2. Exceptions are
        // swallowed, so the index below is still recorded.
        try {
            int i2 = this.selectedPosition;
            if (i2 != position && i2 != -1) {
                this.pageItems.get(i2).getFragment();
                deactivatePage(this.selectedPosition);
            }
            notifyTitleChanged();
        } catch (Throwable e2) {
        }
        // Updated last so that deactivatePage above still received the old index.
        this.selectedPosition = position;
    }

    public int getLayoutID() {
        return this.layoutID;
    }

    public PressedEffectImageButton getRefreshButton() {
        return this.refreshButton;
    }

    public int getViewPagerID() {
        return this.viewPagerID;
    }

    public boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    public boolean isSwipeAble() {
        return this.swipeAble;
    }

    @Override
    public final void setupViews() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only a top-level instance pauses here. As a page inside an outer ViewPager, it is paused
        // by the outer host's recursive deactivatePage.
        if (!(getView().getParent() instanceof ViewPager)) {
            deactivatePage(-1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nested instances only record the current page, after 500 ms; top-level ones also call
        // notifyTitleChanged, after 200 ms.
        if (getView().getParent() instanceof ViewPager) {
            ExtendedApplication.instance.runOnMainThread(new NestedTabFragmentTask(this, 0), 500L);
        } else {
            ExtendedApplication.instance.runOnMainThread(new NestedTabFragmentTask(this, 1), 200L);
        }
        this.footbarFragment = getFragmentManager().findFragmentById(R.id.footbarFragment);
        // When the footer fragment and its disclaimer button exist, the button is set to open the
        // disclaimer page (listener mode 0).
        if (getFragmentManager().findFragmentById(R.id.footbarFragment) != null && getFragmentManager().findFragmentById(R.id.footbarFragment).getView().findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
            ((Button) this.footbarFragment.getView().findViewById(R.id.leftFooterBarDisclaimerButton)).setOnClickListener(new NestedTabFragmentClickListener(this, 0));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.viewPager = (LockableViewPager) view.findViewById(getViewPagerID());
        this.viewPager.setSwipeable(isSwipeAble());
        this.pageItems.size();
        // The limit equals the page count, so no page is detached when the user moves away from
        // it.
        this.viewPager.setOffscreenPageLimit(this.pageItems.size());
        this.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this.pageItems, getContext()));
        this.tabLayout = (SlidingTabLayout2) view.findViewById(this.tabBarID);
        PressedEffectImageButton viewById = (PressedEffectImageButton) getView().findViewById(R.id.tabbarBackActionImageButton);
        this.refreshButton = (PressedEffectImageButton) getView().findViewById(R.id.portfolioRefreshButton);
        // The back button is optional. When present, it finishes the activity (listener mode 1),
        // and the tab bar gets a right offset of 200.
        if (viewById != null) {
            viewById.getWidth();
            viewById.setOnClickListener(new NestedTabFragmentClickListener(this, 1));
            this.tabLayout.setRightOffset(200);
        }
        this.tabLayout.setHighlightEnabled(isHighlightEnabled());
        this.tabLayout.setTabbarMode(this.tabbarMode);
        this.tabLayout.setViewPager(this.viewPager);
        // This fragment receives its page events through the tab bar.
        this.tabLayout.setOnPageChangeListener(this);
    }

    public final void notifyTitleChanged() {
        // Recurses while the current page is itself a NestedTabFragment, so only the innermost
        // page is resumed and announced.
        BaseFragment fragment = this.pageItems.get(this.viewPager.getCurrentItem()).getFragment();
        if (fragment instanceof NestedTabFragment) {
            ((NestedTabFragment) fragment).notifyTitleChanged();
            return;
        }
        fragment.resumeChildren();
        TabPagerAdapter localTabPagerAdapter = (TabPagerAdapter) this.viewPager.getAdapter();
        // For logged-in users only, the tab's viewPageID is broadcast as a string barID extra
        // under changeActionBarTitleText and changeMarket; a viewPageID of 3 goes out as "3".
        if (ExtendedApplication.loggedIn) {
            this.pageBarId = Integer.valueOf(localTabPagerAdapter.getTabItem(this.viewPager.getCurrentItem()).getViewPageID());
            Intent localIntent1 = new Intent();
            localIntent1.setAction("changeActionBarTitleText");
            localIntent1.putExtra("barID", this.pageBarId.toString());
            getActivity().sendBroadcast(localIntent1);
            Intent localIntent2 = new Intent();
            localIntent2.setAction("changeMarket");
            localIntent2.putExtra("barID", this.pageBarId.toString());
            getActivity().sendBroadcast(localIntent2);
        }
    }

    public final void deactivatePage(int position) {
        // -1 stands for the pager's current item, as passed by onPause and by the recursion below.
        int i2 = position == -1 ? this.viewPager.getCurrentItem() : position;
        BaseFragment fragment = this.pageItems.get(i2).getFragment();
        // A nested host hands the pause to its own current page; any other page pauses its
        // children.
        if (fragment instanceof NestedTabFragment) {
            ((NestedTabFragment) fragment).deactivatePage(-1);
            return;
        }
        boolean bool = ExtendedApplication.loggedIn;
        fragment.pauseChildren();
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setLayoutID(int layoutID) {
        this.layoutID = layoutID;
    }

    public void setPageItems(ArrayList<TabItem> pageItems) {
        this.pageItems = pageItems;
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    public void setTabBarID(int tabBarID) {
        this.tabBarID = tabBarID;
    }

    public void setTabbarMode(NestedTabFragmentMode tabbarMode) {
        this.tabbarMode = tabbarMode;
    }

    public void setViewPagerID(int viewPagerID) {
        this.viewPagerID = viewPagerID;
    }
}
