package indicators;

import java.util.ArrayList;

import common.RangeExtremes;

/** MACD: DIF = EMA(close, S) - EMA(close, L); DEA = EMA(DIF, M); histogram = 2 (DIF - DEA) (indicator.MacdIndicator's S, L, M). */
public final class MacdIndicator {
    public final ArrayList<Float> difList;
    public final ArrayList<Float> deaList;
    public final ArrayList<Float> histogramList;

    public MacdIndicator(float[] close) {
        int[] p = indicator.MacdIndicator.params;
        float[] shortEma = ema(close, p[0]);
        float[] longEma = ema(close, p[1]);
        float[] dif = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            dif[i] = shortEma[i] - longEma[i];
        }
        float[] dea = ema(dif, p[2]);
        float[] histogram = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            histogram[i] = 2 * (dif[i] - dea[i]);
        }
        difList = DmaIndicator.toList(dif);
        deaList = DmaIndicator.toList(dea);
        histogramList = DmaIndicator.toList(histogram);
    }

    /** Exponential moving average, weight 2 / (period + 1), starting from the first value. */
    static float[] ema(float[] values, int period) {
        float[] out = new float[values.length];
        float alpha = 2f / (period + 1);
        for (int i = 0; i < values.length; i++) {
            out[i] = i == 0 ? values[0] : alpha * values[i] + (1 - alpha) * out[i - 1];
        }
        return out;
    }

    public float difAt(int i) {
        return DmaIndicator.at(difList, i);
    }

    public float deaAt(int i) {
        return DmaIndicator.at(deaList, i);
    }

    public float histogramAt(int i) {
        return DmaIndicator.at(histogramList, i);
    }

    public float minInRange(int start, int end) {
        return Math.min(RangeExtremes.minInRange(start, end, histogramList),
                Math.min(RangeExtremes.minInRange(start, end, difList), RangeExtremes.minInRange(start, end, deaList)));
    }
}
