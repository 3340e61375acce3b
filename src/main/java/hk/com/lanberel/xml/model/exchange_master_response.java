/*
 * Parses the exchange master reply, a flat list of exchange elements that each hold their order
 * types. Callers can get exchange codes with the user's default exchange first, look up one
 * exchange's entry by code, or get that exchange's internet-enabled order types with the default
 * type first. Both getExchangeOrderType forms find the exchange through getExchangeMasterResponse.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import app.market.request.TradeSession;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_master_response extends XMLApiResponseMessage {

    @ElementList(inline = true, required = false)
    public List<exchange_master_response_exchange> exchange;

    public ArrayList<CharSequence> getExchange() {
        ArrayList<CharSequence> ret = new ArrayList<>();
        if (exchange != null) {
            // Reads the default exchange from TradeSession.instance's user settings, and only when
            // there are exchanges to order.
            String default_exc = TradeSession.instance.getUserSetting().DefaultExchange;
            for (exchange_master_response_exchange exc : exchange) {
                // A matching code goes to index 0. For example, exchanges A, B and C with default
                // B give B, A, C.
                if(exc.exchange_code.equals(default_exc))
                    ret.add(0,exc.exchange_code);
                else
                    ret.add(exc.exchange_code);
            }
        }

        // The result is never empty. With no exchanges, a single fixed fallback code is returned.
        if(ret.size()==0)
            ret.add("HKEX");

        return ret;
    }

    /**
     * A linear search returning the first entry with an equal exchange_code. It returns null when
     * the list is missing or nothing matches.
     */
    public exchange_master_response_exchange getExchangeMasterResponse(String exchange_code){
        exchange_master_response_exchange ret = null;

        if(this.exchange!=null){
            for(exchange_master_response_exchange exc:this.exchange){
                if(exc.exchange_code.equals(exchange_code))
                    return exc;
            }
        }

        return ret;

    }

    /**
     * Same as the two-argument form with addDefault false, so the result can be empty.
     */
    public ArrayList<exchange_master_response_exchange_order_type> getExchangeOrderType(String exchange_code){
        return getExchangeOrderType(exchange_code, false);
    }

    @Override
    public void validate()  {
        if(this.exchange!=null){
            String my_str = this.getClass().toString();
            int my_item_size = this.exchange.size();
        }
    }
    public ArrayList<exchange_master_response_exchange_order_type> getExchangeOrderType(String exchange_code, boolean addDefault){
        ArrayList<exchange_master_response_exchange_order_type> ret = new ArrayList<>();

        try{
            // An unknown code gives null here. The exception this causes in the loop is caught
            // below, leaving ret empty.
            exchange_master_response_exchange excx = getExchangeMasterResponse(exchange_code);
            // Only types with internet_enabled "Y" are kept, and a type with default_order_type
            // "Y" moves to the front. For example, LO (Y), PL (Y, default) and SL (N) give PL, LO.
            for(exchange_master_response_exchange_order_type exot : excx.ordertypes){
                if("Y".equals(exot.internet_enabled)) {
                    if("Y".equals(exot.default_order_type))
                        ret.add(0, exot);
                    else
                        ret.add(exot);
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

        // With addDefault true, an empty result, including one left by a failed lookup, gets the
        // fallback PL order type.
        if(ret.size() == 0 && addDefault){
            ret.add(exchange_master_response_exchange_order_type.getDefault());
        }

        return ret;
    }

}
