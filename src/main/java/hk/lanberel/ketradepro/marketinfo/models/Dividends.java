/*
 * Wraps the Dividend list that Jackson reads from the "drl" key, and an absent key leaves the list
 * empty.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class Dividends {
    @JsonProperty("drl")
    private List<Dividend> list =  new ArrayList<Dividend>();

    public List<Dividend> getList() {
        return list;
    }
}
