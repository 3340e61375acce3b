/*
 * Keeps a list of related stocks from the prl key and splits their codes into two lists with sort.
 * getLeft and getRight then read those lists by index.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CoInfoRelates extends Stock {
    @JsonProperty("prl") private List<Stock> list= new ArrayList<>();
    public ArrayList<String> arr0 = new ArrayList<String>();
    public ArrayList<String> arr1 = new ArrayList<String>();

    public List<Stock> getList() {
        return list;
    }

    /**
     * Returns "" for any index outside arr0, e.g. getLeft(3) when arr0 holds two codes.
     */
    public String getLeft(int index) {
        String res = "";
        if (index >= 0 && index < arr0.size()) {
            res = arr0.get(index);
        }
        return res;
    }
    public String getRight(int index) {
        String res = "";
        if (index >= 0 && index < arr1.size()) {
            res = arr1.get(index);
        }
        return res;
    }

    public void setStock(Stock stock) {
        super.copyFrom(stock);
    }

    public Stock getStock() {
        return this;
    }

    /**
     * Clears both lists first, so a null list leaves them empty. Each item's type is then set to
     * currentStockType before isItemSubType_P is checked: true puts its code in arr1, otherwise it
     * goes to arr0.
     */
    public void sort(int currentStockType) {
        // Sort into classification
        arr0.clear();
        arr1.clear();

        if(list == null) return;
        for(Stock item : list) {
            item.type = currentStockType;
            if(item.isItemSubType_P()) {
                arr1.add(item.getCode());
            }
            else {
                arr0.add(item.getCode());
            }
        }
    }
}
