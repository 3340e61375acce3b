/*
 * Handles a pick in one of the order-input choice dialogs by writing the chosen string into the
 * fragment's order model and redrawing. Mode 0 sets order validity, mode 1 sets order type, and
 * any other mode sets the condition code.
 */
package app.trade.ui;

import android.content.DialogInterface;

import hk.com.lanberel.ui.fragment.GreyMarketOrderInputFragment;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

public final class OrderOptionDialogListener
    implements DialogInterface.OnClickListener {

    public final int mode;
    public final GreyMarketOrderInputFragment fragment;
    public final String[] options;

    public OrderOptionDialogListener(GreyMarketOrderInputFragment fragment, String[] options, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.options = options;
    }

    /**
     * which is the index of the tapped entry, so it must lie within options. The array has to list
     * the same items, in the same order, as the dialog shows.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        int defaultZero;

        switch (mode) {
            case 0:
                defaultZero = GreyMarketOrderInputFragment.DEFAULT_ZERO;
                fragment.getOrderInputModel().order_validity = options[which];
                fragment.refreshView();
                break;
            case 1:
                defaultZero = GreyMarketOrderInputFragment.DEFAULT_ZERO;
                fragment.getOrderInputModel().order_type = options[which];
                fragment.refreshView();
                break;
            // Re-selecting the condition that is already set leaves the model as it is and skips
            // refreshView.
            default:
                defaultZero = GreyMarketOrderInputFragment.DEFAULT_ZERO;
                String condition = options[which];
                // a new condition clears the prices tied to the previous one
                if (!condition.equals(fragment.getOrderInputModel().condition_code)) {
                    OrderInputOrderModel orderInputModel = fragment.getOrderInputModel();
                    orderInputModel.condition_code = condition;
                    orderInputModel.trigger_price = "";
                    orderInputModel.stop_price = "";
                    fragment.refreshView();
                }
                break;
        }
    }
}
