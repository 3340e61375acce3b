package indicators;

import java.util.ArrayList;

import common.RangeExtremes;

/** Bollinger bands: MID = MA(close, N); UPPER/LOWER = MID +/- K standard deviations (indicator.BollIndicator's N, K). */
public final class BollIndicator {
    public final ArrayList<Float> midValues;
    public final ArrayList<Float> upperValues;
    public final ArrayList<Float> lowerValues;

    public BollIndicator(float[] close) {
        int period = indicator.BollIndicator.params[0];
        int width = indicator.BollIndicator.params[1];
        float[] mid = DmaIndicator.ma(close, period);
        float[] upper = new float[close.length];
        float[] lower = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            int from = Math.max(0, i - period + 1);
            double squares = 0;
            for (int j = from; j <= i; j++) {
                squares += (close[j] - mid[i]) * (close[j] - mid[i]);
            }
            float deviation = (float) Math.sqrt(squares / (i - from + 1));
            upper[i] = mid[i] + width * deviation;
            lower[i] = mid[i] - width * deviation;
        }
        midValues = DmaIndicator.toList(mid);
        upperValues = DmaIndicator.toList(upper);
        lowerValues = DmaIndicator.toList(lower);
    }

    public float midAt(int i) {
        return DmaIndicator.at(midValues, i);
    }

    public float upperAt(int i) {
        return DmaIndicator.at(upperValues, i);
    }

    public float lowerAt(int i) {
        return DmaIndicator.at(lowerValues, i);
    }

    public float maxInRange(int start, int end) {
        return RangeExtremes.maxInRange(start, end, upperValues);
    }
}
