package indicators;

import java.util.ArrayList;

import common.RangeExtremes;

/**
 * DMI over N bars: PDI = sum(+DM) / sum(TR) * 100, MDI = sum(-DM) / sum(TR) * 100,
 * ADX = MA(|MDI - PDI| / (MDI + PDI) * 100, M), ADXR = (ADX + ADX M bars before) / 2 (indicator.DmiIndicator's N, M).
 */
public final class DmiIndicator {
    public final ArrayList<Float> pdiList;
    public final ArrayList<Float> mdiList;
    public final ArrayList<Float> adxList;
    public final ArrayList<Float> adxrList;

    public DmiIndicator(float[] high, float[] low, float[] close) {
        int period = indicator.DmiIndicator.params[0];
        int adxPeriod = indicator.DmiIndicator.params[1];
        int n = close.length;
        float[] tr = new float[n], plus = new float[n], minus = new float[n];
        for (int i = 1; i < n; i++) {
            tr[i] = Math.max(Math.max(high[i] - low[i], Math.abs(high[i] - close[i - 1])), Math.abs(low[i] - close[i - 1]));
            float hd = high[i] - high[i - 1];
            float ld = low[i - 1] - low[i];
            plus[i] = hd > 0 && hd > ld ? hd : 0;
            minus[i] = ld > 0 && ld > hd ? ld : 0;
        }
        float[] pdi = new float[n], mdi = new float[n], dx = new float[n];
        for (int i = 0; i < n; i++) {
            float sumTr = 0, sumPlus = 0, sumMinus = 0;
            for (int t = Math.max(0, i - period + 1); t <= i; t++) {
                sumTr += tr[t];
                sumPlus += plus[t];
                sumMinus += minus[t];
            }
            pdi[i] = sumTr == 0 ? 0 : sumPlus * 100 / sumTr;
            mdi[i] = sumTr == 0 ? 0 : sumMinus * 100 / sumTr;
            dx[i] = pdi[i] + mdi[i] == 0 ? 0 : Math.abs(mdi[i] - pdi[i]) / (mdi[i] + pdi[i]) * 100;
        }
        float[] adx = DmaIndicator.ma(dx, adxPeriod);
        float[] adxr = new float[n];
        for (int i = 0; i < n; i++) {
            adxr[i] = (adx[i] + adx[Math.max(0, i - adxPeriod)]) / 2;
        }
        pdiList = DmaIndicator.toList(pdi);
        mdiList = DmaIndicator.toList(mdi);
        adxList = DmaIndicator.toList(adx);
        adxrList = DmaIndicator.toList(adxr);
    }

    public float pdiAt(int i) {
        return DmaIndicator.at(pdiList, i);
    }

    public float mdiAt(int i) {
        return DmaIndicator.at(mdiList, i);
    }

    public float adxAt(int i) {
        return DmaIndicator.at(adxList, i);
    }

    public float adxrAt(int i) {
        return DmaIndicator.at(adxrList, i);
    }

    public float maxInRange(int start, int end) {
        return Math.max(Math.max(RangeExtremes.maxInRange(start, end, pdiList), RangeExtremes.maxInRange(start, end, mdiList)),
                Math.max(RangeExtremes.maxInRange(start, end, adxList), RangeExtremes.maxInRange(start, end, adxrList)));
    }

    public float minInRange(int start, int end) {
        return Math.min(Math.min(RangeExtremes.minInRange(start, end, pdiList), RangeExtremes.minInRange(start, end, mdiList)),
                Math.min(RangeExtremes.minInRange(start, end, adxList), RangeExtremes.minInRange(start, end, adxrList)));
    }
}
