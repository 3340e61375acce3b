package app.util;

import android.content.IntentFilter;

public final class IntentFilters {

    public static IntentFilter forAction(String action) {
        return new IntentFilter(action);
    }
}
