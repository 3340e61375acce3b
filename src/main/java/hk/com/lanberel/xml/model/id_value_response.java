/*
 * Binds a searchable list of id/title/value items under message, with a helper that generates
 * client account entries into that same list.
 */
package hk.com.lanberel.xml.model;

import util.StringUtils;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
@SuppressWarnings("all")
public class id_value_response extends XMLApiResponseMessage{
	@Element(required=false)
	public String search_keyword;
	@ElementList(inline=true,required=false)
	public ArrayList<id_value_response_item> items;
	
	// fills items with sample client accounts, filtered by the given keyword
	public void clientAccTestingData(String str){
		// For i from 0 to 49, a null or empty keyword keeps every entry; otherwise the title must
		// contain it case-sensitively, and value is i as text, such as "7".
		for (int i=0;i<50;i++){
			String temp1=StringUtils.randomText(i,"Client Acc ");
			if (str==null || str.isEmpty() || temp1.contains(str)){
			items.add(id_value_response_item.itemWith(StringUtils.randomText(i,""), temp1, ""+i));
			}
		}
	}
	
	/**
	 * init runs here, so items exists before clientAccTestingData adds to it.
	 */
	public id_value_response() {init();}
	@Override
	public void validate(){
	}
	public void init(){items=new ArrayList<id_value_response_item>();
	
	
	}
}
