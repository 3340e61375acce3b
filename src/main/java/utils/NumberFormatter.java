package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class NumberFormatter {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        formatting.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static double toDouble(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    public static int toInt(String text) {
        return formatting.NumberFormatter.parseInt(text);
    }
}
