package core;

import java.text.DecimalFormat;

public final class PriceFormatter {

    public static final DecimalFormat defaultFormat = new DecimalFormat("#,##0.000");

    public static String formatPrice(double price) {
        return app.common.PriceFormatter.formatPrice(price);
    }

    /** A queue price; "--" for an empty queue. */
    public static String formatQueuePrice(double price) {
        return price > 0 ? app.common.PriceFormatter.formatPrice(price) : "--";
    }

    public static String formatRangePrice(double price) {
        return app.common.PriceFormatter.formatPrice(price);
    }

    public static String formatValue(double value) {
        return defaultFormat.format(value);
    }

    public static String formatMarketCap(double value) {
        return app.common.PriceFormatter.formatCompact(value);
    }
}
