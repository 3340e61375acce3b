package common;

import java.util.List;

public final class RangeExtremes {

    /** Largest of values[start..end] (clipped to the list); 0 when none. */
    public static Float maxInRange(int start, int end, List values) {
        float max = -Float.MAX_VALUE;
        boolean any = false;
        for (int i = Math.max(0, start); i <= end && i < values.size(); i++) {
            float v = ((Number) values.get(i)).floatValue();
            if (!any || v > max) {
                max = v;
                any = true;
            }
        }
        return any ? max : 0f;
    }

    /** Smallest of values[start..end] (clipped to the list); 0 when none. */
    public static Float minInRange(int start, int end, List values) {
        float min = Float.MAX_VALUE;
        boolean any = false;
        for (int i = Math.max(0, start); i <= end && i < values.size(); i++) {
            float v = ((Number) values.get(i)).floatValue();
            if (!any || v < min) {
                min = v;
                any = true;
            }
        }
        return any ? min : 0f;
    }
}
