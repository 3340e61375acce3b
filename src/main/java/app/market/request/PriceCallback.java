/*
 * Listener whose single method, onQuote, receives a map of quote parameters.
 */
package app.market.request;

import java.util.HashMap;

public interface PriceCallback{
	public void onQuote(HashMap quoteParams);
}
