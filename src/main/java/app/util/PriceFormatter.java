package app.util;

import android.text.SpannableStringBuilder;

import java.text.DecimalFormat;

public final class PriceFormatter {

    public static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.###");

    public static void appendColored(SpannableStringBuilder builder, String text, int color) {
        app.common.PriceFormatter.appendColored(builder, text, color);
    }

    public static String formatDecimal(double value, int decimals) {
        return app.common.PriceFormatter.format(value, decimals);
    }

    public static String formatNumber(double value, int decimals) {
        return app.common.PriceFormatter.format(value, decimals);
    }
}
