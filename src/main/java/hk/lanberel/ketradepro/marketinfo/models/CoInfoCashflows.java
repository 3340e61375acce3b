/*
 * A Stock carrying the cash-flow rows parsed from the cfrl key; setStock fills the inherited
 * fields.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CoInfoCashflows extends Stock {
    @JsonProperty("cfrl") private List<CoInfoCashflow> list= new ArrayList<>();

    public List<CoInfoCashflow> getList() {
        return list;
    }

    public void setStock(Stock stock) {
        super.copyFrom(stock);
    }

    public Stock getStock() {
        return this;
    }
}
