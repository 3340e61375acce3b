/*
 * A notification message giving the current state of one order, read from a message element with
 * unknown elements ignored and every field optional. order_response_order copies most of these
 * fields in its overwrite step, matching on order_no. getProductNameInCurrentLanguage picks a
 * display name from several name fields according to the app language.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

import app.settings.LanguageManager;

@Root(name="message",strict=false)
@Default(required = false, value = DefaultType.FIELD)
public class order_trade_notification_response extends XMLApiResponseMessage{
	public order_trade_notification_response(){}

	public String	reference;
	public String	reference1;
	public String	updated_time;
	public String	create_time;
	public String	price;
	public String	qty;
	public String	outstand_qty;
	public String	exec_qty;
	public String	exec_price;
	public String	order_status;
	public String	order_sub_status;
	public String	order_no;
	public String	reject_reason;
	public String	last_order_action_code;
	public String	bs_flag;
	public String	client_acc_code;
	public String	exchange_code;
	public String	product_code;
	public String	product_name;
	public String	product_group;
	public String	order_type;
	public String	input_channel;
	public String	cr_action_code;
	public String	hold_release_condition;
	public String	last_history_id;
	public String	order_validity;
	public String	order_expiry_date;
	public String	ccy;
	public String	last_release_condition;
	public String	contract_month;
	public String	contract_size;
	public String	t1_session;
	public String	exec_amt;
	public String	last_timestamp;
	
	public String  lot_size;
	public String b2b_remisier_code;
	public String b2b_acct_no;
	public String b2b_order_ref;
	public String b2b_settle_ccy;
	
	public String market;
	
	
	public String c_order_no;
	
	public String counter_id;
	
	public String name;
	
	public String msg;
	
	public String order_status_desc;
	
	public String settle_ccy;
	
	public String by;
	
	public String channel;
	
	public String big5_name;
	public String eng_name;
	public String gb_name;
	
	
	/**
	 * getProductNameInCurrentLanguage here reads these two, but the overwrite step in
	 * order_response_order does not copy them.
	 */
	public String product_name_big5;
	public String product_name_gb;
	@Override
	public void validate() {
		getClass().toString();
	}
	public String product_group_names;
	/**
	 * For language 3 it checks product_name_gb then gb_name, for language 2 product_name_big5 then
	 * big5_name, and for any other language eng_name, before falling back to product_name or "".
	 * For example, with language 2, product_name_big5 null and big5_name set, big5_name wins. With
	 * language 3 and both GB names null, eng_name is skipped and product_name is returned.
	 */
	public String getProductNameInCurrentLanguage(){
		// 3 = GB (simplified), 2 = Big5 (traditional)
		if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3)
		{
			if (product_name_gb!=null)
				return product_name_gb;
			if (gb_name!=null)
				return gb_name;
		}
		else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2)
		{
			if (product_name_big5!=null)
				return product_name_big5;
			if (big5_name!=null)
				return big5_name;
		}
		else
			if (eng_name!=null)
				return eng_name;
		
		
		return product_name==null ? "" : product_name;
	}
	
	
	
}
