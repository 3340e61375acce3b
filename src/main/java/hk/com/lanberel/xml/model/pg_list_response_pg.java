/*
 * One pg element. exchange_code together with pg_code forms the lookup key in pg_list_response,
 * and the three language names feed getLocalizedProductGroupName.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="pg",strict=false)
@Default(required = false, value = DefaultType.FIELD)
public class pg_list_response_pg {
	public pg_list_response_pg(){}
	public String	pg_code;
	public String   name;
	public String	eng_name;
	public String	big5_name;
	public String	gb_name;
	public String	exchange_code;
}
