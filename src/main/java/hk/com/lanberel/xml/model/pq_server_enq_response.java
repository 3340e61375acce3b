/*
 * Maps the reply listing the price server settings for each exchange, where every pq_server entry
 * is an inline pmp_settings element. Both lookups scan the list in order and use the first entry
 * whose exchange_code matches.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class pq_server_enq_response extends XMLApiResponseMessage {

    @ElementList(inline = true, required = false)
    public List<pq_server_enq_response_pmp_settings> pq_server;

    @Override
    public void validate() {
    }

    /**
     * Returns the first entry whose exchange code equals the argument, or null when none matches
     * or the list is absent; an entry with a null exchange_code throws here.
     */
    public pq_server_enq_response_pmp_settings getPQServerMasterResponse(String targetExchangeCode) {
        if (this.pq_server != null) {
            for (pq_server_enq_response_pmp_settings data : this.pq_server) {
                if (data.exchange_code.equals(targetExchangeCode)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Picks one of four addresses from the first entry matching keepgInterface. e_delay chooses
     * the delayed pair and e_alt the alternate within it, so e_delay true with e_alt false gives
     * primary_delay_url. With no match, a null list or any exception, the default placeholder is
     * returned. A chosen field that is null is returned as null.
     */
    public String getTargetURLString(String keepgInterface, boolean e_delay, boolean e_alt) {

        String targetURL = "http://DEFAULT/";

        try {
            for (pq_server_enq_response_pmp_settings data : this.pq_server) {

                String exchangeCode = data.exchange_code;
                String primary_url = data.primary_url;
                String primary_delay_url = data.primary_delay_url;
                String alt_urls = data.alt_urls;
                String alt_delay_urls = data.alt_delay_urls;

                if (exchangeCode.equals(keepgInterface)) {
                    if (e_delay) {
                        targetURL = (e_alt) ? alt_delay_urls : primary_delay_url;
                        break;
                    } else {
                        targetURL = (e_alt) ? alt_urls : primary_url;
                        break;
                    }
                }
            }
        } catch (Throwable ex) {
            String msg = ex.getMessage();
        }

        return targetURL;
    }
}
