/*
 * Serializable bean that holds one market quote snapshot as plain strings. It has the same symbol,
 * name and l_ price fields as IndexPhillip, plus delay_indicator in place of pmp_topic and
 * counter_id. Values are never parsed or defaulted here, so the caller must convert numeric text,
 * and unset fields read back as null.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import java.io.Serializable;

public class MarketPhillip implements Serializable {
    /**
     * The fields are package-private, so code in this package can reach them without the getters
     * and setters.
     */
    String s_symbol;
    String s_longname;
    String s_altname1;
    String s_altname2;
    String l_chgpct;
    String l_change;
    /**
     * Price, change and volume figures stay strings here, whereas Quote reads the same l_ keys
     * into doubles for l_last, l_prev, l_change and others.
     */
    String l_last;
    String l_value;
    String l_prev;
    String l_day_high;
    String l_day_low;
    String l_day_open;
    String l_vol;
    String l_timestamp;
    /**
     * Stored and returned as given, and this class never interprets its value.
     */
    String delay_indicator;

    /**
     * Each getter returns its field unchanged, and returns null when the field was never set.
     */
    public String getDelay_indicator() {
        return delay_indicator;
    }

    public String getL_change() {
        return l_change;
    }

    public String getL_chgpct() {
        return l_chgpct;
    }

    public String getL_day_high() {
        return l_day_high;
    }

    public String getL_day_low() {
        return l_day_low;
    }

    public String getL_day_open() {
        return l_day_open;
    }

    public String getL_last() {
        return l_last;
    }

    public String getL_prev() {
        return l_prev;
    }

    public String getL_timestamp() {
        return l_timestamp;
    }

    public String getL_value() {
        return l_value;
    }

    public String getL_vol() {
        return l_vol;
    }

    public String getS_altname1() {
        return s_altname1;
    }

    public String getS_altname2() {
        return s_altname2;
    }

    public String getS_longname() {
        return s_longname;
    }

    public String getS_symbol() {
        return s_symbol;
    }

    /**
     * Each setter assigns the argument directly, with no trimming or checks.
     */
    public void setDelay_indicator(String delay_indicator) {
        this.delay_indicator = delay_indicator;
    }

    public void setL_change(String l_change) {
        this.l_change = l_change;
    }

    public void setL_chgpct(String l_chgpct) {
        this.l_chgpct = l_chgpct;
    }

    public void setL_day_high(String l_day_high) {
        this.l_day_high = l_day_high;
    }

    public void setL_day_low(String l_day_low) {
        this.l_day_low = l_day_low;
    }

    public void setL_day_open(String l_day_open) {
        this.l_day_open = l_day_open;
    }

    public void setL_last(String l_last) {
        this.l_last = l_last;
    }

    public void setL_prev(String l_prev) {
        this.l_prev = l_prev;
    }

    public void setL_timestamp(String l_timestamp) {
        this.l_timestamp = l_timestamp;
    }

    public void setL_value(String l_value) {
        this.l_value = l_value;
    }

    public void setL_vol(String l_vol) {
        this.l_vol = l_vol;
    }

    public void setS_altname1(String s_altname1) {
        this.s_altname1 = s_altname1;
    }

    public void setS_altname2(String s_altname2) {
        this.s_altname2 = s_altname2;
    }

    public void setS_longname(String s_longname) {
        this.s_longname = s_longname;
    }

    public void setS_symbol(String s_symbol) {
        this.s_symbol = s_symbol;
    }
}
