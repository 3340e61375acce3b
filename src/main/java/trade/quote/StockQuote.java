/*
 * Holds one stock quote as string fields, with the ID and flag it inherits from RecordBase. The
 * no-argument constructor fills every string field except counterId with the placeholder "--". It
 * leaves counterId null, sets recordID to "0" and sets fromLG to false. The int constructor
 * assigns nothing. Every setter except setInd stores its argument as is. setInd turns a numeric
 * bit mask into a comma-separated list of letters before storing it.
 */
package trade.quote;

import java.util.ArrayList;
import java.util.Iterator;

public final class StockQuote extends RecordBase {
    public String absChange;
    public String buyValue;
    public String buyVol;
    public String cbEndDate;
    public String cbEndTime;
    public String cbStartDate;
    public String cbStartTime;
    public String ccy;
    public String counterId;
    public String dayHigh;
    public String dayLow;
    public String delayType;
    public String exchCode;
    public String freq;
    public String indicator;
    public String lastDone;
    public String lotSize;
    public String lowerLimitPrice;
    public String openPrice;
    public String percChange;
    public String previous;
    public String refPrice;
    public String remark;
    public String sellValue;
    public String sellVol;
    public String stockCode;
    public String stockName;
    public String updown;
    public String upperLimitPrice;
    public String value;
    public String volume;
    /**
     * A String, not a boolean. isValid returns it unchanged, and its default is "--".
     */
    public String valid;

    public StockQuote() {
        this.fromLG = false;
        this.stockCode = "--";
        this.dayHigh = "--";
        this.dayLow = "--";
        this.remark = "--";
        this.indicator = "--";
        this.buyVol = "--";
        this.stockName = "--";
        this.exchCode = "--";
        this.buyValue = "--";
        this.sellValue = "--";
        this.sellVol = "--";
        this.lastDone = "--";
        this.absChange = "--";
        this.openPrice = "--";
        this.percChange = "--";
        this.previous = "--";
        this.volume = "--";
        this.valid = "--";
        this.ccy = "--";
        this.updown = "--";
        this.lotSize = "--";
        this.delayType = "--";
        // counterId is the only field left null, so getCounterID returns null on a quote built
        // with the default constructor until setCounterID runs.
        this.counterId = null;
        this.refPrice = "--";
        this.upperLimitPrice = "--";
        this.lowerLimitPrice = "--";
        this.cbStartDate = "--";
        this.cbStartTime = "--";
        this.cbEndDate = "--";
        this.cbEndTime = "--";
        this.freq = "--";
        this.value = "--";
        // The inherited recordID defaults to "0" here rather than to the "--" placeholder.
        this.recordID = "0";
    }

    /**
     * The int argument is ignored. Every field keeps its Java default: all strings null and fromLG
     * false, so every getter returns null until a setter runs.
     */
    public StockQuote(int i) {
    }

    public String getAbsChange() {
        return this.absChange;
    }

    public String getBuyValue() {
        return this.buyValue;
    }

    public String getBuyVol() {
        return this.buyVol;
    }

    public String getCbEndDate() {
        return this.cbEndDate;
    }

    public String getCbEndTime() {
        return this.cbEndTime;
    }

    public String getCbStartDate() {
        return this.cbStartDate;
    }

    public String getCbStartTime() {
        return this.cbStartTime;
    }

    public String getCcy() {
        return this.ccy;
    }

    public String getCounterID() {
        return this.counterId;
    }

    public String getDayHigh() {
        return this.dayHigh;
    }

    public String getDayLow() {
        return this.dayLow;
    }

    public String getDelayType() {
        return this.delayType;
    }

    public String getExchCode() {
        return this.exchCode;
    }

    public String getFreq() {
        return this.freq;
    }

    /**
     * Returns the stored indicator text. After setInd, that is the decoded letters (for example
     * "C,L") rather than the raw number.
     */
    public String getInd() {
        return this.indicator;
    }

    public String getLastDone() {
        return this.lastDone;
    }

    public String getLotSize() {
        return this.lotSize;
    }

    public String getLowerLimitPrice() {
        return this.lowerLimitPrice;
    }

    public String getOpen() {
        return this.openPrice;
    }

    public String getPercChange() {
        return this.percChange;
    }

    public String getPrevious() {
        return this.previous;
    }

    public String getRefPrice() {
        return this.refPrice;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSellValue() {
        return this.sellValue;
    }

    public String getSellVol() {
        return this.sellVol;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public String getUpdown() {
        return this.updown;
    }

    public String getUpperLimitPrice() {
        return this.upperLimitPrice;
    }

    public String getValue() {
        return this.value;
    }

    public String getVolume() {
        return this.volume;
    }

    /**
     * Named like a boolean query, but returns the stored string.
     */
    public String isValid() {
        return this.valid;
    }

    public void setAbsChange(String absChange) {
        this.absChange = absChange;
    }

    public void setBuyValue(String buyValue) {
        this.buyValue = buyValue;
    }

    public void setBuyVol(String buyVol) {
        this.buyVol = buyVol;
    }

    public void setCbEndDate(String cbEndDate) {
        this.cbEndDate = cbEndDate;
    }

    public void setCbEndTime(String cbEndTime) {
        this.cbEndTime = cbEndTime;
    }

    public void setCbStartDate(String cbStartDate) {
        this.cbStartDate = cbStartDate;
    }

    public void setCbStartTime(String cbStartTime) {
        this.cbStartTime = cbStartTime;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setCounterID(String counterId) {
        this.counterId = counterId;
    }

    public void setDayHigh(String dayHigh) {
        this.dayHigh = dayHigh;
    }

    public void setDayLow(String dayLow) {
        this.dayLow = dayLow;
    }

    public void setDelayType(String delayType) {
        this.delayType = delayType;
    }

    public void setExchCode(String exchCode) {
        this.exchCode = exchCode;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    // Decodes the numeric indicator bit flags into comma-separated letters.
    public void setInd(String indicator) {

        // The "--" placeholder is stored unchanged, in any letter case, so the constructor default
        // survives a pass through this setter. A null argument throws NullPointerException here.
        if(indicator.equalsIgnoreCase("--"))
        {
            this.indicator = indicator;
            return;
        }
        // Zero means no flags. The stored text is "-- ", with a trailing space, which differs from
        // the plain "--" placeholder.
        if(indicator.equalsIgnoreCase("0")){
            this.indicator = "-- ";
            return;
        }
        ArrayList flagLetters = new ArrayList();
        // Every other value must parse as a decimal int, or a NumberFormatException is thrown. A
        // negative value such as "-1" has all six tested bits set and yields all six letters.
        int flags = Integer.parseInt(indicator);
        // Bits are tested from low to high, so letters always appear in the order C, M, L, S, @,
        // X. Bits above 32 add nothing.
        if ((flags & 1) != 0) {
            flagLetters.add("C");
        }

        if ((flags & 2) != 0) {
            flagLetters.add("M");
        }

        if ((flags & 4) != 0) {
            flagLetters.add("L");
        }

        if ((flags & 8) != 0) {
            flagLetters.add("S");
        }

        if ((flags & 16) != 0) {
            flagLetters.add("@");
        }

        if ((flags & 32) != 0) {
            flagLetters.add("X");
        }
        // If no tested bit is set (for example 64), the list stays empty and the original numeric
        // string is stored unchanged.
        if (flagLetters.size() != 0) {
            Iterator iterator = flagLetters.iterator();

            String joined = "";
            // Each letter is appended with a trailing comma. Flags 5 (bits 1 and 4) build "C,L,".
            while (iterator.hasNext()) {
                joined = joined.concat((String) iterator.next() + ",");
            }

            // Drops the final comma, so "C,L," becomes "C,L".
            if (joined.endsWith(",")) {
                indicator = joined.substring(0, -1 + joined.length());
            } else {
                indicator = joined;
            }
        }
        // The parameter was reassigned only when letters were found, so this one store covers both
        // outcomes: the decoded letters, or the untouched input.
        this.indicator = indicator;
    }

    public void setIsValid(String valid) {
        this.valid = valid;
    }

    public void setLastDone(String lastDone) {
        this.lastDone = lastDone;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public void setLowerLimitPrice(String lowerLimitPrice) {
        this.lowerLimitPrice = lowerLimitPrice;
    }

    public void setOpen(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setPercChange(String percChange) {
        this.percChange = percChange;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = refPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSellValue(String sellValue) {
        this.sellValue = sellValue;
    }

    public void setSellVol(String sellVol) {
        this.sellVol = sellVol;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }

    public void setUpperLimitPrice(String upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

}
