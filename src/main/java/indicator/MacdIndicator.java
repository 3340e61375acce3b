package indicator;

import java.util.Arrays;

/** Parameters of the MACD indicator (short EMA, long EMA, DEA period), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class MacdIndicator {
    public static int[] params = { 12, 26, 9 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
