/*
 * One limits element giving buy and sell limits and their balances for a currency. All values are
 * kept as text and are null when the element is absent.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="limits",strict=false)
@Default(required = false, value = DefaultType.FIELD)
public class portfolio_phillip_response_limit{
	public portfolio_phillip_response_limit(){}
	public String buy_limit;
	public String buy_limit_balance;
	public String sell_limit;
	public String sell_limit_balance;
	public String ccy;
	public String buypass_flag;
	
}
