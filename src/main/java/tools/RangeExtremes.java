package tools;

import java.util.List;

public final class RangeExtremes {

    /** Largest of values[from..to] (clipped to the list); 0 when none. */
    public static Float getMaxValue(int from, int to, List values) {
        return common.RangeExtremes.maxInRange(from, to, values);
    }
}
