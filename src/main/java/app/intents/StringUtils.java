package app.intents;

import android.content.IntentFilter;

public final class StringUtils {

    public static IntentFilter createFilter(String action) {
        return new IntentFilter(action);
    }
}
