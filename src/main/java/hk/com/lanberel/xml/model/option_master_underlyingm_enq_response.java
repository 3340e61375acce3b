/*
 * Maps a reply whose product elements sit directly under message. inline=true lets Simple XML
 * gather them into the product list without a wrapping element.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="message", strict=false)
public class option_master_underlyingm_enq_response extends XMLApiResponseMessage {
    
    @ElementList(required=false, inline=true) public ArrayList<
        option_master_underlyingm_enq_response_products> product; 
}
