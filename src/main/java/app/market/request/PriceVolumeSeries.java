/*
 * Intraday price and volume series built on TradingSession. priceVolItems holds one
 * PriceVolumeItem per point, with an integer price and a running total volume. The getters turn
 * these into per-point volumes, the values at currentIndex, highs and lows, all scaled by
 * priceUnit. computeAverages, which setPreClosePrice runs, fills in missing prices, undoes 32-bit
 * wraps of the running total, and builds the running average price and average volume lists.
 * setPriceVolItems does not rebuild those lists, so setPreClosePrice or computeAverages must
 * follow new data. The string getters return "--" when PriceTickCalculator judges the price
 * unavailable.
 */
package app.market.request;

import app.market.CodeInfo;
import crypto.AesCipher;
import java.util.ArrayList;
import java.util.List;
import model.PriceVolumeItem;
import pricing.PriceTickCalculator;
import protocol.ProtocolConfig;
import app.quote.PriceFormat;
import app.quote.TradingSession;

public final class PriceVolumeSeries extends TradingSession {
    /**
     * Running volume-weighted average price, one entry per point; computeAverages replaces it, and
     * the averages getters read it at currentIndex.
     */
    public List currentPriceList;
    public List currentVolList;
    /**
     * Price used in place of a zero price at the first point.
     */
    public float preClosePrice;

    /**
     * Points in time order; each total is cumulative, so the volume at a point is its total minus
     * the previous point's total.
     */
    public List priceVolItems;

    /**
     * Starts with empty lists, FORMAT_2 for display and a zero previous close.
     */
    public PriceVolumeSeries() {
        super(769, 769);
        this.dataList = new ArrayList();
        this.formatter = PriceFormat.FORMAT_2;
        this.sessionTimes = new short[]{570, 690, 780, 900};
        this.priceVolItems = new ArrayList();
        this.currentPriceList = new ArrayList();
        this.currentVolList = new ArrayList();
        this.preClosePrice = 0.0f;
    }

    /**
     * Walks priceVolItems once and builds fresh lists, so the old lists are replaced rather than
     * appended to.
     */
    public final void computeAverages() {
        this.currentPriceList = new ArrayList();
        this.currentVolList = new ArrayList();
        int i = 0;
        float weightedSum = 0.0f;
        // added to the raw totals each time the total counter wraps past 2^32
        long wrapOffset = 0;
        long cumulativeVolume = 0;
        while (i < getDataSize()) {
            PriceVolumeItem priceVolumeItem = (PriceVolumeItem) this.priceVolItems.get(i);
            PriceVolumeItem previousItem = null;
            if (i != 0) {
                previousItem = (PriceVolumeItem) this.priceVolItems.get(i - 1);
            }
            // The raw running total, lifted by every wrap seen so far.
            long total = priceVolumeItem.getTotal() + wrapOffset;
            float price = (float) priceVolumeItem.getNewPrice();
            if (price == 0.0f) {
                // a missing price takes the previous close or the previous item's price
                price = i == 0 ? this.preClosePrice : (float) previousItem.getNewPrice();
                // Writes the filled price back into the item as an int, so the next point's
                // fallback reads it; the item's total is also overwritten with the offset total.
                PriceVolumeItem currentItem = (PriceVolumeItem) this.priceVolItems.get(i);
                currentItem.setNewPrice((int) price);
                currentItem.setTotal(total);
                this.priceVolItems.set(i, currentItem);
            }
            // From the second point on, total becomes the volume traded since the previous point.
            if (previousItem != null) {
                long previousTotal = previousItem.getTotal() + wrapOffset;
                if (total != 0) {
                    // A total below the previous one means the 32-bit counter wrapped: e.g.
                    // previous 4294967000 and raw 200 give 200 + 4294967296 - 4294967000 = 496.
                    if (total < previousTotal) {
                        wrapOffset += 4294967296L;
                        total = priceVolumeItem.getTotal() + wrapOffset;
                    }
                    total -= previousTotal;
                } else {
                    // A raw total of zero counts as no volume at this point.
                    total = 0;
                }
            }
            cumulativeVolume += total;
            // weightedSum gathers volume times price, so weightedSum / cumulativeVolume is the
            // volume-weighted average so far, e.g. 100 at 10 and 300 at 12 give (1000 + 3600) /
            // 400 = 11.5.
            weightedSum += total * price;
            // With no volume yet, the first point keeps its own price and later points repeat the
            // last average.
            if (cumulativeVolume == 0) {
                if (i != 0) {
                    price = ((Float) this.currentPriceList.get(this.currentPriceList.size() - 1)).floatValue();
                }
            } else {
                float average = weightedSum / cumulativeVolume;
                // A zero average is handled the same way as having no volume.
                if (average == 0.0f) {
                    if (i != 0) {
                        price = ((Float) this.currentPriceList.get(this.currentPriceList.size() - 1)).floatValue();
                    }
                } else {
                    price = average;
                }
            }
            i++;
            // cumulativeVolume / i is long division done before the float conversion, so a volume
            // of 7 over 2 points gives 3.0.
            float averageVolume = cumulativeVolume / i;
            this.currentVolList.add(Float.valueOf(averageVolume));
            this.currentPriceList.add(Float.valueOf(price));
        }
    }

    /**
     * Smallest per-point volume over all points: each volume is a total minus the previous total,
     * and the minimum is divided by getPerHandAmount(). dataSize always ends up as size minus one,
     * because getDataSize reads the same list.
     */
    @Override
    public float getBottomDealAmountDuringPointedTimes() {
        int dataSize = getDataSize() - 1;
        if (this.priceVolItems == null || this.priceVolItems.size() <= 0) {
            return 0.0f;
        }
        this.priceVolItems.size();
        if (dataSize < 0 || dataSize >= this.priceVolItems.size()) {
            dataSize = this.priceVolItems.size() - 1;
        }
        float minimum = 0.0f;
        for (int i = 0; i <= dataSize; i++) {
            PriceVolumeItem priceVolumeItem = (PriceVolumeItem) this.priceVolItems.get(i);
            // A null entry counts as zero volume.
            float total = priceVolumeItem instanceof PriceVolumeItem ? i == 0 ? priceVolumeItem.getTotal() : priceVolumeItem.getTotal() - ((PriceVolumeItem) this.priceVolItems.get(i - 1)).getTotal() : 0.0f;
            if (i == 0) {
                minimum = total;
            }
            if (minimum > total) {
                minimum = total;
            }
        }
        return minimum / ((float) getPerHandAmount());
    }

    @Override
    public float getCurrentAveragePrice() {
        // Returns 0 when the list is empty or currentIndex is outside it; gives meaningful values
        // only after computeAverages has run.
        if (this.currentPriceList == null || this.currentPriceList.size() <= 0 || this.currentIndex < 0 || this.currentIndex >= this.currentPriceList.size()) {
            return 0.0f;
        }
        return (((Float) this.currentPriceList.get(this.currentIndex)).floatValue() / this.priceUnit);
    }

    @Override
    public String getCurrentAveragePriceStr() {
        return formatter.format((double) getCurrentAveragePrice());
    }

    public float getCurrentAverageVolumn() {
        // Same bounds rule as the average price, but the average volume is returned without
        // priceUnit scaling.
        if (this.currentVolList == null || this.currentVolList.size() <= 0 || this.currentIndex < 0 || this.currentIndex >= this.currentVolList.size()) {
            return 0.0f;
        }
        return ((Float) this.currentVolList.get(this.currentIndex)).floatValue();
    }

    @Override
    public float getCurrentPrice() {
        // The raw integer price at currentIndex divided by priceUnit, e.g. 12345 with priceUnit
        // 100 gives 123.45; 0 when out of range or the entry is null.
        return (this.priceVolItems != null && this.priceVolItems.size() > 0 && this.currentIndex >= 0 && this.currentIndex < this.priceVolItems.size() && this.priceVolItems.get(this.currentIndex) instanceof PriceVolumeItem) ? ((float) ((PriceVolumeItem) this.priceVolItems.get(this.currentIndex)).getNewPrice()) / this.priceUnit : 0.0f;
    }

    public List<Float> getCurrentPriceList() {
        return this.currentPriceList;
    }

    @Override
    public String getCurrentPriceStr() {
        // PriceTickCalculator.isPriceUnavailable decides from the open, current, first buy and
        // first sell prices.
        return PriceTickCalculator.isPriceUnavailable(getOpenPrice(), getCurrentPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : this.formatter.format((double) getCurrentPrice());
    }

    @Override
    public long getCurrentTotal() {
        // Volume at currentIndex only: the first point returns its total unchanged, later points
        // their total minus the previous point's total; out of range gives 0.
        if (this.priceVolItems == null || this.priceVolItems.size() <= 0 || this.currentIndex < 0 || this.currentIndex >= this.priceVolItems.size() || !(this.priceVolItems.get(this.currentIndex) instanceof PriceVolumeItem)) {
            return 0;
        }
        if (this.currentIndex == 0) {
            return ((PriceVolumeItem) this.priceVolItems.get(this.currentIndex)).getTotal();
        }
        return ((PriceVolumeItem) this.priceVolItems.get(this.currentIndex)).getTotal() - ((PriceVolumeItem) this.priceVolItems.get(this.currentIndex - 1)).getTotal();
    }

    @Override
    public long getCurrentTotal2() {
        // The current volume in whole per-hand units by integer division, e.g. 1250 over 100 gives
        // 12; a per-hand amount of 0 returns 0 rather than dividing.
        return getPerHandAmount() == 0 ? 0 : getCurrentTotal() / ((long) getPerHandAmount());
    }

    @Override
    public String getCurrentTotal2Str() {
        return PriceTickCalculator.isPriceUnavailable(getOpenPrice(), getCurrentPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getCurrentTotal2();
    }

    @Override
    public long getCurrentTotal3() {
        return 0;
    }

    @Override
    public String getCurrentTotalStr() {
        return PriceTickCalculator.isPriceUnavailable(getOpenPrice(), getCurrentPrice(), getBuyPrice1(), getSellPrice1()) ? "--" : "" + getCurrentTotal();
    }

    public List<Float> getCurrentVolList() {
        return this.currentVolList;
    }

    @Override
    public int getDataSize() {
        // A null list counts as empty; the loops here use this as their bound.
        return this.priceVolItems == null ? 0 : this.priceVolItems.size();
    }

    public long getExt1() {
        if (this.priceVolItems != null && this.priceVolItems.size() > 0 && this.currentIndex >= 0 && this.currentIndex < this.priceVolItems.size()) {
            this.priceVolItems.get(this.currentIndex);
        }
        return 0;
    }

    /**
     * Highest raw price across points, raised to getMaxDealPrice() when that is higher, then
     * divided by priceUnit.
     */
    @Override
    public float getMaxPrice() {
        if (this.priceVolItems == null || this.priceVolItems.size() <= 0) {
            return 0.0f;
        }
        float maximum = 0.0f;
        for (int i = 0; i < getDataSize(); i++) {
            float newPrice = (float) ((PriceVolumeItem) this.priceVolItems.get(i)).getNewPrice();
            if (i == 0 || newPrice > maximum) {
                maximum = newPrice;
            }
        }
        // The deal price is multiplied by priceUnit before comparing, e.g. a raw maximum of 12000
        // and a deal maximum of 125.5 with priceUnit 100 give 12550 / 100 = 125.5.
        float maxDealPrice = getMaxDealPrice() * this.priceUnit;
        if (maxDealPrice > maximum) {
            maximum = maxDealPrice;
        }
        return maximum / this.priceUnit;
    }

    @Override
    public String getMaxPriceStr() {
        return this.formatter.format((double) getMaxPrice());
    }

    /**
     * Lowest raw price divided by priceUnit, skipping points where AesCipher.isZero holds for the
     * price and the total is 0. The first point not skipped seeds the minimum, and later ones
     * replace it only when lower. If every point is skipped, the result is 0.
     */
    @Override
    public float getMinPrice() {
        if (this.priceVolItems == null || this.priceVolItems.size() <= 0) {
            return 0.0f;
        }
        float minimum = 0.0f;
        boolean found = false;
        for (int i = 0; i < getDataSize(); i++) {
            float newPrice = (float) ((PriceVolumeItem) this.priceVolItems.get(i)).getNewPrice();
            if (!found) {
                if (AesCipher.isZero(newPrice) && ((PriceVolumeItem) this.priceVolItems.get(i)).getTotal() == 0) {
                    found = false;
                } else {
                    minimum = newPrice;
                    found = true;
                }
            } else if (newPrice < minimum) {
                if (!AesCipher.isZero(newPrice) || ((PriceVolumeItem) this.priceVolItems.get(i)).getTotal() != 0) {
                    minimum = newPrice;
                }
            }
        }
        return minimum / this.priceUnit;
    }

    @Override
    public String getMinPriceStr() {
        return this.formatter.format((double) getMinPrice());
    }

    /**
     * Largest per-point volume divided by getPerHandAmount(); it starts from 0, so when no
     * per-point volume is positive the result is 0.
     */
    @Override
    public float getTopDealAmountDuringPointedTimes() {
        int dataSize = getDataSize() - 1;
        if (this.priceVolItems == null || this.priceVolItems.size() <= 0) {
            return 0.0f;
        }
        this.priceVolItems.size();
        if (dataSize < 0 || dataSize >= this.priceVolItems.size()) {
            dataSize = this.priceVolItems.size() - 1;
        }
        float maximum = 0.0f;
        for (int i = 0; i <= dataSize; i++) {
            PriceVolumeItem priceVolumeItem = (PriceVolumeItem) this.priceVolItems.get(i);
            PriceVolumeItem priceVolumeItem2 = null;
            if (i != 0) {
                priceVolumeItem2 = (PriceVolumeItem) this.priceVolItems.get(i - 1);
            }
            float total = priceVolumeItem instanceof PriceVolumeItem ? priceVolumeItem2 == null ? priceVolumeItem.getTotal() : priceVolumeItem.getTotal() - priceVolumeItem2.getTotal() : 0.0f;
            if (maximum < total) {
                maximum = total;
            }
        }
        return maximum / ((float) getPerHandAmount());
    }

    /**
     * Replaces the list without recomputing; the next run of computeAverages overwrites it.
     */
    public void setCurrentPriceList(List<Float> list) {
        this.currentPriceList = list;
    }

    public void setCurrentVolList(List<Float> list) {
        this.currentVolList = list;
    }

    /**
     * Stores the previous close and at once rebuilds both average lists, so it must come after
     * priceVolItems is set.
     */
    public void setPreClosePrice(float preClosePrice) {
        this.preClosePrice = preClosePrice;
        computeAverages();
    }

    /**
     * Stores the caller's list itself without recomputing averages; computeAverages later writes
     * filled prices back into its items.
     */
    public void setPriceVolItems(List<PriceVolumeItem> list) {
        this.priceVolItems = list;
    }

    /**
     * After the base setup, and only when a request exists and the protocol type is 64, a code
     * type whose bits under mask 0xFF00 equal 0x1100, 0x1200 or 0x1300 switches both the function
     * id and the request head type to 4865 (0x1301).
     */
    @Override
    public void setReqCodeInfo(CodeInfo codeInfo) {
        super.setReqCodeInfo(codeInfo);
        if (this.request == null || ProtocolConfig.getInstance().getProtocolType() != 64) {
            return;
        }
        int codeType = codeInfo.getCodeType() & 65280;
        if (codeType == 4352 || codeType == 4608 || codeType == 4864) {
            setFunctionId(4865);
            this.request.getDataHead().setType(4865);
        }
    }
}
