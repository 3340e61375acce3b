/*
 * Binds one products group; its product children repeat without a wrapper, so inline=true collects
 * them, and the list stays null when the group is empty.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="products", strict=false)
public class hkf_major_product_enq_response_products {
	@ElementList(inline=true, required=false)
	public List<hkf_major_product_enq_response_product> product;
}
