/*
 * Adds each item it receives to a collection, with the kind deciding the item type, the collection
 * type and the conversion: orders become strings in a HashSet, strings become pairs in an
 * OrderFilterList, and cash records go through cash_io_enq_response.addIfNotEdda.
 */
package app.trade.ui;

import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

public final class CollectionAddConsumer implements Consumer {
    public final int kind;
    public final AbstractCollection collection;
    public CollectionAddConsumer(AbstractCollection collection, int kind){
        this.kind = kind;
        this.collection = collection;
    }
    @Override
    public final void accept(Object item) {
        switch (kind){
            case 0: {
                order_response_order order = (order_response_order)item;
                String product = order.exchange_code;
                // Orders missing either code are skipped, and the HashSet drops duplicates, so
                // each exchange and product combination appears once as "exchange - product".
                if(product == null) {
                    return;
                }else{
                    String productCode = order.product_code;
                    if(productCode ==null) {
                        return;
                    }
                    ((HashSet)collection).add(product + " - " + productCode);
                    return;
                }
            }
            case 1: {
                String temp = (String)item;
                // Kind 1 turns "HKEX - 700" into a pair of "HKEX.700" and "HKEX700".
                StringPair pair = new StringPair(temp.replace(" - ", "."), temp.replace(" - ", ""));
                ((OrderFilterList) collection).add(pair);
                return;
            }
            default: {
                cash_io_enq_response.addIfNotEdda((ArrayList)collection,(cash_io_enq_response_cash)item);
            }
        }
    }
}
