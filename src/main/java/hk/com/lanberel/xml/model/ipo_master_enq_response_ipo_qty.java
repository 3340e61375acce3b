/*
 * Binds one ipo_qty option; id links it to its IPO, and qty and amount are kept as strings for
 * getIPOQty lookups.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="ipo_qty", strict=false)
public class ipo_master_enq_response_ipo_qty implements Serializable {
	private static final long serialVersionUID = -2858777697169494681L;
	public String id,qty,amount;

}
