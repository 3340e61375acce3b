/*
 * A Stock carrying profit-and-loss periods, plus a type flag where only the exact text B marks a
 * bank.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CoInfoPLs extends Stock {
    @JsonProperty("plt") private String type;
    @JsonProperty("plrl") private List<CoInfoPL> list= new ArrayList<>();

    public List<CoInfoPL> getList() {
        return list;
    }

    public boolean isBank() {
        return this.type != null && this.type.equals("B");
    }

    public void setStock(Stock stock) {
        super.copyFrom(stock);
    }

    public Stock getStock() {
        return this;
    }
}
