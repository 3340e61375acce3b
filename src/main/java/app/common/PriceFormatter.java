package app.common;

import android.text.SpannableStringBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class PriceFormatter {

    public static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.###");

    public static void appendColored(SpannableStringBuilder builder, String text, int color) {
        app.util4.PriceFormatter.appendColored(builder, text, color);
    }

    /** A price: three decimals. */
    public static String formatPrice(double price) {
        return new DecimalFormat("#,##0.000").format(price);
    }

    public static String format(double price) {
        return formatPrice(price);
    }

    public static String format(double value, int decimals) {
        return decimals(decimals).format(value);
    }

    public static String formatAmount(double amount, int decimals) {
        return decimals(decimals).format(amount);
    }

    /** Volume or turnover, shortened with K, M or B from ten thousand up. */
    public static String formatVolume(double volume, int decimals) {
        return Math.abs(volume) < 10000 ? decimals(decimals).format(volume) : app.util4.PriceFormatter.formatCompact(volume);
    }

    public static String formatAccountNumber(String account) {
        return app.util4.PriceFormatter.maskNumber(account);
    }

    public static double round(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static DecimalFormat decimals(int decimals) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
