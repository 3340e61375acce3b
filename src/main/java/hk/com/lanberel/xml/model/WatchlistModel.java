/*
 * Holds a watchlist read from or written to XML by Simple XML, as a list of entries identified by
 * exchange code and product code. Adding, deleting and lookup all find entries through
 * productExist or productIndex, which ask each entry's isSameProduct. deepCopy,
 * filterProductByExchange and mergeProduct return new models built from entry deepCopy results, so
 * callers can change those lists without touching this one. getExchange produces the exchange keys
 * that filterProductByExchange accepts. Most methods catch their own exceptions and fall back to
 * false, -1, or an empty or partly filled result.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import app.marketinfo.AppConfig;

@Root(name = "watchlist", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class WatchlistModel {
    /**
     * Inline list: each entry element sits directly under the root with no wrapper element. It can
     * be null after parsing, which is why the methods check it or call initEmpty.
     */
    @ElementList(required = false, inline = true)
    public List<WatchlistEntryModel> item;

    /**
     * Creates the list on first use and returns false for a pair that is already present.
     * Otherwise it returns the result of ArrayList.add, which is true. Any exception is printed
     * and reported as false.
     */
    public boolean addProduct(String exchange_code, String product_code, String pmp_topic, String counter_id) {
        try {
            if (item == null) {
                initEmpty();
            }

            if (productExist(exchange_code, product_code)) {
                return false;
            }

            WatchlistEntryModel newItem = new WatchlistEntryModel();
            newItem.exchange_code = exchange_code;
            newItem.product_code = product_code;
            newItem.pmp_topic = pmp_topic;
            newItem.counter_id = counter_id;

            return item.add(newItem);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Appends with no duplicate check and no list creation, so item must already be non-null. With
     * a null list the exception is caught and printed, and nothing is added.
     */
    public void addProductReal(String exchange_code, String product_code, String pmp_topic, String counter_id) {
        try {
            WatchlistEntryModel newItem = new WatchlistEntryModel();
            newItem.exchange_code = exchange_code;
            newItem.product_code = product_code;
            newItem.pmp_topic = pmp_topic;
            newItem.counter_id = counter_id;

            item.add(newItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If item is null the loop throws, the Throwable is swallowed, and an empty copy is returned.
     */
    public WatchlistModel deepCopy() {
        WatchlistModel copy = new WatchlistModel();
        copy.initEmpty();
        try {
            // deep copy item array
            for (WatchlistEntryModel source : item) {
                copy.item.add(source.deepCopy());
            }
        } catch (Throwable th) {

        }
        return copy;
    }

    /**
     * Removes only the first entry matching the pair, so a second entry for the same pair would
     * remain.
     */
    public boolean deleteProduct(String exchangeCode, String productCode) {
        try {
            if (item == null) {
                return false;
            }
            int i = productIndex(exchangeCode, productCode);
            if (i == -1) {
                return false;
            }
            item.remove(i);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * "SH/SZ" keeps entries on SHA or SZA, "other" in any letter case keeps every entry, and any
     * other key keeps exact exchange_code matches. Example: entries HKG, SHA, SZA filtered with
     * "SH/SZ" give SHA, SZA. Kept entries are deep copies. A thrown exception, such as one from a
     * null item list, ends the loop and returns whatever was copied so far.
     */
    public WatchlistModel filterProductByExchange(String exchange) {
        WatchlistModel copy = new WatchlistModel();
        if (copy.item == null) {
            copy.initEmpty();
        }
        try {
            for (WatchlistEntryModel eachItem : item) {
                if (exchange.equals("SH/SZ")) {
                    if (eachItem.exchange_code != null && eachItem.exchange_code.equals("SHA")) {
                        copy.item.add(eachItem.deepCopy());
                        continue;
                    }
                    if (eachItem.exchange_code != null && eachItem.exchange_code.equals("SZA")) {
                        copy.item.add(eachItem.deepCopy());
                        continue;
                    }
                } else if (exchange.equalsIgnoreCase("other")) {
                    copy.item.add(eachItem.deepCopy());
                } else if (eachItem.exchange_code != null && eachItem.exchange_code.equals(exchange)) {
                    copy.item.add(eachItem.deepCopy());
                }
            }
        } catch (Throwable th) {

        }
        return copy;
    }

    /**
     * Collects distinct exchange codes in first-seen order. With forcePriceStreamingV2 on, SHA and
     * SZA fold into "SH/SZ", which is the key filterProductByExchange expands back. HKG, SHA, SZA,
     * HKG gives HKG, SH/SZ; with the flag off it gives HKG, SHA, SZA. Under the flag, a null
     * exchange_code throws, and the list built so far is returned.
     */
    public ArrayList<String> getExchange() {
        ArrayList<String> exchange = new ArrayList<String>();
        try {
            String exchangeCode;
            for (WatchlistEntryModel eachItem : item) {
                if (AppConfig.getInstance().forcePriceStreamingV2) {
                    if (eachItem.exchange_code.equals("SHA") || eachItem.exchange_code.equals("SZA")) {
                        exchangeCode = "SH/SZ";
                    } else {
                        exchangeCode = eachItem.exchange_code;
                    }
                } else {
                    exchangeCode = eachItem.exchange_code;
                }

                if (exchange.indexOf(exchangeCode) == -1) {
                    exchange.add(exchangeCode);
                }
            }
        } catch (Throwable e) {

        }
        return exchange;
    }

    public void initEmpty() {
        item = new ArrayList<WatchlistEntryModel>();
    }

    /**
     * The deletions must run before addAll, or the newly added entries would be matched and
     * removed as well. Example: this holds A, B and updatedData holds B', C, so the result is A,
     * B', C. The added entries are updatedData's own objects, not copies. A null updatedData.item
     * leaves a plain copy of this model.
     */
    public WatchlistModel mergeProduct(WatchlistModel updatedData) {
        WatchlistModel merged = this.deepCopy();
        try {
            // remove all the dup items
            for (WatchlistEntryModel source : updatedData.item) {
                merged.deleteProduct(source.exchange_code, source.product_code);
            }
            merged.item.addAll(updatedData.item);
        } catch (Throwable th) {
        }
        return merged;
    }

    /**
     * Returns false on a null list instead of creating one, so a lookup never changes state.
     */
    public boolean productExist(String exchangeCode, String productCode) {
        if (item == null) {
            return false;
        }

        for (WatchlistEntryModel entry : item) {
            if (entry.isSameProduct(exchangeCode, productCode, null)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts positions alongside the for-each loop so the result can be passed to List.remove(int)
     * in deleteProduct.
     */
    public int productIndex(String exchangeCode, String productCode) {
        if (item == null) {
            return -1;
        }
        int i = 0;
        for (WatchlistEntryModel entry : item) {
            if (entry.isSameProduct(exchangeCode, productCode, null)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public void validate() {
        if (item != null) {
            for (WatchlistEntryModel model : item) {
                String exchangeCode = model.exchange_code;
            }
        }
    }
}
