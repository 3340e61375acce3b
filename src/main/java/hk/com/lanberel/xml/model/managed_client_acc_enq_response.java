/*
 * Binds a managed client account reply; client_accs has no explicit list annotation, so the field
 * default reads its entries from a client_accs wrapper element.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class managed_client_acc_enq_response extends XMLApiResponseMessage {
	public ArrayList<managed_client_acc_enq_response_cacc> client_accs;
	
}
