/*
 * Holds the state of one order-entry form (product, price, quantity, condition and trigger prices,
 * best bid/ask and lot/tick sizes) and turns order maps into outgoing requests. The static
 * handlers take a string map; handleOrderRetrun picks add, update, cancel or release by its
 * "order_action" value. Each handler fills the XMLRequestMessage of a new ApiRequest and sends it
 * through TradeSession.instance only when the request reports itself valid. On the instance side,
 * updateQuote loads quote fields, and the update* methods step price, trigger price or quantity.
 * validInput normalizes user input, and toKeyValueList emits display entries whose keys match the
 * map keys the static handlers read.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;

import app.market.request.ApiRequest;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.TradeSession;

import app.settings.DeviceInfo;
import app.settings.LanguageManager;

import formatting.FormatUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pricing.PriceTickCalculator;

import app.util.PriceFormatter;

import strings.StringUtils;

/**
 * Placing an order, or update order
 */
public class OrderInputOrderModel extends order_response_order
{
	// e_order_action
	public static final String ORDER_ACTION_ADD					= "0";
	/**
	 * The ADD, UPDATE, CANCEL and RELEASE codes are the only values handleOrderRetrun dispatches
	 * on; any other code, READONLY included, sends nothing.
	 */
	public static final String ORDER_ACTION_UPDATE				= "1";
	public static final String ORDER_ACTION_CANCEL				= "2";
	public static final String ORDER_ACTION_READONLY			= "3";
	public static final String ORDER_ACTION_RELEASE				= "14";
	
	/**
	 * Values for enabled_order_action, which starts as NEW_ORDERBUYSELL_ENABLED.
	 */
	public static final String NEW_ORDER_BUY_ENABLED			= "10";
	public static final String NEW_ORDER_SELL_ENABLED			= "11";
	public static final String NEW_ORDERBUYSELL_ENABLED			= "12";
	public static final String NEW_ORDERBUYSELL_DISABLED		= "13";
	
	// e_bs_flag
	public static final String BS_FLAG_BUY						= "B";
	/**
	 * toKeyValueList compares bs_flag with B and S to choose the hit-ticks price; any other flag,
	 * W included, gets an empty price in hit-ticks mode.
	 */
	public static final String BS_FLAG_SELL						= "S";
	public static final String BS_FLAG_SWITCH					= "W";

	/**
	 * STEP_ROUNDONLY makes updatePrice, updateTriggerPrice and updateQty return at once with the
	 * value untouched; an int outside these three skips the step but still rounds with a tick of
	 * 0, which gives zero.
	 */
	public static final int STEP_UP = 0;
	public static final int STEP_DOWN = 1;
	public static final int STEP_ROUNDONLY = 2;

	private static final long serialVersionUID = 5067451698789276310L;

	/**
	 * resetOrder runs resetExchange, which reads exchange_code; an exception there is caught and
	 * printed, so construction still resets validity and condition.
	 */
	public OrderInputOrderModel()
	{
		resetOrder();
	}

	public String bs_flag_order;

	/* Conditional Order */
	public String condition_code = "";
	/**
	 * trigger_price and stop_price count only while condition_code is non-empty: validInput blanks
	 * both otherwise, and toKeyValueList shows stop_price only for the OCO condition.
	 */
	public String trigger_price = "";
	public String stop_price = "";
	
	/* Price Quote */
	public int lot_size = 100;
	/**
	 * Kept as the raw quote string from key 10; getUpTick and getDownTick parse it on each call,
	 * and lot_size is replaced from key 9 by updateQuote or by exchange in resetExchange.
	 */
	public String tick_size = "0";
	
	/**
	 * Price offset that getHitBuy adds to the best bid and getHitSell subtracts, moved by one
	 * tick_size per upTick or downTick call.
	 */
	public String hitTicks = "0"; // used for UI
	/**
	 * Cleared and refilled by updateQuote from the first "@"-separated entry of the bid and ask
	 * fields; they stay "" when that entry has fewer than three comma fields.
	 */
	public String bestBidPriceString = "";
	public String bestAskPriceString = "";
	public String bestBidVolumeString = "";
	public String bestAskVolumeString = "";
	
	/**
	 * When true, toKeyValueList replaces the price with the hit-ticks price and forces order type
	 * PL.
	 */
	public boolean useHitTicksMode = false;
	
	// -- Last Order --
	public String last_condition_code = "";
	/**
	 * Snapshot written by backupConditionOrderSetting and read back by
	 * restoreConditionOrderSetting.
	 */
	public String last_trigger_price = "";
	public String last_stop_price = "";
	public String backup_price; // price kept while a market-type order blanks it (used by UI)
	
	public String enabled_order_action = NEW_ORDERBUYSELL_ENABLED;

	/**
	 * Copies the map's order fields into an "order_action:Add" request. Map fields are read as
	 * given: a missing "qty" throws NullPointerException, which handleOrderRetrun catches. The
	 * request is stored in RequestSender's pendingRequest before it is sent.
	 */
	public static void handleAddOrder(HashMap<String, String> map)
	{
		String bsFlag = map.get("bs_flag");
		TradeSession session = TradeSession.instance;
		session.getClientAccCode();
		String exchangeCode = map.get("exchange_code");
		String productCode = map.get("product_code");
		String orderType = map.get("order_type");
		String orderPrice = map.get("price");
		// Thousands separators are dropped, so "1,000" is sent as "1000".
		String orderQty = map.get("qty").replace(",", "");
		String orderValidity = map.get("order_validity");
		String triggerPrice = map.get("trigger_price");
		String stopPrice = map.get("stop_price");
		String conditionCode = map.get("condition_code");
		String orderExpiryDate = map.get("order_expiry_date");
		String t1Session = map.get("t1_session");
		String holdReleaseCondition = map.get("hold_release_condition");
		session.get__phillip_login_id();
		session.get__phillip_session_id();
		String counterId = map.get("counter_id");
		String currency = map.get("ccy");
		String password = map.get("password");
		RequestSender sender = RequestSender.instance;
		ApiRequest request = new ApiRequest();
		XMLRequestMessage requestMessage = request.getRequestMessage();
		requestMessage.a_type = "order_action:Add";
		// The user code goes in as reference only when an auth response exists and reports user
		// auth; otherwise reference keeps the message default.
		if (session.getClientAuthResponse() != null && session.getClientAuthResponse().isUserAuth())
		{
			requestMessage.reference = session.getUserCode();
		}
		requestMessage.bs_flag = bsFlag;
		requestMessage.client_acc_code = session.getClientAccCode();
		requestMessage.exchange_code = exchangeCode;
		requestMessage.product_code = productCode;
		requestMessage.order_type = orderType;
		// create_user is set only for a non-empty user code.
		String userCode = session.getUserCode();
		if (userCode != null && !userCode.equals(""))
		{
			requestMessage.create_user = userCode;
		}
		// The price is sent only for order types PriceTickCalculator treats as price based, and
		// only when non-empty.
		if (PriceTickCalculator.isPriceBased(orderType) && orderPrice != null && orderPrice.length() > 0)
		{
			requestMessage.price = orderPrice;
		}
		requestMessage.qty = orderQty;
		requestMessage.order_validity = orderValidity;
		// Anything but "Y", null included, is sent as "N".
		if ("Y".equals(t1Session))
		{
			requestMessage.t1_session = "Y";
		}
		else
		{
			requestMessage.t1_session = "N";
		}
		// The form's "Y" maps to "HOLD" on the wire; toKeyValueList does the reverse mapping when
		// showing a HOLD order.
		if ("Y".equals(holdReleaseCondition))
		{
			requestMessage.hold_release_condition = "HOLD";
		}
		if (orderExpiryDate != null && orderExpiryDate.length() > 0)
		{
			requestMessage.order_expiry_date = orderExpiryDate;
		}
		// Channel is fixed to "I"; the price and approval warning flags come from the current user
		// settings.
		requestMessage.input_channel = "I";
		requestMessage.enable_price_warning = session.getUserSetting().enablePriceWarning();
		requestMessage.enable_approval_warning = session.getUserSetting().enableApprovalWarning();
		requestMessage.ip_address = DeviceInfo.getLocalIpAddress();
		// Condition, trigger and stop values are copied only when non-empty, so empty form fields
		// leave the message defaults in place.
		if (conditionCode != null && conditionCode.length() > 0)
		{
			requestMessage.condition_code = conditionCode;
		}
		if (triggerPrice != null && triggerPrice.length() > 0)
		{
			requestMessage.trigger_price = triggerPrice;
		}
		if (stopPrice != null && stopPrice.length() > 0)
		{
			requestMessage.stop_price = stopPrice;
		}
		// A request that fails isValid is dropped without any error reaching the caller.
		if (request.isValid())
		{
			// The assignment stores the request as pendingRequest and passes the same object to
			// sendRequest.
			session.sendRequest(sender.pendingRequest = request);
		}
	}

	/**
	 * Builds an "order_action:Cancel" request that carries the account, IP address and order_no;
	 * unlike add and update, it is not stored as pendingRequest.
	 */
	public static void handleCancelOrder(HashMap<String, String> map)
	{
		String orderNo = map.get("order_no");
		String clientOrderNo = map.get("c_order_no");
		TradeSession session = TradeSession.instance;
		session.get__phillip_login_id();
		session.get__phillip_session_id();
		String counterId = map.get("counter_id");
		ApiRequest request = new ApiRequest();
		XMLRequestMessage requestMessage = request.getRequestMessage();
		requestMessage.a_type = "order_action:Cancel";
		if (session.getClientAuthResponse() != null && session.getClientAuthResponse().isUserAuth())
		{
			requestMessage.reference = session.getUserCode();
		}
		requestMessage.client_acc_code = session.getClientAccCode();
		requestMessage.ip_address = DeviceInfo.getLocalIpAddress();
		requestMessage.order_no = orderNo;
		if (request.isValid())
		{
			session.sendRequest(request);
		}
	}

	/**
	 * Routes by the "order_action" value. A missing action throws NullPointerException, and any
	 * Throwable from a handler is printed and swallowed, so the caller gets no sign of failure.
	 */
	public static void handleOrderRetrun(HashMap<String, String> map)
	{
		try
		{
			String orderAction = map.get("order_action");
			if (orderAction.equals(ORDER_ACTION_ADD))
			{
				handleAddOrder(map);
			}
			else if (orderAction.equals(ORDER_ACTION_UPDATE))
			{
				handleUpdateOrder(map);
			}
			else if (orderAction.equals(ORDER_ACTION_CANCEL))
			{
				handleCancelOrder(map);
			}
			else if (orderAction.equals(ORDER_ACTION_RELEASE))
			{
				handleReleaseOrder(map);
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Same shape as cancel, with a_type "order_action:ReleaseHold" and the order_no from the map.
	 */
	public static void handleReleaseOrder(HashMap<String, String> map)
	{
		String orderNo = map.get("order_no");
		ApiRequest request = new ApiRequest();
		XMLRequestMessage requestMessage = request.getRequestMessage();
		requestMessage.a_type = "order_action:ReleaseHold";
		TradeSession session = TradeSession.instance;
		if (session.getClientAuthResponse() != null && session.getClientAuthResponse().isUserAuth())
		{
			requestMessage.reference = session.getUserCode();
		}
		requestMessage.client_acc_code = session.getClientAccCode();
		requestMessage.ip_address = DeviceInfo.getLocalIpAddress();
		requestMessage.order_no = orderNo;
		if (request.isValid())
		{
			session.sendRequest(request);
		}
	}

	/**
	 * Builds an "order_action:Update" request with the new price, quantity and, for a conditional
	 * order, a hold-release condition rebuilt around the new trigger price. A missing "qty" throws
	 * NullPointerException.
	 */
	public static void handleUpdateOrder(HashMap<String, String> map)
	{
		String orderNo = map.get("order_no");
		String orderPrice = map.get("price");
		String rawQty = map.get("qty");
		String conditionPrefix = "";
		String orderQty = rawQty.replace(",", "");
		String triggerPrice = map.get("trigger_price");
		String holdReleaseCondition = map.get("hold_release_condition");
		RequestSender sender = RequestSender.instance;
		ApiRequest request = new ApiRequest();
		XMLRequestMessage requestMessage = request.getRequestMessage();
		requestMessage.a_type = "order_action:Update";
		TradeSession session = TradeSession.instance;
		if (session.getClientAuthResponse() != null && session.getClientAuthResponse().isUserAuth())
		{
			requestMessage.reference = session.getUserCode();
		}
		requestMessage.client_acc_code = session.getClientAccCode();
		if (orderPrice != null && orderPrice.length() > 0)
		{
			requestMessage.price = orderPrice;
		}
		requestMessage.ip_address = DeviceInfo.getLocalIpAddress();
		requestMessage.qty = orderQty;
		requestMessage.order_no = orderNo;
		// Runs only for a real condition expression: empty and the form's "Y" flag are skipped. A
		// value such as "HOLD" has no operator, so the prefix stays "" and only the trigger price
		// is combined.
		if (holdReleaseCondition != null && !holdReleaseCondition.equals("") && !holdReleaseCondition.equals("Y"))
		{
			// Keep the condition up to and including its operator, combined with the new trigger price
			try
			{
				// '=' is searched first so that a two-character operator keeps both characters.
				// For "Last >= 10.5" the index lands on '=', and the prefix becomes "Last >=",
				// which StringUtils.combine then joins with the new trigger price.
				int idxOperator = holdReleaseCondition.indexOf("=");
				if (idxOperator == -1)
					idxOperator = holdReleaseCondition.indexOf(">");
				if (idxOperator == -1)
					idxOperator = holdReleaseCondition.indexOf("<");
				
				// An operator in the last position leaves the prefix empty.
				if (idxOperator != -1 && idxOperator < holdReleaseCondition.length() - 1)
				{
					conditionPrefix = holdReleaseCondition.substring(0, idxOperator + 1).trim();
				}
			}
			catch (Throwable t)
			{
				
			}
			requestMessage.hold_release_condition = StringUtils.combine(conditionPrefix, triggerPrice);
		}
		requestMessage.enable_price_warning = session.getUserSetting().enablePriceWarning();
		requestMessage.enable_approval_warning = session.getUserSetting().enableApprovalWarning();
		if (request.isValid())
		{
			// Stored as pendingRequest before sending, as in handleAddOrder.
			sender.pendingRequest = request;
			session.sendRequest(request);
		}
	}

	/**
	 * Hook that updateQuote calls after it has written all quote fields; it does nothing here.
	 */
	public void calculate()
	{
		// for sub-class
	}
	
	public void validate()
	{
		
	}
	
	/**
	 * True exactly when condition_code is non-null and non-empty.
	 */
	public boolean isConditionEnabled()
	{
		return ((condition_code != null) && (condition_code.equals("")) == false);
	}
	
	// Condition Order
	public void backupConditionOrderSetting()
	{
		// Backup copies the three condition fields to last_*, and restore copies them back. A
		// restore before any backup brings back the initial "" values.
		last_condition_code = condition_code;
		last_trigger_price = trigger_price;
		last_stop_price = stop_price;
	}
	
	public void restoreConditionOrderSetting()
	{
		condition_code = last_condition_code;
		trigger_price = last_trigger_price;
		stop_price = last_stop_price;
	}
	
	/**
	 * Replaces all three condition fields together, without touching the last_* snapshot.
	 */
	public void saveConditionOrderSetting(String new_condition_code, String new_trigger_price, String new_stop_price)
	{
		condition_code = new_condition_code;
		trigger_price = new_trigger_price;
		stop_price = new_stop_price;
	}

	private void resetOrderValidity()
	{
		// Validity becomes the first OrderValidity default; the expiry date and both condition
		// prices are cleared with it.
		order_validity = OrderValidity.getDefault()[0].value;
		order_expiry_date = "";
		trigger_price = "";
		stop_price = "";		
	}
	private void resetConditionOrder()
	{
		// condition_code becomes the first OrderHistoryType default, so isConditionEnabled
		// afterwards depends on that entry's value.
		condition_code = OrderHistoryType.getDefault()[0].value;
	}

	/**
	 * Clears price and quantity but keeps product_code and product_name, unlike initOrder. A
	 * resetExchange failure is caught so the validity and condition resets still run.
	 */
	public void resetOrder()
	{
		price = "";
		qty = "";
		try
		{
			resetExchange();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		resetOrderValidity();
		resetConditionOrder();
	}
	
	/**
	 * Trims each of the five fields that is non-null; nulls are left for validInput to replace.
	 */
	private void trimUserInput()
	{
		if (product_code != null)
			product_code = product_code.trim();

		if (trigger_price != null)
			trigger_price = trigger_price.trim();
		
		if (stop_price != null)
			stop_price = stop_price.trim();
		
		if (price != null)
			price = price.trim();
		
		if (qty != null)
			qty = qty.trim();
		
	}
	
	/**
	 * Trimming runs first and the null replacement last, so after this call price, qty,
	 * trigger_price, stop_price, product_code and product_name are all non-null. Trigger and stop
	 * prices are cleared when no condition is set. The expiry date is kept only for GTD and GTW
	 * validity.
	 */
	public void validInput()
	{
		trimUserInput();
		if (isConditionEnabled() == false)
		{
			trigger_price = "";
			stop_price = "";
		}
		if (!"GTD".equals(order_validity) && !"GTW".equals(order_validity))
		{
			order_expiry_date = "";
		}
		if (price == null)
		{
			price = "";
		}
		
		if (qty == null)
		{
			qty = "";
		}

		if (trigger_price == null)
		{
			trigger_price = "";
		}
		
		if (stop_price == null)
		{
			stop_price = "";
		}

		if (product_code == null)
		{
			product_code = "";
		}

		if (product_name == null)
		{
			product_name = "";
		}

	}
	

	/**
	 * Math.round rounds half up: 10.03 with tick 0.01 gives 1003 × 0.01. With a tick of 0,
	 * value/tick is infinite or NaN, and the product comes out as zero.
	 */
	public double roundToNearest(double value, double tick)
	{
		return Math.round(value / tick) * tick;
	}

	/**
	 * Steps trigger_price by one exchange tick, looked up separately for each direction because
	 * the size depends on the current price. For example, "9.95" with an up tick of 0.05 becomes
	 * 10.00 before formatting.
	 */
	public void updateTriggerPrice(int direction)
	{
		double current_price = FormatUtils.toDouble(trigger_price);
		double tick = 0;
		
		if (direction == STEP_UP)
		{
			tick = PriceTickCalculator.getUpTickSize(exchange_code, current_price);
			current_price = current_price + tick;
		}
		else if (direction == STEP_DOWN)
		{
			tick = PriceTickCalculator.getDownTickSize(exchange_code, current_price);
			current_price = current_price - tick;
		}
		else if (direction == STEP_ROUNDONLY)
		{
			return;
		}
		
		// Clamps to zero so a step down from a price below one tick cannot give a negative
		// trigger.
		if(current_price <0)
		{
			current_price = 0;
		}
	
		trigger_price = FormatUtils.formatNumber(roundToNearest(current_price, tick));
	}
	
	/**
	 * Used for step up or step down the price
	 * @param direction STEP_UP, STEP_DOWN or STEP_ROUNDONLY
	 */
	public void updatePrice(int direction)
	{
		// Steps the price one tick up or down, floors it at zero, and snaps it to a multiple of
		// the tick used.
		double current_price = FormatUtils.toDouble(this.price);
		
		double tick = 0;

		if (direction == STEP_UP)
		{
			// In debug mode the tick size is taken from field 210 of the cached quote through
			// getQuoteTickSize. If reading that field throws, close stays "" and the exchange
			// table is used instead.
			if(ExtendedApplication.debugMode){
				HashMap<Integer, String> quote = PriceFeed.getInstance().getCachedQuote(exchange_code, product_code);
				String close = "";
				try
				{
					close = PriceFeed.getInstance().getQuoteValue(quote, 210);
					tick = PriceTickCalculator.getQuoteTickSize(close, current_price);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				// Falls back to the exchange tick table when the quote gave no value.
				if(close.isEmpty()){
					tick = PriceTickCalculator.getUpTickSize(exchange_code, current_price);
				}
			}else{
				tick = PriceTickCalculator.getUpTickSize(exchange_code, current_price);
			}
			current_price = current_price + tick;
		}
		else if (direction == STEP_DOWN)
		{
			String close = "";
			
			if(ExtendedApplication.debugMode){
				HashMap<Integer, String> quote = PriceFeed.getInstance().getCachedQuote(exchange_code, product_code);
				try
				{
					close = PriceFeed.getInstance().getQuoteValue(quote, 210);
					tick = PriceTickCalculator.getQuoteTickSize(close, current_price);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				
			if(close.isEmpty()){
				tick = PriceTickCalculator.getUpTickSize(exchange_code, current_price);
			}
			}else{
				// Outside debug mode the down tick comes from the exchange table for the current
				// price.
				tick = PriceTickCalculator.getDownTickSize(exchange_code, current_price);
			}
			current_price = current_price - tick;
		}
		else if (direction == STEP_ROUNDONLY)
		{
			return;
		}
		
		// Keeps the price at or above zero; for example, 0.01 stepped down by 0.05 becomes 0.
		if(current_price <0)
		{
			current_price = 0;
		}
		
		
		this.price = FormatUtils.formatNumber(roundToNearest(current_price, tick));

	}

	/**
	 * Steps quantity by one lot and snaps it to a lot multiple. For "1,250" with lot 100, up gives
	 * 1350, which rounds to 1400; down gives 1150, which rounds to 1200. With lot_size 0 the
	 * result is 0.
	 */
	public void updateQty(int direction)
	{
		// Commas are removed before parsing; a null qty throws, which validInput prevents by
		// setting "".
		double current_qty = FormatUtils.toDouble(this.qty.replace(",", ""));

		if (direction == STEP_UP)
		{
			current_qty = current_qty + lot_size;
		}
		else if (direction == STEP_DOWN)
		{
			current_qty = current_qty - lot_size;
		}
		else if (direction == STEP_ROUNDONLY)
		{
			return;
		}
		
		if (current_qty < 0)
			current_qty = 0;
		
		qty = FormatUtils.formatNumber(roundToNearest(current_qty, lot_size));
	}

	/**
	 * Update by Price Quote
	 * @param quoteMap quote fields keyed by topic id
	 * @return true if the quote carried a last price
	 */
	public boolean updateQuote(HashMap<Integer, String> quoteMap)
	{
		// Acts only when key 1 is present and non-empty: it overwrites exchange_code,
		// product_code, product_name and price from keys 10000, 10001, 2 and 1. Otherwise nothing
		// changes and the method returns false. An exception mid-way leaves a partial update and
		// also returns false.
		try
		{
			Map<Integer,String> commandTypeMap = PriceFeed.optionMasterCommandList;
			String lastPrice = quoteMap.get(1);
			if (lastPrice != null)
			{
				if (lastPrice.equals("") == false)
				{
					exchange_code = quoteMap.get(10000);
					product_code = quoteMap.get(10001);
					product_name = quoteMap.get(2);
					price = quoteMap.get(1);
					
					bestBidPriceString = "";
					bestAskPriceString = "";
					bestBidVolumeString = "";
					bestAskVolumeString = "";
					
					// Only the first "@" entry is read, and it must have at least three comma
					// fields. For "1,10.02,5000@2,10.00,8000" the bid price becomes "10.02" and
					// the volume "5000".
					String bestBid = quoteMap.get(18);
					if (bestBid != null)
					{
						String[] bids = bestBid.split("@");
						if (bids != null)
						{
							int bidsCount = bids.length < 1 ? bids.length : 1;
							for (int i = 0; i < bidsCount; i++)
							{
								String[] bidTick = bids[i].split(",");
								if (bidTick.length >= 3)
								{
									bestBidPriceString = bidTick[1];
									bestBidVolumeString = bidTick[2];
								}
								
							}
						}
					}
					commandTypeMap = PriceFeed.optionMasterCommandList;
			        // Ask parsing follows the same rule as the bid, using key 19.
			        String bestAsk = quoteMap.get(19);
			        if (bestAsk != null)
			        {
			        	String[] asks = bestAsk.split("@");
			            if (asks != null)
			            {
			            	int askCount = asks.length < 1 ? asks.length : 1;
			            	for (int i = 0; i < askCount; i++)
			            	{
			            		String[] askTick = asks[i].split(",");
			            		if (askTick.length >= 3)
			            		{
			            			bestAskPriceString = askTick[1];
			            			bestAskVolumeString = askTick[2];
			            		}
			            	}
			            }
			        }
		            commandTypeMap = PriceFeed.optionMasterCommandList;
					// Lot size is converted with FormatUtils.toInt, while the tick size is kept as
					// the raw string, which may be null if key 10 is absent.
					lot_size = FormatUtils.toInt(quoteMap.get(9));
					tick_size = quoteMap.get(10);
					// calculate runs only after every quote field is written, so an override sees
					// a consistent quote.
					calculate();
					return true;
				}
			}	
		}catch(Throwable ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Sets lot_size to 100 for SHA and SZA and to 0 for every other exchange, so updateQty then
	 * gives 0 elsewhere. A null exchange_code throws here, and resetOrder and initOrder catch it.
	 */
	public void resetExchange()
	{
		if (exchange_code.equals("SHA"))
		{
			lot_size = 100;
		}
		else if (exchange_code.equals("SZA"))
		{
			lot_size = 100;
		}
		else
		{
			lot_size = 0;
			
		}
		
		try
		{
        	// Picks the exchange's first order type as the default, or "" when the exchange lists
        	// none. A failure, such as no exchange master, is printed and leaves order_type
        	// unchanged.
        	ArrayList<exchange_master_response_exchange_order_type> orderList = TradeSession.instance.getExchangeMaster().getExchangeOrderType(exchange_code);
            ArrayList<String> listItems = new ArrayList<String>();
            ArrayList<String> listItemsReturn = new ArrayList<String>();
            
        	for(exchange_master_response_exchange_order_type entry : orderList)
        	{
        		listItemsReturn.add(entry.ordertype);
        		String type = entry.ordertype;
        		// Null or empty types fall back to "PL", and spaces become underscores, to form
        		// the "orderhistory_type_" localization key.
        		if (type == null || type.equals(""))
        			type = "PL";
        		if (type.contains(" "))
        		{
        			type = type.replace(" ", "_");
        		}
        		listItems.add(LanguageManager.localizeString("orderhistory_type_" + type));
        		
        	}	
        	if (listItemsReturn.size() > 0)
        		order_type = listItemsReturn.get(0);
        	else
        		order_type = "";
		}catch(Throwable e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Both builders return a new empty list on each call.
	 */
	public ArrayList<KeyValueInputListEntryModel> toCancelOrderModel()
	{
		return new ArrayList<KeyValueInputListEntryModel>();
	}
	
	public ArrayList<KeyValueInputListEntryModel> toUpdateOrderModel()
	{
		return new ArrayList<KeyValueInputListEntryModel>();
	}
	/**
	 * Builds the ordered rows of the order form. Each entry carries a key, an entry type ("text",
	 * "input" or "hidden"), a display value, a caption read from the top activity's resources and
	 * a raw value. Which rows appear depends on the action, the order type, the settings and the
	 * app package name.
	 */
	public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String order_action)
	{
		ArrayList<KeyValueInputListEntryModel> returnList = new ArrayList<KeyValueInputListEntryModel>();
		KeyValueInputListEntryModel supplierData = new KeyValueInputListEntryModel();
		Context context = ExtendedApplication.topActivity;
		
		// The order number row is added only for update, cancel and release, and only when
		// order_no is non-empty.
		if ((order_action.equals(ORDER_ACTION_UPDATE)) || (order_action == ORDER_ACTION_CANCEL) || (order_action == ORDER_ACTION_RELEASE))
		{
			// For update order, cancel order
			if ((order_no != null) && (order_no.length()) > 0)
			{
				returnList.add(KeyValueInputListEntryModel.newInstance("order_no", "text", order_no, context.getString(R.string.orderhistory_orderno_text), order_no));
				
			}
		}
		
		returnList.add(KeyValueInputListEntryModel.newInstance("exchange_code", "text", exchange_code, context.getString(R.string.order_exchange), exchange_code));		
		returnList.add(KeyValueInputListEntryModel.newInstance("product_code", "text", product_code, context.getString(R.string.order_product), product_code));

		// When all three of gb_name, big5_name and eng_name exist, language value 3 picks gb_name,
		// 2 picks big5_name, and anything else picks eng_name. Otherwise product_name_gb or
		// product_name_big5 is used for those languages when non-null, with product_name as the
		// fallback.
		if(product_name!=null || gb_name!=null ||big5_name!=null || eng_name!=null)
		{
			if(gb_name!=null && big5_name!= null && eng_name !=null){
			if(LanguageManager.instance.getCurrentAppLangauge()== 3)
			{
				returnList.add(KeyValueInputListEntryModel.newInstance("product_name", "text", gb_name, context.getString(R.string.order_name), gb_name));
			}
			else if(LanguageManager.instance.getCurrentAppLangauge()== 2)
			{
				returnList.add(KeyValueInputListEntryModel.newInstance("product_name", "text", big5_name, context.getString(R.string.order_name), big5_name));
			}
			else
			{
				returnList.add(KeyValueInputListEntryModel.newInstance("product_name", "text", eng_name, context.getString(R.string.order_name), eng_name));
			}
			}else
			{
				if( LanguageManager.instance.getCurrentAppLangauge() == 3 && product_name_gb != null )
				{
					returnList.add(KeyValueInputListEntryModel.newInstance("product_name", 	"text", product_name_gb, context.getString(R.string.order_name), product_name_gb));
				}
				else if( LanguageManager.instance.getCurrentAppLangauge() == 2 && product_name_big5 != null )
				{
					returnList.add(KeyValueInputListEntryModel.newInstance("product_name", 	"text", product_name_big5, context.getString(R.string.order_name), product_name_big5));
				}
				else
				{
				returnList.add(KeyValueInputListEntryModel.newInstance("product_name", "text", product_name, context.getString(R.string.order_name), product_name));
				}
			}
		}			

		// The account row appears only under user auth; any exception, such as a missing auth
		// response, just omits it.
		try
		{
			TradeSession clientV = TradeSession.instance;
			if (clientV.getClientAuthResponse().isUserAuth())
			{
				returnList.add(KeyValueInputListEntryModel.newInstance("client_acc_code", "text", clientV.getClientAccCode(), context.getString(R.string.orderinput_client_acc_code_caption), clientV.getClientAccCode())); 
				
			}
		}
		catch (Throwable t)
		{
			// Ignored
		}
				
		// qty
		String qtyType = "text";
		// "input" makes the qty, price and trigger rows editable, and only for update; add, cancel
		// and release show them as text.
		if (order_action == ORDER_ACTION_UPDATE)
		{
			qtyType = "input";
		}
		
		// Packages whose name contains either tested substring skip this qty row. They add qty
		// after price only inside the price-based branch, so for order types that are not price
		// based they show no qty row.
		if(!(ExtendedApplication.topActivity.getPackageName().contains("elong") || ExtendedApplication.topActivity.getPackageName().contains("pchk")))
			returnList.add(KeyValueInputListEntryModel.newInstance("qty", qtyType, qty, context.getString(R.string.quoteprice_qty_text), qty));
		
		if (PriceTickCalculator.isPriceBased(order_type))
		{
    		if(ExtendedApplication.topActivity.getPackageName().contains("pchk"))
            {
        		String priceValue = price;
        		if(useHitTicksMode == true)
        		{
        			// In hit-ticks mode the shown price is best bid plus or minus hitTicks by
        			// side, not the stored price.
        			if (bs_flag.equals(BS_FLAG_BUY))
        			{
        				priceValue = getHitBuy();
        			}
        			else if (bs_flag.equals(BS_FLAG_SELL))
        			{
        				priceValue = getHitSell();
        			}
        			else
        			{
        				priceValue = "";
        			}
        		}
        		returnList.add(KeyValueInputListEntryModel.newInstance("price", qtyType, priceValue, context.getString(R.string.quoteprice_price_text), priceValue));       		        			
        		returnList.add(KeyValueInputListEntryModel.newInstance("qty", qtyType, qty, context.getString(R.string.quoteprice_qty_text), qty));

            }
    		else
    		{
    			String priceValue = price;
    			if(useHitTicksMode == true)
    			{
    				if (bs_flag.equals(BS_FLAG_BUY))
    				{
    					priceValue = getHitBuy();
    				}
    				else if (bs_flag.equals(BS_FLAG_SELL))
    				{
    					priceValue = getHitSell();
    				}
    				else
    				{
    					priceValue = "";
    				}
    			}
    			returnList.add(KeyValueInputListEntryModel.newInstance("price", qtyType, priceValue, context.getString(R.string.quoteprice_price_text), priceValue));     	
    			if(ExtendedApplication.topActivity.getPackageName().contains("elong"))
    			returnList.add(KeyValueInputListEntryModel.newInstance("qty", qtyType, qty, context.getString(R.string.quoteprice_qty_text), qty));
    		
    		}
             // For add orders in securities mode, the total is qty × price after commas are
             // stripped. For example, "1,000" × "10.5" gives 10500, shown with a "$" prefix. A
             // parse failure, such as an empty price, is printed and the row is omitted.
             if (!(ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.posang.trade")||ExtendedApplication.topActivity.getPackageName().contains("hk.com.lanberel.kdf.trade.de")) ){
                 try{
                     if (TradeSession.instance.getUserSetting().isSecuritiesMode()){
                         if (order_action.equals(ORDER_ACTION_ADD)){
                             String qty_=qty.replace(",", "");
                             String price_=price.replace(",", "");
                             String total=FormatUtils.formatAmount(PriceFormatter.roundValue(Double.parseDouble(qty_)*Double.parseDouble(price_)));
                             returnList.add(KeyValueInputListEntryModel.newInstance("total_amount", "text", "$"+total, context.getString(R.string.total_amount), total));
                         }
                     }
                 }catch(Throwable e){
                     e.printStackTrace();
                 }
             }
		}

			// Condition rows appear only for a non-empty condition code. The display value is the
			// code's title while the raw value stays the code, and the stop price row is added
			// only for OCO.
			if (condition_code != null)
	  			if (condition_code.length() > 0)
	  			{
	  				returnList.add(KeyValueInputListEntryModel.newInstance("condition_code", "text", OrderHistoryType.getTitleForCode(condition_code), context.getString(R.string.orderinput_send_condition_title), condition_code));
	  				returnList.add(KeyValueInputListEntryModel.newInstance("trigger_price", "text", trigger_price, context.getString(R.string.orderinput_trigger_price_title), trigger_price));
	
	  				boolean isOCO = false;
	  				try
	  				{
	  					isOCO = condition_code.equals("OCO");
	  				}
	  				catch (Throwable t)
	  				{
	  					isOCO = false;
	  				}
	  				if (isOCO)
	  				{
	  					returnList.add(KeyValueInputListEntryModel.newInstance("stop_price", "text", stop_price, context.getString(R.string.orderinput_stop_limit_price_title), stop_price));
	  				}
	  				
	  			}

		// Attached Order
		if (hold_release_condition != null)
  			if (hold_release_condition.length() >0)
	  		{
  				// For a non-HOLD condition the trigger shown is the text after the operator,
  				// trimmed, so "Last >= 10.5" shows "10.5". An operator in the last position or no
  				// operator gives "".
  				if (hold_release_condition.equals("HOLD") == false)
  				{
		  			// Trigger price is the value after the condition's operator
		  			String value = "";
		  				
		  			try
		  			{
			  			int idxEqualSign = hold_release_condition.indexOf("=");
			  			if (idxEqualSign == -1)
			  				idxEqualSign = hold_release_condition.indexOf(">");
			  			if (idxEqualSign == -1)
			  				idxEqualSign = hold_release_condition.indexOf("<");
			  				
			  			if (idxEqualSign != -1)
			  			{
			  				if (idxEqualSign < hold_release_condition.length() - 1)
			  					value = hold_release_condition.substring(idxEqualSign + 1).trim();
			  			}

		  			}
		  			catch (Throwable tt)
		  			{
		  					
		  			}
		  				
		  			String releaseAction = value;
	  				
		  			// The trigger row stays read-only when the user setting limits conditional
		  			// updates to price and quantity; otherwise it follows qtyType.
		  			String releaseActionEntry = (TradeSession.instance.getUserSetting().ConditionalOrderUpdatePriceAndQtyOnly() == true) ? "text" : qtyType;
		  			returnList.add(KeyValueInputListEntryModel.newInstance("trigger_price", releaseActionEntry, releaseAction, context.getString(R.string.quoteprice_trigger_price_text), releaseAction));
  				}
  				// The raw condition row is added for any non-empty condition, HOLD included.
  				returnList.add(KeyValueInputListEntryModel.newInstance("hold_release_condition", "text", hold_release_condition, context.getString(R.string.quoteprice_rc), hold_release_condition));
	  		}
		
		if (useHitTicksMode == true)
		{
			// Hit-ticks mode always shows and sends order type PL.
			String ordertypeKey = "PL";
			String ordertypeTitle = LanguageManager.localizeString(StringUtils.concat("orderhistory_type_", ordertypeKey));
			returnList.add(KeyValueInputListEntryModel.newInstance("order_type", "text", ordertypeTitle, context.getString(R.string.quoteprice_ordertype_title), ordertypeKey));
		}
		else
		{
			// order type
			String ordertypeKey = (order_type == null || order_type.equals("")) ? "PL" : order_type;
			if (ordertypeKey.contains(" "))
			{
				ordertypeKey = ordertypeKey.replace(" ", "_");
			}			
			String ordertypeTitle = LanguageManager.localizeString(StringUtils.concat("orderhistory_type_", ordertypeKey));
			returnList.add(KeyValueInputListEntryModel.newInstance("order_type", "text", ordertypeTitle, context.getString(R.string.quoteprice_ordertype_title), order_type));
		}
		
		// order validity
		returnList.add(KeyValueInputListEntryModel.newInstance("order_validity", "text", OrderValidity.getTitleForCode(order_validity), context.getString(R.string.quoteprice_ordervalidity_title), order_validity));

		String validityTitle = OrderValidity.getTitleForCode(order_validity);
		
		// The expiry row is shown only for GTD and GTW; a null validity throws inside the try and
		// leaves the row out.
		boolean orderRequiresExpiryDate = false;
		try
		{
			if (order_validity.equals("GTD") == true || order_validity.equals("GTW"))
				orderRequiresExpiryDate = true;
		}
		catch (Throwable t)
		{
			
		}
		// display expiry date
		if (orderRequiresExpiryDate == true)
		{
			returnList.add(KeyValueInputListEntryModel.newInstance("order_expiry_date", "text", order_expiry_date, context.getString(R.string.orderinput_order_expiry_date_title), order_expiry_date));
		}
		
		// The t1 session row is omitted for the package tested here and otherwise shown when
		// non-empty.
		if((ExtendedApplication.topActivity.getPackageName().contains("hk.com.lanberel.pchk.trade") )){
			
		}else{
    		if(t1_session != null)
    		{
    			if(t1_session.length()> 0)
			    {
				    returnList.add(KeyValueInputListEntryModel.newInstance("t1_session", "text", t1_session, context.getString(R.string.quoteprice_t1_text), t1_session));
			    }
		    }
		}
		// A HOLD condition is shown as the inactive flag "Y", the form value that handleAddOrder
		// turns back into "HOLD".
		if (hold_release_condition != null)
  			if (hold_release_condition.length() >0)
      		if (hold_release_condition.equals("HOLD") == true)
      			returnList.add(KeyValueInputListEntryModel.newInstance("hold_release_condition", "text", "Y", context.getString(R.string.quoteprice_inactive_text), "Y"));
    			

			// The hidden rows carry bs_flag and order_action on every call, and c_order_no and
			// counter_id only when they are non-empty.
			returnList.add(KeyValueInputListEntryModel.newInstance("bs_flag", "hidden", bs_flag, "", bs_flag));
			
		returnList.add(KeyValueInputListEntryModel.newInstance("order_action", "hidden", order_action, "", order_action));
		
		if (c_order_no != null)
			if (c_order_no.length() > 0 )
				returnList.add(KeyValueInputListEntryModel.newInstance("c_order_no", "hidden", c_order_no, "", c_order_no));
		
		if (counter_id != null)
			if (counter_id.length() > 0)
				returnList.add(KeyValueInputListEntryModel.newInstance("counter_id", "hidden", counter_id, "", counter_id));
		
		return (returnList);
	}
	
	public String getBidPriceWithTicks()
	{
		return "bidprice";
	}
	public String getAskPriceWithTicks()
	{
		return "askprice";
	}
	
	/**
	 * Best bid plus hitTicks, so a bid of "10.02" with hitTicks "0.03" gives 10.05, formatted by
	 * formatDecimal.
	 */
	public String getHitBuy()
	{
		/* Best Bid + hit ticks */
		double hitticks = FormatUtils.toDouble(bestBidPriceString);
		hitticks += FormatUtils.toDouble(hitTicks);
		return FormatUtils.formatDecimal(hitticks);
	}

	public String getHitSell()
	{
		// Subtracts hitTicks from bestBidPriceString, as the comment below states.
		String str= FormatUtils.formatDecimal(FormatUtils.toDouble(bestBidPriceString) - FormatUtils.toDouble(hitTicks));
		/* Best Bid - hit ticks */
		return str;
	}

	/**
	 * Adds hitTicks to the best bid using formatter 7 and returns "" if either string fails to
	 * parse.
	 */
	public String getPrettyFormatHitBuy()
	{
		String value = this.bestBidPriceString;
		String ticks = this.hitTicks;
		String resultValue = "";
		try
		{
			double dValue = Double.parseDouble(value);
			double tValue = Double.parseDouble(ticks);
			resultValue = FormatUtils.getFormatter(7).format(dValue + tValue);
		} catch (Throwable t) {}
		return resultValue;
	}

	public String getPrettyFormatHitSell()
	{
		// The sell variant subtracts hitTicks from bestAskPriceString and also returns "" when
		// parsing fails.
		String value = this.bestAskPriceString;
		String ticks = this.hitTicks;
		String resultValue = "";
		try
		{
			double dValue = Double.parseDouble(value);
			double tValue = Double.parseDouble(ticks);
			resultValue = FormatUtils.getFormatter(7).format(dValue - tValue);
		} catch (Throwable t) {}
		return resultValue;
	}
	
	/**
	 * Returns hitTicks plus tick_size, so "0.02" + "0.01" gives "0.03". If either value fails to
	 * parse, for example a null tick_size, it returns "0", and upTick then resets the offset.
	 */
	public String getUpTick()
	{
		try
		{
			String value = this.hitTicks;
			String tick = tick_size;
			
			double dValue = 0;
			double tValue = 0;
			
			String resultValue = "";
			try
			{
				dValue = Double.parseDouble(value);
				tValue = Double.parseDouble(tick);
				
				dValue = dValue + tValue;
				
				resultValue = FormatUtils.getFormatter(7).format(dValue);
			} catch (Throwable t) {}
			
			// value is empty
			if (resultValue.equals("")) return "0";
			
			return resultValue;
			
		}
		catch (Throwable t)
		{
			return "0";
		}
		
	}
	/**
	 * Mirror of getUpTick that subtracts tick_size; the result is not floored, so the offset can
	 * go negative.
	 */
	public String getDownTick()
	{
		try
		{
			String value = this.hitTicks;
			String tick = tick_size;
			
			double dValue = 0;
			double tValue = 0;
			
			String resultValue = "";
			try
			{
				dValue = Double.parseDouble(value);
				tValue = Double.parseDouble(tick);
				
				dValue = dValue - tValue;
				
				resultValue = FormatUtils.getFormatter(7).format(dValue);
			} catch (Throwable t) {}
			
			// value is empty
			if (resultValue.equals("")) return "0";
			
			return resultValue;
		}
		catch (Throwable t)
		{
			return "0";
		}
	}
	
	/**
	 * Each call stores the new offset, so repeated calls accumulate one tick_size at a time.
	 */
	public void upTick()
	{
		this.hitTicks = getUpTick();
	}
	
	public void downTick()
	{
		this.hitTicks = getDownTick();
	}


	/**
	 * Same as resetOrder, except that product_code and product_name are cleared as well.
	 */
	public void initOrder() 
	{
		product_code = "";
		product_name = "";
		price = "";
		qty = "";
		try
		{
			resetExchange();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		resetOrderValidity();
		resetConditionOrder();
	}
	
}
