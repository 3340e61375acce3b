package intents;

import android.content.IntentFilter;

public final class IntentFilters {

    public static IntentFilter newIntentFilter(String action) {
        return new IntentFilter(action);
    }
}
