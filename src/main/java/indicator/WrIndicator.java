package indicator;

import java.util.Arrays;

/** Parameters of the W%R indicator (periods), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class WrIndicator {
    public static int[] params = { 14, 28 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
