/*
 * Order confirmation dialog built on KeyValueInputDialog. newInstance fills the entry list from
 * the order for the given action code and stores the order and the code. The header color follows
 * the buy or sell flag, and the header text combines the action with the side. The OK button is
 * titled "yes". Confirming collects the entry parameters and passes them to
 * OrderInputOrderModel.handleOrderRetrun, and the cancel and shown hooks do nothing.
 */
package app.order.confirm;

import android.app.DialogFragment;
import android.content.Context;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

import java.util.HashMap;

import app.text.StringUtils;

public final class OrderConfirmationDialog extends KeyValueInputDialog {

	public String actionCode;
	public OrderInputOrderModel order=null;


	/**
	 * order must be non-null, and its list must be built here because the base onCreateView binds
	 * entries when the view is created.
	 */
	public static OrderConfirmationDialog newInstance(OrderInputOrderModel order, String actionCode) {
		OrderConfirmationDialog fragment = new OrderConfirmationDialog();
		fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

		fragment.entries = order.toKeyValueList(actionCode);
		fragment.actionCode=actionCode;
		fragment.order=order;

		return fragment;
	}

	@Override
	public final int getHeaderColor(){
		// "B" gives the buy color and "S" the sell color; "W", any other flag or a missing order
		// gives dark gray.
		if(this.order != null){
			if( this.order.bs_flag.equals("B") ){
				return ExtendedApplication.appContext.getResources().getColor(R.color.theme1_order_input_dialog_buy_color);
			}else if(this.order.bs_flag.equals("S")){
				return ExtendedApplication.appContext.getResources().getColor(R.color.theme1_order_input_dialog_sell_color);
			}
		}
		return ExtendedApplication.appContext.getResources().getColor(R.color.DarkGray);
	}

	@Override
	public final int getOkTitleRes(){
		return R.string.alert_yes_title;
	}

	@Override
	public final int getLayoutId(){
		return R.layout.dialog_order_confirmation;
	}

	@Override
	public final void onConfirm(){
    	// hand the values of the input fields to the order input model
		if(this.entries == null){
			return;
		}
    	// Values are collected by the base class rules: a hidden value takes precedence, and
    	// keyless or valueless entries are omitted.
    	HashMap<String, String> params=this.getKeyValueDataAsHashMap();
		OrderInputOrderModel.handleOrderRetrun(params);
	}

	@Override
	public final String getHeaderText(){
		String result = "";
		// Strings are resolved from the top activity, which must be non-null here.
		Context tmpContext = ExtendedApplication.topActivity;
		if(actionCode == null || order == null){
			return result;
		}
		// "0" shows just the side, "1" adds the update title, "2" the cancel title, "14" the
		// release title and "3" the enquiry title. For example, "2" with flag "S" gives the cancel
		// title, " - ", then the sell text. An unmatched code or flag gives an empty string.
		if(actionCode.equals("0")){
			if(order.bs_flag.equals("B")){
				return tmpContext.getString(R.string.orderhistory_buy_text);
			}else if(order.bs_flag.equals("S")){
				return tmpContext.getString(R.string.orderhistory_sell_text);
			}else if(order.bs_flag.equals("W")){
				return tmpContext.getString(R.string.orderhistory_switch_text);
			}
		}
		else if(actionCode.equals("1")){
			if(order.bs_flag.equals("B")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_updateorder_title), " - ", tmpContext.getString(R.string.orderhistory_buy_text));
			}else if(order.bs_flag.equals("S")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_updateorder_title), " - ", tmpContext.getString(R.string.orderhistory_sell_text));
			}else if(order.bs_flag.equals("W")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_updateorder_title), " - ", tmpContext.getString(R.string.orderhistory_switch_text));
			}
		}
		else if(actionCode.equals("2")){
			if(order.bs_flag.equals("B")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_cancelorder_title), " - ", tmpContext.getString(R.string.orderhistory_buy_text));
			}else if(order.bs_flag.equals("S")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_cancelorder_title), " - ", tmpContext.getString(R.string.orderhistory_sell_text));
			}else if(order.bs_flag.equals("W")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_cancelorder_title), " - ", tmpContext.getString(R.string.orderhistory_switch_text));
			}
		}
		else if(actionCode.equals("14")){
			if(order.bs_flag.equals("B")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_releaseorder_title), " - ", tmpContext.getString(R.string.orderhistory_buy_text));
			}else if(order.bs_flag.equals("S")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_releaseorder_title), " - ", tmpContext.getString(R.string.orderhistory_sell_text));
			}else if(order.bs_flag.equals("W")){
				return StringUtils.concat(tmpContext.getString(R.string.ordertrades_releaseorder_title), " - ", tmpContext.getString(R.string.orderhistory_switch_text));
			}
		}
		else if(actionCode.equals("3")){
			if(order.bs_flag.equals("B")){
				return StringUtils.concat(tmpContext.getString(R.string.orderhistory_order_enquiry), " - ", tmpContext.getString(R.string.orderhistory_buy_text));
			}else if(order.bs_flag.equals("S")){
				return StringUtils.concat(tmpContext.getString(R.string.orderhistory_order_enquiry), " - ", tmpContext.getString(R.string.orderhistory_sell_text));
			}else if(order.bs_flag.equals("W")){
				return StringUtils.concat(tmpContext.getString(R.string.orderhistory_order_enquiry), " - ", tmpContext.getString(R.string.orderhistory_switch_text));
			}
		}
		return result;
	}
	@Override
	public final int getCancelTitleRes(){
		if( ExtendedApplication.loggedIn ){
			return R.string.alert_no_title;
		}
		return R.string.alert_no_title;
	}

	@Override
	public final void onCancel(){
	}

	@Override
	public final void onDialogShown(){
	}

}
