/*
 * A vertical layout that holds a horizontal strip of text tabs and a separate container for one
 * content view. setupLayout builds both containers, addTabs fills the strip, and showContent swaps
 * what the content container holds. The style fields are read when addTabs creates each tab, so
 * the background and text-colour setters only affect tabs added after the call. Tab tags and
 * getFirstVisibleIndex use the same 1-based numbering.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.OnTabSelectedListener;

import hk.com.lanberel.pchk.trade.R;

import app.trade.ui.OwnerClickListener;
import app.util.AppUtils;

public class MyTabView extends LinearLayout {
    public LinearLayout contentContainer;
    public int leftTabBgResId;
    public int centerTabBgResId;
    public int rightTabBgResId;
    public int normalTextColorResId;
    public int pressTextColorResId;
    public int tabPosition;
    public OnTabSelectedListener tabSelectedListener;
    public LinearLayout tabContainer;
    public TextView selectedTab;

    public MyTabView(Context context) {
        this(context, null);
    }

    /**
     * The defaults are set before setupLayout. tabPosition is still 0 at this point, so the tabs
     * are placed above the content.
     */
    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabPosition = 0;
        this.leftTabBgResId = R.color._333333;
        this.centerTabBgResId = R.color._333333;
        this.rightTabBgResId = R.color._333333;
        this.normalTextColorResId = R.color.white_list_bg;
        this.pressTextColorResId = R.color.colorRed;
        this.setupLayout();
    }

    /**
     * The strip gets an 8dp bottom margin, and -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A
     * tabPosition of 1 puts the content first and the tabs below it. Each call adds a further pair
     * of containers to this layout.
     */
    public final void setupLayout() {
        this.setOrientation(VERTICAL);
        this.tabContainer = new LinearLayout(this.getContext());
        this.tabContainer.setOrientation(HORIZONTAL);
        LayoutParams tabLayoutParams = new LayoutParams(-1, -2);
        this.contentContainer = new LinearLayout(this.getContext());
        this.contentContainer.setOrientation(HORIZONTAL);
        tabLayoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(8.0F));
        this.tabContainer.setLayoutParams(tabLayoutParams);
        this.contentContainer.setLayoutParams(new LayoutParams(-1, -2));
        if (this.tabPosition == 1) {
            this.addView(this.contentContainer);
            this.addView(this.tabContainer);
        } else {
            this.addView(this.tabContainer);
            this.addView(this.contentContainer);
        }

    }

    /**
     * Appends to any tabs already in the strip; each tab gets an equal share of the width through
     * weight 1 and a height of 32dp. selectedPosition is 0-based while tags are 1-based: with
     * three titles and selectedPosition 1, the tab tagged 2 is selected. A position out of range
     * selects no tab and leaves selectedTab unchanged.
     */
    public final void addTabs(String[] tabTitles, int selectedPosition) {
        for(int i = 0; i < tabTitles.length; ++i) {
            TextView tabView = new TextView(this.getContext());
            LayoutParams params = new LayoutParams(0, AppUtils.dpToPx(32), 1.0F);
            tabView.setLayoutParams(params);
            tabView.setText(tabTitles[i]);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            tabView.setTag(i + 1);
            // The last-tab test comes first, so a single tab gets the right background. Three tabs
            // get left, centre and right in that order.
            if (i == tabTitles.length - 1) {
                tabView.setBackgroundResource(this.rightTabBgResId);
            } else if (i > 0) {
                tabView.setBackgroundResource(this.centerTabBgResId);
            } else {
                tabView.setBackgroundResource(this.leftTabBgResId);
            }

            // Each tab gets its own OwnerClickListener, built with this view and 22.
            tabView.setOnClickListener(new OwnerClickListener(this, 22));
            if (i == selectedPosition) {
                this.selectedTab = tabView;
                tabView.setSelected(true);
                tabView.setTextColor(this.getResources().getColor(this.pressTextColorResId));
            } else {
                tabView.setTextColor(this.getResources().getColor(this.normalTextColorResId));
            }

            this.tabContainer.addView(tabView);
        }

    }

    /**
     * Keeps at most one child in the content container, and any exception from removing or adding
     * is ignored.
     */
    public final void showContent(View contentView) {
        try {
            this.contentContainer.removeAllViews();
            this.contentContainer.addView(contentView);
        } catch (Throwable e) {
        }

    }

    /**
     * Returns the 1-based position of the first visible tab, which matches the tags set in
     * addTabs. It returns -1 when there are no tabs or none is visible.
     */
    public int getFirstVisibleIndex() {
        for(int i = 0; i < this.tabContainer.getChildCount(); ++i) {
            if (this.tabContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i + 1;
            }
        }

        return -1;
    }

    /**
     * Returns null when no content has been shown yet.
     */
    public View getShowView() {
        return this.contentContainer.getChildAt(0);
    }

    public void setCenterTabBgResId(int centerTabBgResId) {
        this.centerTabBgResId = centerTabBgResId;
    }

    public void setLeftTabBgResId(int leftTabBgResId) {
        this.leftTabBgResId = leftTabBgResId;
    }

    public void setNormalTextColorResId(int normalTextColorResId) {
        this.normalTextColorResId = normalTextColorResId;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setPressTextColorResId(int pressTextColorResId) {
        this.pressTextColorResId = pressTextColorResId;
    }

    public void setRightTabBgResId(int rightTabBgResId) {
        this.rightTabBgResId = rightTabBgResId;
    }

    public void setViewLayoutBg(int viewLayoutBgResId) {
        this.contentContainer.setBackgroundResource(viewLayoutBgResId);
    }

    /**
     * Replaces the layout params with match-parent width and the given height in pixels.
     */
    public void setViewLayoutHeight(int viewLayoutHeight) {
        this.contentContainer.setLayoutParams(new LayoutParams(-1, viewLayoutHeight));
    }

}
