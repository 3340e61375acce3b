package app.market.request;

/** What a price screen hears from the feed besides quotes: a product's trading status and a refresh of its quotes. */
public interface ActionCallback {
    void onStatusChanged(String exchangeCode, String productCode, String statusHex);

    void onQuoteRefresh();
}
