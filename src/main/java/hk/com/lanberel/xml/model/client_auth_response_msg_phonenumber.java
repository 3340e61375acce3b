/*
 * Maps a PHONENUMBER element to its inline MOBILE children, each carrying an INDEX attribute and a
 * text value; mobile stays null when no MOBILE child is present.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Object for phone number information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response_msg}
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="PHONENUMBER", strict=false)
public class client_auth_response_msg_phonenumber extends XMLApiResponseMessage {
	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg_phonenumber_mobile> mobile;
}
