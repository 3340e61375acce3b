/*
 * Presents one order as display strings: raw fields are copied in from a notification, from a
 * queried order, or from nine separate strings, and getters then return them or turn codes into
 * localized text. Two overloaded updateData methods refresh an existing instance in place, and the
 * matching constructors simply call them. The display getters read the static
 * ExtendedApplication.appContext or topActivity, so those must be set before any of them runs.
 * Unknown status or buy/sell codes come back as a single space rather than null.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class CNTradeCancelOrderModel {


	//NO Annotation
	public String operation_act;
	/**
	 * All fields are public; the constructors, setAll and updateData overwrite all nine at once,
	 * while direct writes change one at a time.
	 */
	public String exchange_code;
	public String product_name;
	public String product_code;
	public String deal_time;
	public String operation_amount;
	public String operation_price;
	public String deal_amount;
	public String deal_status;

	//init
	public void setAll(String operation_act,
				String exchange_code,
				String product_name,
				String product_code,
				String deal_time,
				String operation_amount,
				String operation_price,
				String deal_amount,
				String deal_status) {
		this.operation_act = operation_act;
		this.exchange_code = exchange_code;
		this.product_name = product_name;
		this.product_code = product_code;
		this.deal_time = deal_time;
		this.operation_price = operation_price;
		this.operation_amount = operation_amount;
		this.deal_amount = deal_amount;
		this.deal_status = deal_status;
	}

	//mapping
	public String getOperation_act() {
		return operation_act;
	}

	/**
	 * The result depends on the package name of the current top activity: only when it equals the
	 * literal below is product_name returned, and in every other package this returns
	 * exchange_code. A null topActivity makes the call throw NullPointerException.
	 */
	public String getProduct_name() {
		String prdName;
		if (ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.igbsc.trade")) {
			prdName = this.product_name;
		} else {
			prdName = this.exchange_code	;
		}
		return prdName;
	}

	public String getProduct_code() {
		return product_code;
	}

	public String getDeal_time() {
		return deal_time;
	}

	public String getOperation_amount() {
		return operation_amount;
	}

	public String getOperation_price() {
		return operation_price;
	}

	public String getDeal_amount() {
		return deal_amount;
	}

	public String getDeal_status() {
		return deal_status;
	}

	/**
	 * Maps the first set of status codes to string resources, case-sensitively: "REJ" gives the
	 * orderhistory_status_rej text, while "rej" or any unlisted code gives " ". A null deal_status
	 * makes the String switch throw NullPointerException.
	 */
	public String getDisplayStatus() {
		switch (this.deal_status) {
			case "NEW": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_new);
			case "WA": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_wa);
			case "Q": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_q);
			case "REJ": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_rej);
			case "FEX": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_fex);
			case "PEX": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_pex);
			case "PRO": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_pro);
			case "CAN": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_can);
			default: return " ";
		}
	}

	/**
	 * "B" and "S" map to the buy and sell texts; anything else gives a single space, and a null
	 * operation_act throws NullPointerException.
	 */
	public String getDisplaytag() {
		switch (this.operation_act) {
			case "B": return ExtendedApplication.appContext.getResources().getString(R.string.CN_trade_buy_text);
			case "S": return ExtendedApplication.appContext.getResources().getString(R.string.CN_trade_sell_text);
			default: return " ";
		}
	}

	/**
	 * Maps a second set of codes, single letters and digits, to their own resources; for example
	 * "0" returns the orderhistory_status_3_0_0 text and "X" returns " ". No code appears in both
	 * this switch and getDisplayStatus, so the caller picks the method that fits where deal_status
	 * came from.
	 */
	public String getHSDisplayStatus() {
		switch (this.deal_status) {
			case "W": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_W);
			case "A": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_A);
			case "E": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_E);
			case "C": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_C);
			case "0": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_0);
			case "1": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_1);
			case "2": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_2);
			case "J": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_J);
			case "4": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_4);
			case "5": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_5);
			case "F": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_F);
			case "H": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_H);
			case "9": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_9);
			case "3": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_3);
			case "G": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_G);
			case "8": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_8);
			case "7": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_7);
			case "6": return ExtendedApplication.appContext.getResources().getString(R.string.orderhistory_status_3_0_6);
			default: return " ";
		}
	}

	//Update for notification
	public CNTradeCancelOrderModel(order_trade_notification_response notification) {
		this.updateData(notification);
	}

	/**
	 * Copies the notification field by field: bs_flag into operation_act, qty into
	 * operation_amount, exec_qty into deal_amount, updated_time into deal_time and order_status
	 * into deal_status. product_name takes the name for the language current at the time of the
	 * call, so after a language switch the name only changes with another update.
	 */
	public void updateData(order_trade_notification_response notification) {
		this.operation_act = notification.bs_flag;
		this.exchange_code = notification.exchange_code;
		this.product_name = notification.getProductNameInCurrentLanguage();
		this.product_code = notification.product_code;
		this.deal_time = notification.updated_time;
		this.operation_price = notification.price;
		this.operation_amount = notification.qty;
		this.deal_amount = notification.exec_qty;
		this.deal_status = notification.order_status;
	}

	//Update for Query Order
	public CNTradeCancelOrderModel(order_response_order order) {
		this.updateData(order);
	}

	/**
	 * Uses the same mapping as the notification overload but reads a queried order; every field is
	 * overwritten, so a refresh leaves no value from the earlier source behind.
	 */
	public void updateData(order_response_order order) {
		this.operation_act = order.bs_flag;
		this.exchange_code = order.exchange_code;
		this.product_name = order.getProductNameInCurrentLanguage();
		this.product_code = order.product_code;
		this.deal_time = order.updated_time;
		this.operation_price = order.price;
		this.operation_amount = order.qty;
		this.deal_amount = order.exec_qty;
		this.deal_status = order.order_status;
	}

	public CNTradeCancelOrderModel() {
	}

	public CNTradeCancelOrderModel(String operation_act,
							String exchange_code,
							String product_name,
							String product_code,
							String deal_time,
							String operation_amount,
							String operation_price,
							String deal_amount,
							String deal_status) {
		// Delegates to setAll, so this constructor and later setAll calls share one assignment
		// path.
		setAll(operation_act, exchange_code, product_name, product_code, deal_time, operation_amount, operation_price, deal_amount, deal_status);
	}


}
