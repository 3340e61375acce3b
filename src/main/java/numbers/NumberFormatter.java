package numbers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class NumberFormatter {

    /** Made by its callers on first use. */
    public static DecimalFormat integerFormat;

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        formatting.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static double parseDouble(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    public static double toDouble(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    public static int toInt(String text) {
        return formatting.NumberFormatter.parseInt(text);
    }

    /** The nominal price as plain text without trailing zeros; "" when there is none. */
    public static String toNominal(String text) {
        if (text == null || text.trim().length() == 0) {
            return "";
        }
        try {
            return new BigDecimal(text.replace(",", "").trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String format(int decimals, String value) {
        return formatting.NumberFormatter.formatWithDecimals(decimals, value);
    }

    public static String formatNumber(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String formatInteger(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String formatPercent(String text) {
        return formatting.NumberFormatter.formatWithDecimals(2, text);
    }
}
