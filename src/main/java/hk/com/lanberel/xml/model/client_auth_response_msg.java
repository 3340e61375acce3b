/*
 * Maps a response_msg element into scalar status strings such as CODE and STATUSCODE plus five
 * inline lists. The list entries sit directly inside response_msg with no wrapper, each matched by
 * the root name of its entry class. An absent child leaves its field or list null, so readers must
 * check before iterating.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Object for client authentication information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response}
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="response_msg", strict=false)
public class client_auth_response_msg extends XMLApiResponseMessage {
	
	public String client_session_id;
	public String client_acc_code;
	public String CODE;
	public String STATUSCODE;
	public String INTERVAL;
	public String ADDINFO1;
	public String ADDINFO2;
	public String ADDINFO3;
	public String Cookie;

	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg_detail> detail;

	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg_devices> devices;
	
	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg_phonenumber> phonenumber;
	
	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg_errormessage> errormessage;
	
	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg_upgrade> upgrade;

}
