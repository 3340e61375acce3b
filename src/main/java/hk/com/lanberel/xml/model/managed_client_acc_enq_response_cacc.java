/*
 * Holds one client account entry read by Simple XML from a client_acc element; each public field
 * maps to a same-named child element and may stay null.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="client_acc", strict=false)
public class managed_client_acc_enq_response_cacc {
    public String client_acc_code;
    public String name_eng;
    public String name_gb;
    public String name_big5;
    
}
