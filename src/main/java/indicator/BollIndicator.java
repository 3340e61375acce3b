package indicator;

import java.util.Arrays;

/** Parameters of the BOLL indicator (period, width in standard deviations), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class BollIndicator {
    public static int[] params = { 26, 2 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
