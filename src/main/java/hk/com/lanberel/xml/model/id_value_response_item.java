/*
 * Binds an item element into id, title and value strings; itemWith builds one with all three set,
 * as id_value_response does when generating entries.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="item", strict=false)
public class id_value_response_item {
	public String id,title,value;
	public static id_value_response_item itemWith(String id,String title,String value){
		id_value_response_item a=new id_value_response_item();
		a.id=id;a.title=title;a.value=value;
		return a;
	}
}
