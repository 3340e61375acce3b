/*
 * Wraps the Industry list that Jackson reads from the "irl" key, and an absent key leaves the list
 * empty.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class Industries {
    @JsonProperty("irl")
    private ArrayList<Industry> industries = new ArrayList<Industry>();

    public ArrayList<Industry> getIndustries() {
        return industries;
    }
}
