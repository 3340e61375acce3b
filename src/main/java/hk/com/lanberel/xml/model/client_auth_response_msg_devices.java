/*
 * Maps a DEVICES element to its inline DEVICE children, each carrying an INDEX attribute and a
 * text value; device stays null when no DEVICE child is present.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Object for device authentication information.
 * </p>
 * Referenced by:  
 * {@link client_auth_response_msg}
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="DEVICES", strict=false)
public class client_auth_response_msg_devices extends XMLApiResponseMessage {
	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg_devices_device> device;
}
