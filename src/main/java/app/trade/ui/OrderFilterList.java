/*
 * Ordered list of label/value pairs for the order history filter. getDefault fills it with
 * localized labels for each filter type, toLabelArray extracts the labels for display, and
 * findLabel maps a value back to its label. The static methods take the list as an explicit
 * argument rather than working on an instance.
 */
package app.trade.ui;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.order_history;

import java.util.ArrayList;

public final class OrderFilterList extends ArrayList<StringPair> {
	/**
	 * Labels come out in list order, so index i of the array matches element i of the list.
	 */
	public static String[] toLabelArray(OrderFilterList this_) {
		ArrayList<String> labels = new ArrayList<String>();
		for (int i = 0; i < this_.size(); i++) {
			labels.add(this_.get(i).first);
		}
		return labels.toArray(new String[labels.size()]);
	}
	
	/**
	 * Returns the label of the first pair whose value equals the given one, or an empty string
	 * when none does.
	 */
	public static String findLabel(OrderFilterList this_, String value) {
		for (int i = 0; i < this_.size(); i++) {
			StringPair pair = this_.get(i);
			if (pair.second.equals(value)) {
				return pair.first;
			}
		}
		return "";
	}
	
	public static OrderFilterList getDefault() {
		OrderFilterList filterList = new OrderFilterList();
		boolean loggedIn = ExtendedApplication.loggedIn;
		
		// Entries are added in a fixed order starting with ALL, so index 0 of the default list and
		// of its label array is the all-orders filter.
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_all), order_history.OrderFilterType.ALL));
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_new), order_history.OrderFilterType.NEW));
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_wa), order_history.OrderFilterType.WA));
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_pro), order_history.OrderFilterType.PRO));
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_q), order_history.OrderFilterType.Q));
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_pex), order_history.OrderFilterType.PEX));
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_fex), order_history.OrderFilterType.FEX));
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_can), order_history.OrderFilterType.CAN));
		filterList.add(new StringPair(
				ExtendedApplication.appContext.getString(R.string.orderhistory_filter_rej), order_history.OrderFilterType.REJ));
		return filterList;
	}
}
