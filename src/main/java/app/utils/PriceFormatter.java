package app.utils;

public final class PriceFormatter {

    public static String format(double price) {
        return app.common.PriceFormatter.formatPrice(price);
    }
}
