/*
 * Drives an order-entry screen for buying or selling a product. onCreateView inflates and looks up
 * the widgets once, onActivityCreated wires their listeners once and sets defaults, and broadcast
 * receivers registered across the view and start lifecycles feed quote and order changes back in.
 * Product choice arrives through onProductSelected, quote fields through setDataList and portfolio
 * cash through setPortfolioDataResponse; together they fill the shared fields availableCash,
 * lotSize, lotMultiplier, buyableLots and maxQuantity. updateQuantityEstimate and setDataList turn
 * cash, price and lot size into a whole-lot buyable quantity, and setAmount splits that quantity
 * into a quarter, a third, a half or all of it. Many methods use the widget fields directly, so
 * onCreateView must have run first.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.CNProductSearchDialog;
import app.callback.CNProductSelectListener;
import app.util.AppContext;
import app.util.JsonResultChecker;
import format.NumberFormatter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.uiview.PressedEffectButton;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import hk.com.lanberel.xml.model.portfolio_response_product;
import hk.com.lanberel.xml.model.product_lite_response_product;
import app.market.request.PriceFeed;
import app.market.request.PriceQuoteSession;
import app.order.ProductSelection;
import app.settings.AppSettings;
import app.settings.AppUtils;
import app.settings.LanguageManager;
import app.ui.BaseFragment;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class TradeInputFragment extends BaseFragment implements CNProductSelectListener {
	/**
	 * Cash available for buying. It is clamped to zero when negative, and in
	 * updateQuantityEstimate it is divided by the exchange rate matched for the market's currency.
	 */
	public double availableCash = 0.0;
	public RelativeLayout amountMinusLayout;
	public RelativeLayout amountPlusLayout;
	public String[] conditionLabels;
	public PressedEffectButton conditionButton;
	/**
	 * Last partial-quantity choice; setDataList reapplies it through setAmount once new quote data
	 * has recomputed buyableLots.
	 */
	public String amountOption;
	public String pendingText;
	public String searchText;
    public String amountText;
    public CNProductSearchDialog quoteListener;
    /**
     * Whole lots the cash can buy at the current price, as computed by updateQuantityEstimate and
     * setDataList; setAmount divides it for the partial choices.
     */
    public int buyableLots;
    public int sellableLots;
    /**
     * Shares per lot as an int. It starts at 1 so the integer divisions by it can run before any
     * lot size is known.
     */
    public int lotMultiplier = 1;
    /**
     * Lot size as text. It comes from the selected product or from quote data, or
     * updateStockCodeText forces it for two markets; it is parsed into lotMultiplier.
     */
    public String lotSize;
    /**
     * buyableLots times lotMultiplier as text. It is reset to "0" when a quote record arrives or
     * when no exchange rate matches.
     */
    public String maxQuantity;
    public String productCode;
    public String marketCode;
    public String[] optionLabels;
    public String priceText;
    public String productName;
    public View rootView;
    public EditText quantityInput;
    public PressedEffectButton sellInfoButton;
    public EditText triggerPriceInput;
    public EditText stopLimitPriceInput;
    public String[] keyLabels;
    public EditText priceInput;
    public TextView totalCashView;
    public TextView estimateView;
    public RelativeLayout priceMinusLayout;
    public RelativeLayout pricePlusLayout;
    public EditText stockCodeInput;
    public PressedEffectButton buyInfoButton;
    public PressedEffectButton orderValidityButton;
    public PressedEffectButton confirmButton;
    public PressedEffectButton orderTypeButton;
    public ArrayList<portfolio_response_product> productPositions;
	public PressedEffectButton positionChoice1;
	public PressedEffectButton positionChoice4;
	public PressedEffectButton positionChoice3;
	public PressedEffectButton positionChoice2;
	public TextView endView;
	public	PressedEffectButton conditionSelectButton;
	public ImageButton helpButton;
	/**
	 * Theme attribute id, not a resolved colour, for the side currently chosen. It is set to the
	 * bid attribute at setup and switched by updateSideButtons.
	 */
	public int backgroundAttr;
	public TextView titleView;
	public float textSizeSp;
	public OrderInputOrderModel orderModel;
	public String statusText = "";
	public String market;
	/**
	 * Set to "Buy" at first setup; only the Buy side gets the buyable estimate written to
	 * estimateView.
	 */
	public String orderSide;
	public String inputMode;
	public String triggerPrice;
	public LinearLayout conditionDetailLayout;
	public LinearLayout inputDetailLayout;
    /**
     * When true, the next setDataList copies the quote price into quantityInput and clicks the
     * side button, and updateStockCodeText overwrites the code field and then clears this flag.
     */
    public boolean autoFillEnabled = false;
	/**
	 * Registered for "CNReloadPrice" in onActivityCreated and unregistered in onDestroyView, so it
	 * listens only while the view exists.
	 */
	public final MarketBroadcastReceiver priceReceiver = new MarketBroadcastReceiver(this, 1);
    /**
     * Registered for "CNChangedConditionalOrder" in onStart and unregistered in onStop.
     */
    public final MarketBroadcastReceiver orderChangeReceiver = new MarketBroadcastReceiver(this, 0);
	public portfolio_response portfolioResponse = null;
    /**
     * Guards the one-time widget setup in onActivityCreated. Since onCreateView keeps the same
     * rootView, listeners attached once stay on the widgets across view recreation.
     */
    public boolean initialized = false;

	public void setStreamingQuoteData(PriceQuoteSession data) {
	}

    @Override
    public final void onProductSelected(product_lite_response_product model) {
        // Clears the inputs, the shared ProductSelection and, by broadcast, any bid/ask data
        // before the new product is stored, so no value from the previous product carries over.
        stockCodeInput.setText("");
        quantityInput.setText("");
        priceInput.setText("");
        estimateView.setText("0");
        totalCashView.setText("");
        AppContext.getGlobalContext().sendBroadcast(new Intent("clearBidAskData"));
        ProductSelection.getInstance().reset();

        JsonResultChecker.printJson(model);
        // set Data object;
        ProductSelection.getInstance().setProduct_code(model.product_code);
        productName = model.name;
        ProductSelection.getInstance().setProduct_name(productName);
        ProductSelection.getInstance().setExchange_code(model.exchange_code);

        final String productCode = model.product_code;
        stockCodeInput.setText(productCode + "  " + productName);
        if (model.lot_size != null)
        {
        	lotSize = model.lot_size;
        	// Integer.parseInt accepts only whole-number text; a value such as "100.0" throws
        	// here, and the cash and reload steps below do not run.
        	lotMultiplier = Integer.parseInt(lotSize);
        }

		// Here the cash comes from ProductSelection, not from portfolioResponse; a null or
		// non-numeric value makes parseDouble throw.
		String avail_pp_e = ProductSelection.getInstance().getTotal_cash();
		availableCash = Double.parseDouble(avail_pp_e);
		if (availableCash < 0) availableCash = 0;

		Context context = AppContext.getGlobalContext();
		// Broadcasts a stock reload request tagged with the current market.
		Intent intent = AppContext.buildExtraIntent("CNReloadStock", "currentMarket", this.market);
		context.sendBroadcast(intent);
    }

	public final void onFragmentShown(){
	}

	public final void onFragmentHidden(){
	}

	public final void onFragmentRefresh() {
	}

	@Override
	public final void setupViews() {
	}

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hashCode();

		// Setup runs only once per fragment instance. The receiver registration after this block
		// runs on every call and is paired with the unregister in onDestroyView.
		if (!initialized) {
			backgroundAttr = R.attr.cn_trade_condition_bid_background_color;
			// Custom brands keep their own button colours; all others paint the buy and confirm
			// buttons with the bid colour, matching the default Buy side.
			if (!isCustomBrand()) {
				final int bid_background_color_attr =
						AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_condition_bid_background_color);
				buyInfoButton.setBackgroundColor(bid_background_color_attr);
				confirmButton.setBackgroundColor(bid_background_color_attr);
			}
			stockCodeInput.setFocusable(true);
			this.orderSide = "Buy";
			this.inputMode = "input";

			if (AppSettings.instance.getLanguageSetting() == 201)
		    {
		    	// hide end text field
		    	endView.setVisibility(View.GONE);
		    }

			final boolean logedIn = ExtendedApplication.loggedIn;
			// Trigger and stop-limit price fields start disabled and drawn at half opacity.
			triggerPriceInput.setEnabled(false);
			triggerPriceInput.setAlpha(0.5f);
			stopLimitPriceInput.setEnabled(false);
			stopLimitPriceInput.setAlpha(0.5f);
			titleView.setText(R.string.CN_trade_input_available);
			// Requires the fragment to be created with arguments holding "currentMarket";
			// getArguments() returns null when no arguments were set.
			this.market = getArguments().getString("currentMarket");
			maxQuantity = "0";
			amountText = "0";
			estimateView.setText("0");
			// Quantity and price fields get the same watcher class with different modes, and both
			// watchers run on every text change.
			quantityInput.addTextChangedListener(new AmountTextWatcher(this, 0));
			priceInput.addTextChangedListener(new AmountTextWatcher(this, 1));
			// Each clickable view gets a TradeInputClickListener with its own mode number, so one
			// listener class serves all of these views.
			priceMinusLayout.setOnClickListener(new TradeInputClickListener(this, 11));
			pricePlusLayout.setOnClickListener(new TradeInputClickListener(this, 12));

			amountMinusLayout.setOnClickListener(new TradeInputClickListener(this, 13));
			amountPlusLayout.setOnClickListener(new TradeInputClickListener(this, 14));
			stockCodeInput.setOnTouchListener(new ViewTouchListener(this, 2));
			// Converts the pixel text size to sp, e.g. 42 px at a scaled density of 3.0 gives 14
			// sp.
			textSizeSp = stockCodeInput.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
			stockCodeInput.addTextChangedListener(new TextSizeWatcher(this));
			orderValidityButton.setOnClickListener(new OrderValidityClickListener(this));
			orderTypeButton.setOnClickListener(new TradeInputClickListener(this, 0));
			positionChoice1.setOnClickListener(new TradeInputClickListener(this, 1));
			positionChoice2.setOnClickListener(new TradeInputClickListener(this, 2));
			positionChoice3.setOnClickListener(new TradeInputClickListener(this, 3));
			positionChoice4.setOnClickListener(new TradeInputClickListener(this, 4));
			buyInfoButton.setOnClickListener(new TradeInputClickListener(this, 5));
			sellInfoButton.setOnClickListener(new TradeInputClickListener(this, 6));
			confirmButton.setOnClickListener(new TradeInputClickListener(this, 7));
			// If portfolioResponse has not arrived yet, the NullPointerException is caught and
			// availableCash keeps its earlier value.
			try {
				availableCash = Double.parseDouble(portfolioResponse.avail_pp_e);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (availableCash < 0) {
				availableCash = 0;
			}
			// The condition button is hidden unless rotation is allowed, but it still gets its
			// listener below.
			if(!ExtendedApplication.allowRotation)
				conditionButton.setVisibility(View.GONE);
			conditionButton.setOnClickListener(new TradeInputClickListener(this, 8));
			conditionSelectButton.setOnClickListener(new TradeInputClickListener(this, 9));
			helpButton.setOnClickListener(new TradeInputClickListener(this, 10));

			initialized = true;
		}
        IntentFilter intentFilter = StringUtils.createIntentFilter("CNReloadPrice");
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), priceReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is swallowed so the view can still be torn down.
        try {
	        AppContext.getGlobalContext().unregisterReceiver(priceReceiver);
        } catch (Exception ex) {
        	//disregard it
        }
        super.onDestroyView();
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Inflates the layout and looks up widgets only on the first call. Later calls return the
    	// same view, so the widget fields and the listeners added in onActivityCreated carry over.
    	if(rootView==null) {
			rootView = inflater.inflate(R.layout.view_cn_trade_input, container,
					false);
	    	estimateView = (TextView)rootView.findViewById(R.id.inputTradeTextView4);
	    	endView = (TextView)rootView.findViewById(R.id.inputEnd);
	    	orderValidityButton = (PressedEffectButton)rootView.findViewById(R.id.orderValidityButton);
	    	orderTypeButton = (PressedEffectButton)rootView.findViewById(R.id.orderTypeButton);
	    	priceMinusLayout =(RelativeLayout)rootView.findViewById(R.id.input_price_minus);
	    	pricePlusLayout =(RelativeLayout)rootView.findViewById(R.id.input_price_plus);

	    	amountMinusLayout =(RelativeLayout)rootView.findViewById(R.id.input_amount_minus);
	    	amountPlusLayout =(RelativeLayout)rootView.findViewById(R.id.input_amount_plus);
	    	stockCodeInput = (EditText)rootView.findViewById(R.id.inputEditText1);
	    	quantityInput = (EditText)rootView.findViewById(R.id.inputEditText2);
	    	priceInput = (EditText)rootView.findViewById(R.id.inputEditText3);
	    	positionChoice1= (PressedEffectButton)rootView.findViewById(R.id.position_choice1);
	    	positionChoice2= (PressedEffectButton)rootView.findViewById(R.id.position_choice2);
	    	positionChoice3= (PressedEffectButton)rootView.findViewById(R.id.position_choice3);
	    	positionChoice4= (PressedEffectButton)rootView.findViewById(R.id.position_choice4);
			conditionSelectButton = (PressedEffectButton)rootView.findViewById(R.id.conditionSelectButton);
			triggerPriceInput = (EditText)rootView.findViewById(R.id.triggerPriceEditText);
			stopLimitPriceInput = (EditText)rootView.findViewById(R.id.stopLimitPriceEditText);
			buyInfoButton = (PressedEffectButton) rootView.findViewById(R.id.infoButtonBuy);
			sellInfoButton = (PressedEffectButton) rootView.findViewById(R.id.infoButtonSell);
			confirmButton = (PressedEffectButton) rootView.findViewById(R.id.confirmButton);
			conditionButton = (PressedEffectButton) rootView.findViewById(R.id.conditionButton);
	    	totalCashView=(TextView)rootView.findViewById(R.id.totalCashValue);
	    	titleView=(TextView)rootView.findViewById(R.id.inputTitle);
	    	inputDetailLayout=(LinearLayout)rootView.findViewById(R.id.inputDetailLayout);
	    	conditionDetailLayout=(LinearLayout)rootView.findViewById(R.id.conditionDetail);
			helpButton=(ImageButton) rootView.findViewById(R.id.helpImage);
    	}
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter intentfilter = StringUtils.createIntentFilter("CNChangedConditionalOrder");
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), orderChangeReceiver, intentfilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Same swallow-on-failure pattern as onDestroyView, for the receiver registered in
        // onStart.
        try {
	        AppContext.getGlobalContext().unregisterReceiver(orderChangeReceiver);
        } catch (Exception ex) {
        	//disregard it
        }
    }
    
    /**
     * Highlights one of the four position choices by theme colour: "all" marks the first, "half"
     * the second, "third" the third and "fourth" the last. Any other string leaves all four
     * unchanged.
     */
    public void setSelectbutton(String page) {
	         if (page.equals("all")) {
	        	 	positionChoice1.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_selected_background_color));
	         		positionChoice2.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice3.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice4.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));

	         } else if (page.equals("third")) {
	        		positionChoice1.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice2.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice3.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_selected_background_color));
	        		positionChoice4.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		
	          } else if (page.equals("half")) {
	        		positionChoice1.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice2.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_selected_background_color));
	        		positionChoice3.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice4.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));

	          } else if (page.equals("fourth")) {
	        		positionChoice1.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice2.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice3.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_background_color));
	        		positionChoice4.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_trade_input_textview_selected_background_color));
	          }
    }
	/**
	 * Returns the raw text of the code field, which can hold the code and name together, or an
	 * empty string before onCreateView has run.
	 */
	public String getStockCode(){
        if( stockCodeInput != null){
 	       return  stockCodeInput.getText().toString();
         }
		return "";
	}

	/**
	 * Removes thousands separators so the text can be parsed, e.g. "1,234.5" becomes "1234.5".
	 */
	public static String stripCommas(String input) {
		try {
			return input.replaceAll(",", "");
		} catch (NumberFormatException localNumberFormatException) {
		}
		return "NAN";
	}
	
	/**
	 * Turns a fraction choice into a quantity. The side's whole lots are divided with integer
	 * division and multiplied back by the lot size, so the result is always a whole number of
	 * lots, formatted with NumberFormatter mode 3.
	 */
	public void setAmount(final String option) {
		final String string1 = stripCommas(estimateView.getText().toString());
		final String string2 = stripCommas(estimateView.getText().toString());
		if (string1 == null || string2 == null) {
			return;
		}
		int lots;
		// Unknown options leave the field untouched.
		switch (option) {
            case "fourth":
                // Example: buyableLots 7 with lotMultiplier 100 gives 7 / 4 = 1 lot, so "100";
                // "half" gives 3 lots, so "300".
                lots = this.orderSide.equals("Buy") ? this.buyableLots / 4 : this.sellableLots / 4;
                priceInput.setText(NumberFormatter.format(3, "" + lots * this.lotMultiplier));
                break;
            case "all":
                lots = this.orderSide.equals("Buy") ? this.buyableLots : this.sellableLots;
                priceInput.setText(NumberFormatter.format(3, "" + lots * this.lotMultiplier));
                break;
            case "half":
                lots = this.orderSide.equals("Buy") ? this.buyableLots / 2 : this.sellableLots / 2;
                priceInput.setText(NumberFormatter.format(3, "" + lots * this.lotMultiplier));
                break;
            case "third":
                lots = this.orderSide.equals("Buy") ? this.buyableLots / 3 : this.sellableLots / 3;
                priceInput.setText(NumberFormatter.format(3, "" + lots * this.lotMultiplier));
                break;
            default:
                break;
        }
	}
	
	// true for brands that use their own buy/sell button colours
	public static boolean isCustomBrand() {
		// Tests substrings of the top activity's package name, so ExtendedApplication.topActivity
		// must be set.
		return ExtendedApplication.topActivity.getPackageName().contains("elong") ||
				ExtendedApplication.topActivity.getPackageName().contains("rsl") ||
				ExtendedApplication.topActivity.getPackageName().contains("geosec");
	}
	
	/**
	 * Recolours the buy and sell buttons for the chosen side, "buy" or "sell"; any other value
	 * changes nothing. All theme colours are resolved from the top activity first. Only the
	 * default branches update backgroundAttr and, while inputMode is "input", the confirm button
	 * colour.
	 */
	public static void updateSideButtons(TradeInputFragment tradeInputFragment, String public_name) {
        int color = 0;
        int bid_background_color = 0;
        int ask_background_color = 0;
        int selected_button_color = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_selected_button);
        final int unselected_button_color =
        		AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_unselected_button);
        final int elong_selected_button_color =
        		AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_elong_selected_button);
        final int geosec_red_selected_button_color =
        		AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_input_geosec_red_selected_button);
        bid_background_color =
        		AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_condition_bid_background_color);
        ask_background_color =
        		AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_condition_ask_background_color);
        if (public_name.equals("buy")) {
            // On the buy side the package-name checks form one if-else chain, so only the first
            // matching branch applies.
            if (ExtendedApplication.topActivity.getPackageName().contains("geosec")) {
                tradeInputFragment.sellInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tradeInputFragment.buyInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tradeInputFragment.buyInfoButton.setBackgroundColor(selected_button_color);
                tradeInputFragment.sellInfoButton.setBackgroundColor(unselected_button_color);
            }
            else if (ExtendedApplication.topActivity.getPackageName().contains("rsl")) {
                // The selected side gets white text and the other side black.
                tradeInputFragment.buyInfoButton.setTextColor(android.graphics.Color
						.parseColor("#FFFFFFFF"));
                tradeInputFragment.sellInfoButton.setTextColor(android.graphics.Color.parseColor("#FF000000"));
                tradeInputFragment.buyInfoButton.setBackgroundColor(selected_button_color);
                tradeInputFragment.sellInfoButton.setBackgroundColor(unselected_button_color);
            }
            else{
                tradeInputFragment.buyInfoButton.setBackgroundColor(bid_background_color);
                tradeInputFragment.sellInfoButton.setBackgroundColor(unselected_button_color);
                tradeInputFragment.backgroundAttr = R.attr.cn_trade_condition_bid_background_color;
				if (tradeInputFragment.inputMode.equals("input")) {
					tradeInputFragment.confirmButton.setBackgroundColor(bid_background_color);
				}
            }
        }
        else if (public_name.equals("sell")) {
            if (ExtendedApplication.topActivity.getPackageName().contains("elong")) {
                color = elong_selected_button_color;
                tradeInputFragment.buyInfoButton.setBackgroundColor(unselected_button_color);
                tradeInputFragment.sellInfoButton.setBackgroundColor(color);
            }
            else if (ExtendedApplication.topActivity.getPackageName().contains("rsl")) {
                tradeInputFragment.sellInfoButton.setTextColor(android.graphics.Color.parseColor("#FFFFFFFF"));
                tradeInputFragment.buyInfoButton.setTextColor(android.graphics.Color.parseColor("#FF000000"));
                tradeInputFragment.buyInfoButton.setBackgroundColor(unselected_button_color);
                tradeInputFragment.sellInfoButton.setBackgroundColor(selected_button_color);
            }
            else {
                tradeInputFragment.buyInfoButton.setBackgroundColor(unselected_button_color);
                tradeInputFragment.sellInfoButton.setBackgroundColor(ask_background_color);
                // color holds the theme attribute id here, not a resolved colour, so
                // backgroundAttr stays an attribute id as in the buy branch.
                color = R.attr.cn_trade_condition_ask_background_color;
                tradeInputFragment.backgroundAttr = color;
				if (tradeInputFragment.inputMode.equals("input")) {
					tradeInputFragment.confirmButton.setBackgroundColor(ask_background_color);
				}
            }
            // This check runs after the chain. For a matching package it overwrites the background
            // colours set by the default branch, but that branch's backgroundAttr and confirm
            // colour remain.
            if (ExtendedApplication.topActivity.getPackageName().contains("geosec")) {
                tradeInputFragment.buyInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tradeInputFragment.sellInfoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tradeInputFragment.buyInfoButton.setBackgroundColor(unselected_button_color);
                tradeInputFragment.sellInfoButton.setBackgroundColor(geosec_red_selected_button_color);
            }
        }
    }
	
	/**
	 * Shows the input warning with a single OK button. It uses getActivity(), so the fragment must
	 * be attached.
	 */
	public static void showInputWarning(final TradeInputFragment tradeInputFragment) {
	    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(tradeInputFragment.getActivity());
	    alertDialog.setMessage(R.string.CN_trade_input_warning_message);
	    alertDialog.setPositiveButton(R.string.alert_ok_title, new ConfirmDialogClickListener(1));
	    alertDialog.show();
	}
	
	/**
	 * Recomputes the order total and, for Buy, the largest whole-lot quantity; it does nothing
	 * until portfolioResponse is set. The total is price times input, and the buyable count
	 * divides cash by input.
	 */
	public static void updateQuantityEstimate(TradeInputFragment tradeInputFragment, String input, String price) {
		if (tradeInputFragment.portfolioResponse != null) {
			final PriceQuoteSession instance = PriceQuoteSession.INSTANCE;
			String currency = "0";
			// Each supported market code maps to a currency code; any other market keeps "0" as
			// the currency to look up.
			if (tradeInputFragment.market.equals("HKEX")) {
				currency = "HKD";
			} else if (tradeInputFragment.market.equals("SHA") || tradeInputFragment.market.equals("SZA")) {
				currency = "CNY";
			} else if (tradeInputFragment.market.equals("US")) {
				currency = "USD";
			}
			String exchange_rate = "";
			// Scans every cash position without breaking, so if several entries share the
			// currency, the last one's rate is used.
			for (int i = 0; i < tradeInputFragment.portfolioResponse.cash_pos.size(); i++) {
				final portfolio_response_cash cashItem =
						tradeInputFragment.portfolioResponse.cash_pos.get(i);
				if (currency.equals(cashItem.ccy)) {
					exchange_rate = cashItem.rate;
				}
			}
			// Without a rate, the buyable quantity is zeroed and shown as "0", and the total is
			// left as it was.
			if (exchange_rate.length() <= 0) {
				tradeInputFragment.maxQuantity = "0";
				tradeInputFragment.buyableLots = 0;
				tradeInputFragment.estimateView.setText(NumberFormatter.format(3, "0"));
				return;
			}
			final String avail_pp_e = tradeInputFragment.portfolioResponse.avail_pp_e;
			// Divides the available funds by the matched rate, e.g. 10000 / 0.5 = 20000.
			if (avail_pp_e != null) {
				tradeInputFragment.availableCash = Double.parseDouble(avail_pp_e) / Double
						.parseDouble(exchange_rate);
			}
			try {
				// The total is price times input to two decimals, e.g. 12.5 and 400 give
				// "5000.00". Unparsable text is caught and leaves totalCashView as it was.
				final String place = String
						.format("%.2f", Double.parseDouble(price) * Double.parseDouble(input));
				tradeInputFragment.totalCashView
						.setText(NumberFormatter.format(3, place));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			// Only Buy updates the buyable figures; any other side gets only the total.
			if (tradeInputFragment.orderSide.equals("Buy")) {
				try {
					final double available_cash = Double.parseDouble(input);
					final double buyable_lots =
							tradeInputFragment.availableCash / available_cash;
					// lotSize is parsed as a double, so "100.0" is accepted. A null lotSize, or a
					// lot size of zero in the integer division below, throws and is caught,
					// leaving the earlier values.
					tradeInputFragment.lotMultiplier = (int) Double.parseDouble(tradeInputFragment.lotSize);
					// The int cast applies before the division, so the units are floored first and
					// then divided by the lot size with integer division. Example: 20000 / 12.5 =
					// 1600 units; a lot size of 500 gives 3 lots and maxQuantity "1500".
					tradeInputFragment.buyableLots =
							(int) buyable_lots / tradeInputFragment.lotMultiplier;
					tradeInputFragment.maxQuantity = "" + tradeInputFragment.buyableLots * tradeInputFragment
							.lotMultiplier;
					tradeInputFragment.estimateView.setText(NumberFormatter
							.format(3, tradeInputFragment.maxQuantity));
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
		}
	}

    /**
     * Applies one quote record keyed by integer field ids. The record is used only when the
     * entries under 10001 and 10000 equal productCode and marketCode, and both fields must be
     * non-null. It picks the display name, stores the price (key 1) and lot size (key 9),
     * recomputes buyable lots, and reapplies the fraction choice and optional auto-fill. It always
     * ends by refreshing the code field.
     */
    public void setDataList(HashMap<Integer, String> productData) {
		this.maxQuantity = "0";
		conditionButton.setEnabled(true);
		Map commandList = PriceFeed.optionMasterCommandList;
		String id = productData.get(10001);
		String exchange = productData.get(10000);
		// only handle data for the product and market shown
		if (productCode.equals(productData.get(10001))
				&& marketCode.equals(productData.get(10000))) {
            // In debug mode the name comes from key 2 for language 1 or the US market; otherwise
            // it comes from PriceFeed's value 25, with key 2 as fallback. Outside debug mode key 2
            // is always used.
            if (ExtendedApplication.debugMode) {
                String temp3;
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1 || marketCode.equalsIgnoreCase("US"))
                {
                    productName = productData.get(2);
                }
                else {
                    temp3 = productData.get(10001);
                    final PriceQuoteSession instance = PriceQuoteSession.INSTANCE;
                    productName = PriceFeed.getInstance().getQuoteValue(productData, 25);
                    if (productName == null) {
                        temp3 = productData.get(10001);
                        productName = productData.get(2);
                    }
                    temp3 = productData.get(10001);
                }
            }else {
                String temp3 = productData.get(10001);
                productName = productData.get(2);
            }
			// A missing name becomes empty, so updateStockCodeText gets "" rather than null for a
			// matched record.
			if (productName == null) {
				productName = "";
			}
			this.priceText = productData.get(1);
			// Auto-fill copies the price only when it contains just digits, dots and commas;
			// anything else, including an empty or missing value, writes "0".
			if (autoFillEnabled) {
				if (priceText != null && !priceText.isEmpty() && priceText
						.matches("[0-9.,]+"))
					quantityInput.setText(priceText);
				else
					quantityInput.setText("0");
			}

			this.lotSize = productData.get(9);
			try {
				// Same lot calculation as updateQuantityEstimate, but without an exchange rate.
				// Example: availableCash 100000 at "1,250" gives 80 units, and a lot size of 20
				// gives 4 lots and maxQuantity "80". A parse failure leaves maxQuantity at the "0"
				// set at the top.
				final String available_cash = stripCommas(priceText);
				double buyable_lots = availableCash / (Double.parseDouble(available_cash));
				lotMultiplier = (int) Double.parseDouble(lotSize);
				this.buyableLots = (int) buyable_lots / lotMultiplier;
				maxQuantity = "" + buyableLots * lotMultiplier;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (orderSide.equals("Buy"))
				estimateView.setText(NumberFormatter.format(3, maxQuantity));
			positionChoice1.setEnabled(true);
			positionChoice2.setEnabled(true);
			positionChoice3.setEnabled(true);
			positionChoice4.setEnabled(true);
			// Reapplies the last fraction choice so the quantity follows the new buyable lots.
			if (amountOption != null)
				setAmount(amountOption);

            if(autoFillEnabled) {
                if (orderSide.equals("Buy")) {
                	// performClick runs the side button's click listener as if the user had tapped
                	// it.
                	buyInfoButton.performClick();
                } else {
					sellInfoButton.performClick();
                }
            }

            // set the initial price passed by the activity
    		if (getActivity().getIntent().getStringExtra("initPrice") != null)
    		{
    			Objects.toString(quantityInput.getText());
    			// An "initPrice" extra in the activity intent overrides whatever the quote or
    			// auto-fill wrote into quantityInput.
    			quantityInput.setText(getActivity().getIntent().getStringExtra("initPrice"));
    		}
		}
        // Runs whether or not the record matched, so the code field may be refreshed with the
        // existing name.
        updateStockCodeText(productCode, productName);
    }

	/**
	 * Stores the portfolio read by updateQuantityEstimate and onActivityCreated. Product positions
	 * are replaced only when the response has them, so a response without them keeps the previous
	 * list.
	 */
	public void setPortfolioDataResponse(portfolio_response response) {
		this.portfolioResponse = response;
		if (response.product_pos != null) {
			this.productPositions = response.product_pos;
		}
	}

    /**
     * Writes "code name" into the field only when it is blank or auto-fill is on, so typed text is
     * not overwritten. Both parts empty gives an empty field, and a null part is joined as the
     * text "null"; orderModel must be non-null. The lot size for the US and SHA markets is then
     * forced to 1 and 100, case-insensitively, whichever branch ran.
     */
    public final void updateStockCodeText(String code, String name) {
        if (stockCodeInput.getText().toString().trim().length() == 0 || autoFillEnabled) {
            if (code != null && name != null && code.length() == 0 && name.length() == 0) {
                stockCodeInput.setText("");
            } else {
                stockCodeInput.setText(code + " " + name);
            }
            autoFillEnabled = false;
            productName = name;
            orderModel.product_name = name;
        }
        //set lot size
        if (market.equalsIgnoreCase("us")) {
        	lotSize="1";
        }else if(market.equalsIgnoreCase("sha")){
        	lotSize="100";
        }
    }
    
    /**
     * Returns false for a null model, for GTD or GTW orders without an expiry date (each shows its
     * own alert) and for any throwable. Every other validity passes without a date check.
     */
    public final boolean validateExpiryDate(OrderInputOrderModel model) {
    	if (model == null)
    		return false;
    	
    	try {
    		if ("GTD".equals(model.order_validity)) {
    			if (model.order_expiry_date == null || model.order_expiry_date.isEmpty()) {
    				AppUtils.showResourceMessageDialog(this.getActivity(), R.string.alert_empty_date_gtd);
    				return false;
    			}
    		}else if ("GTW".equals(model.order_validity)) {
    			if (model.order_expiry_date == null || model.order_expiry_date.isEmpty()) {
    				AppUtils.showResourceMessageDialog(this.getActivity(), R.string.alert_empty_date_gtw);
    				return false;
    			}
    		}
    	}catch (Throwable thr) {
    		thr.printStackTrace();
    		return false;
    	}
    	
    	return true;
    }
}
