/*
 * Holds one exchange's price server settings: a primary and an alternate address, each in a live
 * and a delayed form, read as text and chosen between by
 * pq_server_enq_response.getTargetURLString.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "pmp_settings", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class pq_server_enq_response_pmp_settings {

    public pq_server_enq_response_pmp_settings() {
        super();
    }

    public String exchange_code;
    public String primary_url;
    public String primary_delay_url;
    public String alt_urls;
    public String alt_delay_urls;
}
