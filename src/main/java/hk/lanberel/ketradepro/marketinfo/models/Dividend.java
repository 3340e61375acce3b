/*
 * Holds one dividend or corporate-action record that Jackson reads from short JSON keys, and turns
 * its raw fields into display strings. The date getters parse the stored string with
 * DateUtils.parseDate and reformat it as yyyy/MM/dd, while the text getters turn null into an
 * empty string. The type label is looked up in Android string resources through the global
 * application context, and the raw code is the fallback.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.util.DateUtils;
import app.util.AppContext;

public class Dividend {
    @JsonProperty("ec")
    private String exchangeCode;
    @JsonProperty("pc")
    private String stockCode;
    @JsonProperty("pn")
    private String stockName;
    @JsonProperty("dt")
    private String dividendType;
    @JsonProperty("dr")
    public double rate;
    @JsonProperty("dc")
    private String currency;
    @JsonProperty("ed")
    private String exDate;
    @JsonProperty("di")
    private String dividendInformation;
    @JsonProperty("pd")
    private String payable;
    @JsonProperty("ad")
    private String announceDate;
    @JsonProperty("bdf")
    private String bookCloseFrom;
    @JsonProperty("bdt")
    private String bookCloseTo;
    @JsonProperty("yed")
    private String yearEndDate;
    @JsonProperty("dp")
    private String dividendPeriod;

    /**
     * Unlike getEXDate and getPayable, this has no null check, so a null announce date goes
     * straight to DateUtils.parseDate.
     */
    public String getAnnounce() {
        return DateUtils.formatDate(DateUtils.parseDate(announceDate), "yyyy/MM/dd");
    }

    /**
     * Builds a range. A from of A and a to of B give "A - B". An empty from with a to of B gives
     * "-- - B". An empty to leaves only the from part, or "--" when both are empty.
     */
    public String getBookClose() {
        String cutCloseForm = DateUtils.formatDate(DateUtils.parseDate(bookCloseFrom), "yyyy/MM/dd");
        String cutCloseTo = DateUtils.formatDate(DateUtils.parseDate(bookCloseTo), "yyyy/MM/dd");

        if (cutCloseForm.equals("")) {
            cutCloseForm = "--";
        }

        if (!cutCloseTo.equals("")) {
            cutCloseForm += " - ";
            cutCloseForm += cutCloseTo;
        }

        return cutCloseForm;
    }

    /**
     * Looks up a string resource named "ca_type_" plus the lowercased code. A missing resource or
     * a null code lands in the catch, which returns the lowercased code, or null when the input
     * was null.
     */
    public String getCATypeString(String imgName) {
        try {
            imgName = imgName.toLowerCase();
            String id = "ca_type_" + imgName;
            Context globalContext = AppContext.getGlobalContext();
            int resId = AppContext.getGlobalContext().getResources().getIdentifier(id, "string", globalContext.getPackageName());
            return globalContext.getString(resId);
        } catch (Exception e) {
            return imgName;
        }
    }

    public String getCurrency() {
        if (currency == null) return "";
        return currency;
    }

    /**
     * Joins the currency and the rate with three decimals, so currency "HKD" and rate 1.5 give
     * "HKD 1.500". A null currency leaves a leading space.
     */
    public String getD() {
        return String.format("%s %.3f", getCurrency(), rate);
    }

    public String getEXDate() {
        if (exDate == null) return "";
        return DateUtils.formatDate(DateUtils.parseDate(exDate), "yyyy/MM/dd");
    }

    public String getEvent() {
        if (dividendPeriod == null) return "";
        return dividendPeriod;
    }

    public String getParticular() {
        if (dividendInformation == null) return "";
        return dividendInformation;
    }

    public String getPayable() {
        if (payable == null) return "";
        return DateUtils.formatDate(DateUtils.parseDate(payable), "yyyy/MM/dd");
    }

    public String getStockCode() {
        if (stockCode == null) return "";
        return stockCode;
    }

    public String getStockName() {
        if (stockName == null) return "";
        return stockName;
    }

    public String getType() {
        return getCATypeString(dividendType);
    }

    public String getYearEnded() {
        return DateUtils.formatDate(DateUtils.parseDate(yearEndDate), "yyyy/MM/dd");
    }
}
