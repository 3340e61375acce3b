/*
 * Base security identity that Quote extends: code, name, exchange, market, type and sub-type.
 * Jackson fills it through private @JsonSetter methods that turn the short keys pc, ec, pn, pt and
 * cpt into fields. An any-setter picks the name key that matches the current app language.
 * copyFrom copies the identity fields from another instance, and Quote.setStock relies on it.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import app.marketinfo.AppConfig;

public class Stock {
    private String status;
    private String exchange_code;
    /**
     * Filled from either "s_symbol" here or "pc" through setCode_special. Whichever key Jackson
     * reads last wins.
     */
    @JsonProperty("s_symbol")
    private String code;
    private String name;

    private boolean isAShare = false;
    private boolean isHShare = false;

    public boolean isSHHK, isSZHK;
    public int market;

    public static class Status {
        public static final String SUSPEND = "S";
        public static final String ACTIVE = "A";
    }

    public int type;
    private String itemSubType;

    public String getCode() {
        if (null == code) code = "";
        return code;
    }

    /**
     * Not touched by the "ec" setter, which only sets market, so this stays null until
     * setExchangeCode runs.
     */
    public String getExchangeCode() {
        return exchange_code;
    }

    public String getName() {
        if (null == name) name = "";
        return name;
    }

    public String getStatus() {
        return status;
    }

    // for certs: Call or Put
    public boolean isItemSubType_P() {
        if (itemSubType == null) return false;
        return itemSubType.equalsIgnoreCase("P") || itemSubType.equalsIgnoreCase("put");
    }

    public boolean isItemSubType_C() {
        if (itemSubType == null) return false;
        return itemSubType.equalsIgnoreCase("C") || itemSubType.equalsIgnoreCase("call");
    }

    public boolean isSuspended() {
        return Status.SUSPEND.equals(status);
    }

    @JsonSetter("pc")
    private void setCode_special(String code) {
        setCode(code);
    }

    /**
     * "HKEX" sets market to 1. Any other value, including null, leaves market unchanged, which is
     * 0 by default.
     */
    @JsonSetter("ec")
    private void setMarket_special(String marketString) {
        if (marketString != null && marketString.equals("HKEX")) {
            market = 1;
        }
    }

    @JsonSetter("pn")
    private void setName_special(String name) {
        setName(name);
    }

    @JsonSetter("pt")
    private void setStockType_special(String type) {
        // Maps "W" to 3, "C" to 4, and any other code, or null, to 2.
        if (type != null) {
            if (type.equals("W")) {
                this.type = 3;
            } else if (type.equals("C")) {
                this.type = 4;
            } else {
                this.type = 2;
            }
        } else {
            this.type = 2;
        }
    }

    @JsonSetter("cpt")
    private void setSubType_special(String subtype) {
        this.itemSubType = subtype;
    }

    // picks the name key matching the current language setting
    @JsonAnySetter
    public void set(String key, Object value) {
        if (key != null) {
            int ordinal = AppConfig.getInstance().language.ordinal();
            // Language ordinal 1 takes "s_altname2", ordinal 2 takes "s_altname1", and any other
            // ordinal takes "s_longname". Unmatched keys are dropped, and a non-String value
            // throws ClassCastException.
            if (key.equals(ordinal != 1 ? ordinal != 2 ? "s_longname" : "s_altname1" : "s_altname2")) {
                setName((String) value);
            }
        }
    }

    public void setAShare(boolean AShare) {
        isAShare = AShare;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExchangeCode(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    public void setHShare(boolean HShare) {
        isHShare = HShare;
    }

    //set for stock name
    public void setName(String name) {
        // Names are trimmed, so " ABC " is stored as "ABC". Null is stored as null, and getName
        // later reads it back as an empty string.
        if (name != null)
            this.name = name.trim();
        else
            this.name = name;
    }

    public boolean isAShare() {
        return isAShare;
    }

    public boolean isHShare() {
        return isHShare;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Copies code, name, isSHHK, isSZHK, market, type and sub-type, but not status, exchange_code
     * or the A/H share flags. another must be non-null.
     */
    public void copyFrom(Stock another) {
        this.code = another.code;
        this.name = another.name;
        this.isSHHK = another.isSHHK;
        this.isSZHK = another.isSZHK;
        this.market = another.market;
        this.type = another.type;
        this.itemSubType = another.itemSubType;
    }
}
