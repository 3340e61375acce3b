/*
 * Carries one watchlist entry's product name, product code and exchange code, either read from XML
 * by the Simple XML framework or built directly with the three-argument constructor.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * strict=false lets parsing skip unknown XML content, and required=false leaves any missing field
 * null instead of failing.
 */
@Root(name="item", strict=false)
@Default(value=DefaultType.FIELD, required=false)
@SuppressWarnings("unused")
public class CNEditWatchlistEntryModel {

	public String product_name;
	public String product_code;
	public String exchange_code;
	
	//Mapping
	public String getProductName() {
		return product_name;
	}
	
	public String getProductCode() {
		return product_code;
	}
	
	public String getExchange_code() {
		return exchange_code;
	}
	
	//INIT
	public CNEditWatchlistEntryModel(){
		
	}
	
	public CNEditWatchlistEntryModel(String name, String code, String exchange){
		product_name = name;
		product_code = code;
		exchange_code = exchange;
	}
	
	
}
