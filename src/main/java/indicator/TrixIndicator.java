package indicator;

import java.util.Arrays;

/** Parameters of the TRIX indicator (period, MATRIX period), set from IndicatorParams. */
public final class TrixIndicator {
    public static int[] params = { 12, 9 };

    public static void setParamValue(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
