package indicators;

import java.util.ArrayList;

import common.RangeExtremes;

/** DMA: DDD = MA(close, N1) - MA(close, N2); AMA = MA(DDD, M) (indicator.DmaIndicator's N1, N2, M). */
public final class DmaIndicator {
    public final ArrayList<Float> dddList;
    public final ArrayList<Float> amaList;

    public DmaIndicator(float[] close) {
        int[] p = indicator.DmaIndicator.params;
        float[] ddd = new float[close.length];
        float[] shortMa = ma(close, p[0]);
        float[] longMa = ma(close, p[1]);
        for (int i = 0; i < close.length; i++) {
            ddd[i] = shortMa[i] - longMa[i];
        }
        dddList = toList(ddd);
        amaList = toList(ma(ddd, p[2]));
    }

    /** Simple moving average; the first period-1 values average the bars there are. */
    static float[] ma(float[] values, int period) {
        float[] out = new float[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= period) {
                sum -= values[i - period];
            }
            out[i] = (float) (sum / Math.min(i + 1, period));
        }
        return out;
    }

    static ArrayList<Float> toList(float[] values) {
        ArrayList<Float> list = new ArrayList<Float>(values.length);
        for (float v : values) {
            list.add(v);
        }
        return list;
    }

    static float at(ArrayList<Float> list, int i) {
        return i >= 0 && i < list.size() ? list.get(i) : 0f;
    }

    public float dddAt(int i) {
        return at(dddList, i);
    }

    public float amaAt(int i) {
        return at(amaList, i);
    }

    public float maxInRange(int start, int end) {
        return Math.max(RangeExtremes.maxInRange(start, end, dddList), RangeExtremes.maxInRange(start, end, amaList));
    }

    public float minInRange(int start, int end) {
        return Math.min(RangeExtremes.minInRange(start, end, dddList), RangeExtremes.minInRange(start, end, amaList));
    }
}
