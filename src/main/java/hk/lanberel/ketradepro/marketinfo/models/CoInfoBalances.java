/*
 * A Stock carrying a list of balance-sheet periods, plus a type flag that tells bank statements
 * from others.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CoInfoBalances extends Stock {
    @JsonProperty("bst") private String type;
    @JsonProperty("bsrl") private List<CoInfoBalance> list= new ArrayList<>();

    public List<CoInfoBalance> getList() {
        return list;
    }
    /**
     * True only for the exact text B; null or any other value is false.
     */
    public boolean isBank() {
        return this.type != null && this.type.equals("B");
    }

    public void setStock(Stock stock) {
        super.copyFrom(stock);
    }

    /**
     * Returns this object itself, not a separate Stock.
     */
    public Stock getStock() {
        return this;
    }
}
