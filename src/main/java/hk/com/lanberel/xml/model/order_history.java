/*
 * Keeps a list of order_response_order items along with one status filter, one product filter and
 * three sort settings, and builds filtered, sorted views of that list. Callers set these through
 * the setters, then call applySortingAndFiltering or applySortingAndFilteringProduct. Either
 * method collects the matching items and hands them to getSortedList. At most one sort runs per
 * call, taken in order from status, time and buy/sell: whichever is first not None. The static
 * factories wrap other lists into a new order_history and catch any error, so a null input gives
 * an empty history.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings("serial")
public class order_history extends ArrayList<order_response_order> {
	
	/**
	 * Adds the same item references to a new history rather than copies of the items. The new
	 * history starts with default settings (ALL and None), not the settings of any other history.
	 */
	public static order_history orderHistoryFrom_order_response_order(ArrayList<order_response_order> previousData){
		order_history history = new order_history();
		try {
			history.addAll(previousData);
		} catch (Throwable t) {
			// Nothing to do
		}
		return history;
	}

	/**
	 * Wraps bond trade items the same way; a null input again yields an empty history.
	 */
	public static order_history orderHistoryFromclientbondtrade_enq_response_item(
			ArrayList<clientbondtrade_enq_response_item> previousData){
		order_history history = new order_history();
		try {
			history.addAll(previousData);
		} catch (Throwable t) {
			// Nothing to do
		}
		return history;
	}

	/**
	 * Wraps fund trade items the same way; a null input again yields an empty history.
	 */
	public static order_history orderHistoryFromclientfundtrade_enq_response_item(
			ArrayList<clientfundtrade_enq_response_item> previousData){
		order_history history = new order_history();
		try {
			history.addAll(previousData);
		} catch (Throwable t) {
			// Nothing to do
		}
		return history;
	}

	/**
	 * Status codes used by the status filter and by sortingPriority. NEW matches any status that
	 * starts with "NEW"; every other code must match exactly.
	 */
	public static class OrderFilterType {
		public static String ALL = "ALL";
		public static String NEW = "NEW";
		public static String WA = "WA";
		public static String PRO = "PRO";
		public static String CAN = "CAN";
		public static String FEX = "FEX";
		public static String PEX = "PEX";
		public static String REJ = "REJ";
		public static String Q = "Q";

		public static String ACK = "ACK";
	}

	public static class OrderFilterHSType {
		public static String ALL = "ALL";
		public static String Type_0 = "0";
		public static String Type_1 = "1";
		public static String Type_2 = "2";
		public static String Type_3 = "3";
		public static String Type_4 = "4";
		public static String Type_5 = "5";
		public static String Type_6 = "6";
		public static String Type_7 = "7";
		public static String Type_8 = "8";
		public static String Type_9 = "9";
		public static String Type_A = "A";
		public static String Type_C = "C";
		public static String Type_E = "E";
		public static String Type_F = "F";
		public static String Type_G = "G";
		public static String Type_H = "H";
		public static String Type_J = "J";
		public static String Type_W = "W";
	}
	
	/**
	 * In each sort group, None (0) means that sort is off.
	 */
	public static class OrderStatusSorting 
	{
		public static int None = 0;
		public static int Sorted = 1;

	}

	public static class OrderBuySellSorting {
		public static int None = 0;
		public static int BuyFirst = 1;
		public static int SellFirst = 2;
	}

	public static class OrderTimeSorting {
		public static int None = 0;
		public static int Descending = 1;
		public static int Ascending = 2;

	}
	
	/**
	 * Read by the filter methods, by getSortedList and by its comparators; all start off, as None
	 * or ALL.
	 */
	private int orderTimeSorting = OrderTimeSorting.None;
	private int orderStatusSorting = OrderStatusSorting.None;
	private int orderBuySellSorting = OrderBuySellSorting.None;
	
	private String orderStatusFilter = OrderFilterType.ALL;
	/**
	 * Compared against exchange_code followed directly by product_code, so it must be given in
	 * that joined form. For example, exchange "X" with product "700" matches "X700".
	 */
	private String productFilterCode = OrderFilterType.ALL;
	
	public int getOrderTimeSorting() {
		return orderTimeSorting;
	}

	public int getOrderStatusSorting() {
		return orderStatusSorting;
	}

	public int getOrderBuySellSorting() {
		return orderBuySellSorting;
	}

	public String getOrderStatusFilter() {
		return orderStatusFilter;
	}

	public void setOrderTimeSorting(int orderTimeSortingType) {
		this.orderTimeSorting = orderTimeSortingType;
	}

	public void setOrderStatusSorting(int orderStatusSortingType) {
		this.orderStatusSorting = orderStatusSortingType;
	}

	public void setOrderBuySellSorting(int orderBuySellSortingType) {
		this.orderBuySellSorting = orderBuySellSortingType;
	}

	public void setOrderStatusFilter(String orderStatusType) {
		this.orderStatusFilter = orderStatusType;
	}

	public void setProductFilterCode(String productCode) {
		this.productFilterCode = productCode;
	}

	private void resetOrderStatus() {
		this.orderStatusSorting = OrderStatusSorting.None;
		this.orderBuySellSorting = OrderBuySellSorting.None;
		this.orderTimeSorting = OrderTimeSorting.None;
	}
	
	/**
	 * Ranks a status for the status sort. Statuses starting with NEW rank 1, then WA, PRO, Q, PEX,
	 * FEX, CAN and REJ rank 2 to 8. Any other status, ACK included, ranks 9999 and sorts last. A
	 * null status throws from startsWith.
	 */
	private int sortingPriority(String orderStatusType){
		int p = 9999;
		if(orderStatusType.startsWith(OrderFilterType.NEW)){
			p = 1;
		}else if(orderStatusType.equals(OrderFilterType.WA)){
			p = 2;
		}else if(orderStatusType.equals(OrderFilterType.PRO)){
			p = 3;
		}else if(orderStatusType.equals(OrderFilterType.Q)){
			p = 4;
		}else if(orderStatusType.equals(OrderFilterType.PEX)){
			p = 5;
		}else if(orderStatusType.equals(OrderFilterType.FEX)){
			p = 6;
		}else if(orderStatusType.equals(OrderFilterType.CAN)){
			p = 7;
		}else if(orderStatusType.equals(OrderFilterType.REJ)){
			p = 8;
		}
		return p;
	}

	private int sortingHSPriority(String orderHSType){
		int p = 9999;
		if(orderHSType.equals(OrderFilterHSType.Type_0)){
			p = 1;
		}else if(orderHSType.equals(OrderFilterHSType.Type_1)){
			p = 2;
		}else if(orderHSType.equals(OrderFilterHSType.Type_2)){
			p = 3;
		}else if(orderHSType.equals(OrderFilterHSType.Type_3)){
			p = 4;
		}else if(orderHSType.equals(OrderFilterHSType.Type_4)){
			p = 5;
		}else if(orderHSType.equals(OrderFilterHSType.Type_5)){
			p = 6;
		}else if(orderHSType.equals(OrderFilterHSType.Type_6)){
			p = 7;
		}else if(orderHSType.equals(OrderFilterHSType.Type_7)){
			p = 8;
		}else if(orderHSType.equals(OrderFilterHSType.Type_8)){
			p = 9;
		}else if(orderHSType.equals(OrderFilterHSType.Type_9)){
			p = 10;
		}else if(orderHSType.equals(OrderFilterHSType.Type_A)){
			p = 11;
		}else if(orderHSType.equals(OrderFilterHSType.Type_C)){
			p = 12;
		}else if(orderHSType.equals(OrderFilterHSType.Type_E)){
			p = 13;
		}else if(orderHSType.equals(OrderFilterHSType.Type_F)){
			p = 14;
		}else if(orderHSType.equals(OrderFilterHSType.Type_G)){
			p = 15;
		}else if(orderHSType.equals(OrderFilterHSType.Type_H)){
			p = 16;
		}else if(orderHSType.equals(OrderFilterHSType.Type_J)){
			p = 17;
		}else if(orderHSType.equals(OrderFilterHSType.Type_W)){
			p = 18;
		}
		return p;
	}
	
	/**
	 * Returns a view filtered by orderStatusFilter and sorted by getSortedList; the order of this
	 * list is left unchanged. A filter of NEW keeps every status beginning with NEW, and any other
	 * filter needs an exact match. If an item throws, for example with a null status, the trace is
	 * printed and the items matched so far are still sorted and returned.
	 */
	public order_history applySortingAndFiltering() {
		order_history orderHistory = new order_history();
		try {
			if(orderStatusFilter.equals(OrderFilterType.ALL)){
				// ALL reuses this list; getSortedList copies it before sorting.
				orderHistory = this;
			}else{
				for (int i = 0; i < this.size(); i++) {
					order_response_order orderItem = this.get(i);
					String orderStatus = orderItem.order_status;
					if(orderStatusFilter.equals(OrderFilterType.NEW)){
						if(orderStatus.startsWith(OrderFilterType.NEW)){
							orderHistory.add(orderItem);
						}
					}else{
						if(orderStatus.equals(orderStatusFilter)){
							orderHistory.add(orderItem);
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return getSortedList(orderHistory);
	}
			
	/**
	 * Follows the same flow but filters only by product key; the status filter is not applied
	 * here.
	 */
	public order_history applySortingAndFilteringProduct() {
		order_history orderHistory = new order_history();
		try {
			if(productFilterCode.equals(OrderFilterType.ALL)){
				orderHistory = this;
			}else{
				for (int i = 0; i < this.size(); i++) {
					order_response_order orderItem = this.get(i);
						// A null code turns into the text "null" in the key, so null plus "700"
						// gives "null700" and matches no normal filter.
						String productKey = orderItem.exchange_code + orderItem.product_code;
						if(productKey.equals(productFilterCode)){
							orderHistory.add(orderItem);
						}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return getSortedList(orderHistory);
	}
	
	/**
	 * Sorts previousHistory in place and returns it. When it is this list, it is first copied into
	 * a fresh order_history. The copy has default settings, but the comparators still read this
	 * object's settings and helpers, because they are inner classes of this instance.
	 */
	public order_history getSortedList(final order_history previousHistory) {
		order_history newHistory = previousHistory;
        if(newHistory == this){
        	// Java Object shallow copy
        	newHistory = order_history.orderHistoryFrom_order_response_order(newHistory);
        }
		// Sorting
		if (orderStatusSorting != OrderStatusSorting.None) {
			// Orders items by sortingPriority rank, lowest first; PRO (3) comes before CAN (7).
			// Equal ranks return 0, and Collections.sort is stable, so those items keep their
			// previous order.
			java.util.Collections.sort(newHistory,new java.util.Comparator<order_response_order>(){
						@Override
						public int compare(order_response_order entry1, order_response_order entry2) {
							String orderStatus1 = entry1.order_status;
							String orderStatus2 = entry2.order_status;
							int status1 = sortingPriority(orderStatus1);
							int status2 = sortingPriority(orderStatus2);
							if (status1<status2) {
								return -1;
							} else if (status1>status2) {
								return 1;
							} else {
                                return 0;
							}
						}
					});
		} else if (orderTimeSorting != OrderTimeSorting.None) {
			Collections.sort(newHistory,
					new Comparator<order_response_order>() {
						@Override
						public int compare(order_response_order entry1,
								order_response_order entry2) {
							String timeStr1 = entry1.updated_time;
							String timeStr2 = entry2.updated_time;
							// updated_time is compared as text, which matches time order only when
							// every value uses one fixed-width format. Ascending puts the earliest
							// first and Descending reverses that; any other non-None value sorts
							// ascending. A null time makes the sort throw.
							if (orderTimeSorting == OrderTimeSorting.Ascending) {
								return timeStr1.compareTo(timeStr2);
							} else if (orderTimeSorting == OrderTimeSorting.Descending) {
								return timeStr2.compareTo(timeStr1);
							}
							return timeStr1.compareTo(timeStr2);
						}
					});
		} else if (orderBuySellSorting != OrderBuySellSorting.None) {
			Collections.sort(newHistory,
					new Comparator<order_response_order>() {
						@Override
						public int compare(order_response_order entry1,
								order_response_order entry2) {
							// bs_flag is compared as text: BuyFirst sorts flags ascending and
							// SellFirst sorts them descending. Which side actually comes first
							// depends on the flag values.
							String timeStr1 = entry1.bs_flag;
							String timeStr2 = entry2.bs_flag;
							if (orderBuySellSorting == OrderBuySellSorting.BuyFirst) {
								return timeStr1.compareTo(timeStr2);
							} else if (orderBuySellSorting == OrderBuySellSorting.SellFirst) {
								return timeStr2.compareTo(timeStr1);
							}
							return timeStr1.compareTo(timeStr2);
						}
					});
		}
		return newHistory;
	}

}
