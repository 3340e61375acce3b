/*
 * Copies the selected label into the anchor button's text. Modes other than 0 also move the
 * adapter's selection, which redraws the list. selectedIndex has to be a valid index into labels.
 */
package app.ui;

import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;

public final class PopoverRunnable implements Runnable {

    public final int mode;
    public final SLPopoverView popover;
    public PopoverRunnable(SLPopoverView popover, int mode){
        this.popover = popover;
        this.mode = mode;
    }
    @Override
    public final void run() {
        switch (mode){
            case 0:
                SLPopoverView outerClass = popover;
                outerClass.anchorView.setText(outerClass.labels[outerClass.selectedIndex]);
                break;
            default:
                outerClass = popover;
                outerClass.anchorView.setText(outerClass.labels[outerClass.selectedIndex]);
                // setSelectedPosition ignores a position past the adapter's items.
                outerClass.popupLayout.adapter.setSelectedPosition(outerClass.selectedIndex);
                break;
        }

    }

}
