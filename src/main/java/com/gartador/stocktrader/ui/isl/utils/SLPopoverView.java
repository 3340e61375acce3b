package com.gartador.stocktrader.ui.isl.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import app.ui.OnSelectListener;
import app.ui.SelectPopupLayout;

/**
 * A drop-down list under (displayMode 1) or beside (displayMode 2) a toggle button: the button shows the selected
 * label, a full-screen overlay holds the list and closes it when touched outside.
 */
public class SLPopoverView extends View {
    public String[] labels;
    public Integer selectedIndex;
    public int displayMode;
    public ToggleButton anchorView;
    public RelativeLayout touchOverlay;
    public SelectPopupLayout popupLayout;
    public PopupWindow popupWindow;
    public OnSelectListener selectListener;

    public SLPopoverView(Context context) {
        super(context);
        this.selectedIndex = Integer.valueOf(0);
    }

    public int getSelectedIndex() {
        return this.selectedIndex.intValue();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        if (this.anchorView != null) {
            this.anchorView.setChecked(false);
        }
    }
}
