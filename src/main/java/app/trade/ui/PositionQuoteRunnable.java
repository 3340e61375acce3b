package app.trade.ui;

import app.order.ProductSelection;

/** From a portfolio position to its quote: the position becomes the selected product, its quantity the order's. */
public final class PositionQuoteRunnable implements Runnable {
    public final String a;
    public final String b;
    public final String c;
    public final String d;

    public PositionQuoteRunnable(String productCode, String exchangeCode, String productName, String qty) {
        this.a = productCode;
        this.b = exchangeCode;
        this.c = productName;
        this.d = qty;
    }

    @Override
    public final void run() {
        ProductSelection selection = ProductSelection.getInstance();
        selection.setProduct_code(this.a);
        selection.setExchange_code(this.b);
        selection.setProduct_name(this.c);
        OrderInputFragment orderInput = OrderInputFragment.sharedInstance;
        if (orderInput != null && orderInput.qtyEditText != null) {
            orderInput.qtyEditText.setText(this.d);
        }
    }
}
