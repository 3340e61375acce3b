package l8;

import java.text.DecimalFormat;

public final class NumberFormatter {

    /** Made by its callers on first use. */
    public static DecimalFormat currencyFormat;

    public static double R(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    public static int S(String text) {
        return formatting.NumberFormatter.parseInt(text);
    }

    public static String T(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String U(String text) {
        return formatting.NumberFormatter.formatWithDecimals(3, text);
    }

    public static String Y(int maxDecimals, String text) {
        return formatting.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatNumber(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String formatAmount(String value, double rate) {
        return formatting.NumberFormatter.format(value, rate);
    }
}
