package indicators;

import java.util.ArrayList;

/**
 * VR = (volume of rising bars + half the volume of flat bars) / (volume of falling bars + half the flat) * 100
 * over the last N bars (indicator.VrIndicator's N).
 */
public final class VrIndicator {
    public final ArrayList<Float> vrList;

    public VrIndicator(float[] close, long[] volume) {
        int period = indicator.VrIndicator.params[0];
        float[] vr = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            double up = 0, down = 0, flat = 0;
            for (int j = Math.max(1, i - period + 1); j <= i; j++) {
                if (close[j] > close[j - 1]) {
                    up += volume[j];
                } else if (close[j] < close[j - 1]) {
                    down += volume[j];
                } else {
                    flat += volume[j];
                }
            }
            double denominator = down + flat / 2;
            vr[i] = denominator == 0 ? 0 : (float) ((up + flat / 2) / denominator * 100);
        }
        vrList = DmaIndicator.toList(vr);
    }

    public float vrAt(int i) {
        return DmaIndicator.at(vrList, i);
    }
}
