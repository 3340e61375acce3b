/*
 * Shows a trade account's orders in a list for one of three filter modes (os orders, client
 * orders, client other orders), and lets the user sort and filter them. onActivityCreated wires
 * the header, cancel-all, sort and filter buttons and attaches the adapter; resumeChildren then
 * registers this fragment with TradeSession and asks for orders, and pauseChildren unregisters it.
 * onResponse either replaces the whole order set from an order_response or merges a single
 * order/trade notification into it. Each time, refreshList pushes the current filter and sort
 * fields into orders and hands the derived filteredOrders to the adapter. The static sort setters
 * restyle their buttons and go through updateFilterButton, which rebuilds the list only when the
 * status filter button exists and the product filter is off.
 */
package app.trade.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.market.request.ApiRequest;
import app.market.request.PriceCallback;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.settings.ThemeManager;
import app.trade.adapter.OrderHistoryListAdapter;
import app.ui.BaseFragment;
import app.ui.BorderDrawable;
import app.util.StringUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_history;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.order_trade_notification_response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

/*
 * Order History
 * Cancel All Order
 */
public class BaseOrderHistoryFragment extends BaseFragment implements ResponseCallback, PriceCallback
{
	/**
	 * Key of the boolean intent extra built from the application context and the suffix;
	 * onActivityCreated reads it with showHeaderByDefault as the fallback.
	 */
	public static final String headerVisibleExtra = StringUtils.concat(ExtendedApplication.appContext, new StringBuilder(), ".HEADER_VISIBLE");
	public static final boolean showHeaderByDefault = true;
	public Button statusFilterButton = null;
	public Button sortByTimeButton = null;
	public Button sortByStatusButton = null;
	public Button sortByBuySellButton = null;

	/**
	 * Filter modes: the mode picks the request requestOrders sends, the order_response type
	 * onResponse accepts, and which buttons onActivityCreated shows.
	 */
	public static final int osOrderFilter = 10000;
	public static final int clientOrderFilter = 10001;
	public static final int clientOtherOrderFilter = 10002;
	public static final int defaultFilter = osOrderFilter;

	/**
	 * Read when onActivityCreated wires the buttons, so setFilter must be called before that point
	 * for the buttons to match the mode.
	 */
	public int filterType = defaultFilter;
	/**
	 * The sort and filter settings are only stored here; refreshList copies all of them into
	 * orders on every rebuild.
	 */
	public int timeSorting = order_history.OrderTimeSorting.None;
	public int statusSorting = order_history.OrderStatusSorting.None;
	public int buySellSorting = order_history.OrderBuySellSorting.None;
	public String orderStatusFilter = order_history.OrderFilterType.ALL;
	/**
	 * Used only when productFilterActive is true, and being final it always holds the ALL code.
	 */
	public final String productFilterCode = order_history.OrderFilterType.ALL;


	public String headerText = "";
	/**
	 * When true, refreshList uses the product-filtering path, and updateFilterButton forces the
	 * status filter back to ALL without rebuilding the list.
	 */
	public boolean productFilterActive = false;
	/**
	 * Output of the last refreshList; this is the object the adapter displays, while orders keeps
	 * the unfiltered set.
	 */
	public order_history filteredOrders = null;

	// all orders as received from the server, before sorting and filtering
	public order_history orders = null;

	public OrderHistoryListAdapter adapter = null;
	public ListView listView = null;

	/**
	 * When true at onActivityCreated, the whole header layout is hidden instead of only the header
	 * text.
	 */
	public boolean headerHidden = false;

	public void setFilter(int f)
	{
		filterType = f;
	}

	public void setHeaderText(String t)
	{
		this.headerText = t;
	}

	/**
	 * Choosing a new status filter clears all three sort orders, but neither the sort buttons nor
	 * the list are redrawn here; a later updateFilterButton or refreshList call is needed for
	 * that.
	 */
	public void setOrderStatusFilter(String t)
	{
		this.timeSorting = order_history.OrderTimeSorting.None;
		this.statusSorting = order_history.OrderStatusSorting.None;
		this.buySellSorting = order_history.OrderBuySellSorting.None;
		this.orderStatusFilter = t;
	}


	public String getOrderStatusFilter()
	{
		return this.orderStatusFilter;
	}

	/**
	 * If orders or adapter is still null (no response yet, or called before onActivityCreated),
	 * the resulting exception is caught and the list simply stays as it was.
	 */
	public final void refreshList()
	{
		try
		{
			Objects.toString(orders);
			Objects.toString(filteredOrders);

			orders.setOrderStatusFilter(orderStatusFilter);
			orders.setOrderTimeSorting(timeSorting);
			orders.setOrderStatusSorting(statusSorting);
			orders.setOrderBuySellSorting(buySellSorting);
			orders.size();

			// The product path first sets the product code on orders, then filters by it on top of
			// the status filter and sorting.
			if (productFilterActive)
			{
				orders.setProductFilterCode(productFilterCode);
				filteredOrders = orders.applySortingAndFilteringProduct();
			}
			else
				filteredOrders = orders.applySortingAndFiltering();

			orders.size();
			filteredOrders.size();
			// The adapter gets the new object first, so the change notification redraws from
			// filteredOrders rather than the old data.
			adapter.setDataObject(filteredOrders);
			adapter.notifyDataSetChanged();
			orders.size();
		}
		catch (Throwable e)
		{
			// orders or adapter not ready yet
		}
	}

	/**
	 * Called once from onActivityCreated; a subclass can override it to supply its own row layout
	 * logic.
	 */
	public OrderHistoryListAdapter createAdapter()
	{
		return new OrderHistoryListAdapter();
	}

	/**
	 * Source of the labels that updateFilterButton looks up for the current status filter code.
	 */
	public OrderFilterList getDefaultFilters()
	{
		return OrderFilterList.getDefault();
	}

	/**
	 * Build the product filter list from the product codes of the loaded orders
	 */
	public OrderFilterList getProductDefault()
	{
		// The first entry is always the "all products" item; distinct product codes follow in
		// natural string order, e.g. orders with codes B, A, B give [all, A, B]. With no orders
		// loaded, only the first item is returned.
		OrderFilterList result = new OrderFilterList();

		// Initial the default item
		StringPair allFilterItemDefault = new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_product),
				order_history.OrderFilterType.ALL);

		result.add(allFilterItemDefault);

		// Initial the all other item
		if (this.orders != null)
		{
			// Collect the product codes without repeats
			HashSet<String> productSet = new HashSet<String>();
			this.orders.forEach(filterOrder -> productSet.add(filterOrder.product_code));

			// Add the product codes to list "result" in sorted order
			productSet.stream().sorted().forEach(filterOrder -> {
				StringPair item = new StringPair(filterOrder, filterOrder);
				result.add(item);
			});
		}

		return result;
	}

	/**
	 * Update the header text on top of order history view, or hide the
	 * header and the footer bar when there is no header.
	 */
	public void updateHeaderText()
	{
		// When the header view exists its text is set to headerText; otherwise the footer bar is
		// hidden too.
		ExtendedActivity activity = (ExtendedActivity) this.getActivity();
		TextView header = (TextView) getView().findViewById(R.id.orderHistoryHeaderTextView);
		if (header != null && !header.equals("")) // This is header
		{
			header.setText(headerText);
		}
		else
		// No header: hide it and the footer bar
		{
			if (header != null)
				header.setVisibility(View.GONE);

			if (activity.getFooterBarFragment() != null)
				activity.getFooterBarFragment().setVisible(false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs after the view is inflated, so every findViewById below searches the layout from
		// onCreateView.
		Activity activity = this.getActivity();
		// hide the menu bar under this fragment
		if (((ExtendedActivity) this.getActivity()).getMenuBarFragment() != null)
			((ExtendedActivity) this.getActivity()).getMenuBarFragment().setVisible(false);

		// intent extras
		boolean headerVisible = activity.getIntent().getBooleanExtra(headerVisibleExtra, showHeaderByDefault);

		// Header text view
		TextView headerTextView = (TextView) this.getView().findViewById(R.id.orderHistoryHeaderTextView);
		// The intent extra only affects the header text view when the whole header layout is not
		// already hidden.
		if (headerHidden)
		{
			try
			{
				headerHidden = true;
				View header = this.getView().findViewById(R.id.headerLayout);
				header.setVisibility(View.GONE);
			}
			catch (Throwable e)
			{
				// header layout not found
			}
		}
		else
		{
			if (headerTextView != null)
				if (!headerVisible)
					headerTextView.setVisibility(View.GONE);

		}
		// Cancel & amend Image Button
		ImageButton cancelAllOrderImageButton = (ImageButton) this.getView().findViewById(R.id.cancelAllOrderImageButton);
		Button cancelAllOrderButton = (Button) this.getView().findViewById(R.id.cancelAllOrderButton);
		// One specific package name shows the text cancel-all button instead of the image button;
		// both variants get an OrderPageClickListener in os mode (code 1 for the text button, 0
		// for the image button).
		final String PACKAGE_NAME = getActivity().getPackageName();
		final boolean IS_POS_APP = PACKAGE_NAME.equals("hk.com.lanberel.posang.trade");
		if (IS_POS_APP)
		{
			cancelAllOrderImageButton.setVisibility(View.GONE);
			cancelAllOrderButton.setVisibility(View.VISIBLE);
			if ((this.filterType == osOrderFilter))
			{
				cancelAllOrderButton.setOnClickListener(new OrderPageClickListener(this, 1));
			}
			else if (filterType == clientOrderFilter)
			{
				cancelAllOrderImageButton.setVisibility(View.GONE);
				cancelAllOrderButton.setVisibility(View.GONE);
			}
		}
		else
		{
			// Outside that package, client and client-other modes hide both cancel-all buttons,
			// since cancelling all only applies to the os order list.
			if (cancelAllOrderImageButton != null)
			{
				if ((this.filterType == osOrderFilter))
				{
					cancelAllOrderImageButton.setOnClickListener(new OrderPageClickListener(this, 0));
				}
				else if (filterType == clientOrderFilter)
				{
					cancelAllOrderImageButton.setVisibility(View.GONE);
					if (cancelAllOrderButton != null)
					{
						cancelAllOrderButton.setVisibility(View.GONE);
					}
				}
				else if (filterType == clientOtherOrderFilter)
				{
					cancelAllOrderImageButton.setVisibility(View.GONE);
					if (cancelAllOrderButton != null)
					{
						cancelAllOrderButton.setVisibility(View.GONE);
					}
				}
			}
		}

		// sort by time button
		this.sortByTimeButton = (Button) this.getView().findViewById(R.id.sortByTimeButton);
		if (this.sortByTimeButton != null)
		{
			sortByTimeButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Cycles None, Ascending, Descending, then back to None; any other stored
					// value is passed through unchanged.
					int tmpTimeSorting = timeSorting;
					if (tmpTimeSorting == order_history.OrderTimeSorting.None)
					{
						tmpTimeSorting = order_history.OrderTimeSorting.Ascending;
					}
					else if (tmpTimeSorting == order_history.OrderTimeSorting.Ascending)
					{
						tmpTimeSorting = order_history.OrderTimeSorting.Descending;
					}
					else if (tmpTimeSorting == order_history.OrderTimeSorting.Descending)
					{
						tmpTimeSorting = order_history.OrderTimeSorting.None;
					}

					setTimeSorting(BaseOrderHistoryFragment.this, tmpTimeSorting);
				}
			});
		}

		// sort by order status button
		this.sortByStatusButton = (Button) this.getView().findViewById(R.id.sortByOrderStatusButton);
		if (this.sortByStatusButton != null)
		{
			this.sortByStatusButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Toggles between None and Sorted; any value other than None goes back to
					// None.
					int tmpStatusSorting = statusSorting;

					if (tmpStatusSorting == order_history.OrderStatusSorting.None)
					{
						tmpStatusSorting = order_history.OrderStatusSorting.Sorted;
					}
					else
					{
						tmpStatusSorting = order_history.OrderStatusSorting.None;
					}

					setStatusSorting(BaseOrderHistoryFragment.this, tmpStatusSorting);
				}
			});
		}

		// sort by buy/sell button
		this.sortByBuySellButton = (Button) this.getView().findViewById(R.id.sortByBSButton);
		if (this.sortByBuySellButton != null)
		{
			this.sortByBuySellButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Cycles None, BuyFirst, SellFirst, then back to None; any unexpected value
					// also resets to None.
					int tmpBuySellSorting = buySellSorting;

					if (tmpBuySellSorting == order_history.OrderBuySellSorting.None)
					{
						tmpBuySellSorting = order_history.OrderBuySellSorting.BuyFirst;
					}
					else if (tmpBuySellSorting == order_history.OrderBuySellSorting.BuyFirst)
					{
						tmpBuySellSorting = order_history.OrderBuySellSorting.SellFirst;
					}
					else
					{
						tmpBuySellSorting = order_history.OrderBuySellSorting.None;
					}

					setBuySellSorting(BaseOrderHistoryFragment.this, tmpBuySellSorting);
				}
			});
		}

		this.statusFilterButton = (Button) this.getView().findViewById(R.id.orderStatusFilterButton);
		if (this.statusFilterButton != null)
		{
			// show the filter button for client order / client other order
			if ((this.filterType == clientOrderFilter) || (this.filterType == clientOtherOrderFilter))
			{
				statusFilterButton.setVisibility(View.VISIBLE);
				this.statusFilterButton.setOnClickListener(new OrderPageClickListener(this, 5));

				updateFilterButton();
			}
			else
			// hidden for os order
			{
				if (filterType == osOrderFilter)
					statusFilterButton.setVisibility(View.GONE);
			}
		}

		// Run before the adapter exists; it touches only the header and footer, not the list.
		this.updateHeaderText();

		// create an order history adapter
		this.adapter = createAdapter();

		// get the listview
		this.listView = (ListView) this.getView().findViewById(R.id.orderHistoryListView);
		if (this.listView != null)
		{
			this.listView.setAdapter(adapter);
			// The tapped row's item is read back from the adapter and passed with code 5 to
			// matchesChild.
			this.listView.setOnItemClickListener((parent, view, position, id) -> {
				// show the detail of the tapped order
				order_response_order order = (order_response_order) parent.getItemAtPosition(position);
				matchesChild(5, position, order);
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b)
	{
		return inflater.inflate(R.layout.view_order_history, parent, false);
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		this.getArguments();
	}

	@Override
	public void setupViews()
	{
		// Looked up through the activity rather than this fragment's view. Only a header with a
		// plain colour background is replaced, by a BorderDrawable filled with the theme's main
		// colour.
		TextView txtHeader = (TextView) getActivity().findViewById(R.id.orderHistoryHeaderTextView);

		if (txtHeader != null)
		{

			Drawable background = txtHeader.getBackground();
			if (background instanceof ColorDrawable)
			{

				int colorInt = ((ColorDrawable)background).getColor();

				int alpha = Color.alpha(colorInt);
				int red = Color.red(colorInt);
				int green = Color.green(colorInt);
				int blue = Color.blue(colorInt);

				BorderDrawable bd = new BorderDrawable();
				bd.setFillColor(ThemeManager.instance.getMainColor());
				bd.setEdges(true, true, false, false);
				txtHeader.setBackgroundDrawable(bd);
			}
		}
	}

	@Override
	public final void resumeChildren()
	{
		// Registering as the second callback and UI context routes server replies to onResponse;
		// this must happen before requestOrders so the reply is not missed.
		TradeSession ts = TradeSession.instance;
		ts.setSecondCallback(this);
		ts.setUIContext((ExtendedActivity) super.getActivity());
		requestOrders();
	}

	/**
	 * Does nothing until onActivityCreated has found the list view. The adapter is reattached and
	 * refreshed so the previous data shows while the new request is in flight.
	 */
	public void requestOrders()
	{
		if (this.listView != null)
		{
			if (adapter != null)
			{
				this.listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}


			if ((this.filterType == osOrderFilter))
			{
				// request the os orders
				ApiRequest req = new ApiRequest();
				XMLRequestMessage request = req.getRequestMessage();
				request.a_type = "os_order";
				TradeSession session = TradeSession.instance;
				request.client_acc_code = session.getClientAccCode();
				// If the os_order request does not pass isValid, the method instead tries to
				// register for order/trade notifications, and only for an authenticated user.
				if (req.isValid())
				{
					session.sendRequest(req);
				}
				else
				{
					// register order/trade notification
					String client_acc_code = session.getClientAccCode();

					final boolean AUTHORIZED = session.getClientAuthResponse() != null && session.getClientAuthResponse().isUserAuth();
					if (AUTHORIZED)
					{
						try
						{
							ApiRequest reReq = new ApiRequest();
							XMLRequestMessage registerRequest = reReq.getRequestMessage();
							registerRequest.a_type = "register_order_trade";
							registerRequest.client_acc_code = client_acc_code;
							registerRequest.user_code = session.getUserCode();
							if (reReq.isValid())
								session.sendRequest(reReq);
						}
						catch (Throwable e)
						{
							// registration request could not be sent
						}
					}
				}
			}
			else if (this.filterType == clientOrderFilter)
			{
				// Both client modes send the same request; onResponse tells the replies apart by
				// their type string.
				RequestSender.requestOrderHistory();
			}
			else if ((filterType == clientOtherOrderFilter))
			{
				RequestSender.requestOrderHistory();
			}
		}
	}

	@Override
	public final void pauseChildren()
	{
		// Clearing both references stops responses from reaching this fragment while it is paused;
		// resumeChildren sets them again.
		TradeSession ts = TradeSession.instance;
		ts.setSecondCallback(null);
		ts.setUIContext(null);
	}

	@Override
	public void onResponse(ApiRequest reess, XMLApiResponseMessage res, int pos)
	{
		Objects.toString(res);

		if (res != null && res instanceof order_trade_notification_response)
		{
			// An empty history lets a notification that arrives before the full order list still
			// be inserted.
			if (orders == null)
			{
				orders = new order_history();
			}

			res.toString();

			if (orders != null) // all received order_response_order here
			{
				res.toString();

				boolean processMerge = false;
				// Each order is tried in turn until one is removed or merged. In os mode an order
				// whose order_no matches a CAN notification is removed outright. Example: orders
				// [A, B] and a CAN notification for B; at i=0 nothing matches and merge on A
				// fails, at i=1 B matches and is removed. A matching order with any other status
				// falls through to merge.
				for (int i = 0; i < orders.size(); i++)
				{
					if (filterType == osOrderFilter)
					{
						if ((orders.get(i).order_no).equals(((order_trade_notification_response) res).order_no))
						{
							String order_status = ((order_trade_notification_response) res).order_status;
							if ("CAN".equals(order_status))
							{
								orders.remove(i);
								processMerge = true;
								break;
							}
						}
					}

					if (orders.get(i).merge((order_trade_notification_response) res))
					{
						processMerge = true;
						break;
					}
				}

				// A notification that no order accepted becomes a new order at the top of the
				// list, except that in os mode an unknown order's cancellation is dropped.
				if (processMerge == false)
				{
					boolean filterCancelStatus = filterType == osOrderFilter && "CAN".equals(((order_trade_notification_response) res).order_status);

					if (!(filterCancelStatus))
					{
						orders.add(0, order_response_order.initWithNotificationData((order_trade_notification_response) res));
					}
				}

				this.refreshList();

				// Expects the hosting activity to have a footer bar fragment whenever the response
				// carries a last-updated value.
				if (res.getLastUpdated() != null)
				{
					ExtendedActivity activity = (ExtendedActivity) this.getActivity();
					activity.getFooterBarFragment().setLastUpdated(res.getLastUpdated());

				}
			}
		}
		else if (res != null && res instanceof order_response)
		{
			// ignore response different from the current filtered type,
			if (this.filterType == osOrderFilter && !((order_response) res).type.equals("os_order_response"))
			{
				return;
			}
			else if (filterType == clientOrderFilter && !((order_response) res).type.equals("client_order_response"))
			{
				return;
			}
			else if (filterType == clientOtherOrderFilter && !((order_response) res).type.equals("client_order_other_response"))
			{
				return;
			}
			else
			{
				order_response orderResponse = (order_response) res;

				ArrayList<order_response_order> plainOrderData = orderResponse.order;
				if (plainOrderData != null)
				{
					plainOrderData.size();
				}

				// The whole order set is replaced, so notifications merged earlier are discarded
				// in favour of the server's list.
				this.orders = order_history.orderHistoryFrom_order_response_order(orderResponse.order);
				this.refreshList();

				if (res.getLastUpdated() != null)
				{
					ExtendedActivity activity = (ExtendedActivity) this.getActivity();
					activity.getFooterBarFragment().setLastUpdated(res.getLastUpdated());

				}
			}
		}
	}

	@Override
	public final void onQuote(HashMap apiRequest)
	{
		// no quote handling in this fragment
	}

	@Override
	public final void onFinished()
	{
		// ignored, not used
	}

	/**
	 * Update the filter button to reflect the current filtering status. Note:
	 * Can only be called in UI thread
	 */
	public final void updateFilterButton()
	{
		if (this.productFilterActive)
		{
			if (this.statusFilterButton != null)
			{
				this.orderStatusFilter = order_history.OrderFilterType.ALL;
				String label = OrderFilterList.findLabel(this.getDefaultFilters(), this.orderStatusFilter);
				// The label is the down-arrow string resource followed by the filter's label from
				// the default filter list.
				this.statusFilterButton.setText(this.getResources().getString(R.string.orderhistory_arrow_down) + label);
			}
		}
		else
		{
			if (this.statusFilterButton != null)
			{
				String label = OrderFilterList.findLabel(this.getDefaultFilters(), this.orderStatusFilter);
				this.statusFilterButton.setText(this.getResources().getString(R.string.orderhistory_arrow_down) + label);

				this.refreshList();

			}
		}
	}

	/**
	 * Stores the value, then restyles the time button: 0 gives the unselected tab colours with a
	 * down arrow, 1 the selected colours with a down arrow, any other value the selected colours
	 * with an up arrow. The list is rebuilt through updateFilterButton.
	 */
	public static void setTimeSorting(BaseOrderHistoryFragment fragment, int timeSorting)
	{
		fragment.timeSorting = timeSorting;
		if (timeSorting == 0)
		{
			fragment.sortByTimeButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_background_colour));
			fragment.sortByTimeButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_text_colour));
			fragment.sortByTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
		}
		else if (timeSorting == 1)
		{
			fragment.sortByTimeButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
			fragment.sortByTimeButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
			fragment.sortByTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
		}
		else
		{
			fragment.sortByTimeButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
			fragment.sortByTimeButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
			fragment.sortByTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
		}

		fragment.updateFilterButton();
	}

	/**
	 * Same pattern for the status button, which has two looks: 0 is unselected, any other value
	 * selected; the arrow is always down.
	 */
	public static void setStatusSorting(BaseOrderHistoryFragment fragment, int statusSorting)
	{
		fragment.statusSorting = statusSorting;
		if (statusSorting == 0)
		{
			fragment.sortByStatusButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_background_colour));
			fragment.sortByStatusButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_text_colour));
			fragment.sortByStatusButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
		}
		else
		{
			fragment.sortByStatusButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
			fragment.sortByStatusButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
			fragment.sortByStatusButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
		}

		fragment.updateFilterButton();
	}

	/**
	 * Same three-way styling as the time button: 0 unselected, 1 selected with a down arrow, other
	 * values selected with an up arrow.
	 */
	public static void setBuySellSorting(BaseOrderHistoryFragment fragment, int buySellSorting)
	{
		fragment.buySellSorting = buySellSorting;
		if (buySellSorting == 0)
		{
			fragment.sortByBuySellButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_background_colour));
			fragment.sortByBuySellButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_text_colour));
			fragment.sortByBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
		}
		else if (buySellSorting == 1)
		{
			fragment.sortByBuySellButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
			fragment.sortByBuySellButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
			fragment.sortByBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
		}
		else
		{
			fragment.sortByBuySellButton.setBackgroundColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_background_color));
			fragment.sortByBuySellButton.setTextColor(fragment.getResources().getColor(R.color.theme1_general_table_tab_select_text_color));
			fragment.sortByBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
		}

		fragment.updateFilterButton();
	}
}
