/*
 * Binds one fund house entry, an ID and a name, both optional strings, from an item element.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="item", strict=false)
public class fundhouse_enq_response_item {
	public String fund_house_id,fund_house_name;
}
