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
        app.format.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static double parseDouble(String text) {
        return app.format.NumberFormatter.parseDouble(text);
    }

    public static double toDouble(String text) {
        return app.format.NumberFormatter.parseDouble(text);
    }

    public static int toInt(String text) {
        return app.format.NumberFormatter.parseInt(text);
    }

    /** The nominal price as plain text without trailing zeros; "" when there is none. */
    public static String toNominal(String text) {
        if (app.format.NumberFormatter.isEmpty(text)) {
            return "";
        }
        try {
            return new BigDecimal(text.replace(",", "").trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String format(int decimals, String value) {
        return app.format.NumberFormatter.formatWithDecimals(decimals, value);
    }

    public static String formatNumber(String text) {
        return app.format.NumberFormatter.format(text);
    }

    public static String formatInteger(String text) {
        return app.format.NumberFormatter.format(text);
    }

    public static String formatPercent(String text) {
        return app.format.NumberFormatter.formatWithDecimals(2, text);
    }
}
