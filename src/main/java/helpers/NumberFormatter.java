package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class NumberFormatter {

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        app.format.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    /** Writes the hex-encoded statement PDF under fileName and opens it. */
    public static void saveHexToFile(Context context, String fileName, String hex) {
        app.util.NumberFormatter.openHexFile(context, fileName, hex);
    }
}
