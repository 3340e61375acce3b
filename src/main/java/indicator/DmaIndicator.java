package indicator;

import java.util.Arrays;

/** Parameters of the DMA indicator (short, long, AMA period), set from IndicatorParams; the K-line's calculators (indicators) read them. */
public final class DmaIndicator {
    public static int[] params = { 10, 50, 10 };

    public static void setParam(int[] newParams) {
        if (newParams != null && newParams.length >= params.length && !Arrays.equals(newParams, params)) {
            params = newParams;
        }
    }
}
