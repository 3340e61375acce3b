package indicators;

import java.util.ArrayList;

import common.RangeExtremes;

/** PSY = rising closes among the last N / N * 100; PSYMA = MA(PSY, M) (indicator.PsyIndicator's N, M). */
public final class PsyIndicator {
    public final ArrayList<Float> psyList;
    public final ArrayList<Float> psyMaList;

    public PsyIndicator(float[] close) {
        int period = indicator.PsyIndicator.params[0];
        float[] psy = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            int from = Math.max(1, i - period + 1);
            int up = 0;
            for (int j = from; j <= i; j++) {
                if (close[j] > close[j - 1]) {
                    up++;
                }
            }
            psy[i] = up * 100f / period;
        }
        psyList = DmaIndicator.toList(psy);
        psyMaList = DmaIndicator.toList(DmaIndicator.ma(psy, indicator.PsyIndicator.params[1]));
    }

    public float psyAt(int i) {
        return DmaIndicator.at(psyList, i);
    }

    public float psyMaAt(int i) {
        return DmaIndicator.at(psyMaList, i);
    }

    public float minInRange(int start, int end) {
        return Math.min(RangeExtremes.minInRange(start, end, psyList), RangeExtremes.minInRange(start, end, psyMaList));
    }
}
