/*
 * Groups one exchange's settings as nine public strings: market and exchange values, market depth
 * and broker queue values, four entitlement values and a price quote address. Callers can write
 * the fields directly, through the setters, or all at once through the nine-argument constructor,
 * and the getters read them back unchanged. Nothing converts or checks any value, so an
 * entitlement is whatever text was stored.
 */
package hk.com.lanberel.xml.model;

@SuppressWarnings("unused")
public class CNHomeExchangeModel {
	/**
	 * The fields are public, so direct assignment bypasses the setters; logic placed in a setter
	 * would not run for such writes.
	 */
	public String market;
	public String exchange;
	public String market_depth;
	public String broker_queue;
	public String pricequote_entitlement;
	public String list_entitlement;
	public String portfolio_entitlement;
	public String watchlist_entitlement;
	public String price_quote_url;

	//Mapping
	public String getMarket() {
		return market;
	}
	
	public String getExchange() {
		return exchange;
	}
	public String getMarket_depth() {
		return market_depth;
	}
	
	public String getBroker_queue() {
		return broker_queue;
	}
	
	public String getPricequote_entitlement() {
		return pricequote_entitlement;
	}
	
	public String getList_entitlement() {
		return list_entitlement;
	}
	
	public String getPortfolio_entitlement() {
		return portfolio_entitlement;
	}
	
	public String getWatchlist_entitlement() {
		return watchlist_entitlement;
	}
	
	public String getPrice_quote_url() {
		return price_quote_url;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public void setMarket_depth(String market_depth) {
		this.market_depth = market_depth;
	}

	public void setBroker_queue(String broker_queue) {
		this.broker_queue = broker_queue;
	}

	public void setPricequote_entitlement(String pricequote_entitlement) {
		this.pricequote_entitlement = pricequote_entitlement;
	}

	public void setList_entitlement(String list_entitlement) {
		this.list_entitlement = list_entitlement;
	}

	public void setPortfolio_entitlement(String portfolio_entitlement) {
		this.portfolio_entitlement = portfolio_entitlement;
	}

	public void setWatchlist_entitlement(String watchlist_entitlement) {
		this.watchlist_entitlement = watchlist_entitlement;
	}

	public void setPrice_quote_url(String price_quote_url) {
		this.price_quote_url = price_quote_url;
	}

	//INIT
	public CNHomeExchangeModel(){
		
	}
	
	/**
	 * Arguments go into the fields in declaration order; because all nine are Strings, swapping
	 * two arguments still compiles and silently puts the values in the wrong fields.
	 */
	public CNHomeExchangeModel(String market
			, String exchange
			, String market_depth
			, String broker_queue
			, String pricequote_entitlement
			, String list_entitlement
			, String portfolio_entitlement
			, String watchlist_entitlement
			, String price_quote_url){
		this.market = market;
		this.exchange = exchange;
		this.market_depth = market_depth;
		this.broker_queue = broker_queue;
		this.pricequote_entitlement = pricequote_entitlement;
		this.list_entitlement = list_entitlement;
		this.portfolio_entitlement = portfolio_entitlement;
		this.watchlist_entitlement = watchlist_entitlement;
		this.price_quote_url = price_quote_url;
	}
}
