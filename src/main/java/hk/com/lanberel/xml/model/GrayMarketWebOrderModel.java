/*
 * Holds one web order's name, product code, lot size, bsFlag and price, all set once by the
 * constructor.
 */
package hk.com.lanberel.xml.model;

public class GrayMarketWebOrderModel 
{
	
	public String name;
	public String productCode;
	public int lotSize;
	public String bsFlag;
	public String price;
	
	public GrayMarketWebOrderModel(String name, String productCode, int lotSize, String bsFlag, String price)
	{
		this.name = name;
		this.productCode = productCode;
		this.lotSize = lotSize;
		this.bsFlag = bsFlag;
		this.price = price;
	}
}
