/*
 * Parses a message reply whose record elements come wrapped in a records element, and offers them
 * as an ArrayList that is never null.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class edda_fund_hist_enq_response extends XMLApiResponseMessage {

    /**
     * With inline = false, record elements are read from inside a wrapping records element. The
     * field stays null when that element is absent.
     */
    @ElementList(inline = false, required = false)
    public java.util.List<edda_fund_hist_enq_response_record> records;

    /**
     * Returns a fresh empty ArrayList when no records were parsed. Otherwise it returns the parsed
     * list itself, cast to ArrayList, not a copy.
     */
    public ArrayList<edda_fund_hist_enq_response_record> getCashIOList() {
        if(records == null){
            return new ArrayList<edda_fund_hist_enq_response_record>();
        }
        else{
            return (ArrayList<edda_fund_hist_enq_response_record>) records;
        }
    }

    @Override
    public void validate()  {
        if(this.records!=null){
            String my_str = this.getClass().toString();
            int my_item_size = this.records.size();
        }
    }

}
