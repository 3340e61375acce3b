/*
 * Plain holder for one trade table row: a title, price, quantity, volume and order type, all
 * strings set through the constructor and read back through camel-case getters.
 */
package hk.com.lanberel.xml.model;

public class CNTradeTableModel {

	public String title;
	public String stock_price;
	public String stock_qty;
	public String stock_volmues;
	public String order_type;

	public CNTradeTableModel() {
		super();
	}

	public CNTradeTableModel(String title, String stock_price,
			String stock_qty, String stock_volmues, String order_type) {
		super();
		this.order_type = order_type;
		this.title = title;
		this.stock_price = stock_price;
		this.stock_qty = stock_qty;
		this.stock_volmues = stock_volmues;

	}

	public String getTitle() {
		return title;
	}

	public String getStockPrice() {
		return stock_price;
	}

	public String getStockQty() {
		return stock_qty;
	}

	public String getStockVolumes() {
		return stock_volmues;
	}

	public String getOrderType() {
		return order_type;
	}
}
