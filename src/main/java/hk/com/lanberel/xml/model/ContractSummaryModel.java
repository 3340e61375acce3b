package hk.com.lanberel.xml.model;

/**
 * Summary row for one product. All five values stay as the strings given, with no parsing or
 * validation. The empty constructor leaves every field null.
 */
public class ContractSummaryModel {

	public String product_name;
	public String last_day_data;
	public String long_stock_data;
	public String short_stock_data;
	public String net_stock_data;

	public ContractSummaryModel() {
		super();
	}

	/**
	 * @param product_name
	 * @param last_day_data
	 * @param long_stock_data
	 * @param short_stock_data
	 * @param net_stock_data
	 */
	public ContractSummaryModel(String product_name, String last_day_data,
			String long_stock_data, String short_stock_data,
			String net_stock_data) {
		super();
		this.product_name = product_name;
		this.last_day_data = last_day_data;
		this.long_stock_data = long_stock_data;
		this.short_stock_data = short_stock_data;
		this.net_stock_data = net_stock_data;
	}

	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return product_name;
	}

	/**
	 * @return the last_day_data
	 */
	public String getLast_day_data() {
		return last_day_data;
	}

	/**
	 * @return the long_stock_data
	 */
	public String getLong_stock_data() {
		return long_stock_data;
	}

	/**
	 * @return the short_stock_data
	 */
	public String getShort_stock_data() {
		return short_stock_data;
	}

	/**
	 * @return the net_stock_data
	 */
	public String getNet_stock_data() {
		return net_stock_data;
	}

}
