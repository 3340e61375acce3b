/*
 * Extends Stock with price data. Jackson fills the last, previous close, high, low, open and
 * change fields from l_ keys, while other code fills the public order-book arrays, broker lists
 * and ratio fields directly. calculate derives change, percent change and market cap from nominal,
 * close and isc. The string fields volume, turnover and market cap are replaced with an empty
 * string on their first null read, so those getters never return null.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.marketinfo.QuoteField;

import app.util.PriceFormatter;

public class Quote extends Stock {
    public static class PropertyPair extends Pair<QuoteField, QuoteField> {
        public PropertyPair(QuoteField f, QuoteField s) {
            super(f, s);
        }
    }

    public Quote() {
    }

    /**
     * Copies only the two real-time flags from base. Prices and the Stock identity fields start at
     * their defaults, so setStock must be called separately to carry them over.
     */
    public Quote(Quote base) {
        if (base != null) {
            this.isRealTime = base.isRealTime;
            this.isRealTimeEntitlement = base.isRealTimeEntitlement;
        }
    }

    public Stock getStock() {
        return this;
    }

    /**
     * Copies the identity fields through Stock.copyFrom, which throws if aStock is null.
     */
    public void setStock(Stock aStock) {
        super.copyFrom(aStock);
    }

    private String pmp_topic = null;

    public String getPmpTopic() {
        return pmp_topic;
    }

    public void setPmpTopic(String pmp_topic) {
        this.pmp_topic = pmp_topic;
    }

    private String counter_id = null;

    public String getCounterId() {
        return counter_id;
    }
    public void setCounterId(String counter_id) {
        this.counter_id = counter_id;
    }

    private String ccy;

    //Set for currency
    public String getCCY() {
        return ccy;
    }

    public void setCCY(String ccy) {
        this.ccy = ccy;
    }

    @JsonProperty("l_chgpct")
    public double changePer;

    @JsonProperty("l_change")
    public double change;

    @JsonProperty("l_last")
    public double nominal;

    @JsonProperty("l_prev")
    public double close;

    @JsonProperty("l_day_high")
    public double high;

    @JsonProperty("l_day_low")
    public double low;

    @JsonProperty("l_vol")
    private String volume;

    @JsonProperty("l_value")
    private String turnover;

    @JsonProperty("l_day_open")
    public double open;

    @JsonProperty("l_timestamp")
    public String date;

    public int lot;//how many shares per lot

    public double yield;

    /**
     * Order-book slots are indexed 0 to 10. On each side, the price, volume and broker arrays
     * share the same index.
     */
    public double[] bidPrices = new double[11];
    public double[] askPrices = new double[11];
    public String[] bidVolumes = new String[11];
    public String[] askVolumes = new String[11];
    public int[] bidBrokers = new int[11];
    public int[] askBrokers = new int[11];

    public ArrayList<String> transTimes = new ArrayList<String>();
    public ArrayList<String> bidBrokerIDs = new ArrayList<String>();
    public ArrayList<String> askBrokerIDs = new ArrayList<String>();

    public double week52High;
    public double week52Low;
    public double month1High;
    public double month1Low;
    public String week52HighDate;
    public String week52LowDate;

    public double p_e;
    public double egRatio;

    public double e_price;
    public double spreadUp;
    public double spreadDown;

    public double i_v;

    public boolean isRealTimeEntitlement = false;
    public boolean isQuoteLocal = false;

    public long isc = 0;

    @JsonProperty("response")
    public String response;

    public String command;

    public boolean isRealTime;

    public void updateQuoteFromPriceDictLite(HashMap<Integer, String> dictMap) {
    }

    /**
     * Position must be 0 to 10, or the array access throws. An unset slot reads as an empty
     * string.
     */
    public String askVolumeAt(int position) {
        if (askVolumes[position] == null) {
            return "";
        }
        return askVolumes[position];
    }

    public String bidVolumeAt(int position) {
        if (bidVolumes[position] == null) {
            return "";
        }
        return bidVolumes[position];
    }

    public int daysToExp;
    public double callPrice;

    private String marketCap;

    /**
     * On a null read this writes an empty string into marketCap, so the getter has a side effect.
     */
    public String getMarketCap() {
        if (marketCap == null) {
            marketCap = "";
        }
        return marketCap;
    }

    public void setMarketCap(String marketCap) {
        this.marketCap = marketCap;
    }

    /**
     * Example: "2500000" parses to 2.5e6, which exceeds 1e6, so it becomes "2.5M". The shared
     * compactFormat rounds half up to two decimals. Unparseable or null text is caught and
     * ignored, which leaves marketCap unchanged.
     */
    public void setMarketCapDoubleString(String marketcap) {
        try {
            double mc = Double.parseDouble(marketcap);
            double result = 0;
            String result_str = "";

            if (mc > 1e9) {
                result = mc/1e9;
                result_str = "B";
            } else if (mc > 1e6) {
                result = mc/1e6;
                result_str = "M";
            } else if (mc > 1e3) {
                result = mc/1e3;
                result_str = "K";
            }

            if (PriceFormatter.compactFormat == null) {
                PriceFormatter.compactFormat = new DecimalFormat("#.##");
                PriceFormatter.compactFormat.setRoundingMode(RoundingMode.HALF_UP);
            }

            this.marketCap = PriceFormatter.compactFormat.format(result) + result_str;
        } catch (Throwable e) {
        }
    }

    /**
     * Example: nominal 10.5 and close 10 give change 0.5 and changePer 5.0. The sign of changePer
     * is then forced to match change. A close of zero gives an infinite percent, or NaN when
     * change is also zero.
     */
    public void calculate() {
        change = nominal - close;
        changePer = change / close * 100;
        if (change > 0) changePer = Math.abs(changePer);
        else if (change < 0) changePer = -Math.abs(changePer);

        // Market cap is recomputed only when isc and nominal are both positive. Otherwise any
        // earlier value is kept.
        if (isc > 0 && nominal > 0) {
            marketCap = PriceFormatter.format(isc * nominal);
        }
    }

    public String getVolume() {
        if (volume == null) {
            volume = "";
        }
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTurnover() {
        if (turnover == null) {
            turnover = "";
        }
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }
}
