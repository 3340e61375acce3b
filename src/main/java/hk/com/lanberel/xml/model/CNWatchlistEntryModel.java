/*
 * Holds one watchlist entry's quote fields as strings and is Serializable. set() takes the same
 * argument order as the eight-argument constructor and refills an existing object. Some getters
 * replace missing values and write the replacement back into the field, so reading an entry can
 * change it.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

public class CNWatchlistEntryModel implements Serializable{

    public String product_code;
    public String product_name;
    public String product_price;
    public String change_in_value;
    public String change_in_percent;
    public String product_volume;
    public String exchange_code;
    public String product_turnover;

    
    public CNWatchlistEntryModel() 
    {
    	
    }
    public void set(String exchange_code, String product_name, String product_code, String product_price
    		, String change_in_percent, String change_in_value, String product_volume, String product_turnover) 
    {
    	this.exchange_code = exchange_code;
    	this.product_name = product_name;
    	this.product_code = product_code;
    	this.product_price = product_price;
    	this.change_in_percent = change_in_percent; 
    	this.change_in_value = change_in_value;
    	this.product_volume = product_volume;
    	this.product_turnover = product_turnover;
    }
    
    /**
	 * @param exchange_code
	 * @param product_name
	 * @param product_code
	 * @param product_price
	 * @param change_in_value
	 * @param product_volume
	 */
	public CNWatchlistEntryModel(String exchange_code, String product_name,
			String product_code, String product_price, String change_in_percent,
			String change_in_value, String product_volume, String product_turnover) {
		super();
		this.exchange_code = exchange_code;
		this.product_name = product_name;
		this.product_code = product_code;
		this.product_price = product_price;
		this.change_in_percent= change_in_percent;
		this.change_in_value = change_in_value;
		this.product_volume = product_volume;
		this.product_turnover = product_turnover;
	}


	/**
	 * Builds a partial entry in which price, change in value, volume and turnover stay null.
	 * Later, getChangeInValue returns "0.00", getProduct_turnover returns "", and the price and
	 * volume getters return null.
	 */
	public CNWatchlistEntryModel(String product_name, String product_code, String change_in_percent,
			String exchange_code) {
		super();
		this.product_name = product_name;
		this.product_code = product_code;
		this.change_in_percent = change_in_percent;
		this.exchange_code = exchange_code;
	}


	public String getProductCode() {
		return product_code;
	}

	public String getProductName() {
		return product_name;
	}

	public String getProductPrice() {
		return product_price;
	}

	public String getChangeInValue() {
		// Stores "0.00" into the field when it is null, so after the first call the entry no
		// longer holds a missing value.
		if (change_in_value == null) {
			change_in_value = "0.00";
		}
		return change_in_value;
	}
	public String getChangeInPercent() {
		// Treats null and the exact text "NAN" as "0.00" and stores the result. Other spellings
		// such as "NaN" pass through unchanged.
		if (change_in_percent == null || change_in_percent.equals("NAN")) {
			change_in_percent = "0.00";
		}
		return change_in_percent;
	}

	public String getProduct_volume() {
		return product_volume;
	}

	public String getProduct_turnover() {
		// Clears null, "NAN" and the literal text "null" to an empty string and stores it. This
		// differs from the change getters, which use "0.00".
		if (product_turnover == null || product_turnover.equals("NAN") || product_turnover.equals("null")) {
			product_turnover = "";
		}
		return product_turnover;
	}
	public String getExchangeCode() {
		return exchange_code;
	}
	
	
	
}
