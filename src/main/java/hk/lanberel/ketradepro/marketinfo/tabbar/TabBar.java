/*
 * Horizontally scrolling tab strip that builds one child view per TabBarItem inside a LinearLayout
 * and tracks a selected index. Items come either from setItems or, once a ViewPager is attached,
 * from its adapter through TabBarItemProvider. populateTabs rebuilds the views, and
 * updateSelection recolours them and marks them selected. A tap moves the pager when one is
 * attached, whose page-change listener is a TabPageChangeListener. Without a pager, a tap scrolls
 * the strip and notifies the TabBarListener directly. scrollToTab keeps the chosen tab in view,
 * and the selected index survives save and restore of the view state.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.marketinfo.AppConfig;
import app.wrapper.AttrIds;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends HorizontalScrollView {

    /**
     * These layout params are shared by all tab views. itemParams sizes each tab to its content,
     * while expandedItemParams adds weight 1 so the tabs split any spare width equally.
     */
    public final LinearLayout.LayoutParams itemParams;
    public final LinearLayout.LayoutParams expandedItemParams;
    /**
     * A value of -1 means no background drawable is applied to the tab views.
     */
    public final int itemBackgroundResId;
    public ViewPager viewPager;
    public final LinearLayout tabContainer;
    /**
     * Decides which kind of view populateTabs builds for each item.
     */
    public TabBarMode mode = TabBarMode.TEXT_IMAGE;
    public boolean asToolbar = false;
    public TabPageChangeListener pageChangeListener;
    public TabBarListener tabBarListener;
    public TabBarItem selectedItem;
    public List<TabBarItem> items = new ArrayList<>();
    /**
     * This index addresses both items and the children of tabContainer, which populateTabs keeps
     * in the same order.
     */
    public int selectedIndex;
    public int itemHorizontalPadding;
    public int itemVerticalPadding;
    public int textColor;
    public int selectedTextColor;
    public float textSize;
    public boolean selectionAtCenter;
    public boolean shouldExpandTabItems;

    public TabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport lets the container stretch to this view's width when the tabs are
        // narrower, which the weighted params need in order to share the space.
        setFillViewport(true);
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Width stays WRAP_CONTENT while the weight is 1, so each tab first takes its content
        // width and the leftover is divided evenly.
        expandedItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final float density = displayMetrics.density;


        // Attributes are read by position in AttrIds.attrIds, so every index number below must
        // stay in step with that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.attrIds, defStyle, 0);
        // Attribute values 0, 1 and 2 map to TEXT_IMAGE, TEXT and IMAGE; any other value sets mode
        // to null.
        int mode = typedArray.getInt(5, 0);
        switch (mode) {
            case 0:
                this.mode = TabBarMode.TEXT_IMAGE;
                break;
            case 1:
                this.mode = TabBarMode.TEXT;
                break;
            case 2:
                this.mode = TabBarMode.IMAGE;
                break;
            default:
                this.mode = null;
                break;
        }
        asToolbar = typedArray.getBoolean(0, false);
        selectionAtCenter = typedArray.getBoolean(7, false);
        shouldExpandTabItems = typedArray.getBoolean(8, true);
        // Defaults are scaled by screen density. For example, at density 2.0 the horizontal
        // padding default is 20 px and the vertical default is 0 px.
        itemHorizontalPadding = typedArray.getDimensionPixelSize(3, (int) (10 * density));
        itemVerticalPadding = typedArray.getDimensionPixelSize(4, (int) (0 * density));
        // The default text size is 10 sp converted to pixels, including the user's font scale; it
        // is stored in pixels.
        textSize = typedArray.getDimension(10, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, displayMetrics));

        textColor = typedArray.getColor(9, Color.WHITE);
        selectedTextColor = typedArray.getColor(6, Color.YELLOW);

        // The -1 default doubles as the "no background" marker that populateTabs checks.
        itemBackgroundResId = typedArray.getResourceId(2, -1);

        // The pager is looked up among this view's own descendants. setViewPager throws unless it
        // has an adapter that is a TabBarItemProvider.
        int viewpagerId = typedArray.getResourceId(11, -1);
        if (viewpagerId != -1) {
            setViewPager((ViewPager) findViewById(viewpagerId));
        }

    }

    /**
     * Discards every tab view and rebuilds one per item in list order, then reapplies the
     * selection state. A single click listener serves all tabs and finds the tapped index from the
     * view's position in the container.
     */
    public final void populateTabs() {

        tabContainer.removeAllViews();

        OnClickListener itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View item) {
                // The index comes from the child's position, so it matches items only while the
                // views were built from the current list.
                selectedIndex = tabContainer.indexOfChild(item);
                selectedItem = items.get(selectedIndex);
                // When a pager is attached, this path only changes the page; it does not call the
                // tab bar listener or scroll the strip itself.
                if (viewPager != null) {

                    viewPager.setCurrentItem(selectedIndex, false);
                } else {
                    scrollToTab(selectedIndex);
                    if (tabBarListener != null) {
                        tabBarListener.onTabSelected(TabBar.this, items.get(selectedIndex));
                    }
                }
            }
        };

        for (int i = 0; i < items.size(); i++) {

            View v = null;
            TabBarItem item = items.get(i);

            // The title sits at the bottom with the image drawn above it as a top compound
            // drawable. An imageResId of 0 means the tab has no image.
            if (mode == TabBarMode.TEXT_IMAGE) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                textView.setText(item.getTitle());
                textView.setTextColor(textColor);
                // textSize is stored in pixels, so the pixel unit is given explicitly here.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setSingleLine();
                textView.setPadding(itemHorizontalPadding, itemVerticalPadding, itemHorizontalPadding, itemVerticalPadding);
                if (item.getImageResId() != 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), item.getImageResId()), null, null);
                    textView.setCompoundDrawablePadding(0);
                }
                if (itemBackgroundResId != -1) {
                    textView.setBackgroundResource(itemBackgroundResId);
                }
                v = textView;
            } else if (mode == TabBarMode.TEXT) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);

                textView.setText(item.getTitle());
                textView.setTextColor(textColor);
                // TEXT mode ignores textSize and takes its size from AppConfig, passed through the
                // single-argument setter, which treats it as sp.
                textView.setTextSize(AppConfig.getInstance().getscrollTitlebarfontSize());
                textView.setSingleLine();
                textView.setPadding(itemHorizontalPadding, itemVerticalPadding, itemHorizontalPadding, itemVerticalPadding);
                if (itemBackgroundResId != -1) {
                    textView.setBackgroundResource(itemBackgroundResId);
                }
                v = textView;
            } else if (mode == TabBarMode.IMAGE) {

                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // The title becomes the content description, because an image-only tab shows no
                // text.
                imageView.setContentDescription(item.getTitle());
                if (item.getImageResId() != 0) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), item.getImageResId()));
                    // Padding is applied only when there is an image, so an empty image tab gets
                    // no padding.
                    imageView.setPadding(itemHorizontalPadding, itemVerticalPadding, itemHorizontalPadding, itemVerticalPadding);
                }
                if (itemBackgroundResId != -1) {
                    imageView.setBackgroundResource(itemBackgroundResId);
                }
                v = imageView;

            }
            v.setOnClickListener(itemClickListener);
            // Inserting at index i keeps the container order equal to the items order, which the
            // click listener and updateSelection rely on.
            tabContainer.addView(v, i, shouldExpandTabItems ? expandedItemParams : itemParams);

        }


        updateSelection();

    }

    public int getItemHorizontalPadding() {
        return itemHorizontalPadding;
    }

    /**
     * Like the other style setters here, this only stores the value. Views already built keep the
     * old value until populateTabs runs again.
     */
    public void setItemHorizontalPadding(int itemHorizontalPadding) {
        this.itemHorizontalPadding = itemHorizontalPadding;
    }

    public int getItemVerticalPadding() {
        return itemVerticalPadding;
    }

    public void setItemVerticalPadding(int itemVerticalPadding) {
        this.itemVerticalPadding = itemVerticalPadding;
    }

    public List<TabBarItem> getItems() {
        return items;
    }

    /**
     * The list is stored by reference and the views are rebuilt at once, but selectedIndex is not
     * reset here.
     */
    public void setItems(List<TabBarItem> items) {
        this.items = items;
        populateTabs();
    }

    public TabBarMode getMode() {
        return mode;
    }

    public void setMode(TabBarMode mode) {
        this.mode = mode;
    }

    public TabBarItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Null items and items not in the list are ignored. indexOf uses equals, so when equal
     * duplicates exist the first one is selected.
     */
    public void setSelectedItem(TabBarItem selectedItem) {
        if (selectedItem == null) {
            return;
        }
        if (items.contains(selectedItem)) {
            this.selectedItem = selectedItem;
            selectedIndex = items.indexOf(selectedItem);

            if (viewPager != null) {
                viewPager.setCurrentItem(selectedIndex, false);
            } else {
                scrollToTab(selectedIndex);
                if (tabBarListener != null) {
                    tabBarListener.onTabSelected(this, items.get(selectedIndex));
                }
            }
        }
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public boolean isSelectionAtCenter() {
        return selectionAtCenter;
    }

    public void setSelectionAtCenter(boolean selectionAtCenter) {
        this.selectionAtCenter = selectionAtCenter;
    }

    public boolean isShouldExpandTabItems() {
        return shouldExpandTabItems;
    }

    public void setShouldExpandTabItems(boolean shouldExpandTabItems) {
        this.shouldExpandTabItems = shouldExpandTabItems;
    }

    public TabBarListener getTabBarListener() {
        return tabBarListener;
    }

    public void setTabBarListener(TabBarListener tabBarListener) {
        this.tabBarListener = tabBarListener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Attaching a pager makes its adapter the source of tabs: items is refilled from
     * getTabBarItem2 for each page and the views are rebuilt. After the next layout, the tab bar
     * syncs to the pager's current page. Passing null only clears the stored reference and leaves
     * items and views as they are.
     */
    public void setViewPager(ViewPager viewPager) {

        this.viewPager = viewPager;

        if (viewPager != null) {

            if (viewPager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            if (!(viewPager.getAdapter() instanceof TabBarItemProvider)) {
                throw new IllegalStateException("ViewPager adapter must implement TabBarItemProvider.");
            }

            // The listener is created once and reused if another pager is attached later.
            if (pageChangeListener == null) {
                pageChangeListener = new TabPageChangeListener(this, 1);
            }

            viewPager.setOnPageChangeListener(pageChangeListener);


            // items is cleared in place, so a list previously passed to setItems is emptied as
            // well.
            items.clear();
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {

                TabBarItem item = ((TabBarItemProvider) viewPager.getAdapter()).getTabBarItem2(i);
                items.add(item);

            }
            populateTabs();

            // Child positions exist only after layout, so scrolling to the current page waits for
            // the next global layout pass. The listener removes itself after one run.
            getViewTreeObserver().addOnGlobalLayoutListener(new TabBarLayoutListener(this, viewPager));

        }

    }

    /**
     * Only text tabs change colour, but every tab's selected flag is set so selector backgrounds
     * can follow it. If selectedIndex matches no child, every tab ends up unselected.
     */
    public final void updateSelection() {

        if (items.size() == 0) {
            return;
        }

        for (int i = 0; i < tabContainer.getChildCount(); i++) {

            View item = tabContainer.getChildAt(i);
            if (i == selectedIndex) {
                if (item instanceof TextView) {
                    ((TextView) item).setTextColor(selectedTextColor);
                }
                item.setSelected(true);
            } else {
                if (item instanceof TextView) {
                    ((TextView) item).setTextColor(textColor);
                }
                item.setSelected(false);
            }

        }

    }

    /**
     * Method to scroll the selected item to center if it isn't already visible
     *
     * @param selectedIndex seleceted index of the tab
     */
    public final void scrollToTab(int selectedIndex) {

        // With an empty list this returns early; otherwise selectedIndex must be a valid child
        // index.
        if (items.size() == 0) {
            return;
        }

        // These are the visible bounds in container coordinates. For example, scrollX 100 and
        // width 400 show the range 100 to 500.
        int leftOfScrollView = getScrollX();
        int rightOfScrollView = getScrollX() + getWidth();
        int leftOfTargetItem = tabContainer.getChildAt(selectedIndex).getLeft();
        int rightOfTargetItem = tabContainer.getChildAt(selectedIndex).getRight();
        if (selectionAtCenter) {
            // Centre mode scrolls so the item's midpoint lands in the middle of the view. For an
            // item spanning 600 to 700 in a 400-wide view, the target is (600 + 700 - 400) / 2 =
            // 450.
            int itemCenter = (leftOfTargetItem + rightOfTargetItem - getWidth()) / 2;
            smoothScrollTo(itemCenter, 0);
        } else {
            // Widths of the neighbouring items, used as margins on each side
            int previousItemWidth = (selectedIndex > 0) ? tabContainer.getChildAt(selectedIndex - 1).getWidth() : 0;
            int nextItemWidth = (selectedIndex < items.size() - 1) ? tabContainer.getChildAt(selectedIndex + 1).getWidth() : 0;
            int xScroll = 0;
            int lMargin = 0;
            // The item is closer to the left edge than one neighbour's width, so its left
            // neighbour is not fully shown.
            if (leftOfTargetItem < leftOfScrollView + previousItemWidth) {
                xScroll = leftOfTargetItem;
                lMargin = -previousItemWidth;
            } else if (rightOfTargetItem > (rightOfScrollView - nextItemWidth)) {
                xScroll = rightOfTargetItem - getWidth();
                lMargin = nextItemWidth;
            }

            // When neither case above holds, xScroll and lMargin stay 0, so targetOffset is 0. A
            // scroll then happens whenever the strip is not at its start.
            int targetOffset = (selectedIndex > 0) ? xScroll + lMargin : xScroll;
            if (targetOffset != leftOfScrollView) {
                int itemCenter = (leftOfTargetItem + rightOfTargetItem) / 2;
                // The scroll always centres the item whatever targetOffset was. For example, an
                // item at 600 to 700 in a 400-wide view scrolls to 650 - 200 = 450.
                smoothScrollTo((itemCenter - getWidth() / 2), 0);
            }

        }


    }

    /**
     * Only selectedIndex is restored, and the cast assumes the state came from
     * onSaveInstanceState. Tab colours follow once updateSelection next runs.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedIndex = savedState.selectedPosition;
        requestLayout();
    }

    /**
     * Wraps the scroll view's own state so that the selected index is saved with it.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = selectedIndex;
        return savedState;
    }

    public boolean isAsToolbar() {
        return asToolbar;
    }

    public void setAsToolbar(boolean asToolbar) {
        this.asToolbar = asToolbar;
    }

    /**
     * Adds the selected index to the scroll view's saved state. writeToParcel writes it after the
     * superclass data, and TabBarSavedStateCreator reads it back in that same order.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new TabBarSavedStateCreator();
        public int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads only the superclass part; the creator reads selectedPosition right after this
         * constructor returns.
         */
        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }
    }
}
