package indicators;

import java.util.ArrayList;
import java.util.HashMap;

import common.RangeExtremes;

/** BIAS = (close - MA(close, N)) / MA(close, N) * 100. One line per period, computed when first asked for. */
public final class BiasIndicator {
    public final HashMap<Integer, ArrayList<Float>> lines = new HashMap<Integer, ArrayList<Float>>();
    public final float[] high;
    public final float[] low;
    public final float[] close;

    public BiasIndicator(float[] high, float[] low, float[] close) {
        this.high = high;
        this.low = low;
        this.close = close;
    }

    public ArrayList<Float> line(int period) {
        ArrayList<Float> line = lines.get(period);
        if (line == null) {
            float[] values = new float[close.length];
            float[] ma = DmaIndicator.ma(close, period);
            for (int i = 0; i < close.length; i++) {
                values[i] = ma[i] == 0 ? 0 : (close[i] - ma[i]) / ma[i] * 100;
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
