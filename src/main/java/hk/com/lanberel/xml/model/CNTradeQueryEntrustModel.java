/*
 * Holds one order (entrust) record as strings, built field by field or from an
 * order_response_order, and converts its side flag and status code into localized text. The
 * server's order status lands in entrust_status_2, which can be read through two separate code
 * tables. getDisplayStatus covers multi-letter codes and getHSDisplayStatus covers
 * single-character codes. Nothing in the object records which table applies, so the caller must
 * pick one. Every label lookup goes through ExtendedApplication.appContext resources, and every
 * switch needs a non-null field.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class CNTradeQueryEntrustModel {

	public String product_name; // 产品名称
	public String product_code; // 产品代码
	public String deal_time; // 委托时间
	public String entrust_price;// 委托价格
	public String avg_price; // 成交均价
	public String entrust_amount;// 委托数量
	public String deal_amount; // 成交数量
	/**
	 * The order_response_order constructor sets this to an empty string. Only the field-by-field
	 * constructor gives it another value.
	 */
	public String entrust_status_1;
	/**
	 * Raw status code that both getDisplayStatus and getHSDisplayStatus switch on.
	 */
	public String entrust_status_2;
	public String tag_name; // B=买;S=卖
	public String order_number;

	public CNTradeQueryEntrustModel() {
		super();
	}

	/**
	 * @param product_name
	 * @param product_code
	 * @param deal_time
	 * @param entrust_price
	 * @param avg_price
	 * @param entrust_amount
	 * @param deal_amount
	 * @param entrust_status_1
	 * @param entrust_status_2
	 * @param tag_name
	 */
	public CNTradeQueryEntrustModel(String product_name, String product_code,
			String deal_time, String entrust_price, String avg_price,
			String entrust_amount, String deal_amount,
			String entrust_status_1, String entrust_status_2, String tag_name, String order_number) {
		super();
		this.product_name = product_name;
		this.product_code = product_code;
		this.deal_time = deal_time;
		this.entrust_price = entrust_price;
		this.avg_price = avg_price;
		this.entrust_amount = entrust_amount;
		this.deal_amount = deal_amount;
		this.entrust_status_1 = entrust_status_1;
		this.entrust_status_2 = entrust_status_2;
		this.tag_name = tag_name;
		this.order_number = order_number;
	}
	/**
	 * Maps the server order as follows: create_time goes into deal_time, price and qty into the
	 * entrusted price and amount, and exec_price and exec_qty into the average price and dealt
	 * amount. order_status is stored unchanged in entrust_status_2.
	 */
	public CNTradeQueryEntrustModel(order_response_order orderInfo) {
		super();
		this.product_name = orderInfo.getProductNameInCurrentLanguage();
		this.product_code = orderInfo.product_code;
		this.deal_time = orderInfo.create_time;
		this.entrust_price = orderInfo.price;
		this.avg_price = orderInfo.exec_price;
		this.entrust_amount = orderInfo.qty;
		this.deal_amount = orderInfo.exec_qty;
		this.entrust_status_1 = "";
		this.entrust_status_2 = orderInfo.order_status;
		// getDisplayTag reads bs_flag as "B" or "S".
		this.tag_name = orderInfo.bs_flag;
		this.order_number = orderInfo.order_no;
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
	 * @return the deal_time
	 */
	public String getDeal_time() {
		return deal_time;
	}

	/**
	 * @return the entrust_price
	 */
	public String getEntrust_price() {
		return entrust_price;
	}

	/**
	 * @return the avg_price
	 */
	public String getAvg_price() {
		return avg_price;
	}

	/**
	 * @return the entrust_amount
	 */
	public String getEntrust_amount() {
		return entrust_amount;
	}

	/**
	 * @return the deal_amount
	 */
	public String getDeal_amount() {
		return deal_amount;
	}

	/**
	 * @return the entrust_status_1
	 */
	public String getEntrust_status_1() {
		return entrust_status_1;
	}

	/**
	 * @return the entrust_status_2
	 */
	public String getEntrust_status_2() {
		return entrust_status_2;
	}

	/**
	 * @return the tag_name
	 */
	public String getTag_name() {
		return tag_name;
	}
	
	/**
	 * @return the order_number
	 */
	public String getOrder_number() {
		return order_number;
	}

	/**
	 * Exact "B" gives the buy text, "S" the sell text, and anything else a single space. A null
	 * tag_name throws NullPointerException.
	 */
	public String getDisplayTag() {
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

	public String getDisplayStatus() {
		// Reads entrust_status_2 as a multi-letter code: Q, WA, CAN, FEX, NEW, PEX, PRO or REJ.
		// Matching is case-sensitive, and each code maps to its own orderhistory_status string. A
		// single-character code such as "0" is not in this table and returns a single space, so
		// getHSDisplayStatus is needed for those.
		switch (entrust_status_2) {
		case "Q":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_q);
		case "WA":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_wa);
		case "CAN":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_can);
		case "FEX":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_fex);
		case "NEW":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_new);
		case "PEX":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_pex);
		case "PRO":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_pro);
		case "REJ":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_rej);
		default:
			return " ";
		}

	}

	public String getHSDisplayStatus() {
		// Reads the same field against the single-character table: the digits "0" to "9" and the
		// letters A, C, E, F, G, H, J and W. Each maps to orderhistory_status_3_0_ followed by
		// that character, so "A" gives orderhistory_status_3_0_A. "REJ" or lowercase "a" falls to
		// the default single space, and null throws NullPointerException.
		switch (entrust_status_2) {
		case "0":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_0);
		case "1":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_1);
		case "2":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_2);
		case "3":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_3);
		case "4":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_4);
		case "5":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_5);
		case "6":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_6);
		case "7":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_7);
		case "8":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_8);
		case "9":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_9);
		case "A":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_A);
		case "C":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_C);
		case "E":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_E);
		case "F":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_F);
		case "G":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_G);
		case "H":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_H);
		case "J":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_J);
		case "W":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.orderhistory_status_3_0_W);
		default:
			return " ";
		}

	}

}
