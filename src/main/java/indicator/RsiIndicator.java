package indicator;

import java.util.Arrays;

/** Parameters of the RSI indicator (periods), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class RsiIndicator {
    public static int[] params = { 6, 12, 24 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
