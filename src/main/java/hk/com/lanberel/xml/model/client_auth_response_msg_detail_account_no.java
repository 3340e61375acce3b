/*
 * Maps one ACCOUNT_NO element: its text content becomes value, and the optional ALLOW_TRADE_HK,
 * ALLOW_TRADE_US and PRIMARY attributes fill the a_ fields, which stay null when an attribute is
 * missing.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Object for client authentication account number information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response_msg_detail_account}
 */
@Root(name="ACCOUNT_NO", strict=false)
public class client_auth_response_msg_detail_account_no {
	
	@Attribute(name = "ALLOW_TRADE_HK", required = false)
	public String a_ALLOW_TRADE_HK;
	@Attribute(name = "ALLOW_TRADE_US", required = false)
	public String a_ALLOW_TRADE_US;
	@Attribute(name = "PRIMARY", required = false)
	public String a_PRIMARY;
	@Text ()
	public String value;

}
