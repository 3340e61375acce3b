/*
 * Click handler for the order-ticket buttons, where action picks the effect. 0 opens the stock
 * chart for the model's exchange and product code, 1 and 2 move the price one tick up or down, 3
 * adds one to the quantity, and any other value subtracts one. Every branch catches all
 * Throwables, so a failure leaves the screen unchanged with no message.
 */
package app.trade.ui;

import android.view.View;

import app.settings.AppUtils;
import hk.com.lanberel.ui.fragment.HitTicksOrderInputFragment;
import hk.com.lanberel.xml.model.order_response_order;

public final class OrderTickClickListener
    implements View.OnClickListener {

    public final int action;
    public final HitTicksOrderInputFragment fragment;

    public OrderTickClickListener(HitTicksOrderInputFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        switch (this.action) {
            case 0:
                try {
                    order_response_order model = fragment.getOrderInputModel();
                    AppUtils.openStockChartForProduct(model.exchange_code, model.product_code);
                } catch (Throwable ignore) {}
                break;
            case 1:
                try {
                    fragment.getOrderInputModel().upTick();
                    fragment.refreshView();
                } catch (Throwable ignore) {}
                break;
            case 2:
                try {
                    fragment.getOrderInputModel().downTick();
                    fragment.refreshView();
                } catch (Throwable ignore) {}
                break;
            case 3:
                try {
                    // Quantity is read from the edit box, not the model, with thousands separators
                    // removed. For example, "1,200" parses to 1200.0 and is stored as "1201.0",
                    // the form Double.toString produces. Empty or non-numeric text throws, and the
                    // click is then ignored.
                    Double qty = Double.parseDouble(fragment.qtyEditText.getText().toString().replace(",", ""));
                    fragment.orderInputModel.qty = Double.toString(qty + 1);
                    // The new string is also assigned through getOrderInputModel() before
                    // refreshView redraws.
                    fragment.getOrderInputModel().qty = fragment.orderInputModel.qty;
                    fragment.refreshView();
                } catch (Throwable ignore) {}
                break;
            default:
                try {
                    // Mirrors the increment: "1,200" becomes "1199.0", and unparsable text is
                    // ignored the same way.
                    Double qty = Double.parseDouble(fragment.qtyEditText.getText().toString().replace(",", ""));
                    fragment.orderInputModel.qty = Double.toString(qty - 1);
                    fragment.getOrderInputModel().qty = fragment.orderInputModel.qty;
                    fragment.refreshView();
                } catch (Throwable ignore) {}
                break;
        }
    }
}
