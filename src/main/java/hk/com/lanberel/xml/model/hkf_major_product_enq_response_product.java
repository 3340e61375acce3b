/*
 * Binds one product element to its product_id string, the innermost level of the major product
 * reply.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="product", strict=false)
public class hkf_major_product_enq_response_product {
	public String product_id;
}
