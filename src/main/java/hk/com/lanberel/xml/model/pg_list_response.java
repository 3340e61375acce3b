/*
 * A product group list reply with lookups built over it. On first use the parsed pg entries are
 * indexed into two maps. One is keyed by the exact exchange and group codes and serves
 * getProductGroup and getLocalizedProductGroupName; the other is keyed by their lower-case forms
 * and serves isProductTradableForExchange. The lookups catch every Throwable and return a fallback
 * instead: null, pgCode or true.
 */
package hk.com.lanberel.xml.model;

import java.util.HashMap;
import java.util.List;

import util.StringUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="message",strict=false)
@Default(required = false, value = DefaultType.FIELD)
public class pg_list_response extends XMLApiResponseMessage{
	/**
	 * inline=true reads pg elements placed directly under the message with no wrapping element;
	 * the list stays null when none are present.
	 */
	@ElementList(required=false,inline=true)
	public List<pg_list_response_pg> pg=null;

	public pg_list_response_pg getProductGroup(String exchangeCode, String productGroup){
		return getProductGroup(formatExchangeProductGroupCode(exchangeCode, productGroup));
	}
	/**
	 * Case-sensitive. Returns null when the key is absent, when pg is null (the map then stays
	 * null and the lookup throws), or on any other failure.
	 */
	public pg_list_response_pg getProductGroup(String exchangeProductGroupCode){
		try{
			generateResponseMapIfNotExist();
			return productGroupMap.get(exchangeProductGroupCode);
		}catch(Throwable t){
			return null;
		}
	}
	
	/**
	 * The fallback used when the check cannot be made, so every product then counts as tradable.
	 */
	public static boolean isDefaultProductTradableForExchange(String exchangeCode, String pgCode){
		return true;
	}
	/**
	 * An entry whose pg_code is "(all)" in any letter case makes every group of its exchange
	 * tradable; otherwise the exact group must be listed. A null argument or a null pg list throws
	 * inside the try and yields the default true.
	 */
	public boolean isProductTradableForExchange(String exchangeCode, String pgCode){
		try {
			generateLowerCaseResponseMapIfNotExist();
			String allProductTradableForExchangeCode = formatExchangeProductGroupCode(exchangeCode.toLowerCase(),"(all)");
			String thisProductTradableForExchangeCode = formatExchangeProductGroupCode(exchangeCode.toLowerCase(),pgCode.toLowerCase());
			
			return lowerCaseProductGroupMap.containsKey(allProductTradableForExchangeCode)||lowerCaseProductGroupMap.containsKey(thisProductTradableForExchangeCode);
					
		}catch (Throwable t) {
			return isDefaultProductTradableForExchange(exchangeCode, pgCode);
		}
	}
	/**
	 * Each map is built once and never rebuilt, so later changes to pg are not reflected. When pg
	 * is null at first use the maps stay null, and building is tried again on the next call.
	 */
	private HashMap<String,pg_list_response_pg> productGroupMap = null;
	private HashMap<String,pg_list_response_pg> lowerCaseProductGroupMap = null;

	private String formatExchangeProductGroupCode(String exchangeCode, String pgCode){
		return StringUtils.join(exchangeCode,":",pgCode);
	}
	private void generateLowerCaseResponseMapIfNotExist(){
		if (lowerCaseProductGroupMap==null && pg!=null){
			lowerCaseProductGroupMap = new HashMap<String, pg_list_response_pg>();
			for(pg_list_response_pg pgResponse:pg){
				// Duplicate keys, including codes that differ only in case, keep the last entry
				// put.
				String key = formatExchangeProductGroupCode(pgResponse.exchange_code.toLowerCase(), pgResponse.pg_code.toLowerCase());
				lowerCaseProductGroupMap.put(key, pgResponse);
			}
		}
	}
	private void generateResponseMapIfNotExist(){
		if (productGroupMap==null && pg!=null){
			productGroupMap = new HashMap<String, pg_list_response_pg>();
			for(pg_list_response_pg pgResponse:pg){
				String key = formatExchangeProductGroupCode(pgResponse.exchange_code, pgResponse.pg_code);
				productGroupMap.put(key, pgResponse);
			}
		}
	}
	/**
	 * Languages 3, 2 and 1 pick gb_name, big5_name and eng_name. Any other language value, a null
	 * or empty name, an unknown group or any failure returns pgCode itself.
	 */
	public String getLocalizedProductGroupName(String exchange, String pgCode,int appLanguage){
		try{
			String name = null;
			pg_list_response_pg pgResponse = getProductGroup(exchange, pgCode);
			switch(appLanguage){
			case 3:
				name = pgResponse.gb_name;
				break;
			case 2:
				name = pgResponse.big5_name;
				break;
			case 1:
				name = pgResponse.eng_name;
				break;
			}
			if (name==null||name.equals(""))
				name = pgCode;
			return name;
		}catch(Throwable t){
			return pgCode;
		}
	}
	@Override
	public void validate() {
		if (pg!=null){
			getClass().toString();
			pg.size();
		}
	}
}
