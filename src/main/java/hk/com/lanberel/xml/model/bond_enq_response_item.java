/*
 * One bond entry: product id and code, name, currency, quantity and increment quantity, plus the
 * issuer id linking it to an issuer.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "item", strict = false)
public class bond_enq_response_item
{
    public String product_id;
    public String product_code;
    public String name;
    public String ccy;
    public String qty;
    public String increment_qty;
    public String bond_issuer_id;
}
