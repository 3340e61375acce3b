/*
 * Holds one stock deposit or withdrawal record as strings and derives localized labels for its
 * status and action through the application's resources.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class CNTradeQueryStockModel {

	public String operation_act;
	public String product_name;
	public String product_code;
	public String deal_time;
	public String deal_amount;
	public String deal_status;

	public CNTradeQueryStockModel() {
		super();
	}

	/**
	 * @param operation_act
	 * @param product_name
	 * @param product_code
	 * @param deal_time
	 * @param deal_amount
	 * @param deal_status
	 */
	public CNTradeQueryStockModel(String operation_act, String product_name,
			String product_code, String deal_time, String deal_amount,
			String deal_status) {
		super();
		this.operation_act = operation_act;
		this.product_name = product_name;
		this.product_code = product_code;
		this.deal_time = deal_time;
		this.deal_amount = deal_amount;
		this.deal_status = deal_status;
	}

	/**
	 * @return the operation_act
	 */
	public String getOperation_act() {
		return operation_act;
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
	 * @return the deal_amount
	 */
	public String getDeal_amount() {
		return deal_amount;
	}

	/**
	 * @return the deal_status
	 */
	public String getDeal_status() {
		// Returns the raw code; getTranslatedDeal_Status gives the display text.
		return deal_status;
	}
	
	/**
	 * Returns an empty string for a null deal_status rather than throwing. The code is upper-cased
	 * before matching, so "rej", "Rej" and "REJ" all give the third status text, while "Y" and "N"
	 * give the first and second. Any unrecognised code comes back unchanged, so "P" returns "P".
	 */
	public String getTranslatedDeal_Status() {
		
		if(deal_status == null)
			return "";
		
		switch(deal_status.toUpperCase()) {
		case "Y":
			return ExtendedApplication.appContext.getResources().getString(R.string.CN_trade_query_stock_deal_status1);
		case "N":
			return ExtendedApplication.appContext.getResources().getString(R.string.CN_trade_query_stock_deal_status2);
		case "REJ":
			return ExtendedApplication.appContext.getResources().getString(R.string.CN_trade_query_stock_deal_status3);	
			
			default:
				return deal_status;
		}
	}

	/**
	 * Matches operation_act exactly against "Deposit" and "Withdrawal". Other values return a
	 * single space, and null throws NullPointerException.
	 */
	public String getDisplayTag() {
		switch (operation_act) {
		case "Deposit":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.fundio_action_deposit_2);
		case "Withdrawal":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.fundio_action_withdrawal_2);
		default:
			return " ";
		}
	}

}
