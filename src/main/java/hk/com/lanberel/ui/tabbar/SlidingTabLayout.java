/*
 * Builds and drives a horizontally scrolling tab bar for a ViewPager. setViewPager empties the
 * inner tab strip and adds one child per adapter page, styled by tabbarMode and given an equal
 * share of the screen width. selectTab restyles every tab as unselected, highlights the chosen one
 * and scrolls it into view. The color fields are shared state: when ExtendedApplication.loggedIn
 * is set, setViewPager overwrites them from theme attributes, and later selectTab calls use those
 * values. Attaching to a window selects the pager's current page and registers the receiver for
 * eight broadcast actions, and detaching unregisters it.
 */
package hk.com.lanberel.ui.tabbar;

import app.calmevio.ActionReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import tabs.TabColorizer;
import app.tabs.TabFragmentMode;
import app.tabs.TabItem;
import app.tabs.TabPagerAdapter;
import app.tabs.TabScrollListener;
import app.trade.ui.OwnerClickListener;
import tabs.SlidingTabStrip;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.Objects;

import util.NumberFormatter;

import app.util.AppContext;

import theme.ThemeUtils;


public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Final, so the object registered in onAttachedToWindow is the same one unregistered in
     * onDetachedFromWindow.
     */
    public final ActionReceiver receiver = new ActionReceiver(this, 19);
    /**
     * Sizes are in dip: this 10 is used for TEXT_IMAGE tabs, and selectedTextSize (16) is used for
     * the bold TEXT tabs.
     */
    public final float textSize = 10;
    public final float selectedTextSize = 16;
    /**
     * Vertical padding in pixels for TEXT_IMAGE and IMAGE tabs; TEXT tabs replace it with
     * density-based padding.
     */
    public final int tabPadding = 20;
    /**
     * Pixels left to the left of a selected tab when scrolling to it: 24 dp, which is 48 px at
     * density 2.0.
     */
    public final int scrollOffset;
    public final SlidingTabStrip tabStrip;
    public final int tabTextColor;
    public final int tabBackground;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Chooses the kind of child setViewPager builds, so a change only affects tabs built by a
     * later setViewPager call. selectTab reads it on every call to decide whether to swap icons.
     */
    public TabFragmentMode tabbarMode;
    public Integer tabSpacing;
    public int textColor;
    public int selectedTextColor;
    public int backgroundColor;
    public final int iconSize;
    /**
     * Pixels subtracted from the display width before that width is split among the tabs.
     */
    public int rightOffset;
    /**
     * Copied to the tab strip for each tab setViewPager adds, so set it before setViewPager for it
     * to apply.
     */
    public boolean highlightEnabled;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabbarMode = TabFragmentMode.TEXT;
        tabSpacing = 2;
        // Pixel edge of the square bounds given to every compound drawable in TEXT_IMAGE tabs.
        iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.drawable_dp);
        rightOffset = 0;
        highlightEnabled = true;
        textColor = getResources().getColor(R.color.theme1_tabfragment_item_text);
        selectedTextColor = getResources().getColor(R.color.theme1_tabfragment_item_text_selected);
        int selectedMenuTextColor = getResources().getColor(R.color.theme1_tabfragment_item_menu_text_selected);
        backgroundColor = getResources().getColor(R.color.theme1_tabfragment_item_background);
        tabTextColor = getResources().getColor(R.color.theme1_tabfragment_tab_text);
        int tabSelectedTextColor = getResources().getColor(R.color.theme1_tabfragment_tab_text_selected);
        // Kept as a resource id rather than a resolved color, because TEXT tabs apply it with
        // setBackgroundResource.
        tabBackground = R.color.theme1_tabfragment_tab_background;
        int menuSelectedTextColor = getResources().getColor(R.color.theme1_tabfragment_menu_text_selected);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to at least the scroll view's width when the tabs together are
        // narrower.
        setFillViewport(true);
        scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        // The strip is this scroll view's single child, and every tab view is added inside it.
        addView(tabStrip, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Highlights tab index and scrolls to it, with offset as extra pixels. An empty strip or an
     * out-of-range index returns at once, so calls before setViewPager do nothing. Otherwise
     * viewPager must be set, and its TabPagerAdapter items must line up with the strip children by
     * index.
     */
    public final void selectTab(int index, int offset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if ((tabStripChildCount == 0) || (index < 0) || (index >= tabStripChildCount)) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(index);
        TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();

        int tabStripChildCount2 = tabStrip.getChildCount();
        TabPagerAdapter adapter2 = (TabPagerAdapter) viewPager.getAdapter();
        View selectedChild2 = tabStrip.getChildAt(index);
        int i = 0;

        // Each pass resets one TextView tab to textColor and backgroundColor and, in TEXT_IMAGE
        // mode with an icon, to its normal drawable. Once i reaches the child count, the selected
        // tab gets selectedTextColor and its selected drawable, and the method returns. Other
        // child types are skipped.
        while (true) {
            TabFragmentMode tabFragmentMode = TabFragmentMode.TEXT_IMAGE;
            if (i >= tabStripChildCount2) {
                if (selectedChild2 instanceof TextView) {
                    TextView tv = (TextView) selectedChild2;
                    tv.setTextColor(selectedTextColor);
                    if (tabbarMode == tabFragmentMode) {
                        // A tab whose normal icon id is 0 gets no selected icon either; otherwise
                        // the selected-state drawable replaces the one the loop just set.
                        if (adapter2.getTabItem(index).getImageResID() != 0) {
                            Drawable img = ContextCompat.getDrawable(getContext(), adapter2.getTabItem(index).getSelectedImageResID());
                            img.setBounds(0, 0, iconSize, iconSize);
                            tv.setCompoundDrawables(null, img, null, null);
                            tv.setCompoundDrawablePadding(3);
                        }
                        if (ExtendedApplication.loggedIn) {
                        }
                    }
                }
                if (selectedChild != null) {
                    // At density 2.0, scrollOffset is 48, so index 3 at left 420 with offset 0
                    // scrolls to 372. Index 0 with offset 0 gets no margin and scrolls to that
                    // tab's left edge exactly.
                    int extraOffset = (index > 0 || offset > 0) ? scrollOffset : 0;
                    scrollTo(selectedChild.getLeft() + offset - extraOffset, 0);
                }
                return;
            }
            if (tabStrip.getChildAt(i) instanceof TextView) {
                TextView tv1 = (TextView) tabStrip.getChildAt(i);
                tv1.setTextColor(textColor);
                tv1.setBackgroundColor(backgroundColor);
                if (tabbarMode == tabFragmentMode && adapter2.getTabItem(i).getImageResID() != 0) {
                    Drawable img2 = ContextCompat.getDrawable(getContext(), adapter2.getTabItem(i).getImageResID());
                    img2.setBounds(0, 0, iconSize, iconSize);
                    ((TextView) tabStrip.getChildAt(i)).setCompoundDrawables(null, img2, null, null);
                    ((TextView) tabStrip.getChildAt(i)).setCompoundDrawablePadding(3);
                }
            }
            i++;
        }
    }



    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setRightOffset(int offset) {
        rightOffset = offset;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // If setViewPager ran before attachment, this restores the highlight for the pager's
        // current page with no extra scroll.
        if (viewPager != null) {
            boolean loggedIn = ExtendedApplication.loggedIn;
            selectTab(viewPager.getCurrentItem(), 0);
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction("menuBtnClick");
        filter.addAction("menuCloseBtnClick");
        filter.addAction("goToPageIndex");
        filter.addAction("goToPageIndexQueryDetail");
        filter.addAction("webViewOpened");
        filter.addAction("hideFragmentHeaderTextView");
        filter.addAction("goBackToQuickOrderInput");
        filter.addAction("goBackToWatchList");
        // Registration goes through the application-wide context from AppContext, the same context
        // onDetachedFromWindow unregisters from.
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), receiver, filter);

    }

    @Override
    public final void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow; the platform throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        AppContext.getGlobalContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    /**
     * Hands the colorizer to the strip, and invalidate schedules a redraw of the strip.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.customTabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Nulls customTabColorizer, then stores the varargs array by reference as the default
     * colorizer's divider colors before a redraw.
     */
    public void setDividerColors(int... colors) {
        tabStrip.customTabColorizer = null;
        tabStrip.defaultTabColorizer.dividerColors = colors;
        tabStrip.invalidate();
    }

    /**
     * Only stores the listener. The pager itself gets a TabScrollListener in setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Nulls customTabColorizer, then stores the array by reference as the default colorizer's
     * indicator colors and schedules a redraw.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.customTabColorizer = null;
        tabStrip.defaultTabColorizer.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setTabbarMode(TabFragmentMode mode) {
        tabbarMode = mode;
    }

    /**
     * The strip is emptied first, even when viewPager is null, which leaves no tabs. The adapter
     * is cast to TabPagerAdapter and getContext() to Activity. One OwnerClickListener instance is
     * shared by every tab.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            this.viewPager.setOnPageChangeListener(new TabScrollListener(this, 0));
            TabPagerAdapter adapter = (TabPagerAdapter) this.viewPager.getAdapter();
            View.OnClickListener tabClickListener = new OwnerClickListener(this, 20);
            Objects.toString(tabbarMode);
            Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // For example, a 1080 px display with rightOffset 0 and 4 pages gives 270 px tabs;
            // with 7 pages, integer division gives 154 px and leaves 2 px unused.
            int screenWidth = size.x - rightOffset;

            boolean isLastTab = false;
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i == adapter.getCount() - 1)
                    isLastTab = true;

                TabItem item = adapter.getTabItem(i);
                TabFragmentMode mode = tabbarMode;
                Objects.toString(mode);
                // When logged in, theme attributes replace the constructor's resource colors. The
                // fields keep the new values, so selectTab uses them as well.
                if (ExtendedApplication.loggedIn) {
                    textColor = ThemeUtils.resolveColor(getContext(), R.attr.cn_tabbar_item_no_selected_text);
                    selectedTextColor = ThemeUtils.resolveColor(getContext(), R.attr.cn_tabbar_item_selected_text);
                    backgroundColor = ThemeUtils.resolveColor(getContext(), R.attr.cn_tabbar_item_background);
                }
                View tab = null;

                if (mode == TabFragmentMode.TEXT_IMAGE) {
                    TextView textTab = new TextView(getContext());
                    tab = textTab;
                    textTab.setGravity(Gravity.CENTER);
                    textTab.setText(getResources().getText(item.getTitleResID()));
                    textTab.setTextColor(textColor);
                    textTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    textTab.setSingleLine();
                    if (isLastTab) {
                        textTab.setPadding(0, tabPadding, 0, tabPadding);
                    } else {
                        textTab.setPadding(0, tabPadding, 0, tabPadding);
                    }
                    item.getImageResID();
                    if (item.getImageResID() != 0) {
                        item.getImageResID();
                        Drawable img = ContextCompat.getDrawable(getContext(), item.getImageResID());
                        img.setBounds(0, 0, iconSize, iconSize);
                        textTab.setCompoundDrawables(null, img, null, null);
                        textTab.setCompoundDrawablePadding(3);
                    }
                    // -1 is opaque white as an ARGB int; that value leaves the view's default
                    // background in place.
                    if (backgroundColor != -1) {
                        textTab.setBackgroundColor(backgroundColor);
                    }
                } else if (mode == TabFragmentMode.TEXT) {
                    TextView textTab2 = new TextView(getContext());
                    tab = textTab2;
                    textTab2.setGravity(Gravity.CENTER);
                    textTab2.setText(getResources().getText(item.getTitleResID()));
                    textTab2.setTextColor(tabTextColor);
                    // TEXT tabs use 16 dip bold text in tabTextColor rather than textColor.
                    textTab2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
                    textTab2.setTypeface(null, Typeface.BOLD);
                    textTab2.setSingleLine();
                    if (isLastTab) {
                        textTab2.setPadding(0, tabPadding, 0, tabPadding);
                    } else {
                        textTab2.setPadding(0, tabPadding, 0, tabPadding);
                    }
                    if (backgroundColor != -1) {
                        textTab2.setBackgroundResource(tabBackground);
                    }
                    // Replaces the tabPadding set above: at density 3.0, dps is 36 and lrdps is
                    // 18, giving 18 px on the sides and 36 px top and bottom, plus a 10 px bottom
                    // margin.
                    int dps = (int) (12 * getResources().getDisplayMetrics().density);
                    int lrdps = dps / 2;
                    textTab2.setPadding(lrdps, dps, lrdps, dps);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params3.setMargins(0, 0, 0, 10);
                    textTab2.setLayoutParams(params3);
                } else if (mode == TabFragmentMode.IMAGE) {
                    ImageView image = new ImageView(getContext());
                    tab = image;
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    if (item.getImageResID() != 0) {
                        image.setImageDrawable(ContextCompat.getDrawable(getContext(), item.getImageResID()));
                        tab.setPadding(0, tabPadding, 0, tabPadding);
                    }
                    if (backgroundColor != -1) {
                        tab.setBackgroundColor(backgroundColor);
                    }
                }
                TextView textTab3 = (TextView) tab;
                // Fixes the tab at its equal share of screenWidth from above.
                textTab3.setWidth(screenWidth / adapter.getCount());
                textTab3.setOnClickListener(tabClickListener);
                // Sets the strip's highlight flag from this layout's current setting, once for
                // each tab added.
                tabStrip.setHighlightEnabled(isHighlightEnabled());
                tabStrip.addView(textTab3);
            }
        }
    }
}
