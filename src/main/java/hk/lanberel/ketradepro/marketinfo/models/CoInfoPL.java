/*
 * One profit-and-loss period read by Jackson from short keys, with turnover, profit, income and
 * growth figures. Text getters return "" for missing values, and absent numbers stay 0.0.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CoInfoPL {
    @JsonProperty("ym")     private String date;
    @JsonProperty("c")      private String currency;
    @JsonProperty("u")      private String unit;
    @JsonProperty("to")     public double turnover;
    @JsonProperty("np")     public double netProfit;
    @JsonProperty("nii")    public double netInterestIncome;
    @JsonProperty("ooi")    public double otherOperatingIncome;
    @JsonProperty("op")     public double operatingProfit;
    @JsonProperty("tog")    public double turnoverGrowth;
    @JsonProperty("npg")    public double netProfitGrowth;

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }
}
