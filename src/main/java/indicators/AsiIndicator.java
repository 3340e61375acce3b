package indicators;

import java.util.ArrayList;

import common.RangeExtremes;

/** Wilder's accumulation swing index: ASI = SUM(SI, 26), MASI = MA(ASI, 10). */
public final class AsiIndicator {
    public final ArrayList<Float> asiList;
    public final ArrayList<Float> masiList;

    public AsiIndicator(float[] open, float[] high, float[] low, float[] close) {
        int n = close.length;
        float[] si = new float[n];
        for (int i = 1; i < n; i++) {
            float a = Math.abs(high[i] - close[i - 1]);
            float b = Math.abs(low[i] - close[i - 1]);
            float c = Math.abs(high[i] - low[i - 1]);
            float d = Math.abs(close[i - 1] - open[i - 1]);
            float r;
            if (a > b && a > c) {
                r = a + b / 2 + d / 4;
            } else if (b > c && b > a) {
                r = b + a / 2 + d / 4;
            } else {
                r = c + d / 4;
            }
            float x = close[i] - close[i - 1] + (close[i] - open[i]) / 2 + close[i - 1] - open[i - 1];
            si[i] = r == 0 ? 0 : 16 * x / r * Math.max(a, b);
        }
        float[] asi = new float[n];
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += si[i];
            if (i >= 26) {
                sum -= si[i - 26];
            }
            asi[i] = (float) sum;
        }
        asiList = DmaIndicator.toList(asi);
        masiList = DmaIndicator.toList(DmaIndicator.ma(asi, 10));
    }

    public float asiAt(int i) {
        return DmaIndicator.at(asiList, i);
    }

    public float masiAt(int i) {
        return DmaIndicator.at(masiList, i);
    }

    public float minInRange(int start, int end) {
        return Math.min(RangeExtremes.minInRange(start, end, asiList), RangeExtremes.minInRange(start, end, masiList));
    }
}
