package formatting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class NumberFormatter {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        app.format.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static double parseValue(String text) {
        return app.format.NumberFormatter.parseDouble(text);
    }

    public static String format(int maxDecimals, String text) {
        return app.format.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatPrice(int maxDecimals, String text) {
        return app.format.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatQuantity(String text) {
        return app.format.NumberFormatter.format(0, text.replaceAll("[^0-9,]", ""));
    }

    public static String formatAmount(String amount) {
        return app.format.NumberFormatter.formatAmount(amount);
    }

    public static String formatDecimal(int decimals, String value) {
        return app.format.NumberFormatter.formatWithDecimals(decimals, value);
    }

    public static String formatWithDecimals(int decimals, String value) {
        return app.format.NumberFormatter.formatWithDecimals(decimals, value);
    }
}
