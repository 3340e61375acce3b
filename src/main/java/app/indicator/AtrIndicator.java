/*
 * Computes the true range of each PriceBar, with prices divided by priceUnit, and a simple moving
 * average of those ranges (ATR), and reports the highest and lowest value of each series.
 * setKlineData stores the bars and recalculates at once, so setPriceUint has to be called first;
 * with the default priceUnit of zero every price is divided by zero. The period comes from the
 * static atrPeriods, which every instance shares, and calculate reads only its first element.
 */
package app.indicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import trade.period.PriceBar;
import util.RangeExtremes;

public final class AtrIndicator {

    /**
     * ATR 周期数
     */
    public static int[] atrPeriods = {26};
    /**
     * PriceBar 列表.
     */
    public List klineData;
    public ArrayList trueRanges;
    public ArrayList atrValues;
    /**
     * Divisor applied to high, low and previous close before the ranges are taken, so both series
     * are in these units.
     */
    public float priceUnit;

    /**
     * 设置ATR周期
     *
     * @param newParamValue
     */
    public static void setParam(int[] newParamValue) {
        // Any non-null array passes this test; an array equal in content to the current one is
        // ignored and the existing array is kept.
        if (newParamValue != null && newParamValue.length >= 0) {
            if (Arrays.equals(newParamValue, atrPeriods)) {
                return;
            }
            atrPeriods = newParamValue;
        }
    }

    public final void calculate() {
        int tmpPeriod;
        float tmpTR;

        if (klineData == null) {
            return;
        }

        int nDataSize = klineData.size();

        if (atrValues == null) {
            atrValues = new ArrayList<>(nDataSize);
        }

        // Both lists are reused and cleared on each run, so repeated calls rebuild them rather
        // than append to them.
        atrValues.clear();

        if (trueRanges == null) {
            trueRanges = new ArrayList<>(nDataSize);
        }

        trueRanges.clear();

        for (int i = 0; i < klineData.size(); i++) {
            float dCurrentHigh = ((PriceBar) klineData.get(i)).getMaxPrice() / priceUnit;
            float dCurrentLow = ((PriceBar) klineData.get(i)).getMinPrice() / priceUnit;
            // The first bar has no predecessor and uses its own close, so its true range comes out
            // as high minus low.
            float dPreviousClose = ((PriceBar) klineData.get(i > 0 ? i - 1 : i)).getClosePrice() / priceUnit;

            float dResult1 = dCurrentHigh - dCurrentLow;
            float dResult2 = dCurrentHigh - dPreviousClose;
            float dResult3 = dPreviousClose - dCurrentLow;

            // True range is the largest of the three differences; e.g. high 12, low 10, previous
            // close 13 gives 2, -1 and 3, so TR is 3.
            if (dResult2 > dResult1) {
                dResult1 = dResult2;
            }
            if (dResult3 > dResult1) {
                dResult1 = dResult3;
            }
            tmpTR = dResult1;

            trueRanges.add(tmpTR);       //存 true range.

            tmpPeriod = atrPeriods[0];

            // The average at i covers trueRanges i-period through i-1 and leaves out the current
            // bar; with period 26 the first nonzero value is at i=26 from ranges 0 to 25. Earlier
            // bars get 0 so atrValues stays aligned index by index with klineData.
            if (i >= tmpPeriod) {
                float tmpSum = 0.0f;
                for (int y = (i - tmpPeriod); y < i; y++) {
                    tmpSum += (Float) (trueRanges.get(y));
                }
                atrValues.add(tmpSum / atrPeriods[0]);
            }
            else
                atrValues.add(0.0f);
        }
    }

    public float getMTRTopValue() {
        float f = 0.0f;

        if (klineData == null || klineData.size() == 0)
            return f;

        // Returns 0 when there are no bars or no computed ranges; otherwise asks RangeExtremes for
        // the maximum from index 0 to the last bar index.
        int to = this.klineData.size() - 1;

        if (trueRanges != null && trueRanges.size() > 0)
            f = RangeExtremes.max(0, to, trueRanges).floatValue();
        return f;
    }

    public float getMTRBottomValue() {
        float f = 0.0f;
        if (klineData == null || klineData.size() == 0)
            return f;

        int to = this.klineData.size() - 1;
        if (trueRanges != null && trueRanges.size() > 0)
            f = RangeExtremes.min(0, to, trueRanges).floatValue();
        return f;
    }

    public float getATRTopValue() {
        float f = 0.0f;

        if (klineData == null || klineData.size() == 0)
            return f;

        int to = this.klineData.size() - 1;

        if (atrValues != null && atrValues.size() > 0)
            f = RangeExtremes.max(0, to, atrValues).floatValue();
        return f;
    }

    public float getATRBottomValue() {
        float f = 0.0f;
        if (klineData == null || klineData.size() == 0)
            return f;

        int to = this.klineData.size() - 1;
        if (atrValues != null && atrValues.size() > 0)
            f = RangeExtremes.min(0, to, atrValues).floatValue();
        return f;
    }

    /**
     * 设置K线数据为 PriceBar 列表.
     *
     * @param vctKLineData PriceBar 列表.
     */
    public void setKlineData(List<PriceBar> vctKLineData) {
        klineData = vctKLineData;
        calculate();
    }

    /**
     * 当前主图波动单位.
     *
     * @param unit
     */
    public void setPriceUint(float unit) {
        priceUnit = unit;
    }
}
