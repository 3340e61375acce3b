package hk.com.lanberel.ui.view;

import java.util.List;

public final class WindowExtremes {

    /** Largest of values[from..to] (clipped to the list); 0 when none. */
    public static Float maxInWindow(int from, int to, List values) {
        return common.AesCipher.maxInRange(from, to, values);
    }

    /** Smallest of values[from..to] (clipped to the list); 0 when none. */
    public static Float minInWindow(int from, int to, List values) {
        return common.AesCipher.minInRange(from, to, values);
    }
}
