package indicator;

import java.util.Arrays;

/** Parameters of the VOLHS indicator (volume averages), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class VolhsIndicator {
    public static int[] params = { 5, 10, 20 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
