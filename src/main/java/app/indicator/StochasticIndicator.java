/*
 * Turns a PriceBar list into one oscillator series per window length in the static periods array.
 * setKlineData stores the bars and calls recalculate, which rebuilds results as one list per
 * period, kept at the same index as that period. getResult finds a period by linear search.
 * setParam changes periods for every instance but recomputes nothing.
 */
package app.indicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import trade.period.PriceBar;
import tools.RangeExtremes;

public final class StochasticIndicator {
    public static int[] periods = {14, 28};

    public ArrayList results;

    public List bars;

    /**
     * Null arrays and arrays shorter than two are ignored; otherwise the caller's array itself is
     * kept, not copied.
     */
    public static void setParam(int[] p) {
        if (p == null || p.length < 2)
            return;

        if (Arrays.equals(p, periods))
            return;

        periods = p;
    }

    public final void recalculate() {
        if (results == null)
            results = new ArrayList();
        else
            results.clear();

        if (bars == null)
            return;

        int dc = periods.length;

        for (int i = 0; i < dc; i++) {
            ArrayList list = new ArrayList();
            results.add(list);
        }

        int count = bars.size();
        ArrayList max = new ArrayList();
        ArrayList min = new ArrayList();

        // max and min each grow by one price per bar, so at bar b each holds b+1 entries and every
        // window ends at the newest one.
        for (int bar = 0; bar < count; bar++) {
            max.add(((PriceBar) bars.get(bar)).getMaxPrice());
            min.add(((PriceBar) bars.get(bar)).getMinPrice());

            for (int i = 0; i < dc; i++) {
                // Early bars give a negative start: period 14 at bar 3 gives from = -10, and the
                // lowest-low search below clamps it to 0.
                int from = bar - periods[i] + 1;
                int to = bar;
                float s1 = RangeExtremes.getMaxValue(from, to, max).floatValue();

                // Lowest low from the window start onwards, skipping non-positive prices.
                Number s2 = 0;
                if (min.size() > 0) {
                    int start = from < 0 ? 0 : from;
                    int end = (to >= 0 && to < min.size()) ? to : min.size() - 1;
                    if (start > end)
                        start = end;

                    if (min.get(start) instanceof Number) {
                        s2 = (Number) min.get(start);
                        for (int k = start; k < min.size() && start <= end; k++) {
                            Object o = min.get(k);
                            if (o instanceof Number) {
                                Number value = (Number) o;
                                if (value.doubleValue() > 0.0
                                        && (s2.doubleValue() == 0.0 || value.doubleValue() < s2.doubleValue()))
                                    s2 = value;
                            }
                        }
                    }
                }

                // Keeps the divisor positive. The stored value is (high - close) * 100 / (high -
                // low), so high 12, low 8 and close 9 give 300 / 4 = 75.
                if (s1 <= s2.floatValue())
                    s1 = s2.floatValue() + 1;

                ((List) results.get(i)).add((s1 - s2.floatValue() == 0) ? 0
                        : ((s1 - ((PriceBar) bars.get(bar)).getClosePrice()) * 100)
                        / (s1 - s2.floatValue()));
            }
        }
    }

    /**
     * An unknown period, a call before any results exist, or a barIndex outside the list all
     * return 0.
     */
    public final float getResult(int period, int barIndex) {
        List list = null;

        if (results != null) {
            for (int i = 0; i < periods.length; i++) {
                if (period == periods[i]) {
                    list = (List) results.get(i);
                    break;
                }
            }
        }

        if (list == null)
            return 0;

        return barIndex >= 0 && barIndex < list.size() ? (Float) list.get(barIndex) : 0;
    }

    public void setKlineData(List<PriceBar> data) {
        this.bars = data;
        recalculate();
    }
}
