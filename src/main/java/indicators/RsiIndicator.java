package indicators;

import java.util.ArrayList;
import java.util.HashMap;

import common.RangeExtremes;

/** RSI = smoothed rise / smoothed absolute change * 100, smoothing 1/N from the first bar. One line per period, computed when first asked for. */
public final class RsiIndicator {
    public final HashMap<Integer, ArrayList<Float>> lines = new HashMap<Integer, ArrayList<Float>>();
    public final float[] high;
    public final float[] low;
    public final float[] close;

    public RsiIndicator(float[] high, float[] low, float[] close) {
        this.high = high;
        this.low = low;
        this.close = close;
    }

    public ArrayList<Float> line(int period) {
        ArrayList<Float> line = lines.get(period);
        if (line == null) {
            float[] values = new float[close.length];
            float rise = 0, change = 0;
            for (int i = 1; i < close.length; i++) {
                float delta = close[i] - close[i - 1];
                rise = (Math.max(delta, 0) + (period - 1) * rise) / period;
                change = (Math.abs(delta) + (period - 1) * change) / period;
                values[i] = change == 0 ? 0 : rise / change * 100;
            }
            line = DmaIndicator.toList(values);
            lines.put(period, line);
        }
        return line;
    }

    public float valueAt(int period, int i) {
        return DmaIndicator.at(line(period), i);
    }

    public float maxInRange(int period, int start, int end) {
        return RangeExtremes.maxInRange(start, end, line(period));
    }

    public float minInRange(int period, int start, int end) {
        return RangeExtremes.minInRange(start, end, line(period));
    }
}
