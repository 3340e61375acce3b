/*
 * Lists the client's orders for a single market in a RecyclerView, with open orders first and
 * cancelled or rejected ones after them. On resume the fragment registers itself as the session
 * callback and asks for the portfolio and the client orders. onResponse records the last-updated
 * time from a portfolio reply, rebuilds every list from an order reply, and patches the lists in
 * place for each trade notification. openOrderModels and orderObjects are kept parallel by index,
 * so a position found in one addresses the same order in the other. displayModels is rebuilt each
 * time as the open models followed by the cancelled ones. The adapter and the RecyclerView are set
 * up in onActivityCreated, which must run before any order reply arrives.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.order.confirm.OrderConfirmationDialog;
import app.trade.adapter.CancelOrderAdapter;
import app.ui.BaseFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeCancelOrderModel;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.order_trade_notification_response;
import hk.com.lanberel.xml.model.portfolio_response;

import java.util.ArrayList;
import java.util.Arrays;

import app.text.StringUtils;
import app.util.JsonResultChecker;

public final class CancelOrderFragment extends BaseFragment implements ResponseCallback {
   public String	market;
   public TextView		infoText1;
   public TextView		infoText2;
   public TextView		infoText3;
   public TextView		infoText4;
   public TextView		infoText5;
   public TextView		footerText;
   public RecyclerView	infoList;
   /**
    * Raw orders from the last order reply, covering every market.
    */
   public ArrayList	  orders;
   /**
    * Raw order objects of the open orders only, at the same indexes as openOrderModels. The
    * adapter receives this list as its order objects.
    */
   public ArrayList  orderObjects;
   public ArrayList openOrderModels;
   /**
    * Models of orders with status CAN or REJ in a full load, plus orders that a notification
    * reports as CAN or FEX.
    */
   public ArrayList cancelledOrderModels;
   /**
    * Concatenation of openOrderModels followed by cancelledOrderModels, handed to the adapter as
    * its row data.
    */
   public ArrayList displayModels;
   public CancelOrderAdapter   adapter;
   public String	lastUpdated;
   /**
    * Footer refresh timer. At most one runs, since any old timer is cancelled before a new one
    * starts.
    */
   public CountDownTimer	refreshTimer;

    /**
     * The market code travels in the arguments under currentMarket and is read back in
     * onActivityCreated. The adapter starts as null so that a new one is built there.
     */
    public static CancelOrderFragment newInstance(String market) {
	    CancelOrderFragment fragment = new CancelOrderFragment();
	    fragment.displayModels = null;
	    fragment.adapter = null;
	    Bundle args = new Bundle();
	    args.putString("currentMarket", market);
	    fragment.setArguments(args);
	   return fragment;
	}

	/**
	 * The item is cast to order_response_order, so the adapter must pass one of its order objects
	 * here. Action 6 opens the confirmation dialog with "1" and action 7 with "2". Any other
	 * action opens nothing, and true is returned in every case.
	 */
	@Override
	public final boolean matchesChild(int action, int position, Object item) {
		order_response_order order = (order_response_order) item;
		OrderInputOrderModel model = new OrderInputOrderModel();
		model.copyFrom(order);
		if(action == 6) {
			OrderConfirmationDialog.newInstance(model, "1").show(getFragmentManager(), "");
		} else if(action == 7) {
			OrderConfirmationDialog.newInstance(model, "2").show(getFragmentManager(), "");
		}
		return true;
	}

	@Override
	public final void onResponse(ApiRequest request, XMLApiResponseMessage message, int requestType) {
	      // A portfolio reply only records its last-updated time, which reaches the footer on the
	      // next order reply.
	      if(message != null && message instanceof portfolio_response) {
	         this.lastUpdated = message.__lastUpdated;
	      }

	      if(message != null && message instanceof order_response) {
	         String currentMarket = this.market;
	         order_response response = (order_response)message;
	         ArrayList<order_response_order> responseOrders = response.order;
	         // A reply without an order list keeps the previous lists, but the footer below is
	         // still refreshed.
	         if(responseOrders != null) {
	            this.orders = responseOrders;
	            this.orderObjects = new ArrayList();
	            this.openOrderModels = new ArrayList();
	            this.cancelledOrderModels = new ArrayList();
	            this.displayModels = new ArrayList();

	            // Split the orders of the current market into open and cancelled/rejected ones
	            Boolean matchesMarket;
	            for(int index = 0; index < this.orders.size(); ++index) {
	               order_response_order order = (order_response_order)this.orders.get(index);
	               matchesMarket = Boolean.valueOf(false);
	               // Market rule: SHA also takes SZA orders, OTHER takes codes for which
	               // TradeSession.isAbsentFromList is true, and any other market needs an exact
	               // code match. For example, with market SHA an order coded SZA is kept.
	               if(currentMarket.equals("SHA")) {
	                  if(order.exchange_code.equals("SHA") || order.exchange_code.equals("SZA")) {
	                     matchesMarket = Boolean.valueOf(true);
	                  }
	               } else if(currentMarket.equals("OTHER")) {
	                  String exchangeCode = order.exchange_code;
	                  if(TradeSession.isAbsentFromList(currentMarket, exchangeCode)) {
	                     matchesMarket = Boolean.valueOf(true);
	                  }
	               } else if(order.exchange_code.equals(currentMarket)) {
	                  matchesMarket = Boolean.valueOf(true);
	               }

	               if(matchesMarket.booleanValue()) {
	                  boolean loggedIn = ExtendedApplication.loggedIn;

	                  // Orders not in status CAN, FEX or REJ count as open and also go into
	                  // orderObjects. CAN and REJ go to the cancelled list, and FEX goes into
	                  // neither. For example, three orders with statuses NEW, CAN and FEX give one
	                  // open row and one cancelled row.
	                  if(!order.order_status.equals("CAN") && !order.order_status.equals("FEX") && !order.order_status.equals("REJ")) {
	                     this.openOrderModels.add(new CNTradeCancelOrderModel(order));
	                     this.orderObjects.add(order);
	                  } else if(order.order_status.equals("CAN") || order.order_status.equals("REJ")) {
	                     this.cancelledOrderModels.add(new CNTradeCancelOrderModel(order));
	                  }
	               }
	            }

	            this.displayModels.addAll(this.openOrderModels);
	            this.displayModels.addAll(this.cancelledOrderModels);
	            int openCount = this.openOrderModels.size();
	            int displayCount = this.displayModels.size();
	            // The adapter is handed the new lists and set on the view again, so every row is
	            // rebound.
	            this.adapter.setDataObject(this.displayModels);
	            this.adapter.setOrderObject(this.orderObjects);
	            this.infoList.setAdapter(this.adapter);
	         }

	         Context context = ExtendedApplication.topActivity;
	         String label = context.getString(R.string.footer_lastupdated_text);
	         String updated = this.lastUpdated;
	         // The footer reads as the localized label, a space, then lastUpdated as stored from
	         // the latest portfolio reply.
	         String footer = StringUtils.concat(label, " ", updated);
	         TextView footerView = this.footerText;
	         if(footerView != null) {
	            footerView.setText(footer);
	            // Cancelling first keeps replies that arrive in quick succession from leaving
	            // several timers running.
	            if(this.refreshTimer != null) {
	               this.refreshTimer.cancel();
	            }

	            String footerString = this.footerText.getText().toString();
	            TradeSession session = TradeSession.instance;
	            if(session.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0) {
	               // The timer length is the user's auto-refresh interval plus 100, so a setting
	               // of 5000 gives 5100. No timer starts when the setting is 0 or less.
	               int interval = session.getUserSetting().getPortfolioAutoRefreshTimeInterval()+ 100;
	               FooterReloadTimer timer = new FooterReloadTimer(this, interval, footerString, 1);
	               this.refreshTimer = timer.start();
	            }
	         }
	      } else if(message != null && message instanceof order_trade_notification_response && this.orderObjects != null) {
	         // Notifications are handled only after an order reply has filled orderObjects; before
	         // that they are ignored.
	         JsonResultChecker.printJson(message);

	         order_trade_notification_response notification = (order_trade_notification_response)message;
	         // Order numbers are copied into an array with the same indexes as orderObjects, so an
	         // index found here also addresses openOrderModels.
	         int orderCount = this.orderObjects.size();
	         String[] orderNumbers = new String[orderCount];

	         int index;
	         for(index = 0; index < this.orderObjects.size(); ++index) {
	            orderNumbers[index] = ((order_response_order)this.orderObjects.get(index)).order_no;
	         }

	         if(Arrays.asList(orderNumbers).contains(notification.order_no)) {
	            int position = Arrays.asList(orderNumbers).indexOf(notification.order_no);
	            boolean loggedIn = ExtendedApplication.loggedIn;

	            // For a known open order, any status other than CAN or FEX updates its model and
	            // merges into its raw order in place. CAN or FEX instead moves it to the cancelled
	            // list.
	            if(!notification.order_status.equals("CAN") && !notification.order_status.equals("FEX")) {
	               ((CNTradeCancelOrderModel)this.openOrderModels.get(position)).updateData(notification);
	               ((order_response_order)this.orderObjects.get(position)).merge(notification);
	               ArrayList models = new ArrayList();
	               this.displayModels = models;
	               models.addAll(this.openOrderModels);
	               this.displayModels.addAll(this.cancelledOrderModels);
	               this.adapter.setDataObject(this.displayModels);
	               this.adapter.setOrderObject(this.orderObjects);
	               this.infoList.setAdapter(this.adapter);
	            } else {
	               // Both parallel lists lose the entry at the same index, so they stay aligned.
	               this.openOrderModels.remove(position);
	               this.orderObjects.remove(position);
	               ArrayList cancelled = this.cancelledOrderModels;
	               CNTradeCancelOrderModel cancelledModel = new CNTradeCancelOrderModel(notification);
	               cancelled.add(cancelledModel);
	               ArrayList models = new ArrayList();
	               this.displayModels = models;
	               models.addAll(this.openOrderModels);
	               this.displayModels.addAll(this.cancelledOrderModels);
	               this.adapter.setDataObject(this.displayModels);
	               this.adapter.setOrderObject(this.orderObjects);
	               this.infoList.setAdapter(this.adapter);
	            }
	         } else if(this.market.equals("SHA") ? notification.exchange_code.equals("SHA") || notification.exchange_code.equals("SZA")
	               : this.market.equals("OTHER") ? TradeSession.isAbsentFromList(this.market, notification.exchange_code) : notification.exchange_code.equals(this.market)) {
	            boolean loggedIn = ExtendedApplication.loggedIn;

	            // An unknown order reaches this point only if it belongs to this market by the
	            // same rule as the full load. CAN or FEX adds it to the cancelled list. Any other
	            // status adds it as a new open order, with a raw order filled by addNew, so both
	            // open lists grow together.
	            if(notification.order_status.equals("CAN") || notification.order_status.equals("FEX")) {
	               this.cancelledOrderModels.add(new CNTradeCancelOrderModel(notification));
	               ArrayList models = new ArrayList();
	               this.displayModels = models;
	               models.addAll(this.openOrderModels);
	               this.displayModels.addAll(this.cancelledOrderModels);
	               this.adapter.setDataObject(this.displayModels);
	               this.infoList.setAdapter(this.adapter);
	            } else {
	               order_response_order newOrder = new order_response_order();
	               this.openOrderModels.add(new CNTradeCancelOrderModel(notification));
	               newOrder.addNew(notification);
	               this.orderObjects.add(newOrder);
	               ArrayList models = new ArrayList();
	               this.displayModels = models;
	               models.addAll(this.openOrderModels);
	               this.displayModels.addAll(this.cancelledOrderModels);
	               this.adapter.setDataObject(this.displayModels);
	               this.adapter.setOrderObject(this.orderObjects);
	               this.infoList.setAdapter(this.adapter);
	            }
	         }
	      }

	   }

	public final void onDataCleared() {
	}

	@Override
	public final void setupViews() {
	}

	@Override
	public final void resumeChildren() {
		// The fragment is registered as the session callback before the portfolio and order
		// requests are sent, so their replies come to onResponse here.
		TradeSession session = TradeSession.instance;
		session.setCallback(this);
	      RequestSender.requestPortfolio();
	      RequestSender.requestClientOrders();
	   }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_cn_trade_cancel, container, false);
	}

	@Override
	public final void pauseChildren() {
      // Pausing clears the logout callback and stops the footer timer, so the timer cannot fire
      // while the fragment is paused.
      TradeSession.instance.setLogoutCallback(null);
      if(this.refreshTimer != null) {
         this.refreshTimer.cancel();
      }
   }

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = this.getArguments();
		// The market falls back to an empty string when no argument was set.
		this.market = args.getString("currentMarket", "");
		this.infoText1 = (TextView)this.getView().findViewById(R.id.infoTextView1);
		this.infoText2 = (TextView)this.getView().findViewById(R.id.infoTextView2);
		this.infoText3 = (TextView)this.getView().findViewById(R.id.infoTextView3);
		this.infoText4 = (TextView)this.getView().findViewById(R.id.infoTextView4);
		this.infoText5 = (TextView)this.getView().findViewById(R.id.infoTextView5);
		this.footerText = (TextView)this.getView().findViewById(R.id.footerTextView);
		TextView entitleView = (TextView)this.getView().findViewById(R.id.footerEntitleView);
		this.infoList = (RecyclerView)this.getView().findViewById(R.id.infoListView);
		this.infoText1.setText(R.string.CN_trade_cancelorder_title1);
		this.infoText2.setText(R.string.CN_trade_cancelorder_title2);
		this.infoText3.setText(R.string.CN_trade_cancelorder_title3);
		this.infoText4.setText(R.string.CN_trade_cancelorder_title4);
		this.infoText5.setText(R.string.CN_trade_cancelorder_title5);
		this.infoText5.setVisibility(View.VISIBLE);
		// The adapter is built only once, with this fragment as its callback. If the fragment
		// outlives its view, the existing adapter is kept.
		if(this.adapter == null) {
			CancelOrderAdapter newAdapter = new CancelOrderAdapter();
			newAdapter.orderModels = null;
			newAdapter.orderObjects = null;
			this.adapter = newAdapter;
			newAdapter.setCallback(this);
		}

		this.getActivity();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
		this.infoList.setLayoutManager(layoutManager);
		this.infoList.setItemAnimator(new DefaultItemAnimator());
	}
}
