/*
 * Holds one cash deposit or withdrawal record as strings and translates its status and action
 * codes into localized labels from the application's resources.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class CNTradeQueryCashModel {

	public String operation_act;
	public String deal_time;
	public String method;
	public String deal_amount;
	public String deal_status;

	public CNTradeQueryCashModel() {
		super();
	}

	/**
	 * @param operation_act
	 * @param deal_time
	 * @param method
	 * @param deal_amount
	 * @param deal_status
	 */
	public CNTradeQueryCashModel(String operation_act, String deal_time,
			String method, String deal_amount, String deal_status) {
		super();
		this.operation_act = operation_act;
		this.deal_time = deal_time;
		this.method = method;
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
	 * @return the deal_time
	 */
	public String getDeal_time() {
		return deal_time;
	}

	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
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
		// Returns a localized label, not the raw code. "Y" gives the done text, "N" the in-process
		// text and "Rej" (exact case) the rejected text. Any other value also gives the rejected
		// text, and null throws NullPointerException.
		switch (deal_status) {
		case "Y":
			return ExtendedApplication.appContext.getResources().getString(R.string.fundio_status_done);
		case "N":
			return ExtendedApplication.appContext.getResources().getString(R.string.fundio_status_process);
		case "Rej":
			return ExtendedApplication.appContext.getResources().getString(R.string.fundio_status_reject);
		default:
			return ExtendedApplication.appContext.getResources().getString(R.string.fundio_status_reject);
		}
	}

	/**
	 * Matches operation_act exactly against "Deposit" and "Withdraw". Anything else returns a
	 * single space, and null throws NullPointerException.
	 */
	public String getDisplayTag() {
		switch (operation_act) {
		case "Deposit":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.fundio_action_deposit_2);
		case "Withdraw":
			return ExtendedApplication.appContext.getResources()
					.getString(R.string.fundio_action_withdrawal_2);
		default:
			return " ";
		}
	}

}
