/*
 * Routes taps to one of three actions, chosen by the type given at construction. Types 0 and 1
 * read the order held by a CancelOrderViewHolder and pass it, with the bound position, to the
 * owning CancelOrderAdapter's callback under codes 6 and 7. Any other type treats the owner as a
 * SLChartingViewController and steps down one adjustment value shown in the target TextView.
 */
package app.trade.adapter;

import android.view.View;
import android.widget.TextView;

import app.ui.ListActionListener;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.xml.model.order_response_order;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: CancelOrderAdapter sets 0 for the modify icon and 1 for the
     * whole row, and every other value takes the charting stepper branch.
     */
    public final int type;
    public final Object owner;
    public final int position;
    public final Object target;

    public ActionClickListener(Object owner, int position, Object target, int type) {
        this.type = type;
        this.owner = owner;
        this.position = position;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CancelOrderViewHolder cancelOrderViewHolder = (CancelOrderViewHolder) this.target;
                order_response_order order = cancelOrderViewHolder.order;
                CancelOrderAdapter cancelOrderAdapter = (CancelOrderAdapter) this.owner;
                ListActionListener listActionListener = cancelOrderAdapter.callback;
                if (listActionListener != null) {
                    // The order is read from the holder at click time, so it is the one last bound
                    // to that holder, not one captured when this listener was built.
                    listActionListener.matchesChild(6, this.position, order);
                    return;
                }
                return;
            }
            case 1: {
                CancelOrderViewHolder cancelOrderViewHolder = (CancelOrderViewHolder) this.target;
                order_response_order order = cancelOrderViewHolder.order;
                CancelOrderAdapter cancelOrderAdapter = (CancelOrderAdapter) this.owner;
                ListActionListener listActionListener = cancelOrderAdapter.callback;
                if (listActionListener != null) {
                    listActionListener.matchesChild(7, this.position, order);
                    return;
                }
                return;
            }
            default: {
                // The view's tag must hold a decimal integer string, otherwise this throws
                // NumberFormatException; the number picks the column inside this position's list
                // of adjustment values.
                int tagIndex = Integer.valueOf(view.getTag().toString()).intValue();
                SLChartingViewController chartingController = (SLChartingViewController) this.owner;
                int currentValue = Integer.valueOf((String) ((List) chartingController.adjustmentValues.get(this.position)).get(tagIndex)).intValue();
                // Step the value down, never below 2
                if (currentValue > 2) {
                    // For example, a stored "5" becomes "4" in both the label and the list, while
                    // "2" or lower is left unchanged.
                    int newValue = currentValue - 1;
                    String string = String.valueOf(newValue);
                    ((TextView) this.target).setText(string);
                    ((List) chartingController.adjustmentValues.get(this.position)).set(tagIndex, String.valueOf(newValue));
                    return;
                }
                return;
            }
        }
    }
}
