/*
 * One yearly ratio row from JSON: dividend, net asset value, earnings, profit, growth figures and
 * yield. Jackson maps each from a short key, and absent numbers stay 0.0.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CoInfoCashflow {
    /**
     * Getters below return "" when either text key is missing.
     */
    @JsonProperty("ym") private String date;
    @JsonProperty("c") private String currency;

    @JsonProperty("dps") public double dividendPerShare;
    @JsonProperty("nav") public double nav;
    @JsonProperty("pe") public double peRatio;
    @JsonProperty("eps") public double earningsPerShare;
    @JsonProperty("np") public double netProfit;
    @JsonProperty("dp") public double dividendPayout;
    @JsonProperty("epsg") public double epsGrowth;
    @JsonProperty("npg") public double netProfitGrowth;
    @JsonProperty("y") public double yield;

    public String getDate() {
        return date == null ? "" : date;
    }
    public String getCurrency() {
        return currency == null ? "" : currency;
    }
}
