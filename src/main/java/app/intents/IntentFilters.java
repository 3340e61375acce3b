package app.intents;

import android.content.IntentFilter;

public final class IntentFilters {

    public static IntentFilter createFilter(String action) {
        return new IntentFilter(action);
    }
}
