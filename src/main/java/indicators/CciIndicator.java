package indicators;

import java.util.ArrayList;

/** CCI = (TP - MA(TP, N)) / (0.015 * mean deviation), TP = (high + low + close) / 3 (indicator.CciIndicator's N). */
public final class CciIndicator {
    public final ArrayList<Float> cciList;

    public CciIndicator(float[] high, float[] low, float[] close) {
        int period = indicator.CciIndicator.params[0];
        float[] tp = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            tp[i] = (high[i] + low[i] + close[i]) / 3;
        }
        float[] ma = DmaIndicator.ma(tp, period);
        float[] cci = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            int from = Math.max(0, i - period + 1);
            float deviation = 0;
            for (int j = from; j <= i; j++) {
                deviation += Math.abs(tp[j] - ma[i]);
            }
            deviation /= i - from + 1;
            cci[i] = deviation == 0 ? 0 : (tp[i] - ma[i]) / (0.015f * deviation);
        }
        cciList = DmaIndicator.toList(cci);
    }

    public float cciAt(int i) {
        return DmaIndicator.at(cciList, i);
    }
}
