package indicator;

import java.util.Arrays;

/** Parameters of the KDJ indicator (RSV period, K and D smoothing), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class KdjIndicator {
    public static int[] params = { 9, 3, 3 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
