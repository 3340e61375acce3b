package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class NumberFormatter {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        app.format.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    public static double toDouble(String text) {
        return app.format.NumberFormatter.parseDouble(text);
    }

    public static int toInt(String text) {
        return app.format.NumberFormatter.parseInt(text);
    }
}
