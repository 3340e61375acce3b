/*
 * A portfolio reply carrying lists of positions and limits. product_pos entries sit inside a
 * wrapping product_pos element, while limits entries appear directly under the message, each
 * matching the limits root name of its class.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="message",strict=false)
@Default(required = false, value = DefaultType.FIELD)
public class portfolio_phillip_response extends XMLApiResponseMessage{
	@ElementList(required=false,inline=false)
	public ArrayList<portfolio_phillip_response_product_pos> product_pos;
	
	@ElementList(required=false,inline=true)
    public ArrayList<portfolio_phillip_response_limit> limits;
	
}
