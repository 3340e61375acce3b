/*
 * A Stock carrying the dividend rows parsed from the drl key; setStock fills the inherited fields.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CoInfoDividends extends Stock {
    @JsonProperty("drl") private List<Dividend> list= new ArrayList<>();

    public List<Dividend> getList() {
        return list;
    }

    public void setStock(Stock stock) {
        super.copyFrom(stock);
    }

    public Stock getStock() {
        return this;
    }
}
