/*
 * Holds the one shared trade-server session: the logged-in identity, the server replies it caches,
 * and the price-entitlement checks built from them. Incoming messages arrive in onMessageReceived.
 * It decodes and decompresses them if needed, reads the type attribute from their first 1024
 * bytes, and lets parseResponse build the matching model. It then reacts to status codes, errors
 * and forced logouts, updates the cached state, and finally posts the model to mainHandler.
 * Requests sent through sendOrQueueRequest wait in pendingRequests until a
 * connection_session_setting reply arrives, and applyClientAuth sends the follow-up enquiries
 * after a login. resetState and disconnect clear the session between logins.
 */
package app.market.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.callback.MainTabFragment;
import app.util.AppContext;
import app.marketinfo.AppConfig;
import app.marketinfo.MarketRegion;
import app.settings.AppSettings;
import app.settings.AppUtils;
import app.settings.CacheManager;
import app.settings.DeviceInfo;
import app.settings.DzhiPriceManager;
import app.settings.LanguageManager;
import app.settings.QuoteMeterUsage;
import app.settings.ServiceClient;
import app.trade.ui.ClickActionListener;
import app.trade.ui.ConfirmDialogClickListener;
import util.NumberFormatter;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.AHMapping;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.bank_master_enq_response;
import hk.com.lanberel.xml.model.bond_enq_response;
import hk.com.lanberel.xml.model.bond_enq_response_item;
import hk.com.lanberel.xml.model.bond_issuer_enq_response;
import hk.com.lanberel.xml.model.bond_issuer_enq_response_item;
import hk.com.lanberel.xml.model.bondtradedetails_enq_response;
import hk.com.lanberel.xml.model.cacc_edda_enq_response;
import hk.com.lanberel.xml.model.cacc_remark_enq_response;
import hk.com.lanberel.xml.model.cash_in_response;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.ccy_enq_response;
import hk.com.lanberel.xml.model.ccy_enq_response_currency;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.client_auth_response;
import hk.com.lanberel.xml.model.client_auth_session_response;
import hk.com.lanberel.xml.model.client_balance_response;
import hk.com.lanberel.xml.model.client_bank_acc_enq_response;
import hk.com.lanberel.xml.model.client_bcan_status_response;
import hk.com.lanberel.xml.model.client_bcan_status_update_response;
import hk.com.lanberel.xml.model.client_info_auth_response;
import hk.com.lanberel.xml.model.client_ipo_enq_response;
import hk.com.lanberel.xml.model.client_trades_enq_response;
import hk.com.lanberel.xml.model.clientbondtrade_enq_response;
import hk.com.lanberel.xml.model.clientfeerate_enq_response;
import hk.com.lanberel.xml.model.clientfundholding_enq_response;
import hk.com.lanberel.xml.model.clientfundtrade_enq_response;
import hk.com.lanberel.xml.model.connection_session_setting_response;
import hk.com.lanberel.xml.model.cpf_form_response;
import hk.com.lanberel.xml.model.data_to_sign_response;
import hk.com.lanberel.xml.model.delete_price_alert_response;
import hk.com.lanberel.xml.model.device_check_register_response;
import hk.com.lanberel.xml.model.device_client_auth_response;
import hk.com.lanberel.xml.model.device_register_response;
import hk.com.lanberel.xml.model.device_unregister_response;
import hk.com.lanberel.xml.model.disclaimer_response;
import hk.com.lanberel.xml.model.duplicate_login_notification;
import hk.com.lanberel.xml.model.edda_fund_hist_enq_response;
import hk.com.lanberel.xml.model.eid_auth_response;
import hk.com.lanberel.xml.model.etnet_token_enq_response;
import hk.com.lanberel.xml.model.exchange_holiday_count_response;
import hk.com.lanberel.xml.model.exchange_master_response;
import hk.com.lanberel.xml.model.force_change_pwd_response;
import hk.com.lanberel.xml.model.fund_enq_response;
import hk.com.lanberel.xml.model.fund_enq_response_item;
import hk.com.lanberel.xml.model.fund_order_notification;
import hk.com.lanberel.xml.model.fundhouse_enq_response;
import hk.com.lanberel.xml.model.fundhouse_enq_response_item;
import hk.com.lanberel.xml.model.fundmartetdatainfo_enq_response;
import hk.com.lanberel.xml.model.fundtradedetails_enq_response;
import hk.com.lanberel.xml.model.gen_mobile_daily_statement_enq_response;
import hk.com.lanberel.xml.model.gen_mobile_monthly_statement_enq_response;
import hk.com.lanberel.xml.model.generate_bio_otp_response;
import hk.com.lanberel.xml.model.generate_e2e_session_response;
import hk.com.lanberel.xml.model.generate_user_bio_otp_response;
import hk.com.lanberel.xml.model.get_account_document_response;
import hk.com.lanberel.xml.model.get_completed_alert_response;
import hk.com.lanberel.xml.model.get_outstanding_alert_response;
import hk.com.lanberel.xml.model.get_stock_holding_response;
import hk.com.lanberel.xml.model.hkf_major_product_enq_response;
import hk.com.lanberel.xml.model.hkf_t1_session_enq_response;
import hk.com.lanberel.xml.model.init_session_response;
import hk.com.lanberel.xml.model.insert_price_alert_response;
import hk.com.lanberel.xml.model.ipo_master_enq_response;
import hk.com.lanberel.xml.model.keep_alive_response;
import hk.com.lanberel.xml.model.logout_log_enq_response;
import hk.com.lanberel.xml.model.managed_client_acc_enq_response;
import hk.com.lanberel.xml.model.market_data_login_notification;
import hk.com.lanberel.xml.model.maximum_withdraw_balance_response;
import hk.com.lanberel.xml.model.mg_quote_enq_response;
import hk.com.lanberel.xml.model.mobile_daily_statement_enq_response;
import hk.com.lanberel.xml.model.mobile_monthly_statement_enq_response;
import hk.com.lanberel.xml.model.option_master_enq_response;
import hk.com.lanberel.xml.model.option_master_underlyingm_enq_response;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_trade_notification_response;
import hk.com.lanberel.xml.model.order_trades_enq_response;
import hk.com.lanberel.xml.model.pg_list_response;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.pq_server_enq_response;
import hk.com.lanberel.xml.model.pre_auth_response;
import hk.com.lanberel.xml.model.preorder_suitability_check_response;
import hk.com.lanberel.xml.model.price_quote_info_enq_response;
import hk.com.lanberel.xml.model.product_info_enq_response;
import hk.com.lanberel.xml.model.product_io_response;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.quote_enq_response;
import hk.com.lanberel.xml.model.resend_otp_response;
import hk.com.lanberel.xml.model.reset_pwd_otp_response;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.show_ccy_enq_response;
import hk.com.lanberel.xml.model.token_vendor_key_enq_response;
import hk.com.lanberel.xml.model.upload_info_enq_response;
import hk.com.lanberel.xml.model.user_cme_info_enq_response;
import hk.com.lanberel.xml.model.user_setting_response;
import hk.com.lanberel.xml.model.verify_bio_otp_response;
import hk.com.lanberel.xml.model.verify_user_bio_otp_response;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.simpleframework.xml.core.Persister;

/**
 * 
 * Represents a single "Trade" connection session
 * 
 */
public final class TradeSession extends PriceConnection {
	
	/**
	 * Login name stored by setLoginID and setLastClientAuthUsername; resetState sets it back to
	 * empty.
	 */
	public String loginId = "";
	public bank_master_enq_response bankMaster = null;
	public client_bank_acc_enq_response clientBankAccount = null;
	/**
	 * Only set through setEDDABankAccounts, from cacc_edda_enq_response; resetState leaves it as
	 * it is.
	 */
	public cacc_edda_enq_response eddaBankAccounts = null;

	/**
	 * Cached cacc_remark reply; buildEntitlementMap merges its getPriceEntitlement map over the
	 * client-auth entitlements, so its entries win for the same exchange.
	 */
	public cacc_remark_enq_response caccRemarkEnqResponse = null;

	/**
	 * productGroup comes from pg_list_response and tradableProductGroup from the pg_list_tradable
	 * and user_pg_list_tradable replies; applyClientAuth requests both, but only in derivatives
	 * mode.
	 */
	public pg_list_response productGroup = null;
	public pg_list_response tradableProductGroup = null;
	/**
	 * False while a full login is pending; set true by the ccy_enq_response handler or at once by
	 * the account_name path in applyClientAuth.
	 */
	public boolean initCompleted = false;
	/**
	 * True from the user_cme_info_enq request in applyClientAuth until its reply is handled in
	 * onMessageReceived.
	 */
	public boolean shouldWaitForCmeInfo = false;

	/**
	 * A non-empty clientAccCode, or a non-empty accountName, is what isLoggedIn treats as a
	 * logged-in session.
	 */
	public String clientAccCode = "";
	public String clientAccName = "";
	public String userCode = "";
	public String accountName = "";
	/**
	 * Taken from each user_setting reply and sent back by sendClientAuth, which does nothing while
	 * it is null; resetState does not clear it.
	 */
	public String sessionId;
	/**
	 * Partner login and session ids, read through their get__ accessors and sent with the
	 * exchange_master and pq_server_enq requests when an auth reply carries an account_name.
	 */
	public String partnerLoginId = "";
	public String partnerSessionId = "";
	/**
	 * Any non-null value makes onMessageReceived pass each message through NumberFormatter.decode
	 * before anything else is done with it.
	 */
	public String compressionMode;
	/**
	 * Not null after resetState, which installs an empty user_setting_response; callers read flags
	 * from it without a null check, and each user_setting reply replaces it.
	 */
	public user_setting_response userSetting = null;
	/**
	 * Null until a client or user auth reply is applied; buildEntitlementMap reads its
	 * price_entitlement, so the entitlement checks use their fallbacks while it is null.
	 */
	public hk.com.lanberel.xml.model.client_auth_response clientAuthResponse = null;
	public client_2nd_auth_response client2ndAuthResponse = null;
	public ccy_enq_response clientCcy = null;
	public user_cme_info_enq_response userCmeInfo;
	/**
	 * Count of exchanges in the last exchange_master reply whose disallow_order_input is not Y;
	 * the same number is pushed to AppConfig.
	 */
	public int availExchange = 0;
	public exchange_master_response exchangeMaster;
	public pq_server_enq_response pqServerEnq;
	public exchange_holiday_count_response exchangeHolidayCount;

	//IDR
	public client_bcan_status_response clientBcanStatus;
	public disclaimer_response disclaimer;
	/**
	 * Simple XML Persister shared by every parseResponse call.
	 */
	public Persister xmlSerializer = null;
	/**
	 * Activity used for progress and message dialogs; while it is null, onMessageReceived and
	 * onConnectionError show no prompts or error dialogs.
	 */
	public ExtendedActivity uiContext = null;
	public ResponseCallback callback = null;
	public ResponseCallback secondCallback = null;
	public ResponseCallback logoutCallback = null;

	public ResponseCallback thirdCallback = null;

	/**
	 * Bound to the main looper in the constructor, so messages from postResponse and
	 * onConnectionError are handled on the UI thread.
	 */
	public final CallbackDispatchHandler mainHandler;

	public final String emptyValue = "";

	/**
	 * a_type of the most recent ApiRequest passed to sendRequest.
	 */
	public String lastRequestType;
	public boolean shouldExtendSession = false;
	/**
	 * Set from expire_time of each keep_alive_response while it is being parsed; read through
	 * getExpire_time.
	 */
	public long expireTime;
	/**
	 * fundHouseList and bondIssuerList stay null until their replies arrive and can become null
	 * again from them. fundList and bondList start empty, and a reply without items resets them to
	 * a new empty list.
	 */
	public List fundHouseList;
	public List fundList = new ArrayList();
	public List bondIssuerList;
	public List bondList = new ArrayList();
	/**
	 * Three names for the one shared session that getInstance returns. It is built during class
	 * initialisation, so the constructor's resetState also resets the shared price manager and
	 * quote meter at that time.
	 */
	public static final TradeSession instance = new TradeSession();
	public static final TradeSession INSTANCE = instance;
	public static final TradeSession sharedInstance = instance;
	// key of the optional whole-message cipher (ApiRequest.isValid); empty: messages go plain
	public String encryptionKey = "";
	/**
	 * Non-null once a connection_session_setting reply is stored; only then does
	 * sendOrQueueRequest send directly. disconnect sets it back to null.
	 */
	public connection_session_setting_response connectionSessionSetting = null;


	/**
	 * Requests queued by sendOrQueueRequest before the session setting arrives, drained in arrival
	 * order by onMessageReceived; disconnect and resetState replace it with an empty list.
	 */
	public ArrayList pendingRequests = null;

	public static TradeSession getInstance() {
		return instance;
	}

	/**
	 * Returns the value of the first type="..." attribute, or null when the attribute or its
	 * closing quote is missing. The 6 skipped characters are the length of type=". Example: <m
	 * type="keep_alive_response" a="1"> gives keep_alive_response, because the search for the
	 * closing quote starts after the opening one.
	 */
	public static String extractType(String texts) {
		int startIndex = texts.indexOf("type=\"");
		if(startIndex == -1) return null;
		startIndex += 6;
		int endIndex = texts.indexOf("\"", startIndex);
		if(endIndex == -1) return null;
		texts.substring(startIndex, endIndex);
		return texts.substring(startIndex, endIndex);
	}

	/** True when the code is not one of the supported codes other than the current one. */
	public static boolean isNotOtherSupportedCode(String current, String code) {
		// Works on a copy, so removing current leaves the static array untouched; remove drops
		// only the first equal entry. Example with supported codes A, B, C and current A: code B
		// gives false, while A or D give true.
		ArrayList others = new ArrayList<>(Arrays.asList(ExtendedApplication.supportedCodes));
		others.remove(current);
		boolean result = true;
		for (String other : (ArrayList<String>) others) {
			if (other.equals(code)) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Same result as isNotOtherSupportedCode for the same arguments.
	 */
	public static boolean isAbsentFromList(String current, String code) {
		return isNotOtherSupportedCode(current, code);
	}

	/**
	 * Sets the connection defaults (port 28120, connect and read timeouts of 20) and an empty
	 * request queue, then resetState clears every session field it covers.
	 */
	public TradeSession() {

		mainHandler = new CallbackDispatchHandler(this, Looper.getMainLooper(), 4);

		host = "pns2.example";

		port = 28120;
		xmlSerializer = new Persister();
		connectTimeout = 20;
		readTimeout = 20;

		pendingRequests = new ArrayList();
		connectionSessionSetting = null;

		resetState();
	}

	/**
	 * Tears the session down and reports the failure. A price manager in state 3 moves to 4, and
	 * the connection is closed, which also empties pendingRequests. Any dialog on uiContext gives
	 * way to a connection-error alert. Finally a message with what 1001, arg1 -1 and arg2 set to
	 * errCode goes to mainHandler. onMessageReceived calls this with 4 when the session key check
	 * fails.
	 */
	@Override
	public final void onConnectionError(int errCode) {
		DzhiPriceManager priceManager = DzhiPriceManager.INSTANCE;
		if (priceManager.state == 3) {
			priceManager.state = 4;
		}

		this.disconnect();
		if(uiContext != null){
			uiContext.dismissProgressDialog();
			AppUtils.showResourceMessageDialog(uiContext, R.string.alert_connectionerror);
		}
		Message msg = new Message();
		msg.arg1 = -1;
		msg.arg2 = errCode;
		msg.obj = null;
		msg.what = 1001;
		mainHandler.sendMessage(msg);
	}

	/**
	 * Each step after parsing sits in its own try block, so a failure while prompting or showing
	 * errors does not stop the state updates or postResponse. Replies that end in an early return
	 * are never posted to mainHandler: the quote-request acknowledgement, session-invalid or
	 * aborted errors, duplicate logins, error code -42, a rejected auth and a failed key check.
	 */
	@Override
	public final void onMessageReceived(int length, byte[] input) {
		try {
			String type = null;
			// When compressionMode is set, the payload is decoded first and length follows the
			// decoded size; a null result keeps the old length.
			if(compressionMode != null) {
				input = NumberFormatter.decode(length, input);
				if (input != null) {
					length = input.length;
				}
			}

			// Compression is checked after decoding. Worked ratio: 400 compressed bytes that
			// inflate to 1000 give 100 - 400/1000*100 = 60 percent saved, and length becomes the
			// inflated size.
			if (ExtendedApplication.compressionSupported){
				if (NumberFormatter.isCompressed(input)) {
					int original = input.length;
					input = NumberFormatter.decompress(input);
					if (input != null) {
						double saved = 100.0 - (double) original / (double) input.length * 100.0;
						if (saved > 0) {
							String.format("compressionSupported %d %d  : data saved %.2f %% ", original, input.length, saved);
						} else {
							String.format("compressionSupported %d %d  : data can not saved %.2f %% ", original, input.length, saved);
						}
						length = input.length;
					}
				}
			}

			String str = null;
			// Only the first 1024 bytes are decoded to find the type, so the attribute must appear
			// within them. A 5000-byte reply is sniffed from bytes 0 to 1023 but parsed in full
			// below.
			if(length > 1024){
				str = new String(input, 0, 1024, "UTF-8");
			}else{
				str = new String(input, 0, length, "UTF-8");
			}
			int inLen = input.length;

			type = extractType(str);
			// A message without a type attribute is dropped, unless it is an account-document
			// reply; that one is recognised by its element name and given that name as its type.
			if(type == null){
				if(!str.contains("getAccountDocumentResponseMessage"))
					return;
				else
					type = "getAccountDocumentResponseMessage";
			}

			// Every reply except connection_session_setting, user_setting and
			// register_order_trade_response closes the progress dialog on uiContext.
			if (this.uiContext != null) {
				if (!type.equals("connection_session_setting") && !type.equals("user_setting") && !type.equals("register_order_trade_response")){
					type.startsWith("fund_order_action:Add");
					this.uiContext.dismissProgressDialog();
				}

			}

			XMLApiResponseMessage res = null;
			// The parser reads the whole payload up to length, not only the sniffed prefix.
			ByteArrayInputStream bais = new ByteArrayInputStream(input, 0, length);
			try {
				// parseResponse may rewrite res.type, and the rest of this method switches on the
				// rewritten value. A user_auth_response is handled as client_auth_response, and a
				// user_2nd_auth_response as client_2nd_auth_response. Parse or validate failures
				// are only printed.
				res = parseResponse(type, bais);
				type = res.type;

				res.validate();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			try{
				// An error that merely repeats errorBasicStockInfo is cleared, so the status-1
				// branch below shows no dialog for it.
				if(res.error != null && res.errorBasicStockInfo != null && res.errorBasicStockInfo.equals(res.error)){
					res.error = null;
				}

				// SESSION_REQUIRED only triggers a broadcast through the global context; the reply
				// is still handled and posted afterwards.
				if("SESSION_REQUIRED".equals(res.error_code)){
					Context context = AppContext.getGlobalContext();
					Intent intent = AppContext.buildExtraIntent("calllWillAppear", "calllWillAppear", "");
					context.sendBroadcast(intent);
				}


			}catch(Throwable tt){

			}


			try {

				res.getClass().toString();
				// A null or non-numeric status throws here and skips both the prompt switch and
				// the error dialog, but the handling after this try block goes on.
				int iStatus = Integer.parseInt(res.status);
				switch (iStatus) {
				// Statuses 0, 10002 and 10003 show message_prompt unless uiContext is null,
				// msg_tag is suppress_gts_msg_prompt or the reply is a cpf_form_response. For
				// 10002 and 10003 the login screen also opens with the same text, even when the
				// dialog was suppressed.
				case 0:
				case 10002:
				case 10003:
					// The quote-request acknowledgement ends handling here, so it is neither
					// prompted nor posted.
					if (res.message_prompt != null && res.message_prompt.contains("quoteRequest had been received successfully")) {
						return;
					}


					if ((res.message_prompt != null) && (res.message_prompt.length() > 0)) {
						if ((this.uiContext != null) && ((res.msg_tag == null) || (!res.msg_tag.equals("suppress_gts_msg_prompt")))
								&& (!type.equals("cpf_form_response"))) {
							boolean reset_local_password_dialog = ExtendedApplication.sessionActive;

							boolean wait_for_force_logout_message = false;
							// The prompt is matched against localized resource strings. A
							// reset-success text records the current time through AppSettings. An
							// update-success text sets force_change_pwd to False on the stored
							// auth reply and passes action 1 instead of 0 to the dialog.
							if (res.message_prompt.equals(this.uiContext.getResources().getString(R.string.resetpassword_reset_success))) {
								AppSettings.setLastResetPasswordTime((new Date()).getTime());
							} else if (res.message_prompt.equals(this.uiContext.getResources().getString(R.string.resetpassword_update_success))) {
								wait_for_force_logout_message = true;
								getInstance().setForceChange("False");
							}
							
							
							AppUtils.showMessageWithAction(this.uiContext, res.message_prompt, wait_for_force_logout_message?1:0);
						}
						
						
						if (iStatus == 10002 || iStatus == 10003) {
							ExtendedApplication.getInstance().startLoginActivity(res.message_prompt);
						}
					}
					break;
				// Status 11000 asks for confirmation, using message_prompt as title and handing
				// target_url to a ClickActionListener with action 16. The dialog uses the activity
				// from getActivityFromFragment, not uiContext.
				case 11000:
					String title = res.message_prompt;
					String url = res.target_url;
					AppUtils.showConfirmDialog(ExtendedApplication.getActivityFromFragment(null),
							title,
							new ClickActionListener(url, 16));
					break;
				default:
					break;
				}

				// status 1 carries an error to show
				if (iStatus == 1 &&
						res.error != null &&
						(res.error != null && res.error.length() > 0) &&
						(this.uiContext != null) &&
						((res.msg_tag == null) || (!res.msg_tag.equals("suppress_gts_msg_prompt")))) {
					// Session-invalid and aborted-transaction errors end handling with no dialog
					// and no posted reply.
					if (res.error.contains("Invalid OAPI Session") || res.error.contains("transaction aborted")) {
						return;
					}

					// The server's invalid-password text is swapped for the app's own wording
					// before it is shown.
					if (res.error.equals(ExtendedApplication.getAppContext().getResources().getString(R.string.etoee_response_invalid_password))) {
						res.error = ExtendedApplication.getAppContext().getResources().getString(R.string.etoee_invalid_password);
					}

					// errorCode picks the dialog: PriceSpread and TradingLimitWarning get confirm
					// dialogs with listener actions 24 and 25, and anything else gets a plain
					// message. A null errorCode throws into the catch below, so no dialog appears.
					if(res.errorCode.contains("Error.PriceSpread")){

						AppUtils.showConfirmDialog(this.uiContext,res.error, new ConfirmDialogClickListener(24));

					} else if(res.errorCode.contains("Msg.TradingLimitWarning")){
						AppUtils.showConfirmDialog(this.uiContext,res.error, new ConfirmDialogClickListener(25));
					} else {
						res.errorCode.contains("ErrorInject");
						res.errorCode.contains("ExceedFundRiskLevel2");
						AppUtils.showMessageDialog(this.uiContext, res.error);
					}
				
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}

			// Duplicate-login notices count only after the application has initialised and only
			// when the id matches this session: client_acc_id against clientAccCode, or user_code
			// against userCode for the user variant. A match marks the session inactive, opens the
			// login screen with the formatted alert and skips posting.
			if (ExtendedApplication.getInstance().initialized && type.equals("duplicate_login_notification") && 
					((duplicate_login_notification)res).client_acc_id != null && ((duplicate_login_notification)res).client_acc_id.equals(clientAccCode)) {
				ExtendedApplication.sessionActive = false;
				String message = String.format(ExtendedApplication.getAppContext().getResources().getString(R.string.alert_duplicate_login), this.clientAccName);
				ExtendedApplication.getInstance().startLoginActivity(message);
				return;
			} else if (ExtendedApplication.getInstance().initialized && type.equals("duplicate_user_login_notification") && 
					((duplicate_login_notification)res).user_code != null && ((duplicate_login_notification)res).user_code.equals(userCode)) {
				ExtendedApplication.sessionActive = false;
				String message = String.format(ExtendedApplication.getAppContext().getResources().getString(R.string.alert_duplicate_login), this.userCode);
				ExtendedApplication.getInstance().startLoginActivity(message);
				return;
			}
			
			try {
				// Error code -42 returns the user to the login screen with the server error, or
				// with the duplicate-login text when there is none. A null or non-numeric
				// errorCode throws here and is ignored.
				if(Integer.parseInt(res.errorCode) == -42){
					String message = String.format(ExtendedApplication.getAppContext().getResources().getString(R.string.alert_duplicate_login), this.clientAccName);
					String logoutMessage = (res.error != null)? res.error:message;
					ExtendedApplication.getInstance().startLoginActivity(logoutMessage);
					return;
				}
			} catch(Throwable t) {
				// do nothing
			}

			

			// A managed_clients_skipped of Y sets the global flag, and any other value, null
			// included, clears it. applyClientAuth then stores the identity and sends all
			// follow-up requests. A false result, which means no userSetting, drops the reply
			// without posting it.
			if (type.equals("client_auth_response")) {
				boolean trading_handle_snap_post_queue = ExtendedApplication.sessionActive;
				if(((client_auth_response)res).managed_clients_skipped != null && 
						((client_auth_response)res).managed_clients_skipped.equals("Y")) {
                    ExtendedApplication.managedClientsSkipped = true;
                } else {
                    ExtendedApplication.managedClientsSkipped = false;
                }

				if (!applyClientAuth((client_auth_response)res, true)) {
					return;
				}
			}

			// Stores the second-factor reply. This branch runs for client_2nd_auth_response and
			// also for user_2nd_auth_response, which parseResponse renames.
			if (type.equals("client_2nd_auth_response")) {
				client2ndAuthResponse = ((client_2nd_auth_response)res);
                if(((client_2nd_auth_response)res).managed_clients_skipped != null &&
                        ((client_2nd_auth_response)res).managed_clients_skipped.equals("Y")) {
                    ExtendedApplication.managedClientsSkipped = true;
                } else {
                    ExtendedApplication.managedClientsSkipped = false;
                }
			}

			if (type.equals("connection_session_setting")) {
				// Stored before the key check, so after a failed check it stays set until the
				// disconnect inside onConnectionError clears it.
				connectionSessionSetting = (connection_session_setting_response)res;

				// A PubKey that DeviceInfo.isSessionMatch rejects shows the update-required alert
				// and closes the connection with error 4.
				if(!DeviceInfo.isSessionMatch(((connection_session_setting_response)res).PubKey)){
					if(this.uiContext != null)
						AppUtils.showResourceMessageDialog(this.uiContext, R.string.alert_app_update_required);
					onConnectionError(4);
					return;
				}
				// Drains the queue in order. Only the listed pre-login types get a fresh encrypted
				// site_device_id and are sent; isValid, which handles the optional cipher, runs
				// again after the id changes. Every other queued request is removed without being
				// sent.
				while(pendingRequests.size() > 0){

					ApiRequest req = (ApiRequest) pendingRequests.get(0);

					if (req.getRequestMessage().a_type.equals("device_client_auth") ||
							req.getRequestMessage().a_type.equals("client_auth") ||
							req.getRequestMessage().a_type.equals("device_check_register") ||
							req.getRequestMessage().a_type.equals("data_to_sign")||
							req.getRequestMessage().a_type.equals("eid_auth")||
							req.getRequestMessage().a_type.equals("etnet_token_enq")||
							req.getRequestMessage().a_type.equals("pre_auth")||
							req.getRequestMessage().a_type.equals("resend_otp")||
							req.getRequestMessage().a_type.equals("client_info_auth")||
							req.getRequestMessage().a_type.equals("generate_e2e_session")||
							req.getRequestMessage().a_type.equals("init_session")
							) {
						req.getRequestMessage().site_device_id = DeviceInfo.buildEncryptedToken();

						req.isValid();
						sendRequest(req);
					}
					pendingRequests.remove(0);
				}

			}

			// sessionId comes from this reply. ForceUseV2Format switches three global flags
			// together, AppConfig mirrors them, and applyPriceSettings then picks the V1 or V2
			// price server from usePriceV2Format.
			if (type.equals("user_setting")) {
				user_setting_response userSettingResponse = ((user_setting_response)res);
				this.userSetting = userSettingResponse;

				this.sessionId = userSettingResponse.SessionID;

				boolean trading_handle_snap_post_queue = ExtendedApplication.sessionActive;
				if(userSettingResponse.ForceUseV2Format()) {
					ExtendedApplication.usePriceV2Format = true;
					ExtendedApplication.useUpdatedNewsApi = true;
					ExtendedApplication.forceUseV2Format = true;
					AppContext.setGlobalContext(ExtendedApplication.getInstance());
				} else {
					ExtendedApplication.usePriceV2Format = false;
					ExtendedApplication.useUpdatedNewsApi = false;
					ExtendedApplication.forceUseV2Format = false;
				}

                AppConfig.getInstance().setUpdatedNewsAPI(ExtendedApplication.useUpdatedNewsApi);
                AppConfig.getInstance().setForcePriceStreamingManagerUseV2Format(ExtendedApplication.usePriceV2Format);
                AppConfig.getInstance().setFd2Token(userSetting.LanberelFDServiceV2Token());

				applyPriceSettings();
                try {
					ArrayList<MarketRegion> indexesTable = userSetting.getIndexesTable();
					AppConfig.getInstance().setIndexesTable(indexesTable);
					// The index bar interval arrives in seconds and is floored at 10 seconds: 5
					// becomes 10000 ms, and 30 becomes 30000 ms. A missing or non-numeric value
					// jumps to the catch, which sets 10000 and skips every AppConfig setting after
					// this line.
					int second = Integer.parseInt(userSetting.indexbar_refresh_time_interval);
					int milisecond = second * 1000;
					
					if (milisecond < 10000) {
						milisecond = 10000;
					}
					AppConfig.getInstance().setIndexbarQuoteRequestInterval(milisecond);
					AppConfig.getInstance().setAutoCompleteSearch(userSetting.AutoCompleteSearchEnabled());
					
					// The three realtime flags and the broker-plate flag change only when their
					// field is present; Y means true and any other text false.
					if (userSetting.is_hk_indexes_realtime != null) {
						AppConfig.getInstance().setHKIndexesRealTime("Y".equals(userSetting.is_hk_indexes_realtime));
					}
					
					if (userSetting.is_china_indexes_realtime != null) {
						AppConfig.getInstance().setChinaIndexesRealTime("Y".equals(userSetting.is_china_indexes_realtime));
					}
					
					if (userSetting.is_world_indexes_realtime != null) {
						AppConfig.getInstance().setWorldIndexesRealTime("Y".equals(userSetting.is_world_indexes_realtime));
					}
					
					if (userSetting.HKEXShowBrokerPlate != null) {
						AppConfig.getInstance().setHKEXShowBrokerPlate("Y".equals(userSetting.HKEXShowBrokerPlate));
					}
					
					AppConfig.getInstance().setHKIndexesCode(userSetting.getHKIndexesCode());
					AppConfig.getInstance().setChinaIndexesCode(userSetting.getChinaIndexesCode());
					AppConfig.getInstance().setWorldIndexCode(userSetting.getWorldIndexCode());

					AppConfig.getInstance().setFullVersion(userSetting.IsFullVersion());
					AppConfig.getInstance().setCNNewsSupported(userSetting.IsCNNewsSupported());
					
					String dzhNextViewUrl = userSetting.AYJSONModelRequestBaseURLCfg();
					AppConfig.getInstance().dzhNextViewUrl = dzhNextViewUrl;
					
					String refer = userSetting.LanberelFDServiceV2Token();
					AppConfig.getInstance().fd2Token = refer;
					
				} catch (Exception e) {
					AppConfig.getInstance().setIndexbarQuoteRequestInterval(10000);
				}


			} else if (type.equals("ccy_enq_response")) {
				// clientCcy keeps its previous value when the reply has no currency list, but
				// initCompleted is set either way.
				ccy_enq_response clientCcyResponse = ((ccy_enq_response)res);
				if (clientCcyResponse.currency != null)
					clientCcy = clientCcyResponse;

				initCompleted = true;

			} else if (type.equals("user_cme_info_enq_response")) {
				// The reply ends the wait that applyClientAuth started when it sent
				// user_cme_info_enq.
				userCmeInfo = (user_cme_info_enq_response)res;
				this.setShouldWaitForCMEInfo(false);
			}
			else if (type.equals("exchange_master_response")) {

				try{
					Objects.toString(this.callback);
				}catch(Throwable e){
					e.printStackTrace();
				}

				// Recounted from zero each time. Example: exchanges whose disallow_order_input is
				// Y, null and N count as 2.
				exchangeMaster = (exchange_master_response)res;
				availExchange = 0;
				for (int i = 0; i < exchangeMaster.getExchange().size(); i++) {
					String exchangeTrade = exchangeMaster.exchange.get(i).disallow_order_input;
					if(exchangeTrade == null || !exchangeTrade.equals("Y")){
						availExchange++;
					}
				}
				AppConfig.getInstance().setAvailExchange(availExchange);


			} else if (type.equals("pq_server_enq_response")) {

				try{
					Objects.toString(this.callback);
				}catch(Throwable e){
					e.printStackTrace();
				}

				pqServerEnq = (pq_server_enq_response)res;


			}	else if (type.equals("order_notification") || type.equals("trade_notification")) {
				// A RejectCR action shows only the reject reason. Other actions build the
				// localized order text, with the status key formed as orderhistory_status_ plus
				// order_status.
				order_trade_notification_response notiResponse = ((order_trade_notification_response)res);
				String exchangeCode = notiResponse.exchange_code;
				String productCode = notiResponse.product_code;
				String outstandQty = notiResponse.outstand_qty;
				String execQty = notiResponse.exec_qty;
				String execPrice = notiResponse.exec_price;

				if(notiResponse.last_order_action_code.equals("RejectCR")) {
					AppUtils.showMessageDialog(this.uiContext, notiResponse.reject_reason);
				} else {
					boolean trading_handle_queue = ExtendedApplication.sessionActive;
					String notiInfo = String.format(ExtendedApplication.getAppContext().getString(R.string.order_noti_format_str), 
							exchangeCode, productCode, LanguageManager.localizeString("orderhistory_status_" + notiResponse.order_status),
							execQty,
							outstandQty,
							execPrice);
					
					
					// When local notifications are enabled, the text is shown as a toast on the
					// main thread and as a system notification whose id is the order number. A
					// non-numeric order_no throws and is only printed, after the toast has already
					// been queued.
					if (getInstance().getUserSetting().EnableLocalNotification()) {
						try {
							if (!this.emptyValue.equals(notiInfo)) {
								AppContext.runOnMainThreadDelayed(new ToastRunnable(notiInfo), 0L);
								String contentTitle = ExtendedApplication.getAppContext().getString(R.string.app_name);
								Activity activity = ExtendedApplication.getActivityFromFragment(null);
								AppUtils.showNotification(Integer.parseInt(notiResponse.order_no), activity, contentTitle, notiInfo);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}

			} else if (type.equals("fund_order_notification")) {
				fund_order_notification fundOrderNotification = (fund_order_notification)res;
			} else if (type.equals("client_bcan_status_response")) {
				// These replies only replace the cached copy that the getters further down return.
				this.setClientBcanStatusResponse((client_bcan_status_response)res);
			}
			else if (type.equals("bank_master_response")) {
				this.setBankMaster((bank_master_enq_response)res);
			}
			else if (type.equals("client_bank_acc_response")) {
				this.setClientBankAccount((client_bank_acc_enq_response)res);
			}
			else if (type.equals("cacc_edda_enq_response")) {
				this.setEDDABankAccounts((cacc_edda_enq_response)res);
			}
			else if (type.equals("pg_list_response")) {
				this.setProductGroup((pg_list_response)res);
			}
			else if (type.equals("pg_list_tradable_response") || type.equals("user_pg_list_tradable_response")) {
				this.setTradableProductGroup((pg_list_response)res);
			}
			else if (type.equals("product_expiry_enq_response")) {
				
				try {
					// Failures in updateProductLite are ignored. The product master time is saved
					// regardless, and a changed time clears the product master cache.
					ServiceClient.INSTANCE.updateProductLite((product_lite_response)res);
				} catch (Throwable e){ }
				
				boolean bChange = AppSettings.saveProductMasterTime(((product_lite_response)res).last_process_product_master_time);
				if (bChange) {
					CacheManager.getInstance().clearProductMasterCache();
				}
			}
			else if (type.equals("market_data_login_notification")) {
				market_data_login_notification mdln = (market_data_login_notification)res;
				// Only a notice for this session's client account with user type C reaches
				// checkTimestamp; any other notice is just posted.
				if (mdln.cacc_user_code != null && mdln.cacc_user_code.length() > 0
						&& mdln.cacc_user_code.equals(this.clientAccCode) && "C".equals(mdln.cacc_user_type)) {
					DzhiPriceManager.INSTANCE.checkTimestamp(mdln.session_id);
				}
			}
			else if (type.equals("client_auth_session_response")) {
				client_auth_session_response resp = (client_auth_session_response)res;
				// This reply starts the price manager login without storing anything.
				DzhiPriceManager.INSTANCE.startLogin();

			}
			else if (type.equals("price_quote_info_enq_response") || type.equals("user_price_quote_info_enq_response")) {

				price_quote_info_enq_response resp = (price_quote_info_enq_response)res;
				DzhiPriceManager priceManager = DzhiPriceManager.INSTANCE;
				// The quote info is handed to the price manager before its login starts.
				priceManager.setDZHIPriceQuoteInfoFromArray(resp);
				priceManager.startLogin();
			}
			else if (type.equals("cacc_remark_enq_response") || type.equals("user_cacc_remark_enq_response")) {

				this.caccRemarkEnqResponse = (cacc_remark_enq_response)res;
				// When this market data setting is on, six exchange codes are cleared and then
				// appended again on the price filter before the remark reply processes the
				// setting. buildEntitlementMap later merges this reply's entitlements.
				if (this.getInstance().getUserSetting().LanberelReutersMarketDataEnabled()) {

					String afterFilterBefore = this.getInstance().getUserSetting().AfterSearchExchangePriceFilter;
					this.getInstance().getUserSetting().clearAfterSearchExchangePriceFilter("CAN");
					this.getInstance().getUserSetting().clearAfterSearchExchangePriceFilter("SG");
					this.getInstance().getUserSetting().clearAfterSearchExchangePriceFilter("SGX");
					this.getInstance().getUserSetting().clearAfterSearchExchangePriceFilter("UK");
					this.getInstance().getUserSetting().clearAfterSearchExchangePriceFilter("US");
					this.getInstance().getUserSetting().clearAfterSearchExchangePriceFilter("JP");
					this.getInstance().getUserSetting().appendAfterSearchExchangePriceFilter("CAN");
					this.getInstance().getUserSetting().appendAfterSearchExchangePriceFilter("SG");
					this.getInstance().getUserSetting().appendAfterSearchExchangePriceFilter("SGX");
					this.getInstance().getUserSetting().appendAfterSearchExchangePriceFilter("UK");
					this.getInstance().getUserSetting().appendAfterSearchExchangePriceFilter("US");
					this.getInstance().getUserSetting().appendAfterSearchExchangePriceFilter("JP");
					
					this.caccRemarkEnqResponse.processLanberelReutersMarketDataEnabled();
					
					String afterFilterAfter = this.getInstance().getUserSetting().AfterSearchExchangePriceFilter;

				}
			}

			else if (type.equals("fundhouse_enq_response")) {


				fundhouse_enq_response fr = (fundhouse_enq_response)res;
				// May be null after this reply, because the item list is stored as it is.
				fundHouseList = fr.item;
				if(fundHouseList != null)
					fundHouseList.size();

			}
			else if (type.equals("fund_enq_response") || type.equals("user_fund_enq_response")) {


				// A reply without items resets fundList to a new empty list, so getFundList does
				// not return null after a fund reply.
				fund_enq_response fer = (fund_enq_response)res;
				if(fer.item != null)
					fundList = fer.item;
				else
					fundList = new ArrayList();

				if(fundList != null)
					fundList.size();

			} else if (type.equals("clientfeerate_enq_response")) {

				clientfeerate_enq_response cfa = (clientfeerate_enq_response)res;
				cfa.print();
			} else if (type.equals("clientfundtrade_enq_response")) {

				clientfundtrade_enq_response cfa = (clientfundtrade_enq_response)res;
			} else if (type.equals("clientfundholding_enq_response")) {

				clientfundholding_enq_response cfa = (clientfundholding_enq_response)res;
			} else if (type.equals("fundtradedetails_enq_response")) {

				fundtradedetails_enq_response ftd = (fundtradedetails_enq_response)res;
			} else if (type.equals("clientbondtrade_enq_response")) {

				clientbondtrade_enq_response cbt = (clientbondtrade_enq_response)res;
			} else if (type.equals("cpf_form_response")) {

				cpf_form_response cpff = (cpf_form_response)res;
			} else if (type.equals("preorder_suitability_check_response")) {

				preorder_suitability_check_response pscr = (preorder_suitability_check_response)res;
			} else if (type.contains("getAccountDocumentResponseMessage")) {

				get_account_document_response gadr = (get_account_document_response)res;
			}

			else if (type.equals("bondtradedetails_enq_response")) {

				bondtradedetails_enq_response bt = (bondtradedetails_enq_response)res;
			}

			else if (type.equals("bond_issuer_enq_response")) {

				bond_issuer_enq_response be = (bond_issuer_enq_response)res;
				// May be null after this reply. bondList below, like fundList, falls back to a new
				// empty list instead.
				bondIssuerList = be.item;
				if(bondIssuerList != null)
					bondIssuerList.size();

			} else if (type.equals("bond_enq_response") || type.equals("user_bond_enq_response")) {

				bond_enq_response be = (bond_enq_response)res;
				if(be.item != null)
					bondList = be.item;
				else
					bondList = new ArrayList();


				if(bondList != null)
					bondList.size();

				} else if (type.equals("etnet_token_enq_response")) {

				etnet_token_enq_response ete = (etnet_token_enq_response)res;

			}
			else if(type.equals("exchange_holiday_count_response")){
				// Read through getExchangeHolidayCount; applyClientAuth requests it only when the
				// order expiry offset is positive.
				this.exchangeHolidayCount = (exchange_holiday_count_response)res;
			}

			// Every reply that gets this far is posted to the main handler, including types with
			// no branch above.
			postResponse(res);
			bais.close();

		}
		catch (Throwable t) {
			t.toString();
			t.printStackTrace();
		}
	}

	/**
	 * Takes the SSL flag from the server configuration and applies any manual server from
	 * preferences, so both are in place before the base class connects.
	 */
	@Override
	public final boolean connectSsl() {
		this.setShouldSSLSupported(ExtendedApplication.serverConfig.sslSupported);
		loadManualServer();

		return super.connectSsl();
	}

	// the trade server saved from Settings (DialogClickListener); a bare name gets the gateway suffix as there
	public final void loadManualServer() {
		// Runs only while no manual domain is set, so preferences are read once. A saved name that
		// contains a dot is used unchanged, and the saved port defaults to the current port when
		// none is stored.
		if (manualDomain == null && ExtendedApplication.appContext != null) {
			SharedPreferences prefs = ExtendedApplication.appContext.getSharedPreferences(ExtendedApplication.appContext.getPackageName(), Context.MODE_PRIVATE);
			String domain = prefs.getString(AppSettings.manualDomainKey, null);
			if (domain != null && domain.length() > 0) {
				manualDomain = domain.contains(".") ? domain : domain + ".broker-gateway.example";
				manualPort = prefs.getInt(AppSettings.manualPortKey, port);
			}
		}
	}

	/**
	 * Empties the queue and drops the session setting before the base disconnect, so requests sent
	 * through sendOrQueueRequest afterwards wait for a new connection_session_setting reply.
	 */
	@Override
	public final boolean disconnect() {

		pendingRequests = new ArrayList();
		connectionSessionSetting = null;
		return super.disconnect();
	}

	/**
	 * Re-authenticates with the stored sessionId and asks for price entitlement. It is skipped
	 * unless the session is logged in and sessionId is set, and it is queued through
	 * sendOrQueueRequest while the session setting has not arrived.
	 */
	@Override
	public final void sendClientAuth() {
		isLoggedIn();
		if (this.isLoggedIn()) {
			if(sessionId != null){
				ApiRequest r = new ApiRequest();
				XMLRequestMessage rm = r.getRequestMessage();
				rm.a_type = "client_auth";
				rm.session_id = sessionId;
				rm.require_price_entitlement = "Y";
				rm.site_device_id = DeviceInfo.buildEncryptedToken();
				
				if(r.isValid()) {
					getInstance().sendOrQueueRequest(r);
				}
			}
		}
	}

	/**
	 * Overwrites price_entitlement on the stored auth reply and recomputes the licence type from
	 * it. With no stored reply the exception is swallowed and nothing changes.
	 */
	public final void setPriceEntitlement(String priceEntitlement) {
		try {
			client_auth_response response = clientAuthResponse;
			String previousEntitlement = response.price_entitlement;
			response.price_entitlement = priceEntitlement;
			updateLicenseType();
			String currentEntitlement = clientAuthResponse.price_entitlement;
		} catch (Throwable e) {}
	}

	/** Whether the exchange's price entitlement is "D". */
	public final boolean isDelayedExchange(String exchangeCode) {
		String entitlementColor = "";
		
		// The second field of the exchange's entry decides. Anything that throws, such as no
		// stored auth reply or an exchange missing from the map, falls back: HKEX counts as
		// delayed, SHA and SZA do not. In securities mode, another exchange uses the per-exchange
		// entitlement from user settings when that market data is enabled for it, and otherwise
		// counts as delayed. Outside securities mode the result is false.
		try {
			boolean trading_last_hkex_para16 = ExtendedApplication.sessionActive;
			HashMap entitlementMap = buildEntitlementMap();
			String[] entitlementAttributes = (String[])entitlementMap.get(exchangeCode);
			entitlementColor = entitlementAttributes[1];
			return entitlementColor.equals("D");
		} catch (Throwable e) {
			e.printStackTrace();
			
			if (exchangeCode.equals("HKEX")) {
				return true;
			} else if(exchangeCode.equals("SHA")){
				return false;
			} else if(exchangeCode.equals("SZA")){
				return false;
			}

			if (TradeSession.getInstance().getUserSetting().isSecuritiesMode()) {
				if (this.getUserSetting().LanberelReutersMarketDataEnabled() && this.getUserSetting().LanberelReutersMarketDataEnabledForExchange(exchangeCode)) {
					entitlementColor = this.getUserSetting().LanberelReutersEntitlementForExchange(exchangeCode);
					return entitlementColor.equals("D");
				} else {
					return true;
				}
			}
		}
		
		return false;
	}

	public final boolean hasRealtimeEntitlement(String exchangeCode) {
		return isRealtimeExchange(exchangeCode);
	}

	public final boolean hasDelayedEntitlement(String exchangeCode) {
		return isDelayedExchange(exchangeCode);
	}

	/** HKEX quotes go through the quote meter (QuoteMeterUsage) in HKEX securities mode. */
	public final boolean isUsageMetered(String exchangeCode) {
		return "HKEX".equals(exchangeCode) && QuoteMeterUsage.isHkexSecuritiesMode();
	}

	/** Whether the exchange's price entitlement is "R". */
	public final boolean isRealtimeExchange(String exchangeCode) {
		String entitlementColor = "";

		// Same lookup for R, with opposite fallbacks: HKEX false, SHA and SZA true. In securities
		// mode another exchange is true only for an R entitlement in user settings; outside
		// securities mode the result is true. Example: an entry HKEX|R|a|b|c gives true, while
		// with no auth reply HKEX gives false.
		try {
			boolean trading_last_hkex_para16 = ExtendedApplication.sessionActive;
			HashMap entitlementMap = buildEntitlementMap();
			String[] entitlementAttributes = (String[])entitlementMap.get(exchangeCode);
			entitlementColor = entitlementAttributes[1];
			return entitlementColor.equals("R");
		} catch(Throwable e) {
			e.printStackTrace();

			if (exchangeCode.equals("HKEX")) {
				return false;
			} else if(exchangeCode.equals("SHA")){
				return true;
			} else if(exchangeCode.equals("SZA")){
				return true;
			}

			if (TradeSession.getInstance().getUserSetting().isSecuritiesMode()) {
				if (this.getUserSetting().LanberelReutersMarketDataEnabled() && this.getUserSetting().LanberelReutersMarketDataEnabledForExchange(exchangeCode)) {
					entitlementColor = this.getUserSetting().LanberelReutersEntitlementForExchange(exchangeCode);
					return entitlementColor.equals("R");
				} else {
					boolean trading_last_hkex_para16 = ExtendedApplication.sessionActive;
					return false;
				}

			}
		}
		return true;
	}

	/** Whether the exchange's price entitlement is "S". */
	public final boolean isStreamingExchange(String exchangeCode){
		String entitlementColor = "";
		
		// Without a usable map entry, true comes only from an enabled per-exchange user setting of
		// S; every other case, including a failure there, gives false. Unlike the realtime and
		// delayed checks, it has no fixed fallback for HKEX, SHA or SZA.
		try {
			HashMap entitlementMap = this.buildEntitlementMap();
			String[] entitlementAttributes = (String[])entitlementMap.get(exchangeCode);
			entitlementColor = entitlementAttributes[1];
			return entitlementColor.equals("S");
		} catch(Throwable e) {
			e.printStackTrace();

			try {
				if (this.getUserSetting().LanberelReutersMarketDataEnabled() && this.getUserSetting().LanberelReutersMarketDataEnabledForExchange(exchangeCode)) {
					entitlementColor = this.getUserSetting().LanberelReutersEntitlementForExchange(exchangeCode);
					return entitlementColor.equals("S");
				}
			} catch(Throwable ee) {
				ee.printStackTrace();
			}
		}
		return false;
	}

	public final boolean isRealtimeMarket(int mkt) {
		// Only market 1 maps to HKEX. Any other value looks up UNKNOWN, which is decided by the
		// fallbacks unless the map has an UNKNOWN entry.
		return this.isRealtimeExchange(mkt == 1 ? "HKEX" : "UNKNOWN");
	}

	public final boolean isRealTimeQuote(String exchangeCode) {
		return this.isRealtimeExchange(exchangeCode);
	}

	public final boolean isQuoteStreaming(String exchangeCode) {
		return this.isStreamingExchange(exchangeCode);
	}

	/** The fundamental-data service (fd.aspx) covers the HK and mainland markets. */
	public final boolean hasFundamentalData(String exchangeCode) {
		return "HKEX".equals(exchangeCode) || "SHA".equals(exchangeCode) || "SZA".equals(exchangeCode);
	}

	/**
	 * Same mapping as isRealtimeMarket: 1 checks HKEX, and anything else checks UNKNOWN.
	 */
	public final boolean isHkexStreaming(int mkt) {
		String exchange = "HKEX";

		if (mkt == 1) {
			exchange = "HKEX";
		} else {
			exchange = "UNKNOWN";
		}
		return this.isStreamingExchange(exchange);
	}

	/**
	 * Rebuilt on every call. price_entitlement is a comma list of pipe-separated fields with the
	 * exchange code first. Entries with fewer than five fields are dropped, and a later entry for
	 * the same code replaces an earlier one. Example: HKEX|R|a|b|c,SHA|D maps only HKEX. A null
	 * clientAuthResponse throws here, and the checks above turn that into their fallbacks.
	 */
	public final HashMap buildEntitlementMap() {

		HashMap entitlementMap = new HashMap();
		String priceEntitlement = clientAuthResponse.price_entitlement;
		if(priceEntitlement != null) {
			String[] entitlements = priceEntitlement.split(",");
			for (int i = 0; i < entitlements.length; i ++) {
				String entitlement = entitlements[i];
				String[] entitlementAttributes = entitlement.split("\\|");
				if (entitlementAttributes.length >= 5) {
					entitlementMap.put(entitlementAttributes[0], entitlementAttributes);
				}
			}
		}

		if(this.caccRemarkEnqResponse != null){
			entitlementMap.putAll(this.caccRemarkEnqResponse.getPriceEntitlement());
		}
		return entitlementMap;
	}

	/**
	 * Reconfigures the price feed from userSetting: throttling values first, then the V1 or V2
	 * host, port and token chosen by usePriceV2Format. The feed is disconnected before its token
	 * and address change, so the next connect uses the new values. A bad port number stops this
	 * block after the throttling values and leaves the address unchanged.
	 */
	public final void applyPriceSettings() {
		try {
			PriceFeed.getInstance().setThreadSleepTime(userSetting.PriceThreadSleepTime());
			PriceFeed.getInstance().setLevel1PriceSkipInteval(userSetting.Level1PriceSkipInteval());
			PriceFeed.getInstance().setLevel2PriceSkipInteval(userSetting.Level2PriceSkipInteval());
			String priceApiHost = userSetting.PriceAPIHost;
			int portPriceAPIPort = Integer.parseInt(userSetting.PriceAPIPort);
			String priceLoginToken = userSetting.PriceToken;
			if (ExtendedApplication.usePriceV2Format) {
				priceApiHost = userSetting.PriceAPIHostV2;
				portPriceAPIPort = Integer.parseInt(userSetting.PriceAPIPortV2);
				priceLoginToken = userSetting.PriceTokenV2;
			}
			
			PriceFeed.getInstance().disconnect();
			PriceFeed.getInstance().setPriceLoginToken(priceLoginToken);
			PriceConnection priceFeed = PriceFeed.getInstance();
			priceFeed.host = priceApiHost;
			priceFeed.port = portPriceAPIPort;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// The alternate provider is reconfigured the same way, but only when the user setting
		// supports it; a failure here does not undo the main feed changes.
		try {
			boolean enable = TradeSession.getInstance().getUserSetting().AlternatePriceAPIInfoSupported();
			if (enable) {
				String priceApiHost = userSetting.PriceAPIHost;
				String port = userSetting.PriceAPIPort;
				
				String alternatePriceApiHost = userSetting.AlternatePriceAPIInfoHost();
				int alternatePriceApiPort = Integer.parseInt(userSetting.AlternatePriceAPIInfoPort());
				String alternatePriceLoginToken = userSetting.AlternatePriceAPIInfoToken();
				
				AlternatePriceProvider.INSTANCE.disconnect();
				AlternatePriceProvider.INSTANCE.setPriceLoginToken(alternatePriceLoginToken);
				AlternatePriceProvider.INSTANCE.host = alternatePriceApiHost;
				AlternatePriceProvider.INSTANCE.port = alternatePriceApiPort;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the session to its logged-out state. It also resets the shared quote meter, setting
	 * all three counters to -9999, and the price manager, with state 1, no pending items and no
	 * session, quote or login info. userSetting becomes an empty object, not null. sessionId,
	 * expireTime, eddaBankAccounts, the fund and bond lists, the disclaimer,
	 * connectionSessionSetting, uiContext and the callbacks are left as they are.
	 */
	public final void resetState() {


		pendingRequests = new ArrayList();
		setBankMaster(null);
		setClientBankAccount(null);
		this.initCompleted = false;
		this.setShouldWaitForCMEInfo(false);
		QuoteMeterUsage quoteMeterUsage = QuoteMeterUsage.INSTANCE;
		quoteMeterUsage.remaining = -9999;
		quoteMeterUsage.used = -9999;
		quoteMeterUsage.limit = -9999;
		DzhiPriceManager priceManager = DzhiPriceManager.INSTANCE;
		priceManager.state = 1;
		priceManager.pendingItems = new ArrayList<>();
		priceManager.sessionInfo = null;
		priceManager.quoteInfo = null;
		priceManager.loginInfo = null;
		clientAccCode = "";
		clientAccName = "";
		userCode = "";
		accountName = "";
		partnerLoginId = "";
		partnerSessionId = "";
		clientCcy = null;
		userCmeInfo = null;
		exchangeMaster = null;
		pqServerEnq = null;
		exchangeHolidayCount = null;
		this.userSetting = new user_setting_response();
		clientAuthResponse = null;
		client2ndAuthResponse = null;
		productGroup = null;
		tradableProductGroup = null;
		caccRemarkEnqResponse = null;
		this.shouldExtendSession = false;
		this.loginId = "";

		this.clientBcanStatus = null;
	}

	/**
	 * Same as resetAndDisconnect.
	 */
	public final void clearSession() {
		resetAndDisconnect();
	}

	/**
	 * Waits at most 20 rounds of 50 ms, one second in total, then resets state, drops the cached
	 * main tab fragment and closes both the trade and price connections. An interrupt ends the
	 * wait early, and the reset still runs.
	 */
	public final void resetAndDisconnect(){
		// what is still queued (the logout) goes out on the connection thread before the connection closes
		try {
			for (int i = 0; i < 20 && isConnected() && pending_msg_list.size() > 0; i++) Thread.sleep(50);
		} catch (InterruptedException e) {
		}
		resetState();
		MainTabFragment.instance = null;
		TradeSession.getInstance().disconnect();
		PriceFeed.getInstance().disconnect();
	}

	/**
	 * Sent only for a user login (isUserAuth) with a non-empty account code, and the auth checks
	 * run again on the shared instance. setClientAccCode calls it, so every account switch
	 * registers the new account together with the user code. Any failure is ignored.
	 */
	public final void registerOrderTrade(){
		if (clientAccCode != null && !clientAccCode.equals("") && this.isLoggedIn() && clientAuthResponse != null && clientAuthResponse.isUserAuth()) {
			String accountCode = this.clientAccCode;
			TradeSession session = getInstance();
			if (session.getClientAuthResponse() != null && session.getClientAuthResponse().isUserAuth()) {
				try{
					ApiRequest r = new ApiRequest();
					XMLRequestMessage rm = r.getRequestMessage();
					rm.a_type = "register_order_trade";
					rm.client_acc_code = accountCode;
					rm.user_code = session.getUserCode();
					if(r.isValid()){
						session.sendRequest(r);
					}
				}catch(Throwable t){

				}
			}

		}
	}

	/**
	 * Stores the identity from an auth reply. When shouldRetrieveAdditionalInfo is true, it also
	 * sends the after-login enquiries whose replies onMessageReceived caches. It returns false
	 * only when userSetting is null. The main block runs only for a reply with an account code or
	 * a user login, but the account_name block and the HKIDR request at the end run whatever the
	 * flag is.
	 */
	public final boolean applyClientAuth(client_auth_response clientAuthResponse, boolean shouldRetrieveAdditionalInfo) {
		if (this.userSetting == null) {
			return false;
		}

		String clientType = clientAuthResponse.mobile;


		if (clientAuthResponse.client_acc_code != null || clientAuthResponse.isUserAuth()) {

			// clientAccName falls back to the account code here, but both values are set again
			// below by the branch for the login kind.
			this.clientAccCode = clientAuthResponse.client_acc_code;
			this.clientAccName = clientAuthResponse.client_acc_name;
			if (this.clientAccName == null) {
				this.clientAccName = this.clientAccCode;
			}

			// The reply must be stored before setClientAccCode, because that call writes the code
			// into it and registerOrderTrade checks isUserAuth on it.
			this.clientAuthResponse = clientAuthResponse;
			// A user login takes its account from defaultClientAccountCode and shows user_code as
			// its name. A client login uses master_user, when present, as userCode.
			if (clientAuthResponse.isUserAuth()) {
				if (this.clientAuthResponse.user_code != null) {
					userCode = this.clientAuthResponse.user_code;
				}
				this.setClientAccCode(this.clientAuthResponse.defaultClientAccountCode());
				this.clientAccName = this.clientAuthResponse.user_code;
			} else {
				if (this.clientAuthResponse.master_user != null) {
					userCode = this.clientAuthResponse.master_user;
				}
				this.setClientAccCode(clientAuthResponse.client_acc_code);
				this.clientAccName = clientAuthResponse.client_acc_name;
			}

			// In derivatives mode, a full login with a master user sends user_cme_info_enq and
			// sets the wait flag, which the reply handler clears. Without a master user, or
			// outside derivatives mode, a full login clears the flag at once.
			if (this.userSetting.isDerivativesMode()) {
				String master_user = clientAuthResponse.master_user;
				if(master_user == null || master_user.equals("")) {
					if (shouldRetrieveAdditionalInfo) {
						this.setShouldWaitForCMEInfo(false);
					}
				} else {
					// Get user_cme_info_enq
					if (shouldRetrieveAdditionalInfo) {
						ApiRequest r = new ApiRequest();
						XMLRequestMessage rm = r.getRequestMessage();
						rm.a_type = "user_cme_info_enq";
						TradeSession t = getInstance();
						rm.user_code = t.getClientAuthResponse().master_user;
						if(r.isValid()){
							t.setShouldWaitForCMEInfo(true);
							t.sendRequest(r);
						}
					}
				}
			} else {
				if (shouldRetrieveAdditionalInfo) {
					this.setShouldWaitForCMEInfo(false);
				}

			}


			// A full login marks initialisation as pending; the ccy_enq_response handler or the
			// account_name block sets it back to true.
			if (shouldRetrieveAdditionalInfo) {
				this.initCompleted = false;
			}


			boolean trading_handle_snap_post_queue = ExtendedApplication.sessionActive;


			TradeSession t = getInstance();
			// With DZHSSOEnabled on, the price quote info request, whose type and user type come
			// from user settings, names a user login by userCode and a client login by the account
			// code. time_stamp is in whole seconds, so 1234567890 ms becomes 1234567, and it is
			// also added to the price manager's recentKeys.
			if (t.getUserSetting().DZHSSOEnabled()) {
				if (clientAuthResponse.isUserAuth()) {
					if (shouldRetrieveAdditionalInfo) {
						ApiRequest r = new ApiRequest();
						XMLRequestMessage rm = r.getRequestMessage();
						rm.a_type = t.getUserSetting().PriceQuoteInfoAPI();
						rm.cacc_user_type = t.getUserSetting().PriceQuoteInfoCaccUserType();
						rm.cacc_user_code = t.getUserCode();
						rm.time_stamp = ((System.currentTimeMillis() / 1000l))+"";
						DzhiPriceManager.INSTANCE.recentKeys.add(rm.time_stamp);

						if(r.isValid()){
							t.sendRequest(r);
						}
					}
				} else {
					if (shouldRetrieveAdditionalInfo) {
						ApiRequest r = new ApiRequest();
						XMLRequestMessage rm = r.getRequestMessage();
						rm.a_type = t.getUserSetting().PriceQuoteInfoAPI();
						rm.cacc_user_type = t.getUserSetting().PriceQuoteInfoCaccUserType();
						rm.cacc_user_code = t.getClientAccCode();
						rm.time_stamp = ((System.currentTimeMillis() / 1000l))+"";
						DzhiPriceManager.INSTANCE.recentKeys.add(rm.time_stamp);

						if(r.isValid()){
							t.sendRequest(r);
						}
					}
				}
			}


			// Every full login sends bank_master and ccy_enq; their replies fill bankMaster and
			// clientCcy.
			if (shouldRetrieveAdditionalInfo) {
				// getBankMaster
				ApiRequest r = new ApiRequest();
				XMLRequestMessage rm = r.getRequestMessage();
				rm.a_type = "bank_master";
				rm.type = "D";
				rm.internet_enabled = "Y";

				if(r.isValid()){
					t.sendRequest(r);
				}
			}


			if (shouldRetrieveAdditionalInfo) {
				// get CCY enq
				ApiRequest r = new ApiRequest();
				r.getRequestMessage().a_type = "ccy_enq";
				if(r.isValid()){
					t.sendRequest(r);
				}
			}


			// Push registration needs a login and a stored push token; a missing token is only
			// logged.
			if (this.isLoggedIn()) {

				try {
					String fcmToken = AppSettings.instance.getFcmToken();
					if(fcmToken == null){
						Log.w("TradeStreamingManager", "fcmToken is null");
					}else {

						if (shouldRetrieveAdditionalInfo) {

							ApiRequest r = new ApiRequest();
							XMLRequestMessage rm = r.getRequestMessage();
							rm.a_type = "push_device_register"; //Contact Push Server for device registration
							rm.client_acc_code = t.getClientAuthResponse().client_acc_code;
							rm.push_token = fcmToken;
							if (r.isValid()) {
								t.sendRequest(r);
							}
						}
					}
				} catch (Throwable e){
					e.printStackTrace();
				}

			}

			// Derivatives mode sends product_expiry_enq for the watchlist as comma-joined
			// EXCHANGE:CODE pairs with the trailing comma removed. For example, entries HKEX/700
			// and HKEX/5 give HKEX:700,HKEX:5. An empty watchlist, or one with no item list, sends
			// an empty id string.
			if (this.userSetting.isDerivativesMode()) {
				WatchlistModel model = ServiceClient.INSTANCE.getWatchList();
				if (shouldRetrieveAdditionalInfo) {
					if (model.item != null) {
						StringBuffer productIdsBuffer = new StringBuffer();
						List<WatchlistEntryModel> watchlistEntries = model.item;
						for (WatchlistEntryModel entry : watchlistEntries) {
							productIdsBuffer.append(entry.exchange_code + ":" + entry.product_code + ",");
						}
						if (productIdsBuffer.length() > 0) {
							productIdsBuffer.deleteCharAt(productIdsBuffer.length() - 1);
						}

						String productIds = productIdsBuffer.toString();
						ApiRequest r = new ApiRequest();
						XMLRequestMessage rm = r.getRequestMessage();
						rm.a_type = "product_expiry_enq";
						rm.product_ids = productIds;
						if(r.isValid()){
							t.sendRequest(r);
						}
					} else {

						ApiRequest r = new ApiRequest();
						XMLRequestMessage rm = r.getRequestMessage();
						rm.a_type = "product_expiry_enq";
						rm.product_ids = "";
						if(r.isValid()){
							t.sendRequest(r);
						}
					}
				}





				// Product groups are requested next: pg_list for all groups, then the tradable
				// list, keyed by user code for a user login or by account code for a client login.
				if (shouldRetrieveAdditionalInfo) {
					ApiRequest r = new ApiRequest();
					XMLRequestMessage rm = r.getRequestMessage();
					rm.a_type = "pg_list";
					rm.type = "12345";

					if(r.isValid()){
						t.sendRequest(r);
					}
				}


				if (clientAuthResponse.isUserAuth()) {
					if (shouldRetrieveAdditionalInfo) {
						ApiRequest r = new ApiRequest();
						XMLRequestMessage rm = r.getRequestMessage();
						rm.a_type = "user_pg_list_tradable";
						TradeSession t2 = getInstance();
						rm.user_code = t2.getUserCode();

						if(r.isValid()){
							t2.sendRequest(r);
						}
					}
				} else {
					if (shouldRetrieveAdditionalInfo) {
						ApiRequest r = new ApiRequest();
						XMLRequestMessage rm = r.getRequestMessage();
						rm.a_type = "pg_list_tradable";
						TradeSession t2 = getInstance();
						rm.client_acc_code = t2.getClientAccCode();

						if(r.isValid()){
							t2.sendRequest(r);
						}

					}
				}
			} else {
				// Securities mode instead downloads the product mapping and, in HKEX securities
				// mode, checks quote meter credit, ignoring any failure.
				if (shouldRetrieveAdditionalInfo) {
					AHMapping.getInstance().downloadHKSHProduct();
				}
				if (shouldRetrieveAdditionalInfo) {
					if (QuoteMeterUsage.isHkexSecuritiesMode()) {
						try {
							QuoteMeterUsage.INSTANCE.checkCredit();
						} catch (Throwable e) {
						}
					}
				}
			}

			// The holiday count is requested only for a positive offset; for example, 3 sends
			// day_offset 3.
			TradeSession t2 = getInstance();
			int offsetDays = t2.getUserSetting().OrderExpiryDateOffsetIncHoliday();
			if (offsetDays > 0) {

				if (shouldRetrieveAdditionalInfo) {
					ApiRequest r = new ApiRequest();
					XMLRequestMessage rm = r.getRequestMessage();
					rm.a_type = "exchange_holiday_count";
					rm.day_offset = "" + offsetDays;

					if(r.isValid()){
						t2.sendRequest(r);
					}
				}
			}





			// exchange_master is the last request of a full login; its reply recomputes
			// availExchange.
			if (shouldRetrieveAdditionalInfo) {

				ApiRequest r = new ApiRequest();
				XMLRequestMessage rm = r.getRequestMessage();
				rm.a_type = "exchange_master";
				rm.input_channel  = "I";
				rm.show_order_type = "Y";
				rm.show_default_order_type = "Y";

				if(r.isValid()){
					t2.sendRequest(r);
				}
			}

			if (this.isLoggedIn()) {
				this.userSetting.getPortfolioAutoRefreshTimeInterval();
			}

			// The licence type is recomputed from the new entitlements on every call, whether the
			// login is full or not.
			this.updateLicenseType();
		}


		
		// A reply with account_name stores the name and sends exchange_master and pq_server_enq
		// with the stored partner login and session ids and app_type 2. Initialisation is marked
		// complete at once, without waiting for those replies.
		if (clientAuthResponse.account_name != null) {
			this.accountName = clientAuthResponse.account_name;
			String partnerLogin = get__phillip_login_id();
			String partnerSession = get__phillip_session_id();

			ApiRequest r = new ApiRequest();
			XMLRequestMessage rm = r.getRequestMessage();
			rm.a_type = "exchange_master";
			rm.login_id = partnerLogin;
			rm.session_id = partnerSession;
			rm.app_type = "2";
			rm.show_order_type  = "Y";
			rm.show_default_order_type = "Y";

			if(r.isValid()){
				getInstance().sendRequest(r);
			}


			partnerLogin = get__phillip_login_id();
			partnerSession = get__phillip_session_id();

			ApiRequest pqRequest = new ApiRequest();
			XMLRequestMessage pqMessage = pqRequest.getRequestMessage();
			pqMessage.a_type = "pq_server_enq";
			pqMessage.login_id = partnerLogin;
			pqMessage.session_id = partnerSession;
			pqMessage.app_type = "2";

			if(pqRequest.isValid()){
				getInstance().sendRequest(pqRequest);
			}

			this.initCompleted = true;
		}

		// With enableHKIDR on, the BCAN status for HKEX is requested for the current account; its
		// reply fills clientBcanStatus.
		TradeSession session = getInstance();
		if (session.getUserSetting().enableHKIDR()) {
			ApiRequest r = new ApiRequest();
			XMLRequestMessage rm = r.getRequestMessage();
			rm.a_type = "client_bcan_status";
			rm.client_acc_code = session.getClientAccCode();
			rm.exchange_code = "HKEX";


			if(r.isValid()){
				session.sendRequest(r);
			}
		}


		return true;
	}

	/**
	 * A login with an account code and one with only an accountName both count; resetState clears
	 * both to empty.
	 */
	public boolean isLoggedIn() {
		boolean isClientAuthed = clientAccCode != null && !clientAccCode.equals("");
		boolean isFundLinked = accountName != null && !accountName.equals("");

		if (isClientAuthed || isFundLinked) {
			return true;
		}
		return false;
	}

	public long getExpire_time() {

		return expireTime;
	}

	public void setShouldExtendSession(boolean shouldExtendSession) {

		this.shouldExtendSession = shouldExtendSession;
	}

	/**
	 * Sends nothing unless keep-alive is enabled, the session is logged in, and both directions
	 * have been idle for at least their intervals. Example: with an up interval of 30000 and the
	 * last upstream send 10000 ms ago, it returns at once. With shouldExtendSession set it sends
	 * extend_session, queued if the session setting is not in yet; otherwise it sends a plain
	 * keep_alive directly.
	 */
	public final void sendKeepAliveIfIdle() {
		if (ExtendedApplication.keepAliveEnabled) {
			try {
				isLoggedIn();
				if (!this.isLoggedIn()) {
					// do not send keep alive pkt if client is not login
					return;
				}
				isLoggedIn();

				long now = System.currentTimeMillis();
				long upIdleTime = now - this.getLastUpStreamTime();
				long downIdleTime = now - this.getLastDownStreamTime();
				long lastReq = this.getLastUpStreamTime();
				long lastRsp = this.getLastDownStreamTime();
				long upInterval = ExtendedApplication.keepAliveUpInterval;
				long downInterval = ExtendedApplication.keepAliveDownInterval;

				if (upIdleTime < upInterval) {
					
					return;
				}

				if (downIdleTime < downInterval) {
				
											
					return;
				}

				boolean extendSession = this.shouldExtendSession;
				TradeSession t = getInstance();
				if (extendSession && this.isLoggedIn()) {

					ApiRequest r = new ApiRequest();
					XMLRequestMessage rm = r.getRequestMessage();
					rm.a_type = "extend_session";

					if(r.isValid()){
						t.sendOrQueueRequest(r);
					}

				} else {

					ApiRequest r = new ApiRequest();
					XMLRequestMessage rm = r.getRequestMessage();
					rm.a_type = "keep_alive";
					if(r.isValid()){
						t.sendRequest(r);
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

	}

	/**
	 * Before the connection_session_setting reply arrives, the request is queued and a keep_alive
	 * is sent in its place. When that reply comes, only the pre-login types listed in
	 * onMessageReceived are sent from the queue. After it, requests go out directly. Failures are
	 * only printed.
	 */
	public final void sendOrQueueRequest(ApiRequest r){
		try {

			if(this.connectionSessionSetting != null){
				sendRequest(r);
			}else {

				ApiRequest keep_r = new ApiRequest();
				XMLRequestMessage rm = keep_r.getRequestMessage();
				rm.a_type = "keep_alive";
				if(keep_r.isValid()){
					getInstance().sendRequest(keep_r);
				}

				
				pendingRequests.add(r);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Picks the model class for the sniffed type and reads the whole stream with the Persister;
	 * the first matching branch wins. Besides parsing, some branches record whether an auth reply
	 * came from a user login, and some give the reply a normalised type that onMessageReceived
	 * then switches on.
	 */
	public final XMLApiResponseMessage parseResponse(String type, ByteArrayInputStream bais) throws Exception {

		XMLApiResponseMessage res = null;
		if (type.equals("os_order_response")) {
			res = xmlSerializer.read(order_response.class, bais);
		} else if (type.equals("user_setting")) {
			res = xmlSerializer.read(user_setting_response.class, bais);
		} else if (type.equals("connection_session_setting")) {
			res = xmlSerializer.read(connection_session_setting_response.class, bais);
		}else if (type.equals("client_order_response")) {
			res = xmlSerializer.read(order_response.class, bais);
		} else if (type.equals("client_trades_enq_response")) {
			res = xmlSerializer.read(client_trades_enq_response.class, bais);
		} else if (type.equals("os_order_response")) {
			res = xmlSerializer.read(order_response.class, bais);
		} else if (type.equals("client_order_other_response")) {
			res = xmlSerializer.read(order_response.class, bais);
		} else if (type.equals("response") || type.equals("force_logout_notification")) {
			res = xmlSerializer.read(response.class, bais);
		} else if (type.equals("ccy_enq_response")) {
			res = xmlSerializer.read(ccy_enq_response.class, bais);
		} else if (type.equals("user_cme_info_enq_response")) {
			res = xmlSerializer.read(user_cme_info_enq_response.class, bais);
		} else if (type.equals("exchange_master_response")) {
			res = xmlSerializer.read(exchange_master_response.class, bais);
		} else if (type.equals("pq_server_enq_response")) {
			res = xmlSerializer.read(pq_server_enq_response.class, bais);
		} else if (type.equals("order_notification") || type.equals("trade_notification")) {
			res = xmlSerializer.read(order_trade_notification_response.class, bais);
		} else if (type.equals("keep_alive_response")) {
			// expireTime and the refreshExpireTime broadcast happen during parsing, before
			// onMessageReceived handles the reply.
			res = xmlSerializer.read(keep_alive_response.class, bais);
			keep_alive_response r = (keep_alive_response)res;
			this.expireTime = r.expire_time;

			Context context = AppContext.getGlobalContext();
			Intent intent = new Intent("refreshExpireTime");
			context.sendBroadcast(intent);
		} else if (type.equals("client_auth_response")) {
			res = xmlSerializer.read(client_auth_response.class, bais);
			((client_auth_response)res).setIsUserAuth(false);
		} else if (type.equals("user_auth_response")) {
			// Shares the client model but is flagged as a user login and renamed, so
			// onMessageReceived runs the client_auth_response path for it.
			res = xmlSerializer.read(client_auth_response.class, bais);
			((client_auth_response)res).setIsUserAuth(true);
			((client_auth_response)res).type = "client_auth_response";
		} else if (type.equals("client_2nd_auth_response")) {
			res = xmlSerializer.read(client_2nd_auth_response.class, bais);
		} else if (type.equals("verify_reset_pwd_otp_response")) {
			res = xmlSerializer.read(client_2nd_auth_response.class, bais);
		} else if (type.equals("user_2nd_auth_response")) {
			// Needs a stored auth reply. The second-factor data is merged into it, applied again
			// without follow-up requests, and copied back into this reply, which is renamed so the
			// client_2nd_auth_response path stores it. With no stored reply this throws, and
			// onMessageReceived only prints the error.
			res = xmlSerializer.read(client_2nd_auth_response.class, bais);
			clientAuthResponse.copyFrom(((client_2nd_auth_response)res));
			this.applyClientAuth(clientAuthResponse, false);
			((client_2nd_auth_response)res).copyFrom(clientAuthResponse);
			((client_2nd_auth_response)res).type = "client_2nd_auth_response";
		} else if (type.equals("product_master_response")) {
			res = xmlSerializer.read(product_master_response.class, bais);
		} else if (type.equals("product_master_search_response")) {
			res = xmlSerializer.read(product_master_response.class, bais);
		} else if (type.equals("portfolio_response")) {
			boolean trading_handle_snap_post_queue_before_pf = ExtendedApplication.sessionActive;
			res = xmlSerializer.read(portfolio_response.class, bais);


		} else if (type.equals("duplicate_login_notification") || type.equals("duplicate_user_login_notification")) {
			res = xmlSerializer.read(duplicate_login_notification.class, bais);
		} else if (type.equals("bank_master_response")) {
			res = xmlSerializer.read(bank_master_enq_response.class, bais);
		} else if (type.equals("client_bank_acc_response")) {
			res = xmlSerializer.read(client_bank_acc_enq_response.class, bais);
		} else if (type.equals("cacc_edda_enq_response")) {
			res = xmlSerializer.read(cacc_edda_enq_response.class, bais);
		} else if (type.equals("ipo_master_response")) {
			res = xmlSerializer.read(ipo_master_enq_response.class, bais);
		} else if (type.equals("ipo_enq_response")) {
			res = xmlSerializer.read(client_ipo_enq_response.class, bais);
		} else if (type.equals("edda_fund_hist_enq_response")) {
			res = xmlSerializer.read(edda_fund_hist_enq_response.class, bais);
		} else if (type.equals("cash_io_response")) {
			res = xmlSerializer.read(cash_io_enq_response.class, bais);
		} else if (type.equals("cash_in_response")) {
			res = xmlSerializer.read(cash_in_response.class, bais);
		} else if (type.equals("client_bcan_status_response")) {
			res = xmlSerializer.read(client_bcan_status_response.class, bais);
		} else if (type.equals("client_bcan_status_update_response")) {
			res = xmlSerializer.read(client_bcan_status_update_response.class, bais);
		}  else if (type.equals("force_change_pwd_response")) {
			res = xmlSerializer.read(force_change_pwd_response.class, bais);
		} else if (type.equals("product_io_response")) {
			res = xmlSerializer.read(product_io_response.class, bais);
		} else if (type.equals("pg_list_response")) {
			res = xmlSerializer.read(pg_list_response.class, bais);
		} else if (type.equals("pg_list_tradable_response") || type.equals("user_pg_list_tradable_response")) {
			res = xmlSerializer.read(pg_list_response.class, bais);
		} else if (type.equals("device_register_response")) {
			res = xmlSerializer.read(device_register_response.class, bais);
		} else if (type.equals("device_unregister_response")) {
			res = xmlSerializer.read(device_unregister_response.class, bais);
		} else if (type.equals("device_check_register_response")) {
			res = xmlSerializer.read(device_check_register_response.class, bais);
		} else if (type.equals("device_client_auth_response")) {
			res = xmlSerializer.read(device_client_auth_response.class, bais);
		} else if (type.equals("product_enq_response")) {
			res = xmlSerializer.read(product_lite_response.class, bais);
		} else if (type.equals("product_expiry_enq_response")) {
			res = xmlSerializer.read(product_lite_response.class, bais);
		} else if (type.equals("market_data_login_notification")) {
			res = xmlSerializer.read(market_data_login_notification.class, bais);
		} else if (type.equals("client_auth_session_response")) {
			res = xmlSerializer.read(client_auth_session_response.class, bais);
		} else if (type.equals("price_quote_info_enq_response") || type.equals("user_price_quote_info_enq_response")) {
			res = xmlSerializer.read(price_quote_info_enq_response.class, bais);
		} else if (type.equals("product_info_enq_response")) {
			res = xmlSerializer.read(product_info_enq_response.class, bais);
		} else if (type.equals("cacc_remark_enq_response") || type.equals("user_cacc_remark_enq_response")) {
			res = xmlSerializer.read(cacc_remark_enq_response.class, bais);
		} else if (type.equals("fundhouse_enq_response")) {
			res = xmlSerializer.read(fundhouse_enq_response.class, bais);
		} else if (type.equals("fund_enq_response") || type.equals("user_fund_enq_response")) {
			res = xmlSerializer.read(fund_enq_response.class, bais);
		} else if (type.equals("bond_issuer_enq_response")) {
			res = xmlSerializer.read(bond_issuer_enq_response.class, bais);
		} else if (type.equals("cpf_form_response")) {
			res = xmlSerializer.read(cpf_form_response.class, bais);
		} else if (type.equals("preorder_suitability_check_response")) {
			res = xmlSerializer.read(preorder_suitability_check_response.class, bais);
		} else if (type.equals("getAccountDocumentResponseMessage")) {
			res = xmlSerializer.read(get_account_document_response.class, bais);
			res.type = "getAccountDocumentResponseMessage";
		} else if (type.equals("clientfeerate_enq_response")) {
			res = xmlSerializer.read(clientfeerate_enq_response.class, bais);
		} else if (type.equals("clientfundtrade_enq_response")) {
			res = xmlSerializer.read(clientfundtrade_enq_response.class, bais);
		} else if (type.equals("clientfundholding_enq_response")) {
			res = xmlSerializer.read(clientfundholding_enq_response.class, bais);
		} else if (type.equals("fundtradedetails_enq_response")) {
			res = xmlSerializer.read(fundtradedetails_enq_response.class, bais);
		} else if (type.equals("fundmartetdatainfo_enq_response")) {
			res = xmlSerializer.read(fundmartetdatainfo_enq_response.class, bais);
		} else if (type.equals("managed_client_acc_enq_response")) {
			res = xmlSerializer.read(managed_client_acc_enq_response.class, bais);
		} else if (type.equals("order_trades_enq_response")) {
			res = xmlSerializer.read(order_trades_enq_response.class, bais);
		} else if (type.equals("option_master_underlyingm_enq_response")) {
			res = xmlSerializer.read(option_master_underlyingm_enq_response.class, bais);
		} else if (type.equals("option_master_enq_response")) {
			res = xmlSerializer.read(option_master_enq_response.class, bais);
		} else if (type.equals("generate_e2e_session_response")) {
			res = xmlSerializer.read(generate_e2e_session_response.class, bais);
		} else if (type.equals("clientbondtrade_enq_response")) {
			res = xmlSerializer.read(clientbondtrade_enq_response.class, bais);
		} else if (type.equals("bondtradedetails_enq_response")) {
			res = xmlSerializer.read(bondtradedetails_enq_response.class, bais);
		} else if (type.equals("bond_issuer_enq_response")) {
			res = xmlSerializer.read(bond_issuer_enq_response.class, bais);
		} else if (type.equals("bond_enq_response") || type.equals("user_bond_enq_response")) {
			res = xmlSerializer.read(bond_enq_response.class, bais);
		} else if (type.equals("data_to_sign_response")) {
			res = xmlSerializer.read(data_to_sign_response.class, bais);
		}else if (type.equals("mobile_daily_statement_enq_response")) {
			res = xmlSerializer.read(mobile_daily_statement_enq_response.class, bais);
		}else if (type.equals("gen_mobile_daily_statement_enq_response")) {
			res = xmlSerializer.read(gen_mobile_daily_statement_enq_response.class, bais);
		}else if (type.equals("mobile_monthly_statement_enq_response")) {
			res = xmlSerializer.read(mobile_monthly_statement_enq_response.class, bais);
		}else if (type.equals("gen_mobile_monthly_statement_enq_response")) {
			res = xmlSerializer.read(gen_mobile_monthly_statement_enq_response.class, bais);
		}else if (type.equals("eid_auth_response")) {
			res = xmlSerializer.read(eid_auth_response.class, bais);
		}  else if (type.equals("etnet_token_enq_response")) {
			res = xmlSerializer.read(etnet_token_enq_response.class, bais);
		} else if (type.equals("pre_auth_response")) {
			res = xmlSerializer.read(pre_auth_response.class, bais);
		} else if (type.equals("upload_info_enq_response")) {
			res = xmlSerializer.read(upload_info_enq_response.class, bais);
		} else if (type.equals("resend_otp_response")) {
			res = xmlSerializer.read(resend_otp_response.class, bais);
		} else if (type.equals("reset_pwd_otp_response")) {
			res = xmlSerializer.read(reset_pwd_otp_response.class, bais);
		} else if (type.equals("client_info_auth_response")) {
			res = xmlSerializer.read(client_info_auth_response.class, bais);
		} else if (type.equals("logout_log_enq_response")) {
			res = xmlSerializer.read(logout_log_enq_response.class, bais);
		} else if (type.equals("generate_bio_otp_response")) {
			res = xmlSerializer.read(generate_bio_otp_response.class, bais);
		} else if (type.equals("verify_bio_otp_response")) {
			res = xmlSerializer.read(verify_bio_otp_response.class, bais);
		} else if (type.equals("generate_user_bio_otp_response")) {
			res = xmlSerializer.read(generate_user_bio_otp_response.class, bais);
		} else if (type.equals("verify_user_bio_otp_response")) {
			res = xmlSerializer.read(verify_user_bio_otp_response.class, bais);
		} else if (type.endsWith("insert_price_alert_response")) {
			res = xmlSerializer.read(insert_price_alert_response.class, bais);
			((insert_price_alert_response)res).type = "insert_price_alert_response";
		} else if (type.endsWith("delete_price_alert_response")) {
			res = xmlSerializer.read(delete_price_alert_response.class, bais);
			((delete_price_alert_response)res).type = "delete_price_alert_response";
		} else if (type.endsWith("get_outstanding_alert_response")) {
			res = xmlSerializer.read(get_outstanding_alert_response.class, bais);
			((get_outstanding_alert_response)res).type = "get_outstanding_alert_response";
		} else if (type.endsWith("get_completed_alert_response")) {
			res = xmlSerializer.read(get_completed_alert_response.class, bais);
			((get_completed_alert_response)res).type = "get_completed_alert_response";
		} else if (type.equals("client_logout_response")) {
			res = xmlSerializer.read(logout_log_enq_response.class, bais);
		} else if (type.equals("exchange_holiday_count_response")) {
			res = xmlSerializer.read(exchange_holiday_count_response.class, bais);
		} else if (type.equals("mg_quote_enq_response")) {
			res = xmlSerializer.read(mg_quote_enq_response.class, bais);
		} else if (type.equals("quote_enq_response")) {

			res = xmlSerializer.read(quote_enq_response.class, bais);
		} else if (type.equals("show_ccy_enq_response")) {
			res = xmlSerializer.read(show_ccy_enq_response.class, bais);
		}
		else if (type.equals("maximum_withdraw_balance_response")) {
			res = xmlSerializer.read(maximum_withdraw_balance_response.class, bais);
		}  else if (type.equals("init_session_response")) {
			res = xmlSerializer.read(init_session_response.class, bais);
		}  else if (type.equals("disclaimer_response")) {
			res = xmlSerializer.read(disclaimer_response.class, bais);
		}else if (type.equals("managed_client_acc_enq_response")) {
			res = xmlSerializer.read(managed_client_acc_enq_response.class, bais);
		}else if(type.equals("get_stock_holding_response")){
			res = xmlSerializer.read(get_stock_holding_response.class, bais);
		} else if(type.equals("fund_order_notification")){
			res = xmlSerializer.read(fund_order_notification.class, bais);
		} else if(type.equals("client_balance_response")) {
			res = xmlSerializer.read(client_balance_response.class, bais);
		} else if(type.equals("token_vendor_key_enq_response")) {
			
			res = xmlSerializer.read(token_vendor_key_enq_response.class, bais);
		} else if (type.equals("maximum_withdraw_balance_response")) {
			res = xmlSerializer.read(maximum_withdraw_balance_response.class, bais);
		} 
		else if (type.equals("hkf_t1_session_enq_response")) {
				res = xmlSerializer.read(hkf_t1_session_enq_response.class, bais);
		} 
		else if (type.equals("hkf_major_product_enq_response")) {
				res = xmlSerializer.read(hkf_major_product_enq_response.class, bais);
		} 
		else {
			// Unlisted types still yield a generic response, so they are posted to the main
			// handler like any other reply.
			res = xmlSerializer.read(response.class, bais);
		}
		return res;
	}

	/**
	 * Wraps the reply in a map, with null under request and the reply under response, and sends it
	 * to mainHandler as what 1000 with arg1 -1; onConnectionError uses what 1001 instead.
	 */
	public final void postResponse(XMLApiResponseMessage res){

		HashMap data = new HashMap();
		Message msg = new Message();
		msg.arg1 = -1;

		data.put("request", null);
		data.put("response", res);

		msg.obj = data;
		msg.what = 1000;
		mainHandler.sendMessage(msg);

	}

	/**
	 * Returns the rate of the first currency whose ccy equals code. A null code, no currency list,
	 * no match or an unparsable rate gives 1.0. Example: code USD with rate 7.8 gives 7.8, and an
	 * unknown code gives 1.0.
	 */
	public final double getExchangeRate(String code) {
		try {
			List<ccy_enq_response_currency> currencies = getCurrencyList();
			if (currencies != null)
				for (ccy_enq_response_currency crr : currencies) {
					if (code != null && code.equals(crr.ccy)) {
						return Double.parseDouble(crr.rate);
					}
				}
		} catch (Throwable e) {
		}
		return 1.0;
	}

	/**
	 * Without a stored ccy reply, the null dereference is caught and an empty list comes back; the
	 * ccy handler only stores replies whose currency list is non-null.
	 */
	public List<ccy_enq_response_currency> getCurrencyList() {
		try {
			return clientCcy.currency;
		} catch (Throwable e) {
			return new ArrayList<ccy_enq_response_currency>();
		}
	}

	/**
	 * Currency codes in list order, skipping null codes; the array is empty when no ccy reply is
	 * stored.
	 */
	public String[] getCurrencyTitleArray() {
		ArrayList arrayList = new ArrayList();
		
		try {
			
			List<ccy_enq_response_currency> currencyList = getCurrencyList();
			
			if (currencyList != null) {
				
				Iterator<ccy_enq_response_currency> iterator = currencyList.iterator();
				
				{
					ccy_enq_response_currency ccy;
					String currency;
					while(iterator.hasNext()) {
						ccy = iterator.next();
						currency = ccy.ccy;
						if (currency != null)
						arrayList.add(currency);
					}
				}
			}
		} catch (Throwable e) {
			
		}
		return (String[])arrayList.toArray(new String[arrayList.size()]);
	}

	/**
	 * Returns the first currency marked base_ccy Y with a non-null code, else HKD. Example:
	 * entries HKD with base N and USD with base Y give USD, and a list with no Y entry gives HKD.
	 */
	public String getBaseCCY() {
		List<ccy_enq_response_currency> currencyList = getCurrencyList();
		if (currencyList != null) {
			Iterator<ccy_enq_response_currency> iterator = currencyList.iterator();
			{
				ccy_enq_response_currency currency;
				String ccy;
				while(iterator.hasNext()) {
					currency = iterator.next();
					if ("Y".equals(currency.base_ccy)) {
						ccy = currency.ccy;
						if (ccy != null) {
							return ccy;
						}
					}
				}
			}
		}
		return "HKD";
	}

	/**
	 * The callback fields are only stored and returned here; no method of this class invokes them.
	 */
	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	public ResponseCallback getCallback() {
		return callback;
	}

	public void setSecondCallback(ResponseCallback callback) {
		this.secondCallback = callback;
	}

	public ResponseCallback getSecondCallback() {
		return secondCallback;
	}

	public void setLogoutCallback(ResponseCallback callback) {
		this.logoutCallback = callback;
	}

	public void setThirdCallback(ResponseCallback callback) {
		this.thirdCallback = callback;
	}

	/**
	 * A null context turns off the dialogs, prompts and progress-dialog dismissal in
	 * onMessageReceived and onConnectionError.
	 */
	public void setUIContext(ExtendedActivity ctx) {
		this.uiContext = ctx;
	}

	public Context getUIContext() {
		return this.uiContext;
	}

	public connection_session_setting_response getConnectionSessionSetting() {
		return this.connectionSessionSetting;
	}

	public void setClientAuthState(int v) {

	}

	/**
	 * Only stores the username as loginId.
	 */
	public void setLastClientAuthUsername(String username) {
		setLoginID(username);
	}

	public void setLastClientAuthPassword(String password) {

	}

	public void setLoginID(String username) {
		this.loginId = username;
	}

	/**
	 * Writes force_change_pwd on the stored auth reply and is ignored when none is stored;
	 * onMessageReceived passes False after a password update succeeds.
	 */
	public void setForceChange(String force) {
		try {
			if(clientAuthResponse != null){
				clientAuthResponse.force_change_pwd = force;
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
	}

	public String getLoginID() {
		return this.loginId;
	}

	public void setProductGroup(pg_list_response productGroup) {
		this.productGroup = productGroup;
	}

	public pg_list_response getProductGroup() {
		return this.productGroup;
	}

	public void setTradableProductGroup(pg_list_response productGroup) {
		this.tradableProductGroup = productGroup;
	}

	public pg_list_response getTradableProductGroup() {
		return this.tradableProductGroup;
	}

	/**
	 * Empty string while no auth reply is stored.
	 */
	public String getClientAccType() {
		if (clientAuthResponse != null) {
			return clientAuthResponse.client_acc_type;
		}
		return "";
	}

	public void setEDDABankAccounts(cacc_edda_enq_response r) {
		this.eddaBankAccounts = r;
	}

	public cacc_edda_enq_response getEDDABankAccounts() {
		return this.eddaBankAccounts;
	}

	public void setClientBankAccount(client_bank_acc_enq_response r) {
		this.clientBankAccount = r;
	}

	public client_bank_acc_enq_response getClientBankAccount() {
		return this.clientBankAccount;
	}

	public void setBankMaster(bank_master_enq_response r) {
		this.bankMaster = r;
	}

	public bank_master_enq_response getBankMaster() {
		return this.bankMaster;
	}

	public client_auth_response getClientAuthResponse() {
		return this.clientAuthResponse;
	}

	public client_2nd_auth_response getClient2ndAuthResponse() {
		return this.client2ndAuthResponse;
	}

	/**
	 * Licence type 1 when isRealtimeExchange says HKEX is realtime, otherwise 0. With missing
	 * entitlements the HKEX fallback applies, and HKEX then counts as not realtime.
	 */
	public final void updateLicenseType() {
		if (this.isRealtimeExchange("HKEX")) {
			AppConfig.getInstance().setLicenseType(1);
		} else if (this.isStreamingExchange("HKEX")) {
			AppConfig.getInstance().setLicenseType(0);
		} else {
			AppConfig.getInstance().setLicenseType(0);
		}
	}

	public boolean isInitCompleted() {
		return this.initCompleted;
	}

	public void setShouldWaitForCMEInfo(boolean shouldWaitForCmeInfo) {
		this.shouldWaitForCmeInfo = shouldWaitForCmeInfo;
	}

	public String getAccountName() {
		return this.accountName;
	}

	public user_cme_info_enq_response getUserCMEInfo() {
		return this.userCmeInfo;
	}

	/**
	 * Keeps the stored auth reply's account code in step with clientAccCode, then re-registers for
	 * order and trade notices on the new account; any failure is only printed.
	 */
	public void setClientAccCode(String account) {
		try{
			this.clientAccCode = account;
			if (clientAuthResponse != null) {
				clientAuthResponse.client_acc_code = account;
			}

			this.registerOrderTrade();

		}catch(Throwable t){
			t.printStackTrace();
		}

	}

	public String getClientAccCode() {
		return this.clientAccCode;
	}

	public String getClientAccName() {
		return this.clientAccName;
	}

	public String getUserCode() {
		return this.userCode;
	}

	public user_setting_response getUserSetting() {
		return this.userSetting;
	}

	public String get__phillip_login_id() {
		return partnerLoginId;
	}

	public void set__phillip_login_id(String partnerLoginId) {
		this.partnerLoginId = partnerLoginId;
	}

	public String get__phillip_session_id() {
		return partnerSessionId;
	}

	public void set__phillip_session_id(String partnerSessionId) {
		this.partnerSessionId = partnerSessionId;
	}

	public exchange_holiday_count_response getExchangeHolidayCount() {
		return exchangeHolidayCount;
	}

	public void setAvailExchange(int availExchange) {
		this.availExchange = availExchange;
	}

	public int getAvailExchange() {
		return availExchange;
	}
	
	/**
	 * May be null: it is set straight from the issuer reply's item list.
	 */
	public List<bond_issuer_enq_response_item> getBondIssuerList() {
		return bondIssuerList;
	}
	
	/**
	 * Starts empty, and a bond reply without items gives a new empty list.
	 */
	public List<bond_enq_response_item> getBondList() {
		return bondList;
	}

	public void setPhillip_disclaimer(disclaimer_response disclaimer) {
		this.disclaimer = disclaimer;
	}

	public disclaimer_response getPhillip_disclaimer() {
		return this.disclaimer;
	}

	public client_bcan_status_response getClientBcanStatusResponse() {
		return clientBcanStatus;
	}
	
	public void setClientBcanStatusResponse(client_bcan_status_response clientBcanStatus) {
		this.clientBcanStatus = clientBcanStatus;
	}

	/**
	 * May be null: it is set straight from the fund house reply's item list.
	 */
	public List<fundhouse_enq_response_item> getFundHouseList() {
		return fundHouseList;
	}

	/**
	 * Starts empty, and a fund reply without items gives a new empty list.
	 */
	public List<fund_enq_response_item> getFundList() {
		return fundList;
	}

	public pq_server_enq_response getPQServerEnq() {
		return pqServerEnq;
	}

	public ccy_enq_response getClientCCY() {
		return clientCcy;
	}

	public exchange_master_response getExchangeMaster() {
		return exchangeMaster;
	}

	public cacc_remark_enq_response getCaccRemarkEnqResponse() {
		return this.caccRemarkEnqResponse;
	}

	/**
	 * Records a_type in lastRequestType before sending. A request that is not an ApiRequest fails
	 * the cast, keeps the previous value and is still sent.
	 */
	@Override
	public final void sendRequest(RequestMessage r){
		try{
			r.getClass().toString();
			lastRequestType = ((ApiRequest)r).getRequestMessage().a_type;
		}catch(Throwable t){

		}
		super.sendRequest(r);
	}
}
