package indicators;

import java.util.ArrayList;

import common.RangeExtremes;

/**
 * KDJ: RSV = (close - lowest low) / (highest high - lowest low) * 100 over N bars; K and D smooth RSV and K
 * by 1/M1 and 1/M2 from 50; J = 3K - 2D (indicator.KdjIndicator's N, M1, M2).
 */
public final class KdjIndicator {
    public final ArrayList<Float> kList;
    public final ArrayList<Float> dList;
    public final ArrayList<Float> jList;

    public KdjIndicator(float[] high, float[] low, float[] close) {
        int[] p = indicator.KdjIndicator.params;
        int n = close.length;
        float[] k = new float[n];
        float[] d = new float[n];
        float[] j = new float[n];
        float prevK = 50, prevD = 50;
        for (int i = 0; i < n; i++) {
            float highest = high[i], lowest = low[i];
            for (int t = Math.max(0, i - p[0] + 1); t < i; t++) {
                highest = Math.max(highest, high[t]);
                lowest = Math.min(lowest, low[t]);
            }
            float rsv = highest == lowest ? 50 : (close[i] - lowest) / (highest - lowest) * 100;
            k[i] = (rsv + (p[1] - 1) * prevK) / p[1];
            d[i] = (k[i] + (p[2] - 1) * prevD) / p[2];
            j[i] = 3 * k[i] - 2 * d[i];
            prevK = k[i];
            prevD = d[i];
        }
        kList = DmaIndicator.toList(k);
        dList = DmaIndicator.toList(d);
        jList = DmaIndicator.toList(j);
    }

    public float kAt(int i) {
        return DmaIndicator.at(kList, i);
    }

    public float dAt(int i) {
        return DmaIndicator.at(dList, i);
    }

    public float jAt(int i) {
        return DmaIndicator.at(jList, i);
    }

    public float maxInRange(int start, int end) {
        return Math.max(RangeExtremes.maxInRange(start, end, kList),
                Math.max(RangeExtremes.maxInRange(start, end, dList), RangeExtremes.maxInRange(start, end, jList)));
    }

    public float minInRange(int start, int end) {
        return Math.min(RangeExtremes.minInRange(start, end, kList),
                Math.min(RangeExtremes.minInRange(start, end, dList), RangeExtremes.minInRange(start, end, jList)));
    }
}
