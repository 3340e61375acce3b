package indicator;

import java.util.Arrays;

/** Parameters of the VR indicator (period), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class VrIndicator {
    public static int[] params = { 26 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
