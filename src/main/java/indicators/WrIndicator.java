package indicators;

import java.util.ArrayList;
import java.util.HashMap;

import common.RangeExtremes;

/** W%R = (highest high - close) / (highest high - lowest low) * 100 over N bars. One line per period, computed when first asked for. */
public final class WrIndicator {
    public final HashMap<Integer, ArrayList<Float>> lines = new HashMap<Integer, ArrayList<Float>>();
    public final float[] high;
    public final float[] low;
    public final float[] close;

    public WrIndicator(float[] high, float[] low, float[] close) {
        this.high = high;
        this.low = low;
        this.close = close;
    }

    public ArrayList<Float> line(int period) {
        ArrayList<Float> line = lines.get(period);
        if (line == null) {
            float[] values = new float[close.length];
            for (int i = 0; i < close.length; i++) {
                float highest = high[i], lowest = low[i];
                for (int t = Math.max(0, i - period + 1); t < i; t++) {
                    highest = Math.max(highest, high[t]);
                    lowest = Math.min(lowest, low[t]);
                }
                values[i] = highest == lowest ? 0 : (highest - close[i]) / (highest - lowest) * 100;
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
