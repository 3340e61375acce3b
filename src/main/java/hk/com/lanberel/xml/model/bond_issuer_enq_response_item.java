/*
 * One issuer entry from the issuer enquiry, pairing bond_issuer_id with its display name.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "item", strict = false)
public class bond_issuer_enq_response_item
{
    public String bond_issuer_id;
    public String bond_issuer_name;

}
