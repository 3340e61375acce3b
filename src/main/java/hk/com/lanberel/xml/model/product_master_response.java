/*
 * Maps a message root element holding one wrapped list of product records; Simple XML fills the
 * fields and skips child elements it does not recognise.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name="message", strict=false)
public class product_master_response extends XMLApiResponseMessage {
    		
		public product_master_response(){

		  if(products!=null){
			 this.getClass().toString();
			 products.size();
		  }
		}
		
		@Override
		public void validate(){
		  if(this.products!=null){
		    this.getClass().toString();
		    this.products.size();
		  }
		  
		}
		
    /**
     * Not inline, so entries are read from inside a products wrapper element; the field stays null
     * when that element is absent.
     */
    @ElementList(inline = false, required = false)
    public ArrayList<product_master_response_product> products;
    
}
