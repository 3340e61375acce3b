/*
 * An order record read from XML and then kept current by notification messages. It is filled in
 * one of three ways: parsing an order element, copying the matching fields of an
 * order_trade_notification_response (initWithNotificationData or addNew), or copying every field
 * of another order (copyFrom). merge applies a notification only when isSameOrder finds equal,
 * non-null order numbers. Every value, including prices and quantities, stays the String it was
 * received as. The fund and bond flags change only through their setters.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import app.settings.LanguageManager;

@Root(name="order",strict=false)
@Default(required = false, value = DefaultType.FIELD)
public class order_response_order implements Serializable{
	
	
	private static final long serialVersionUID = -2395735367590741238L;
	public order_response_order(){}
	/**
	 * Builds a fresh order whose fields come from the notification. trades, ps_code and the two
	 * localized product names start null because the overwrite step does not set them.
	 */
	public static order_response_order initWithNotificationData(order_trade_notification_response resp){
		order_response_order order = new order_response_order();
		order.overwriteWithNotificationData(resp);
		return order;
	}
	/**
	 * Assigns field by field, so null values in the notification replace existing values too.
	 * trades, ps_code, product_name_big5, product_name_gb and the fund and bond flags are not
	 * touched and keep whatever the order held before. A null resp throws NullPointerException.
	 */
	private void overwriteWithNotificationData(order_trade_notification_response resp){
		this.reference = resp.reference;
		this.reference1 = resp.reference1;
		this.updated_time = resp.updated_time;
		this.create_time = resp.create_time;
		this.price = resp.price;
		this.qty = resp.qty;
		this.outstand_qty = resp.outstand_qty;
		this.exec_qty = resp.exec_qty;
		this.exec_price = resp.exec_price;
		this.order_status = resp.order_status;
		this.order_sub_status = resp.order_sub_status;
		this.order_no = resp.order_no;
		this.reject_reason = resp.reject_reason;
		this.last_order_action_code = resp.last_order_action_code;
		this.bs_flag = resp.bs_flag;
		this.client_acc_code = resp.client_acc_code;
		this.exchange_code = resp.exchange_code;
		this.product_code = resp.product_code;
		this.product_name = resp.product_name;
		this.order_type = resp.order_type;
		this.input_channel = resp.input_channel;
		this.cr_action_code = resp.cr_action_code;
		this.hold_release_condition = resp.hold_release_condition;
		this.last_history_id = resp.last_history_id;
		this.order_validity = resp.order_validity;
		this.order_expiry_date = resp.order_expiry_date;
		this.ccy = resp.ccy;
		this.last_release_condition=resp.last_release_condition;
		this.product_group = resp.product_group;
		this.contract_month = resp.contract_month;
		this.contract_size = resp.contract_size;
		this.t1_session = resp.t1_session;
		this.exec_amt = resp.exec_amt;
		this.last_timestamp = resp.last_timestamp;
		
		this.b2b_remisier_code=resp.b2b_remisier_code;
		this.b2b_acct_no=resp.b2b_acct_no;
		this.b2b_order_ref=resp.b2b_order_ref;
		this.market= resp.market;
		
		this.c_order_no=resp.c_order_no;
		this.counter_id=resp.counter_id;
		this.name=resp.name;
		this.order_status_desc=resp.order_status_desc;
		this.settle_ccy=resp.settle_ccy;
		this.b2b_settle_ccy=resp.b2b_settle_ccy;
		this.msg=resp.msg;
		
		this.by=resp.by;
		this.channel=resp.channel;
		this.lot_size=resp.lot_size;
		
		this.big5_name=resp.big5_name;
		this.gb_name=resp.gb_name;
		this.eng_name=resp.eng_name;
	}
	/**
	 * Overwrites without the order number check that merge performs. Any exception, such as the
	 * one from a null resp, is printed and reported as false.
	 */
	public boolean addNew(order_trade_notification_response resp) {
		try{
			overwriteWithNotificationData(resp);
			return true;
		}catch(Exception e){
			e.printStackTrace();

		}
		return false;
	}
	/**
	 * Copies every field except the fund and bond flags. The trades list is shared by reference,
	 * so changing its contents through either order affects both.
	 */
	public void copyFrom(order_response_order order){
		
		this.reference = order.reference;
		this.reference1 = order.reference1;
		this.updated_time = order.updated_time;
		this.create_time = order.create_time;
		this.price = order.price;
		this.qty = order.qty;
		this.outstand_qty = order.outstand_qty;
		this.exec_qty = order.exec_qty;
		this.exec_price = order.exec_price;
		this.order_status = order.order_status;
		this.order_sub_status = order.order_sub_status;
		this.order_no = order.order_no;
		this.reject_reason = order.reject_reason;
		this.last_order_action_code = order.last_order_action_code;
		this.bs_flag = order.bs_flag;
		this.client_acc_code = order.client_acc_code;
		this.exchange_code = order.exchange_code;
		this.product_code = order.product_code;
		this.product_name = order.product_name;
		this.order_type = order.order_type;
		this.input_channel = order.input_channel;
		this.cr_action_code = order.cr_action_code;
		this.hold_release_condition = order.hold_release_condition;
		this.last_history_id = order.last_history_id;
		this.order_validity = order.order_validity;
		this.order_expiry_date = order.order_expiry_date;
		this.ccy = order.ccy;
		this.last_release_condition=order.last_release_condition;
		this.product_group = order.product_group;
		this.contract_month = order.contract_month;
		this.contract_size = order.contract_size;
		this.t1_session = order.t1_session;
		this.exec_amt = order.exec_amt;
		this.last_timestamp = order.last_timestamp;
		this.trades = order.trades;
		this.ps_code = order.ps_code;
		
		this.b2b_remisier_code=order.b2b_remisier_code;
		this.b2b_acct_no=order.b2b_acct_no;
		this.b2b_order_ref=order.b2b_order_ref;
		this.market= order.market;
		
		this.c_order_no=order.c_order_no;
		this.counter_id=order.counter_id;
		this.name=order.name;
		this.order_status_desc=order.order_status_desc;
		this.settle_ccy=order.settle_ccy;
		this.b2b_settle_ccy=order.b2b_settle_ccy;
		this.msg=order.msg;
		
		this.by=order.by;
		this.channel=order.channel;
		this.lot_size=order.lot_size;
		this.big5_name=order.big5_name;
		this.gb_name=order.gb_name;
		this.eng_name=order.eng_name;
		
		this.product_name_big5=order.product_name_big5;
		this.product_name_gb=order.product_name_gb;
	}
	/**
	 * Falls back to product_name, or "" when that is null, whenever the localized name for the
	 * current language is null or the language is neither 3 nor 2. For example, language 3 with
	 * product_name_gb null and product_name "ABC" returns "ABC". Unlike the notification's
	 * version, it never looks at gb_name, big5_name or eng_name.
	 */
	public String getProductNameInCurrentLanguage(){
		// 3 = GB (simplified), 2 = Big5 (traditional)
		if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3)
			if (product_name_gb!=null)
				return product_name_gb;
		if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2)
			if (product_name_big5!=null)
				return product_name_big5;
		return product_name==null ? "" : product_name;
	}
	/**
	 * Values are kept as the text received; nothing in this class parses or checks them as
	 * numbers.
	 */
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
	public String	product_name_big5;
	public String	product_name_gb;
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
	
	/**
	 * inline=false expects the trades inside one wrapping trades element, with each entry read as
	 * an order_response_trade.
	 */
	@ElementList(required=false,inline=false)
	public List<order_response_trade> trades;
	
	public String	ps_code;
	/**
	 * No copy method sets these, copyFrom included, so they change only through setBondOrder and
	 * setFundOrder.
	 */
	private boolean fundOrder = false;
	private boolean bondOrder = false;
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
	 * Two null order numbers do not count as the same order. The comparison is exact and
	 * case-sensitive, so "A1" and "a1" differ.
	 */
	public boolean isSameOrder(order_trade_notification_response resp){
		if (this.order_no!=null&&resp.order_no!=null)
			if (this.order_no.equals(resp.order_no))
				return true;
		return false;
	}
	/**
	 * Returns true only when the notification was applied; an order that does not match is left
	 * unchanged.
	 */
	public boolean merge(order_trade_notification_response resp){
		if (isSameOrder(resp)){
			overwriteWithNotificationData(resp);
			return true;
		}else{
			return false;
		}
	}
	public boolean isBondOrder() {
		return bondOrder;
	}
	public boolean isFundOrder() {
		return fundOrder;
	}

	public void setBondOrder(boolean bond) {
		bondOrder = bond;
	}

	public void setFundOrder(boolean fund) {
		fundOrder = fund;
	}
	
	
	
}
