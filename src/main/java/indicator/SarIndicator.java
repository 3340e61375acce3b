package indicator;

import java.util.Arrays;

/** Parameters of the SAR indicator (period, step and limit of the acceleration factor in hundredths), set from IndicatorParams. */
public final class SarIndicator {
    public static int[] params = { 10, 2, 20 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
