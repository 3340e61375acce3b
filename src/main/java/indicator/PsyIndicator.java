package indicator;

import java.util.Arrays;

/** Parameters of the PSY indicator (period, PSYMA period), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class PsyIndicator {
    public static int[] params = { 12, 6 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
