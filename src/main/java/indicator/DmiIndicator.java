package indicator;

import java.util.Arrays;

/** Parameters of the DMI indicator (period, ADX period), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class DmiIndicator {
    public static int[] params = { 14, 6 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
