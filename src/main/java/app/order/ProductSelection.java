/*
 * Holds the text of one order selection in public string fields, each also reachable through a
 * getter and setter that read or write it directly. The static block builds one shared instance,
 * and getInstance always hands out that same object, so a value set through one caller is what
 * every other caller reads. reset clears only the current product fields. The stored copies, cash,
 * condition, price and timestamp fields keep their values.
 */
package app.order;

public final class ProductSelection {

	public String product_code;
	public String storedProduct;
	public String productName;
	public String storedName;
	public String exchange_code;
	public String storedExchange;
	public String lot_size;
	public String productNominal;
	public String total_cash;
	public String orderCondition;
	public String triggerPrice;
	public String stoplimitPrice;
	public String last_updated_string;
	public String order_side;
	public String order_price_type_list;
	public String order_time_in_force;

	public static final ProductSelection EMPTY;

	static {
		// Sets thirteen fields to empty strings. order_side, order_price_type_list and
		// order_time_in_force are not set here, so on EMPTY they stay null.
		ProductSelection selection = new ProductSelection();
		selection.product_code = "";
		selection.storedProduct = "";
		selection.productName = "";
		selection.storedName = "";
		selection.exchange_code = "";
		selection.storedExchange = "";
		selection.lot_size = "";
		selection.productNominal = "";
		selection.total_cash = "";
		selection.orderCondition = "";
		selection.triggerPrice = "";
		selection.stoplimitPrice = "";
		selection.last_updated_string = "";
		EMPTY = selection;
	}

	/**
	 * Returns EMPTY itself rather than a new object, so setters called on the result change the
	 * shared instance.
	 */
	public static ProductSelection getInstance() {
		return EMPTY;
	}

	/**
	 * Clears five fields: code, name, lot size, exchange and nominal. The stored* fields,
	 * total_cash, orderCondition, triggerPrice, stoplimitPrice and last_updated_string are left as
	 * they were.
	 */
	public void reset() {
		this.product_code = "";
		this.productName = "";
		this.lot_size = "";
		this.exchange_code = "";
		this.productNominal = "";
	}

	public String getExchange_code() {
		return exchange_code;
	}
	public String getLast_updated_string() {
		return last_updated_string;
	}
	public String getLot_size() {
		return lot_size;
	}
	public String getOrder_condition() {
		return orderCondition;
	}
	public String getProduct_code() {
		return product_code;
	}
	public String getProduct_name() {
		return productName;
	}
	public String getProduct_nominal() {
		return productNominal;
	}
	public String getStoplimit_price() {
		return stoplimitPrice;
	}
	public String getStoredExchange() {
		return storedExchange;
	}
	public String getStoredName() {
		return storedName;
	}
	public String getStoredProduct() {
		return storedProduct;
	}
	public String getTotal_cash() {
		return total_cash;
	}
	public String getTriger_price() {
		return triggerPrice;
	}
	public void setExchange_code(String exchange_code) {
		this.exchange_code = exchange_code;
	}
	public void setLast_updated_string(String last_updated_string) {
		this.last_updated_string = last_updated_string;
	}
	public void setLot_size(String lot_size) {
		this.lot_size = lot_size;
	}
	public void setOrder_condition(String order_condition) {
		this.orderCondition = order_condition;
	}
	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}
	public void setProduct_name(String product_name) {
		this.productName = product_name;
	}
	public void setProduct_nominal(String product_nominal) {
		this.productNominal = product_nominal;
	}
	public void setStoplimit_price(String stoplimit_price) {
		this.stoplimitPrice = stoplimit_price;
	}
	/**
	 * The stored* setters write fields separate from the current product ones, and reset does not
	 * touch these.
	 */
	public void setStoredExchange(String exchange_codeP) {
		this.storedExchange = exchange_codeP;
	}
	public void setStoredName(String product_nameP) {
		this.storedName = product_nameP;
	}
	public void setStoredProduct(String product_codeP) {
		this.storedProduct = product_codeP;
	}
	public void setTotal_cash(String total_cash) {
		this.total_cash = total_cash;
	}
	public void setTriger_price(String triger_price) {
		this.triggerPrice = triger_price;
	}
}
