/*
 * One balance-sheet period read by Jackson from short JSON keys. The date, currency and unit
 * getters return "" when the value is missing, and any absent amount stays 0.0.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CoInfoBalance {
    /**
     * The period is kept exactly as the text received, with no date parsing.
     */
    @JsonProperty("ym")     private String date;
    @JsonProperty("c")      private String currency;
    @JsonProperty("u")      private String unit;
    @JsonProperty("d")      public double deposits;
    @JsonProperty("l")      public double loans;
    @JsonProperty("lf")     public double liquidFunds;
    @JsonProperty("coh")    public double cashOnHand;
    @JsonProperty("ca")     public double currentAssets;
    @JsonProperty("fa")     public double fixedAssets;
    @JsonProperty("ta")     public double totalAssets;
    @JsonProperty("cl")     public double currentLiabilities;
    @JsonProperty("ltd")    public double longTermDebt;
    @JsonProperty("ol")     public double otherLiabilities;
    @JsonProperty("e")      public double equity;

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
