/*
 * Holds one A/H share pair read from JSON by Jackson: both codes and names, last prices, percent
 * changes, a premium and a response status. Names are trimmed when set, and the text getters turn
 * null into "".
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.util.HashMap;

public class AHStock {

    /**
     * Jackson fills these from the keys shown; a double whose key is absent stays 0.0.
     */
    @JsonProperty("hsymbol")    private String hCode;
    @JsonProperty("hname")  private String hName;
    @JsonProperty("asymbol")    private String aCode;
    @JsonProperty("aname")  private String aName;
    @JsonProperty("alast")  public double aNominal;
    @JsonProperty("achgpct")    public double aChangePer;
    @JsonProperty("hlast")  public double hNominal;
    @JsonProperty("hchgpct")    public double hChangePer;
    @JsonProperty("premium")    public double premium;

    @JsonProperty("s_refsymbol")    private String s_refsymbol;

    @JsonProperty("response")   public String response;

    /**
     * No JSON key is declared for this field; it is set through setRateRMBToHKD.
     */
    public double rateRMBToHKD;

    public void updateQuoteFromPriceDictLiteWithHPrice(HashMap<Integer, String> priceDict, HashMap<Integer, String> hPriceDict) {
    }

    /**
     * Computes hNominal / ((premium / 100 + 1) * aNominal). For example, hNominal 9, premium 20
     * and aNominal 7.5 give 9 / (1.2 * 7.5) = 1.0. A zero denominator yields Infinity or NaN as
     * double division, not -1.
     */
    public double deriveRMBToHKD () {
        double res = -1.0;
        try {
            res = hNominal/((premium/100.0+1.0)*aNominal);
        }
        catch (Throwable ex) {}
        return res;
    }

    /**
     * Joins hCode, a slash, s_refsymbol, a CRLF and hName. For example, 1234, 5678 and Name give
     * "1234/5678", then a line break, then "Name"; a null part is written as the text null.
     */
    public String getFormatedNameString() {
        try {
            return hCode + "/" + s_refsymbol + "\r\n" + hName;
        } catch (Throwable ex) {}
        return gethName();
    }

    public String getaCode() {
        return aCode == null ? "" : aCode;
    }
    public String getaName() {
        return aName == null ? "" : aName;
    }

    public String gethCode() {
        return hCode == null ? "" : hCode;
    }

    public String gethName() {
        return hName == null ? "" : hName;
    }

    /**
     * Jackson uses these setters for the aname and hname keys, so stored names lose their
     * surrounding whitespace; null stays null and the getter returns "".
     */
    @JsonSetter("aname")
    public void setaName(String value) {
        if (value != null) {
            aName = value.trim();
        } else {
            aName = value;
        }
    }
    @JsonSetter("hname")
    public void sethName(String value) {
        if (value != null) {
            hName = value.trim();
        } else {
            hName = value;
        }
    }

    public void setaCode(String value) {
        aCode = value;
    }

    public void sethCode(String value) {
        hCode = value;
    }

    public void setRateRMBToHKD(double rAll) {
        rateRMBToHKD = rAll;
    }
}
