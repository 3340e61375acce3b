package util;

import java.text.DecimalFormat;

public final class PriceFormatter {

    public static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.###");

    public static String format(double value, int decimals) {
        return app.common.PriceFormatter.format(value, decimals);
    }
}
