/*
 * One remark_detail element, a setting code and its value, which cacc_remark_enq_response compares
 * against fixed codes and statuses.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "remark_detail", strict = false)
public class cacc_remark_enq_response_remark_detail {

	public String remark_code;
	public String remark;
}
