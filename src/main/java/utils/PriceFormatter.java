package utils;

import java.text.DecimalFormat;

public final class PriceFormatter {

    /** Made by its callers on first use. */
    public static DecimalFormat marketCapFormat;

    public static String format(double marketCap) {
        return app.common.PriceFormatter.formatCompact(marketCap);
    }
}
