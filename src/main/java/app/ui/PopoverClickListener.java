/*
 * In mode 0, shows or hides an SLPopoverView's popup next to its anchor button, depending on
 * whether the anchor is checked. Any other mode asks the popover to dismiss the popup.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;

public final class PopoverClickListener implements View.OnClickListener {//点击显示和隐藏弹框

    public final int mode;
    public final SLPopoverView popover;

    public PopoverClickListener(SLPopoverView owner, int mode) {
        this.mode = mode;
        this.popover = owner;
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                // The window is built once and reused. Adding popupLayout to touchOverlay a second
                // time would fail, because the layout would already have a parent.
                if(popover.popupWindow == null) {
                    popover.touchOverlay.addView(popover.popupLayout);//弹框内容加入parent
                    // -1 is MATCH_PARENT, so the window covers the screen and the popup layout is
                    // placed inside it by margins.
                    popover.popupWindow = new PopupWindow(popover.touchOverlay, -1, -1);//实例化弹框 size match
                    popover.popupWindow.setFocusable(false);
                    popover.popupWindow.setOutsideTouchable(true);//窗口外部点击是否可以关闭窗口
                }

                int[] locations = new int[2];
                popover.anchorView.getLocationOnScreen(locations);//获取 view在屏幕的位置
                RelativeLayout.LayoutParams checkedLayoutParams = new RelativeLayout.LayoutParams(popover.anchorView.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);//弹框宽度与按钮相同
                if(popover.displayMode == 1) {//显示在按钮下方
                    // Screen coordinates include the status bar, so its height is subtracted from
                    // the top; e.g. anchor y 300, height 40, status bar 50 gives 300 + 40 + 10 -
                    // 50 = 300. Other display modes leave both margins at 0.
                    checkedLayoutParams.leftMargin = locations[0];
                    checkedLayoutParams.topMargin = locations[1] + popover.anchorView.getHeight() + 10 - popover.getStatusBarHeight();
                } else if(popover.displayMode == 2) {//显示在按钮右侧
                    checkedLayoutParams.leftMargin = locations[0] + popover.anchorView.getWidth() + 10;
                    checkedLayoutParams.topMargin = locations[1] - popover.getStatusBarHeight();
                }

                popover.popupLayout.setLayoutParams(checkedLayoutParams);
                if(popover.anchorView.isChecked()) {
                    popover.popupWindow.showAtLocation(popover.anchorView, Gravity.NO_GRAVITY, 0, 0);
                } else {
                    popover.popupWindow.dismiss();
                }
                return;
            default:
                this.popover.dismissPopup();
                return;
        }
    }
}
