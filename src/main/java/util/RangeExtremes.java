package util;

import java.util.List;

public final class RangeExtremes {

    /** Largest of values[from..to] (clipped to the list); 0 when none. */
    public static Float max(int from, int to, List values) {
        return common.RangeExtremes.maxInRange(from, to, values);
    }

    /** Smallest of values[from..to] (clipped to the list); 0 when none. */
    public static Float min(int from, int to, List values) {
        return common.RangeExtremes.minInRange(from, to, values);
    }
}
