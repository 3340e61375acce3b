/*
 * Hosts a pager of TabItem pages under a SlidingTabLayout tab bar, resuming the active page and
 * pausing the previous one as the selection changes. Static factories build TabItems for plain,
 * paged and nested pages. notifyQueryDetailChanged and deactivatePage recurse into nested
 * TabFragment pages. The innermost page's viewPageID is broadcast and stored in one of three
 * ExtendedApplication fields. selectedPosition starts at -1 and is shared with the delayed
 * TabFragmentTask posted from onResume.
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
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.view.PressedEffectImageButton;

import java.util.ArrayList;

import app.ui.BaseFragment;


public final class TabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public Fragment footbarFragment;
    public LockableViewPager viewPager;
    public SlidingTabLayout tabLayout;
    /**
     * Last viewPageID sent by notifyQueryDetailChanged; starts at 0.
     */
    public Integer pageBarId = 0;
    public boolean highlightEnabled = true;
    public boolean swipeAble = true;
    /**
     * Empty by default. The pager's offscreen limit and adapter are built from it in
     * onViewCreated, so setPageItems must come before that.
     */
    public ArrayList<TabItem> pageItems = new ArrayList<>();
    public TabFragmentMode tabbarMode = TabFragmentMode.TEXT_IMAGE;
    /**
     * -1 means no page is recorded yet; onPageSelected then pauses nothing, and TabFragmentTask
     * fills it from the pager.
     */
    public int selectedPosition = -1;
    public int viewPagerID = R.id.viewpager;
    public int tabBarID = R.id.sliding_tabs;
    public int layoutID = R.layout.view_top_bar;

    /**
     * Builds an entry whose page is another TabFragment, with the shared tab images and a
     * viewPageID that becomes the broadcast barID.
     */
    public static TabItem createNestedTabItem(int resId, TabFragment fragment, int viewPageID) {
        TabItem item = new TabItem();
        item.setFragment(fragment);
        item.setTitleResID(resId);
        item.setImageResID(R.drawable.theme_10_tabbar_item3);
        item.setSelectedImagesResID(R.drawable.theme_10_tabbar_item3_selected);
        item.setViewPageID(viewPageID);
        return item;
    }

    /**
     * Builds an entry with the shared tab images but no viewPageID, so its barID stays 0.
     */
    public static TabItem createTabItem(int resId, BaseFragment tabFragment) {
        TabItem item = new TabItem();
        item.setFragment(tabFragment);
        item.setTitleResID(resId);
        item.setImageResID(R.drawable.theme_10_tabbar_item3);
        item.setSelectedImagesResID(R.drawable.theme_10_tabbar_item3_selected);
        return item;
    }

    /**
     * Builds an entry with a title and viewPageID but no images, leaving both image ids at 0.
     */
    public static TabItem createPagedTabItem(int resId, BaseFragment fragment, int viewPageID) {
        TabItem item = new TabItem();
        item.setFragment(fragment);
        item.setTitleResID(resId);
        item.setViewPageID(viewPageID);
        return item;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Pauses the previously recorded page unless it is the new one or -1, then refreshes the
        // current page. Exceptions are swallowed, so the new position is always recorded below.
        try {
            int i2 = this.selectedPosition;
            if (i2 != position && i2 != -1) {
                this.pageItems.get(i2).getFragment();
                deactivatePage(this.selectedPosition);
            }
            notifyQueryDetailChanged();
        } catch (Throwable ignored) {}
        this.selectedPosition = position;
    }

    public int getLayoutID() {
        return this.layoutID;
    }

    public int getViewPagerID() {
        return this.viewPagerID;
    }

    public ViewPager getmViewPager() {
        return this.viewPager;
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
        // Pauses only when this fragment is not itself a page of an outer ViewPager; a nested
        // instance is paused through the outer host's deactivatePage.
        if (!(getView().getParent() instanceof ViewPager)) {
            deactivatePage(-1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Inside an outer pager, only the current page is recorded, after 500 ms; otherwise it is
        // recorded and notifyQueryDetailChanged runs, after 200 ms.
        if (getView().getParent() instanceof ViewPager) {
            ExtendedApplication.instance.runOnMainThread(new TabFragmentTask(this, 0), 500L);
        } else {
            ExtendedApplication.instance.runOnMainThread(new TabFragmentTask(this, 1), 200L);
        }
        this.footbarFragment = getFragmentManager().findFragmentById(R.id.footbarFragment);
        // The disclaimer button is wired only if the footer fragment, its view and the button all
        // exist.
        if (getFragmentManager().findFragmentById(R.id.footbarFragment) != null) {
            this.footbarFragment = getFragmentManager().findFragmentById(R.id.footbarFragment);
            if (this.footbarFragment.getView() != null && this.footbarFragment.getView().findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
                ((Button) this.footbarFragment.getView().findViewById(R.id.leftFooterBarDisclaimerButton)).setOnClickListener(new TabFragmentClickListener(this, 0));
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.viewPager = (LockableViewPager) view.findViewById(getViewPagerID());
        this.viewPager.setSwipeable(isSwipeAble());
        this.pageItems.size();
        // With the limit equal to the page count, no page is detached when the user moves away
        // from it.
        this.viewPager.setOffscreenPageLimit(this.pageItems.size());
        this.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this.pageItems, getContext()));
        this.tabLayout = (SlidingTabLayout) view.findViewById(this.tabBarID);
        PressedEffectImageButton button = (PressedEffectImageButton) getView().findViewById(R.id.tabbarBackActionImageButton);
        // The back button is optional. When present, it finishes the activity (listener mode 1)
        // and gives the tab bar a right offset of 200.
        if (button != null) {
            button.getWidth();
            button.setOnClickListener(new TabFragmentClickListener(this, 1));
            this.tabLayout.setRightOffset(200);
        }
        this.tabLayout.setHighlightEnabled(isHighlightEnabled());
        this.tabLayout.setTabbarMode(this.tabbarMode);
        this.tabLayout.setViewPager(this.viewPager);
        this.tabLayout.setOnPageChangeListener(this);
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

    public void setTabbarMode(TabFragmentMode tabbarMode) {
        this.tabbarMode = tabbarMode;
    }

    public void setViewPagerID(int viewPagerID) {
        this.viewPagerID = viewPagerID;
    }

    public final void notifyQueryDetailChanged() {
        // Recurses while the current page is a TabFragment, so only the innermost page is resumed
        // and announced.
        BaseFragment baseFragment = this.pageItems.get(this.viewPager.getCurrentItem()).getFragment();
        if (baseFragment instanceof TabFragment) {
            ((TabFragment) baseFragment).notifyQueryDetailChanged();
            return;
        }
        baseFragment.resumeChildren();
        TabPagerAdapter localTabPagerAdapter = (TabPagerAdapter) this.viewPager.getAdapter();
        // For logged-in users only, the tab's viewPageID is broadcast as a string barID extra
        // under changeActionBarTitleText and gotoQueryDetail.
        if (ExtendedApplication.loggedIn) {
            this.pageBarId = localTabPagerAdapter.getTabItem(this.viewPager.getCurrentItem()).getViewPageID();
            Intent intent1 = new Intent();
            intent1.setAction("changeActionBarTitleText");
            intent1.putExtra("barID", this.pageBarId.toString());
            getActivity().sendBroadcast(intent1);
            Intent intent2 = new Intent();
            intent2.setAction("gotoQueryDetail");
            intent2.putExtra("barID", this.pageBarId.toString());
            getActivity().sendBroadcast(intent2);
            // remember the selected page ID in the slot picked by the current index
            int i2 = ExtendedApplication.maxRetries;
            // maxRetries values 0, 1 and 2 select languageMode, themeMode and siteMode. With
            // maxRetries 1 and viewPageID 7, themeMode becomes 7; any other value stores nothing.
            if (i2 == 0) {
                ExtendedApplication.languageMode = this.pageBarId;
            } else if (i2 == 1) {
                ExtendedApplication.themeMode = this.pageBarId;
            } else if (i2 == 2) {
                ExtendedApplication.siteMode = this.pageBarId;
            }
        }
    }

    public final void deactivatePage(int position) {
        // -1 stands for the pager's current item, as passed by onPause and by the recursion below.
        if (position == -1) {
            position = this.viewPager.getCurrentItem();
        }
        BaseFragment baseFragment = this.pageItems.get(position).getFragment();
        // A nested TabFragment hands the pause to its own current page; any other page pauses its
        // children.
        if (baseFragment instanceof TabFragment) {
            ((TabFragment) baseFragment).deactivatePage(-1);
        } else {
            boolean bool = ExtendedApplication.loggedIn;
            baseFragment.pauseChildren();
        }
    }
}
