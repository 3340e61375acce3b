package app.filter;

import android.content.IntentFilter;

public final class FilterUtils {

    public static IntentFilter createFilter(String action) {
        return new IntentFilter(action);
    }
}
