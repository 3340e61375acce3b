/*
 * Holds one executed trade row as display strings. It is filled field by field or from a
 * client_trades_enq_response_trade record, and its buy/sell flag is turned into localized text
 * through the application's resources.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class CNTradeDetailModel {

	public String tag_name;
	public String product_name;
	public String product_code;
	public String create_time;
	public String price;
	public String qty;
	public String turnover;
	public String orderNumber;
	
	public CNTradeDetailModel() {
		super();
	}

	/**
	 * @param tag_name
	 * @param product_name
	 * @param product_code
	 * @param create_time
	 * @param price
	 * @param qty
	 * @param turnover
	 */
	public CNTradeDetailModel(String tag_name, String product_name,
			String product_code, String create_time, String price,
			String qty, String turnover, String orderNumber) {
		super();
		this.tag_name = tag_name;
		this.product_name = product_name;
		this.product_code = product_code;
		this.create_time = create_time;
		this.price = price;
		this.qty = qty;
		this.turnover = turnover;
		this.orderNumber = orderNumber;
	}

	/**
	 * Copies the server record: bs_flag becomes tag_name and the product name is taken in the
	 * current language. Turnover comes from info.calculateDeal() rather than a raw field, so its
	 * value is fixed when the object is built.
	 */
	public CNTradeDetailModel(client_trades_enq_response_trade info) {
		super();
		this.tag_name = info.bs_flag;
		this.product_name = info.getProductNameInCurrentLanguage();
		this.product_code = info.product_code;
		this.create_time = info.create_time;
		this.price = info.price;
		this.qty = info.qty;
		this.turnover = info.calculateDeal();
		this.orderNumber = info.order_no;
	}

	/**
	 * @return the tag_name
	 */
	public String getTag_name() {
		return tag_name;
	}

	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return product_name;
	}

	/**
	 * @return the product_code
	 */
	public String getProduct_code() {
		return product_code;
	}

	/**
	 * @return the create_time
	 */
	public String getCreate_time() {
		return create_time;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return the qty
	 */
	public String getQty() {
		return qty;
	}

	/**
	 * @return the turnover
	 */
	public String getTurnover() {
		return turnover;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	/**
	 * Maps tag_name "B" to the localized buy text and "S" to the sell text. Any other flag,
	 * including lowercase "b", gives a single space. tag_name must not be null, because a switch
	 * on a null String throws NullPointerException, and ExtendedApplication.appContext must
	 * already be set.
	 */
	public String getDisplaytag() {
		switch (tag_name) {
		case "B":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.CN_trade_buy_text);
		case "S":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.CN_trade_sell_text);
		default:
			return " ";
		}
	}

}
