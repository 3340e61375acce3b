package app.common;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class PriceFormatter {

    public static final DecimalFormat decimalFormat = new DecimalFormat("#,##0.###");

    public static void appendColored(SpannableStringBuilder builder, String text, int color) {
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), builder.length() - text.length(), builder.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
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
        return Math.abs(volume) < 10000 ? decimals(decimals).format(volume) : formatCompact(volume);
    }

    /** Shortened with K, M or B, two decimals at most. */
    public static String formatCompact(double value) {
        String[] suffixes = { "", "K", "M", "B" };
        int i = 0;
        while (Math.abs(value) >= 1000 && i < suffixes.length - 1) {
            value /= 1000;
            i++;
        }
        DecimalFormat format = new DecimalFormat("#,##0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value) + suffixes[i];
    }

    /** All but the last four characters (fewer for short numbers) masked with bullets. */
    public static String formatAccountNumber(String account) {
        if (account == null) {
            return "";
        }
        String number = account.trim();
        if (number.length() <= 1) {
            return number;
        }
        int shown = Math.min(4, number.length() - 1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length() - shown; i++) {
            builder.append('\u2022');
        }
        return builder.append(number.substring(number.length() - shown)).toString();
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
