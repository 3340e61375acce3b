/*
 * Shows one order passed in through the launching intent: its fields go into a fixed row of views
 * through an OrderHistoryViewHolder, and its trades go into a ListView through an
 * OrderTradesAdapter. onCreate first registers the activity with the TradeSession singleton as
 * callback and UI context. It then reads the order from the intent extras and wires the update and
 * cancel buttons to ButtonClickListener actions 1 and 2, plus the back button to action 0 in one
 * package flavour. Finally it enables or dims the update and cancel buttons from
 * PriceTickCalculator's verdicts on the order. The session callbacks onResponse and onFinished
 * change no state of the activity.
 */
package hk.com.lanberel.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.order.confirm.ConfirmCallback;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.click.ButtonClickListener;
import app.ui.BorderDrawable;
import app.trade.adapter.OrderHistoryViewHolder;
import app.trade.adapter.OrderTradesAdapter;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_response_trade;

import java.util.List;
import java.util.Objects;

import pricing.PriceTickCalculator;

public class SecOrderTradesActivity extends ExtendedActivity implements ConfirmCallback, ResponseCallback  {

	/**
	 * Intent extra key under which the caller stores the OrderInputOrderModel, prefixed with
	 * ExtendedApplication.appPackageName.
	 */
	public static final String ORDER_INPUT_MODEL_KEY = ExtendedApplication.appPackageName + ".ORDER_INPUT_MODEL";
	/**
	 * Set once in onCreate from the intent and shared by the view holder and the trades adapter.
	 */
	public OrderInputOrderModel orderModel;
	public Button backButton;
	public OrderTradesAdapter tradesAdapter;

	@Override
	public boolean matchesChild(int messageType, int messageId, Object messageObject) {
		// Returns false for every message type, id and object.
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set listener to be able to receive TradeSession messages
		TradeSession.INSTANCE.setCallback(this);
		// From here the TradeSession singleton refers to this activity, so session responses reach
		// onResponse below.
		TradeSession.INSTANCE.setUIContext(this);

		//find UI elements
		backButton = (Button) findViewById(R.id.de_ordertrade_backActionButton);

		// The back button is shown and wired only when the package name contains one particular
		// flavour identifier; in every other package it is hidden. The null checks cover layouts
		// that have no such button.
		if(getPackageName().toString().contains("hk.com.lanberel.kdf.trade.de")){
			if(backButton != null){
				backButton.setVisibility(View.VISIBLE);
				backButton.setOnClickListener(new ButtonClickListener(this, 0));
			}
		}else{
			if(backButton != null){
				backButton.setVisibility(View.GONE);
			}
		}

		//handle intent variables
		orderModel = (OrderInputOrderModel) getIntent().getExtras().get(ORDER_INPUT_MODEL_KEY);
		// Callers must put the order under ORDER_INPUT_MODEL_KEY; an intent with no extras makes
		// the previous line throw NullPointerException.
		findViewById(R.id.updateOrderButton).setOnClickListener(new ButtonClickListener(this, 1));
		findViewById(R.id.cancelOrderButton).setOnClickListener(new ButtonClickListener(this, 2));

		//setup order viewholder
		OrderHistoryViewHolder holder = new OrderHistoryViewHolder();
		// The holder is bound straight to views in this layout rather than to a list row, so the
		// order appears as a single history cell above its trades.
		holder.order = orderModel;
		holder.exchangeProductText = (TextView) findViewById(R.id.cellTextView1_1);
		holder.statusText = (TextView) findViewById(R.id.cellTextView1_2);
		holder.productNameSubText = (TextView) findViewById(R.id.cellTextView1_4);
		holder.remarkText = (TextView) findViewById(R.id.cellTextView1_5);
		holder.priceText = (TextView) findViewById(R.id.cellTextView2_1);
		holder.productNameText = (TextView) findViewById(R.id.cellTextView2_3);
		holder.filledQtyText = (TextView) findViewById(R.id.cellTextView1_2_below);
		holder.orderTypeText = (TextView) findViewById(R.id.cellTextView3_1);
		holder.validityText = (TextView) findViewById(R.id.cellTextView3_2);
		holder.orderNoText = (TextView) findViewById(R.id.cellTextView4_1);
		holder.timeText = (TextView) findViewById(R.id.cellTextView4_2);
		holder.holdReleaseText = (TextView) findViewById(R.id.cellTextView5_1);
		holder.t1SessionText = (TextView) findViewById(R.id.cellTextView5_2);
		holder.avgPriceText = (TextView) findViewById(R.id.avgPriceTextView);
		holder.unfilledQtyText = (TextView) findViewById(R.id.cellTextView2_2);
		holder.condTradeIndicator = (ImageView) findViewById(R.id.condTradeIndicator);
		holder.bottomLayout = findViewById(R.id.cellBottomLayout);
		holder.topLayout = (ViewGroup) findViewById(R.id.cellTopLayout);
		//setup Buttons
		Button updateBtn = (Button) findViewById(R.id.updateOrderButton);
		Button cancelBtn = (Button) findViewById(R.id.cancelOrderButton);

		// reset runs before bindOrder so the views start from a cleared state before being filled
		// from holder.order.
		holder.reset();
		holder.bindOrder();
		// Both verdicts come from PriceTickCalculator's rules on the order; the buttons are
		// enabled from them just below.
		boolean canModify = PriceTickCalculator.canModifyOrder(holder.order);
		boolean canCancel= PriceTickCalculator.canCancelOrder(holder.order);

		//setup modify/cancel Buttons
		updateBtn.setEnabled(canModify);
		cancelBtn.setEnabled(canCancel);
		// Enabled buttons are drawn fully opaque and disabled ones at half opacity, so the state
		// stays visible even if the theme does not dim disabled buttons.
		if(canModify){
			updateBtn.setAlpha(1.0f);
		}else{
			updateBtn.setAlpha(0.5f);
		}
		if(canCancel){
			cancelBtn.setAlpha(1.0f);
		}else{
			cancelBtn.setAlpha(0.5f);
		}

		Drawable btnDrawable = updateBtn.getBackground();
		// A plain colour background is replaced by a BorderDrawable filled with the same colour
		// and with all four edges on; a background of any other drawable type is left as it is.
		if(btnDrawable instanceof ColorDrawable){
			int btnColor = ((ColorDrawable)btnDrawable).getColor();
			BorderDrawable borderDrawable = new BorderDrawable();
			borderDrawable.setFillColor(btnColor);
			borderDrawable.setEdges(true, true, true, true);
			updateBtn.setBackgroundDrawable(borderDrawable);
		}

		btnDrawable = cancelBtn.getBackground();
		if(btnDrawable instanceof ColorDrawable){
			int btnColor = ((ColorDrawable)btnDrawable).getColor();
			BorderDrawable borderDrawable = new BorderDrawable();
			borderDrawable.setFillColor(btnColor);
			borderDrawable.setEdges(true, true, true, true);
			cancelBtn.setBackgroundDrawable(borderDrawable);
		}

		//setup Adapter
		ListView ordersListView = (ListView) findViewById(R.id.orderTradesListView);
		// The adapter gets no activity or owner, starts with index 0 selected, and takes its data
		// from the order model.
		tradesAdapter = new OrderTradesAdapter();
		tradesAdapter.activity = null;
		tradesAdapter.owner = null;
		tradesAdapter.selectedIndex = 0;
		boolean loggedIn = ExtendedApplication.loggedIn;
		tradesAdapter.setDataObject(orderModel);
		Objects.toString(orderModel.trades);
		List<order_response_trade> trades = orderModel.trades;
		if(trades != null){
			trades.size();
		}
		// The adapter is attached and then notified so the list draws the order's trades at once.
		ordersListView.setAdapter(tradesAdapter);
		tradesAdapter.notifyDataSetChanged();
	}

	/**
	 * Left empty; all view setup happens in onCreate.
	 */
	@Override
	public void initViews() {

	}

	@Override
	public int getLayoutResourceId() {
		// Supplies the layout that holds every view id looked up in onCreate.
		return R.layout.activity_sec_ordertrades;
	}


	/**
	 * No action is taken when the session reports it has finished.
	 */
	@Override
	public final void onFinished() {

	}



	/**
	 * Responses that TradeSession delivers to this activity arrive here; receiving one changes
	 * nothing in the activity's fields or views.
	 */
	@Override
	public final void onResponse(ApiRequest request,
		XMLApiResponseMessage response, int currentILignID) {
		Objects.toString(response);
		if(response != null){
			boolean loggedIn = ExtendedApplication.loggedIn;
		}
	}
}
