package indicators;

import java.util.ArrayList;

/** OBV: volume added on a rising close, taken off on a falling one, running from the first bar. */
public final class ObvIndicator {
    public final ArrayList<Float> obvList;

    public ObvIndicator(float[] close, long[] volume) {
        float[] obv = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            float previous = i == 0 ? 0 : obv[i - 1];
            if (i == 0) {
                obv[i] = volume[i];
            } else if (close[i] > close[i - 1]) {
                obv[i] = previous + volume[i];
            } else if (close[i] < close[i - 1]) {
                obv[i] = previous - volume[i];
            } else {
                obv[i] = previous;
            }
        }
        obvList = DmaIndicator.toList(obv);
    }

    public float obvAt(int i) {
        return DmaIndicator.at(obvList, i);
    }
}
