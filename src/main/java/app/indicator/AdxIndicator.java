/*
 * Computes directional movement lines for a list of price bars: plus and minus directional
 * indicators, DX, ADX and ADXR, one value per bar. setKlineData stores the bars and runs
 * calculate, which rebuilds every series in one forward pass where each bar draws on earlier bars
 * through rolling sums. The two periods live in a static array shared by all instances, so
 * setParam affects every indicator at its next calculate. The getters and range methods then read
 * the stored series, returning 0 when a series is missing or an index falls outside it.
 */
package app.indicator;

import common.RangeExtremes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import trade.period.PriceBar;

public final class AdxIndicator
{
    // { DMI period, ADX period }
    public static int[] periods;
    /**
     * Both are copied from the static periods at the start of each calculate and stay 0 until the
     * first run.
     */
    public int adxPeriod;
    public int dmiPeriod;
    /**
     * Each series list is reused across runs, cleared and refilled so it holds one entry per bar,
     * with a zero seed at index 0.
     */
    public ArrayList<Float> adx;
    public ArrayList<Float> adxr;
    public ArrayList<Float> dx;
    /**
     * Assigning this field directly does not recompute the series; setKlineData does.
     */
    public List<PriceBar> klineData;
    public ArrayList<Float> mdi;
    public ArrayList<Float> minusDm;
    public ArrayList<Float> pdi;
    public ArrayList<Float> plusDm;
    public ArrayList<Float> trueRange;
    
    public AdxIndicator() {
        super();
    }
    
    // Only arrays with at least two entries that differ from the current ones are taken over
    public static void setParam(final int[] periods ) {
        // The caller's array itself is kept, so later writes into it also change the periods;
        // entries past index 1 are ignored.
        if (periods != null && periods.length >= 2 && !Arrays.equals(periods, AdxIndicator.periods) ) {
            AdxIndicator.periods = periods;
        }
    }
    
    public final void calculate() {
        // With no bars the previous results are left as they were.
        if (this.klineData == null) {
            return;
        }
        final int size = this.klineData.size();
        if (this.pdi == null) {
            this.pdi = new ArrayList(size);
        }
        this.pdi.clear();
        if (this.mdi == null) {
            this.mdi = new ArrayList(size);
        }
        this.mdi.clear();
        if (this.adx == null) {
            this.adx = new ArrayList(size);
        }
        this.adx.clear();
        if (this.adxr == null) {
            this.adxr = new ArrayList(size);
        }
        this.adxr.clear();
        if (this.plusDm == null) {
            this.plusDm = new ArrayList(size);
        }
        this.plusDm.clear();
        if (this.minusDm == null) {
            this.minusDm = new ArrayList(size);
        }
        this.minusDm.clear();
        if (this.dx == null) {
            this.dx = new ArrayList(size);
        }
        this.dx.clear();
        if (this.trueRange == null) {
            this.trueRange = new ArrayList(size);
        }
        this.trueRange.clear();
        // Index 0 has no previous bar, so every series starts with a zero there; with an empty bar
        // list each series ends up holding just this one zero.
        this.plusDm.add(0, Float.valueOf(0.0f));
        this.minusDm.add(0, Float.valueOf(0.0f));
        this.dx.add(0, Float.valueOf(0.0f));
        this.trueRange.add(0, Float.valueOf(0.0f));
        this.pdi.add(0, Float.valueOf(0.0f));
        this.mdi.add(0, Float.valueOf(0.0f));
        this.adx.add(0, Float.valueOf(0.0f));
        this.adxr.add(0, Float.valueOf(0.0f));
        this.dmiPeriod = AdxIndicator.periods[0];
        this.adxPeriod = AdxIndicator.periods[1];
        // Running window sums for plus DM, minus DM, true range and DX, in that order, kept in
        // double while the stored values are float.
        double sum = 0.0;
        double sum2 = 0.0;
        double sum3 = 0.0;
        double sum4 = 0.0;
        for (int i = 1; i < size; ++i) {
            // Plus DM is the rise in the high from the previous bar, clipped at zero; minus DM
            // below is the fall in the low, clipped the same way.
            this.plusDm.add(i, Float.valueOf(this.klineData.get(i).getMaxPrice() - this.klineData.get(i - 1).getMaxPrice()));
            if (this.plusDm.get(i).floatValue() < 0.0f) {
                this.plusDm.set(i, Float.valueOf(0.0f));
            }
            this.minusDm.add(i, Float.valueOf(this.klineData.get(i - 1).getMinPrice() - this.klineData.get(i).getMinPrice()));
            if (this.minusDm.get(i).floatValue() < 0.0f) {
                this.minusDm.set(i, Float.valueOf(0.0f));
            }
            // Only the larger directional movement is kept; equal ones both drop to zero
            if (this.plusDm.get(i) > this.minusDm.get(i)) {
                this.minusDm.set(i, Float.valueOf(0.0f));
            }
            else if (this.plusDm.get(i) < this.minusDm.get(i)) {
                this.plusDm.set(i, Float.valueOf(0.0f));
            }
            else {
                this.minusDm.set(i, Float.valueOf(0.0f));
                this.plusDm.set(i, Float.valueOf(0.0f));
            }
            // Until the window fills, bars 1 to i are added up; afterwards adding bar i and
            // dropping bar i minus dmiPeriod keeps exactly dmiPeriod bars. With period 14, at i =
            // 14 the seed at index 0 is dropped, leaving bars 1 to 14.
            if (i < this.dmiPeriod) {
                sum += this.plusDm.get(i).floatValue();
            }
            else {
                sum += this.plusDm.get(i) - this.plusDm.get(i - this.dmiPeriod);
            }
            if (i < this.dmiPeriod) {
                sum2 += this.minusDm.get(i).floatValue();
            }
            else {
                sum2 += this.minusDm.get(i).floatValue() - this.minusDm.get(i - this.dmiPeriod).floatValue();
            }
            // True range is the largest of high minus low, high against the previous close, and
            // low against the previous close; high 12, low 10, previous close 9 gives max(2, 3, 1)
            // = 3.
            final float max = Math.max(Math.max(Math.abs(this.klineData.get(i).getMaxPrice() - this.klineData.get(i).getMinPrice()), Math.abs(this.klineData.get(i).getMaxPrice() - this.klineData.get(i - 1).getClosePrice())), Math.abs(this.klineData.get(i).getMinPrice() - this.klineData.get(i - 1).getClosePrice()));
            this.trueRange.add(i, Float.valueOf(max));
            if (i < this.dmiPeriod) {
                sum3 += this.trueRange.get(i).floatValue();
            }
            else {
                sum3 += this.trueRange.get(i).floatValue() - this.trueRange.get(i - this.dmiPeriod).floatValue();
            }
            // Both indicators are their DM sum as a percentage of the true range sum over the same
            // window; a zero range sum yields 0 instead of a division by zero.
            if (sum3 != 0.0) {
                this.pdi.add(i, Float.valueOf((float)(sum / sum3 * 100.0)));
                this.mdi.add(i, Float.valueOf((float)(sum2 / sum3 * 100.0)));
            }
            else {
                this.pdi.add(i, Float.valueOf(0.0f));
                this.mdi.add(i, Float.valueOf(0.0f));
            }
            // DX is the gap between the two indicators as a percentage of their sum; pdi 30 and
            // mdi 10 give 20 / 40 * 100 = 50.
            if (this.pdi.get(i) + this.mdi.get(i).floatValue() != 0.0f) {
                this.dx.add(i, Float.valueOf(Math.abs(this.pdi.get(i) - this.mdi.get(i).floatValue()) / (this.pdi.get(i) + this.mdi.get(i).floatValue()) * 100.0f));
            }
            else {
                this.dx.add(i, Float.valueOf(0.0f));
            }
            // Before adxPeriod bars the sum is divided by i + 1, so the zero DX at index 0 counts
            // as a value; with period 6, i = 3 gives (dx1 + dx2 + dx3) / 4. From i = 6 on, bar i
            // minus 6 is dropped and the divisor is 6.
            if (i < this.adxPeriod) {
                sum4 += this.dx.get(i).floatValue();
                this.adx.add(i, Float.valueOf((float)(sum4 / (i + 1))));
            }
            else {
                sum4 += this.dx.get(i) - this.dx.get(i - this.adxPeriod);
                this.adx.add(i, Float.valueOf((float)(sum4 / this.adxPeriod)));
            }
            // ADXR averages the current ADX with the one adxPeriod bars back; earlier bars use the
            // previous bar instead, so i = 1 averages adx1 with the zero seed.
            if (i < this.adxPeriod) {
                this.adxr.add(i, Float.valueOf((this.adx.get(i) + this.adx.get(i - 1)) / 2.0f));
            }
            else {
                this.adxr.add(i, Float.valueOf((this.adx.get(i) + this.adx.get(i - this.adxPeriod)) / 2.0f));
            }
        }
    }
    
    /**
     * Returns 0 both for missing data and for an index outside the series, so a 0 result cannot
     * tell these apart from a real zero value.
     */
    public final float getAdx(final int index) {
        if (this.adx == null) {
            return 0.0f;
        }
        if (index < 0 || index >= this.adx.size()) {
            return 0.0f;
        }
        return this.adx.get(index);
    }
    
    /**
     * Same 0 fallbacks as getAdx.
     */
    public final float getAdxr(final int index) {
        if (this.adxr == null) {
            return 0.0f;
        }
        if (index < 0 || index >= this.adxr.size()) {
            return 0.0f;
        }
        return this.adxr.get(index);
    }
    
    /**
     * Lowest value across all four lines between start and end, as reported by RangeExtremes for
     * each; emptiness is checked on pdi alone.
     */
    public final float rangeMin(final int start, final int end) {
        if (this.pdi == null || this.pdi.size() <= 0) {
            return 0.0f;
        }
        return Math.min(Math.min(Math.min(RangeExtremes.minInRange(start, end, (List)this.pdi).floatValue(), RangeExtremes.minInRange(start, end, (List)this.mdi).floatValue()), RangeExtremes.minInRange(start, end, (List)this.adx).floatValue()), RangeExtremes.minInRange(start, end, (List)this.adxr).floatValue());
    }
    
    /**
     * Mirror of rangeMin, taking the highest value across the four lines.
     */
    public final float rangeMax(final int start, final int end) {
        if (this.pdi == null || this.pdi.size() <= 0) {
            return 0.0f;
        }
        return Math.max(Math.max(Math.max(RangeExtremes.maxInRange(start, end, (List)this.pdi).floatValue(), RangeExtremes.maxInRange(start, end, (List)this.mdi).floatValue()), RangeExtremes.maxInRange(start, end, (List)this.adx).floatValue()), RangeExtremes.maxInRange(start, end, (List)this.adxr).floatValue());
    }
    
    /**
     * Same 0 fallbacks as getAdx, for the minus indicator.
     */
    public final float getMdi(final int index) {
        if (this.mdi == null) {
            return 0.0f;
        }
        if (index < 0 || index >= this.mdi.size()) {
            return 0.0f;
        }
        return this.mdi.get(index);
    }
    
    /**
     * Same 0 fallbacks as getAdx, for the plus indicator.
     */
    public final float getPdi(final int index) {
        if (this.pdi == null) {
            return 0.0f;
        }
        if (index < 0 || index >= this.pdi.size()) {
            return 0.0f;
        }
        return this.pdi.get(index);
    }
    
    /**
     * Lowest ADX over the range 0 to the last bar index, which matches the series length after
     * calculate.
     */
    public float getADXBottomValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        final int end = this.klineData.size() - 1;
        if (this.adx == null || this.adx.size() <= 0) {
            return 0.0f;
        }
        return RangeExtremes.minInRange(0, end, (List)this.adx).floatValue();
    }
    
    /**
     * Same pattern as getADXBottomValue, for ADXR.
     */
    public float getADXRBottomValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        final int end = this.klineData.size() - 1;
        if (this.adxr == null || this.adxr.size() <= 0) {
            return 0.0f;
        }
        return RangeExtremes.minInRange(0, end, (List)this.adxr).floatValue();
    }
    
    /**
     * Highest ADXR over the range 0 to the last bar index.
     */
    public float getADXRTopValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        final int end = this.klineData.size() - 1;
        if (this.adxr == null || this.adxr.size() <= 0) {
            return 0.0f;
        }
        return RangeExtremes.maxInRange(0, end, (List)this.adxr).floatValue();
    }
    
    /**
     * Highest ADX over the range 0 to the last bar index.
     */
    public float getADXTopValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        final int end = this.klineData.size() - 1;
        if (this.adx == null || this.adx.size() <= 0) {
            return 0.0f;
        }
        return RangeExtremes.maxInRange(0, end, (List)this.adx).floatValue();
    }
    
    /**
     * Lower bound across plus, minus, ADX and ADXR together, through rangeMin.
     */
    public float getDMIBottomValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        return this.rangeMin(0, this.klineData.size() - 1);
    }
    
    /**
     * Upper bound across all four lines, through rangeMax.
     */
    public float getDMITopValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        return this.rangeMax(0, this.klineData.size() - 1);
    }
    
    /**
     * Lowest minus indicator over the range 0 to the last bar index.
     */
    public float getMDIBottomValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        final int end = this.klineData.size() - 1;
        if (this.mdi == null || this.mdi.size() <= 0) {
            return 0.0f;
        }
        return RangeExtremes.minInRange(0, end, (List)this.mdi).floatValue();
    }
    
    /**
     * Highest minus indicator over the same range.
     */
    public float getMDITopValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        final int end = this.klineData.size() - 1;
        if (this.mdi == null || this.mdi.size() <= 0) {
            return 0.0f;
        }
        return RangeExtremes.maxInRange(0, end, (List)this.mdi).floatValue();
    }
    
    /**
     * Lowest plus indicator over the range 0 to the last bar index.
     */
    public float getPDIBottomValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        final int end = this.klineData.size() - 1;
        if (this.pdi == null || this.pdi.size() <= 0) {
            return 0.0f;
        }
        return RangeExtremes.minInRange(0, end, (List)this.pdi).floatValue();
    }
    
    /**
     * Highest plus indicator over the same range.
     */
    public float getPDITopValue() {
        if (this.klineData == null || this.klineData.size() == 0) {
            return 0.0f;
        }
        final int end = this.klineData.size() - 1;
        if (this.pdi == null || this.pdi.size() <= 0) {
            return 0.0f;
        }
        return RangeExtremes.maxInRange(0, end, (List)this.pdi).floatValue();
    }
    
    /**
     * Recomputes at once with whatever static periods are current, so setParam must run first for
     * new periods to apply.
     */
    public void setKlineData(final List<PriceBar> klineData) {
        this.klineData = klineData;
        this.calculate();
    }
    
    static {
        // Defaults are 14 for the DMI window and 6 for the ADX window.
        AdxIndicator.periods = new int[] { 14, 6 };
    }
}
