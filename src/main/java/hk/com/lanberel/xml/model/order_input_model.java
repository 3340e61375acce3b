/*
 * Holds the inputs of an order form as plain public fields: product identity, price, lot size,
 * quantity, validity, available cash and held quantity.
 */
package hk.com.lanberel.xml.model;

public class order_input_model {
	public String exchange_code;

	public String product_code;

	public String product_name;

	public double price;

	public int lot_size;

	public int qty;

	public String order_validity;

	public double cash;

	public int holding_qty;

	public void updateSellQty() {
	}

	public void updateBuyQty() {
	}
	
	public void update12BuyQty() {
	    
	}
	public void update13BuyQty() {
	    
	}
	public void update14BuyQty() {
	    
	}

	public void toOrderInputModel() {
	}
}
