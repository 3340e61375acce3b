package hk.com.lanberel.xml.model;

/**
 * Display row. Every value, including amounts and ratios, is kept as the string given, so parsing
 * and formatting are left to callers.
 */
public class CNTradeInfoModel {

	public String product_name;
	public String currency;
	public String market_value;
	public String profit_amount;
	public String profit_ratio;
	public String position_amount;
	public String cost_price;
	public String current_price;
	public String product_code;
	public String exchange;

	public CNTradeInfoModel() {
		super();
	}

	
	
	/**
	 * @param product_name
	 * @param currency
	 * @param market_value
	 * @param profit_amount
	 * @param profit_ratio
	 * @param position_amount
	 * @param cost_price
	 * @param current_price
	 * @param product_code
	 * @param exchange
	 */
	public CNTradeInfoModel(String product_name, String currency,
			String market_value, String profit_amount, String profit_ratio,
			String position_amount, String cost_price, String current_price,
			String product_code, String exchange) {
		super();
		this.product_name = product_name;
		this.currency = currency;
		this.market_value = market_value;
		this.profit_amount = profit_amount;
		this.profit_ratio = profit_ratio;
		this.position_amount = position_amount;
		this.cost_price = cost_price;
		this.current_price = current_price;
		this.product_code = product_code;
		this.exchange = exchange;
	}



	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return product_name;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * @return the market_value
	 */
	public String getMarket_value() {
		return market_value;
	}

	/**
	 * @return the profit_amount
	 */
	public String getProfit_amount() {
		return profit_amount;
	}

	/**
	 * @return the profit_ratio
	 */
	public String getProfit_ratio() {
		return profit_ratio;
	}

	/**
	 * @return the position_amount
	 */
	public String getPosition_amount() {
		return position_amount;
	}

	/**
	 * @return the cost_price
	 */
	public String getCost_price() {
		return cost_price;
	}

	/**
	 * @return the current_price
	 */
	public String getCurrent_price() {
		return current_price;
	}

	/**
	 * @return the product_code
	 */
	public String getProduct_code() {
		return product_code;
	}

	/**
	 * @return the exchange
	 */
	public String getExchange() {
		return exchange;
	}



	/**
	 * Only current price, exchange and market value have setters here; the other fields change
	 * only through direct public access.
	 */
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}



	public void setExchange(String exchange) {
		this.exchange = exchange;
	}



	public void setMarket_value(String market_value) {
		this.market_value = market_value;
	}

}
