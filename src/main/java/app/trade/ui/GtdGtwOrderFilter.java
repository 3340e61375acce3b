/*
 * Returns true for an OrderValidity whose value is exactly "GTD" or "GTW"; any other value, null
 * included, gives false.
 */
package app.trade.ui;

import app.quote.util.OrderValidity;
import hk.com.lanberel.xml.model.ListFilter;

public final class GtdGtwOrderFilter implements ListFilter.ListFilterInterface
{
  @Override
public boolean shouldFilter(Object obj) {
    OrderValidity validity = (OrderValidity)obj;
    return "GTD".equals(validity.value) || "GTW".equals(validity.value);
  }
}
