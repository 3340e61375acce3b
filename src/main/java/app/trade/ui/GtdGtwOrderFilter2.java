/*
 * Filter predicate that matches order validity entries whose value is exactly "GTD" or "GTW";
 * putting the literal first makes a null value give false.
 */
package app.trade.ui;

import app.quote.util.OrderValidity;
import hk.com.lanberel.xml.model.ListFilter;

public final class GtdGtwOrderFilter2 implements ListFilter.ListFilterInterface
{

	@Override
	public boolean shouldFilter(Object e)
	{
		OrderValidity orderValidity = (OrderValidity)e;
		return 
		"GTD".equals(orderValidity.value) ||
		"GTW".equals(orderValidity.value);
	}
}
