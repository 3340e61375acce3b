package app.market.request;

import java.util.List;

import indicators.AsiIndicator;
import indicators.BiasIndicator;
import indicators.BollIndicator;
import indicators.CciIndicator;
import indicators.DmaIndicator;
import indicators.DmiIndicator;
import indicators.KdjIndicator;
import indicators.MacdIndicator;
import indicators.ObvIndicator;
import indicators.PsyIndicator;
import indicators.RsiIndicator;
import indicators.VolhsIndicator;
import indicators.VrIndicator;
import indicators.WrIndicator;

import trade.period.PriceBar;

/**
 * The K-line of a product: one bar per period, oldest first, and the indicators computed from it.
 * Prices are kept in price units (the bars' raw prices divided by their unit), so getPriceUint() is 1.
 */
public class StockData {
    public final long[] dates;
    public final float[] open;
    public final float[] high;
    public final float[] low;
    public final float[] close;
    public final long[] volume;
    public final long[] money;
    public int index;

    public AsiIndicator asiData;
    public BiasIndicator biasData;
    public BollIndicator bollData;
    public CciIndicator cciData;
    public DmaIndicator dmaData;
    public DmiIndicator dmiData;
    public KdjIndicator kdjData;
    public MacdIndicator macdData;
    public ObvIndicator obvData;
    public PsyIndicator psyData;
    public RsiIndicator rsiData;
    public VolhsIndicator volhsData;
    public VrIndicator vrData;
    public WrIndicator wrData;

    /** bars' prices divided by priceUnit (e.g. 1000 for prices kept in thousandths). */
    public StockData(List<PriceBar> bars, float priceUnit) {
        int n = bars.size();
        dates = new long[n];
        open = new float[n];
        high = new float[n];
        low = new float[n];
        close = new float[n];
        volume = new long[n];
        money = new long[n];
        for (int i = 0; i < n; i++) {
            PriceBar bar = bars.get(i);
            dates[i] = bar.getDate();
            open[i] = bar.getOpenPrice() / priceUnit;
            high[i] = bar.getMaxPrice() / priceUnit;
            low[i] = bar.getMinPrice() / priceUnit;
            close[i] = bar.getClosePrice() / priceUnit;
            volume[i] = bar.total == null ? 0 : bar.getTotal();
            money[i] = bar.money == null ? 0 : bar.getMoney();
        }
    }

    /** Drops the computed indicators, so that they are computed again with the current parameters. */
    public void refresh() {
        asiData = null;
        biasData = null;
        bollData = null;
        cciData = null;
        dmaData = null;
        dmiData = null;
        kdjData = null;
        macdData = null;
        obvData = null;
        psyData = null;
        rsiData = null;
        volhsData = null;
        vrData = null;
        wrData = null;
    }

    public int getDataSize() {
        return close.length;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getPriceUint() {
        return 1f;
    }

    public float getOpenPrice() {
        return open[index];
    }

    public float getClosePrice() {
        return close[index];
    }

    public float getMaxPrice() {
        return high[index];
    }

    public float getMinPrice() {
        return low[index];
    }

    /** The previous bar's close; the bar's own open for the first one. */
    public float getPreClosePrice() {
        return index > 0 ? close[index - 1] : open[index];
    }

    public float getClosePriceAt(int i) {
        return close[Math.max(0, i)];
    }

    public long getTotalDealAmount() {
        return volume[index];
    }

    public long getTotalDealAmountOfMoney() {
        return money[index];
    }

    public long getDate() {
        return dates[index];
    }

    public long getDateAt(int i) {
        return i >= 0 && i < dates.length ? dates[i] : 0L;
    }

    public float getMaxPriceInRange(int start, int end) {
        float max = 0;
        for (int i = Math.max(0, start); i <= end && i < high.length; i++) {
            max = Math.max(max, high[i]);
        }
        return max;
    }

    public float getMinPriceInRange(int start, int end) {
        float min = Float.MAX_VALUE;
        for (int i = Math.max(0, start); i <= end && i < low.length; i++) {
            min = Math.min(min, low[i]);
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public float getMaxVolume(int start, int end) {
        long max = 0;
        for (int i = Math.max(0, start); i <= end && i < volume.length; i++) {
            max = Math.max(max, volume[i]);
        }
        return max;
    }

    public float getMinVolume(int start, int end) {
        long min = Long.MAX_VALUE;
        for (int i = Math.max(0, start); i <= end && i < volume.length; i++) {
            min = Math.min(min, volume[i]);
        }
        return min == Long.MAX_VALUE ? 0 : min;
    }

    /** Average close of the period bars up to bar i (fewer at the start); 0 before bar 0. */
    public float getMaAt(int period, int i) {
        if (i < 0 || i >= close.length || period <= 0) {
            return 0;
        }
        int from = Math.max(0, i - period + 1);
        float sum = 0;
        for (int j = from; j <= i; j++) {
            sum += close[j];
        }
        return sum / (i - from + 1);
    }

    public float getMa(int period) {
        return getMaAt(period, index);
    }

    public float getMaxMa(int period, int start, int end) {
        float max = 0;
        for (int i = Math.max(0, start); i <= end && i < close.length; i++) {
            max = Math.max(max, getMaAt(period, i));
        }
        return max;
    }

    public float getMinMa(int period, int start, int end) {
        float min = Float.MAX_VALUE;
        for (int i = Math.max(0, start); i <= end && i < close.length; i++) {
            min = Math.min(min, getMaAt(period, i));
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    public AsiIndicator getAsiData() {
        if (asiData == null) {
            asiData = new AsiIndicator(open, high, low, close);
        }
        return asiData;
    }

    public BiasIndicator getBiasData() {
        if (biasData == null) {
            biasData = new BiasIndicator(high, low, close);
        }
        return biasData;
    }

    public BollIndicator getBollData() {
        if (bollData == null) {
            bollData = new BollIndicator(close);
        }
        return bollData;
    }

    public CciIndicator getCciData() {
        if (cciData == null) {
            cciData = new CciIndicator(high, low, close);
        }
        return cciData;
    }

    public DmaIndicator getDmaData() {
        if (dmaData == null) {
            dmaData = new DmaIndicator(close);
        }
        return dmaData;
    }

    public DmiIndicator getDmiData() {
        if (dmiData == null) {
            dmiData = new DmiIndicator(high, low, close);
        }
        return dmiData;
    }

    public KdjIndicator getKdjData() {
        if (kdjData == null) {
            kdjData = new KdjIndicator(high, low, close);
        }
        return kdjData;
    }

    public MacdIndicator getMacdData() {
        if (macdData == null) {
            macdData = new MacdIndicator(close);
        }
        return macdData;
    }

    public ObvIndicator getObvData() {
        if (obvData == null) {
            obvData = new ObvIndicator(close, volume);
        }
        return obvData;
    }

    public PsyIndicator getPsyData() {
        if (psyData == null) {
            psyData = new PsyIndicator(close);
        }
        return psyData;
    }

    public RsiIndicator getRsiData() {
        if (rsiData == null) {
            rsiData = new RsiIndicator(high, low, close);
        }
        return rsiData;
    }

    public VolhsIndicator getVolhsData() {
        if (volhsData == null) {
            volhsData = new VolhsIndicator(volume);
        }
        return volhsData;
    }

    public VrIndicator getVrData() {
        if (vrData == null) {
            vrData = new VrIndicator(close, volume);
        }
        return vrData;
    }

    public WrIndicator getWrData() {
        if (wrData == null) {
            wrData = new WrIndicator(high, low, close);
        }
        return wrData;
    }
}
