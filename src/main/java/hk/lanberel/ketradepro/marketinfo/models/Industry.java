/*
 * Industry code and name read from JSON. The name comes from whichever language-specific key
 * matches the current app language.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.marketinfo.AppConfig;

public class Industry {
    private String code;
    private String name;

    //set for Industry Code
    @JsonProperty("ic")
    public String getCode() {
        if (code == null) return "";
        return code;
    }

    public String getName() {
        if (name == null) return "";
        return name;
    }

    // picks the name key matching the current language setting
    @JsonAnySetter
    public void set(String key, Object value) {
        if (key != null) {
            int ordinal = AppConfig.getInstance().language.ordinal();
            // Language ordinal 1 selects "ing", ordinal 2 selects "inb", and any other ordinal
            // selects "ine". Other keys are ignored, and a non-String value throws
            // ClassCastException.
            if (key.equals(ordinal != 1 ? ordinal != 2 ? "ine" : "inb" : "ing")) {
                setName((String) value);
            }
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
