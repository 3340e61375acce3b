/*
 * Maps a DETAIL element carrying login and customer identifiers, English and Chinese text
 * variants, and inline ACCOUNT children; unknown children are skipped, and account stays null
 * rather than empty when no ACCOUNT appears.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Object for client authentication detail information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response_msg}
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="DETAIL", strict=false)
public class client_auth_response_msg_detail extends XMLApiResponseMessage {
	public String AASTOCKS_LOGIN;
	public String ENG;
	public String SCHI;
	public String TCHI;
	public String CUST_ID;
	public String TSCI_LOGIN;
	
	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg_detail_account> account;
}
