package intents;

import android.content.IntentFilter;

public final class IntentHelper {

    public static IntentFilter createFilter(String action) {
        return new IntentFilter(action);
    }
}
