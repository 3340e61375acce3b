package app.quote;

public final class PriceTickCalculator {

    /** The spread at a queue price of the exchange. */
    public static double spreadForExchange(String exchange, double price) {
        return app.price.PriceTickCalculator.spreadForExchange(exchange, price);
    }

    /** The price feed's name of a product, EXCH:CODE; "" when either is missing. */
    public static String getQuoteDataSourceName(String exchange, String productCode) {
        if (exchange == null || productCode == null || exchange.length() == 0 || productCode.length() == 0) {
            return "";
        }
        return exchange + ":" + productCode;
    }

    /** No trading yet: open, last, bid and ask all nil. */
    public static boolean isInvalidQuote(double open, double last, double bid, double ask) {
        return open == 0 && last == 0 && bid == 0 && ask == 0;
    }
}
