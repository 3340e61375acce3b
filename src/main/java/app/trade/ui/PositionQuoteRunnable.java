package app.trade.ui;

import app.order.ProductSelection;

/** From a portfolio position to its quote: the position becomes the selected product, its quantity the order's. */
public final class PositionQuoteRunnable implements Runnable {
    public final String productCode;
    public final String exchangeCode;
    public final String productName;
    public final String qty;

    public PositionQuoteRunnable(String productCode, String exchangeCode, String productName, String qty) {
        this.productCode = productCode;
        this.exchangeCode = exchangeCode;
        this.productName = productName;
        this.qty = qty;
    }

    @Override
    public final void run() {
        ProductSelection selection = ProductSelection.getInstance();
        selection.setProduct_code(this.productCode);
        selection.setExchange_code(this.exchangeCode);
        selection.setProduct_name(this.productName);
        OrderInputFragment orderInput = OrderInputFragment.sharedInstance;
        if (orderInput != null && orderInput.qtyEditText != null) {
            orderInput.qtyEditText.setText(this.qty);
        }
    }
}
