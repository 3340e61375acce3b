package app.format;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;

import hk.com.lanberel.ExtendedApplication;

public final class NumberFormatter {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        formatting.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static double parseDouble(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    public static int parseInt(String text) {
        return formatting.NumberFormatter.parseInt(text);
    }

    public static double parseAmount(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    public static double parseNumber(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    public static double round(double value) {
        return formatting.NumberFormatter.round(value);
    }

    public static String format(int maxDecimals, String text) {
        return formatting.NumberFormatter.format(maxDecimals, text);
    }

    public static String format(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String format(String value, double rate) {
        return formatting.NumberFormatter.format(value, rate);
    }

    public static String format(double value, double rate) {
        return formatting.NumberFormatter.format(String.valueOf(value), rate);
    }

    public static String formatAmount(String amount) {
        return formatting.NumberFormatter.formatAmount(amount);
    }

    public static String formatAmount(int decimals, String amount) {
        return formatting.NumberFormatter.formatWithDecimals(decimals, amount);
    }

    public static String formatBalance(String balance) {
        return formatting.NumberFormatter.formatAmount(balance);
    }

    public static String formatWithDecimals(int decimals, String value) {
        return formatting.NumberFormatter.formatWithDecimals(decimals, value);
    }

    public static String formatDecimal(int decimals, String value) {
        return formatting.NumberFormatter.formatWithDecimals(decimals, value);
    }

    public static String formatNumber(int maxDecimals, String text) {
        return formatting.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatPrice(double price) {
        return new BigDecimal(price).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The shown text with exactly decimals places. */
    public static String adjustDecimals(int decimals, String text) {
        if (isEmpty(text)) {
            return text;
        }
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(parseDouble(text));
    }

    /** Tab of the market in the detail screens: its place in the hosts list, -1 if none. */
    public static int marketIndex(String market) {
        return Arrays.asList(ExtendedApplication.extraHosts).indexOf(market);
    }
}
