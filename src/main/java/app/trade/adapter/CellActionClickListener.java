/*
 * Forwards taps on order-history cells to the owning OrderHistoryListAdapter's callback, with a
 * code picked by the type given at construction. Types 0, 1 and 2 read the order and index from
 * the clicked view's tag_cell_model and tag_cell_index tags and send codes 11, 6 and 7. Any other
 * type reads an OrderHistoryViewHolder from the view's plain tag and sends code 5 with that
 * holder's position and order. Nothing is sent while the callback is null.
 */
package app.trade.adapter;

import android.view.View;

import app.ui.ListActionListener;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.order_response_order;

public final class CellActionClickListener implements View.OnClickListener {
    /**
     * Final, so one listener object sends the same code on every tap.
     */
    public final int type;
    public final OrderHistoryListAdapter owner;

    public CellActionClickListener(OrderHistoryListAdapter orderHistoryAdapter2, int type) {
        this.type = type;
        this.owner = orderHistoryAdapter2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OrderHistoryListAdapter orderHistoryAdapter2;
        switch (this.type) {
            case 0: {
                order_response_order order = (order_response_order) view.getTag(R.id.tag_cell_model);
                // Both keyed tags must be set on the view before a tap; a missing index tag makes
                // the Integer unboxing throw NullPointerException.
                int index = ((Integer) view.getTag(R.id.tag_cell_index)).intValue();
                orderHistoryAdapter2 = this.owner;
                ListActionListener callback = orderHistoryAdapter2.callback;
                if (callback != null) {
                    callback.matchesChild(11, index, order);
                    return;
                }
                return;
            }
            case 1: {
                order_response_order order = (order_response_order) view.getTag(R.id.tag_cell_model);
                int index = ((Integer) view.getTag(R.id.tag_cell_index)).intValue();
                orderHistoryAdapter2 = this.owner;
                ListActionListener callback = orderHistoryAdapter2.callback;
                if (callback != null) {
                    callback.matchesChild(6, index, order);
                    return;
                }
                return;
            }
            case 2: {
                order_response_order order = (order_response_order) view.getTag(R.id.tag_cell_model);
                int index = ((Integer) view.getTag(R.id.tag_cell_index)).intValue();
                orderHistoryAdapter2 = this.owner;
                ListActionListener callback = orderHistoryAdapter2.callback;
                if (callback != null) {
                    callback.matchesChild(7, index, order);
                    return;
                }
                return;
            }
            default: {
                // Uses the unkeyed getTag(), which must hold the holder object itself, not a model
                // or an index.
                OrderHistoryViewHolder orderHistoryViewHolder = (OrderHistoryViewHolder) view.getTag();
                ListActionListener callback = this.owner.callback;
                if (callback != null) {
                    callback.matchesChild(5, orderHistoryViewHolder.position, orderHistoryViewHolder.order);
                    return;
                }
                return;
            }
        }
    }
}
