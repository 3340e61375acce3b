/*
 * Request body bound by Simple XML to a <message> root whose attributes and elements are all
 * optional, so null fields are left out of the written XML. The primitive deposit_method_int is
 * the exception and is always written. Field initialisers fill the language and device values when
 * an instance is created, before either constructor body runs. The no-argument constructor then
 * copies app, tab, user and session values from application-wide singletons, with the user, auth
 * and session lookups each wrapped in a catch. The other constructor sets only the server index
 * and a suffixed message number. Callers fill request-specific fields afterwards.
 */
package hk.com.lanberel.xml;

import hk.com.lanberel.ExtendedApplication;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import app.settings.AppSettings;
import app.settings.DeviceInfo;
import app.settings.LanguageManager;

import app.market.request.TradeSession;

/**
 * strict=false lets a read skip XML elements and attributes that match no field here.
 */
@Root(name="message",strict=false)
public class XMLRequestMessage {

	/**
	 * Read from LanguageManager.instance when the object is created, so a later language change
	 * affects only messages built after it. If that instance is null, construction throws.
	 */
	@Attribute(name="language", required=false)
	public String a_language = LanguageManager.instance.getWebserviceLocale();
	
	/**
	 * Both constructors set this from device_id and the current time in milliseconds; see
	 * msgNumAttributeInit for the form with the suffix.
	 */
	@Attribute(name="msgnum", required=false)
	public String a_msgnum;
	
	@Attribute(name="type", required=false)
	public String a_type;

	@Element(required=false)
	public String user_code;
	
	/**
	 * Overwritten by both constructors, with the caller's argument or with the application's
	 * defaultTabId.
	 */
	@Element(required=false)
	public String api_server_index;
	
	@Element(required=false)
	public String login_id;
	
	@Element(required=false)
	public String password;
	
	/**
	 * This and the other DeviceInfo-backed fields are initialised before any constructor body
	 * runs, which is why device_id is already set when a_msgnum is built from it.
	 */
	@Element(required=false)
	public String device_id = DeviceInfo.getUniqueId();
	
	@Element(required=false)
	public String platform = DeviceInfo.getOsVersion();
	
	@Element(required=false)
	public String model = DeviceInfo.getDeviceModel();
	
	/**
	 * Filled by the same getDeviceModel call as model, so both elements carry the same value
	 * unless a caller changes one of them.
	 */
	@Element(required=false)
	public String model_swtoken = DeviceInfo.getDeviceModel();
	
	@Element(required=false)
	public String version = DeviceInfo.getAppVersion();
	
	@Element(required=false)
	public String reset_pwd;
	
	@Element(required=false)
	public String old_pwd;
	
	@Element(required=false)
	public String new_pwd;
	
	@Element(required=false)
	public String site;
	
	@Element(required=false)
	public String bio;
	
	@Element(required=false)
	public String login_pwd_bypass;
	
	@Element(required=false)
	public String user;
	
	@Element(required=false)
	public String is_user_auth;
	
	@Element(required=false)
	public String site_device_id;
	
	@Element(required=false)
	public String ignore_otp;
	
	@Element(required=false)
	public String otp;
	
	@Element(required=false)
	public String pwd;
	
	@Element(required=false)
	public String log_login;
	
	@Element(required=false)
	public String suppress_error;
	
	@Element(required=false)
	public String pushDevice;

	@Element(required=false)
	public String push_mapping;
	
	@Element(required=false)
	public String push_token;
	
	@Element(required=false)
	public String t_push_token;
	
	@Element(required=false)
	public String disable_notification;
	
	@Element(required=false)
	public String agreement_code;	
	
	@Element(required=false)
	public String otpDestination;
	
	@Element(required=false)
	public String remark;
	
	@Element(required=false)
	public String log_login_remark;
	
	@Element(required=false)
	public String station;
	
	@Element(required=false)
	public String keyword;
	
	@Element(required=false)
	public String enabled_only;
	
	@Element(required=false)
	public String generate_seq;
	
	@Element(required=false)
	public String test_case;
	
	@Element(required=false)
	public String c_order_no;
	
	@Element(required=false)
	public String stop_price;
	
	@Element(required=false)
	public String alert_type;
	
	@Element(required=false)
	public String trigger_price;
	
	@Element(required=false)
	public String price;
	
	@Element(required=false)
	public String qty;
	
	@Element(required=false)
	public String order_no;
	
	@Element(required=false)
	public String order_expiry_date;
	
	@Element(required=false)
	public String order_type;
	
	@Element(required=false)
	public String order_validity;
	
	@Element(required=false)
	public String bank_acc_id;
	
	@Element(required=false)
	public String bank_code;
	
	@Element(required=false)
	public String bank_acc;
	
	@Element(required=false)
	public String tran_method;
	
	@Element(required=false)
	public String input_channel;
	
	@Element(required=false)
	public String sms_notification;
	
	@Element(required=false)
	public String email_notification;
	
	@Element(required=false)
	public String amount;
	
	@Element(required=false)
	public String cheque_no;
	
	@Element(required=false)
	public String payee_bank_acc;
	
	@Element(required=false)
	public String enable_price_warning;
	
	@Element(required=false)
	public String enable_approval_warning;
	
	@Element(required=false)
	public String order_recovery;
	
	@Element(required=false)
	public String order_filter;
	
	/**
	 * Being a primitive it can never be null, so it is written on every serialisation, as 0 when
	 * unset. The string deposit_method element is a separate field.
	 */
	@Element(required=false)
	public int deposit_method_int;
	
	@Element(required=false)
	public String result_only;
	
	@Element(required=false)
	public String master_user;
	
	@Element(required=false)
	public String cash_tran_type;
	
	@Element(required=false)
	public String settle_ccy;
	
	@Element(required=false)
	public String fx_transfer;
	
	@Element(required=false)
	public String exchange_code;
	
	@Element(required=false)
	public String loan_ratio;
	
	@Element(required=false)
	public String product_code;
	
	@Element(required=false)
	public String fund_house_id;
	
	@Element(required=false)
	public String buy_product_id;
	
	@Element(required=false)
	public String sell_product_id;
	////Fund
	@Element(required=false)
	public String fund_checking;
	
	@Element(required=false)
	public String fund_buy_product_id;
	
	@Element(required=false)
	public String fund_sell_product_id;
	
	@Element(required=false)
	public String fund_buy_dividend_class;
	
	@Element(required=false)
	public String fund_sell_dividend_class;
	
	@Element(required=false)
	public String fund_buy_price;
	
	@Element(required=false)
	public String fund_sell_qty;
	
	@Element(required=false)
	public String fund_order_ccy;
	
	@Element(required=false)
	public String fund_bs_flag;
	
	@Element(required=false)
	public String fund_switchin_order_no;
	
	@Element(required=false)
	public String fund_switchout_order_no;
	
	@Element(required=false)
	public String fund_switch_out_product_id;
	
	@Element(required=false)
	public String fund_switch_in_product_id;
	
	@Element(required=false)
	public String fund_switch_out_qty;
	
	@Element(required=false)
	public String fund_switch_in_dividend_class;
	
	@Element(required=false)
	public String is_all_fund;
	
	@Element(required=false)
	public String is_init_subscription;
	
	@Element(required=false)
	public String statement_file_path;
	
	@Element(required=false)
	public String dividend_class;
	
	////bond
	@Element(required=false)
	public String bond_product_id;
	
	@Element(required=false)
	public String bond_bs_flag;
	
	@Element(required=false)
	public String bond_update_price;
	
	@Element(required=false)
	public String bond_update_qty;
	
	@Element(required=false)
	public String bond_price;
	
	@Element(required=false)
	public String bond_qty;
	
	@Element(required=false)
	public String bond_order_ccy;
	
	@Element(required=false)
	public String app_id;
	
	@Element(required=false)
	public String session_id;
	
	@Element(required=false)
	public String auto_token;
	
	@Element(required=false)
	public String token;
	
	@Element(required=false)
	public String time_stamp;
	
	@Element(required=false)
	public String account_key;
	
	@Element(required=false)
	public String client_acc_code;
	
	@Element(required=false)
	public String product_id;
	
	@Element(required=false)
	public String product_ids;
	
	@Element(required=false)
	public String underlying_product_id;
	
	@Element(required=false)
	public String message_prompt;

	@Element(required=false)
	public String last_timestamp;
	
	@Element(required=false)
	public String mobile;
	
	@Element(required=false)
	public String email;
	
	@Element(required=false)
	public String to_date;
	
	@Element(required=false)
	public String from_date;
	
	@Element(required=false)
	public String alert_price;
	
	@Element(required=false)
	public String app_type;
	
	@Element(required=false)
	public String mode;
	
	@Element(required=false)
	public String show_details;
	
	@Element(required=false)
	public String sorting;
	
	@Element(required=false)
	public String to_trade_date;
	
	@Element(required=false)
	public String from_trade_date;
	
	@Element(required=false)
	public String module_name;
	
	@Element(required=false)
	public String show_os_order;
	
	@Element(required=false)
	public String mobile_num;
	
	@Element(required=false)
	public String check_validate_risk_level;
	
	@Element(required=false)
	public String day_offset;
	
	@Element(required=false)
	public String show_zero_qty;
	
	@Element(required=false)
	public String close_time;
	
	@Element(required=false)
	public String show_avail_limit_e;
	
	@Element(required=false)
	public String msg_tag;
	
	@Element(required=false)
	public String result;
	
	@Element(required=false)
	public String hkex_nominal;
	
	@Element(required=false)
	public String counter_id;
	
	@Element(required=false)
	public String encrypted_pin;
	
	@Element(required=false)
	public String data_to_sign;
	
	@Element(required=false)
	public String switch_in_product_id;
	
	@Element(required=false)
	public String switch_out_product_id;
	
	@Element(required=false)
	public String reference1;
	
	@Element(required=false)
	public String reference2;
	
	@Element(required=false)
	public String ip_address;
	
	@Element(required=false)
	public String condition_code;
	
	@Element(required = false)
	public String create_user;
	
	@Element(required=false)
	public String internet_enabled;
	
	@Element(required=false)
	public String inject_ip_address;
	
	@Element(required=false)
	public String hold_release_condition;
    
	@Element(required = false)
    public String ccy;
    
    @Element(required = false)
    public String notification_type;
    
    @Element(required = false)
    public String cacc_user_type;
    
    @Element(required = false)
    public String cacc_user_code;
    
    @Element(required = false)
    public String id_code;
    
    @Element(required = false)
    public String name_lang;
    
    @Element(required = false)
    public String validate_id_code;
    
    @Element(required=false)
    public String show_order_type;
    
    @Element(required=false)
    public String bcan_enable;
    
    @Element(required=false)
    public String edda_provider_code;
    
    @Element(required=false)
    public String t1_session;
    
    @Element(required=false)
    public String client_name;
    
    @Element(required=false)
    public String receipt;
    
    @Element(required=false)
    public String receipt2;
    
    @Element(required=false)
    public String random_code;
    
    @Element(required=false)
    public String file_id;
    
    @Element(required = false)
    public String ay_e2e_session_id;

	/**
	 * Element names are taken from field names exactly as written, so this and the following
	 * capitalised fields produce capitalised tags.
	 */
	@Element(required = false)
	public String AssetClass;

	@Element(required = false)
	public String Cookie;

	@Element(required = false)
	public String ExoticDerivative;

	@Element(required = false)
	public String InvestmentStrategy;

	@Element(required = false)
	public String MarketGroup;

	@Element(required = false)
	public String PiAssessmentScore;

	@Element(required = false)
	public String ProductFamily;

	@Element(required = false)
	public String RawInvestStrategy;

	@Element(required = false)
	public String RiskLevel;

	@Element(required = false)
	public String RiskTolerance;

	@Element(required = false)
	public String alert_id;

	@Element(required = false)
	public String assetClassScore;

	@Element(required = false)
	public String bs_flag;

	@Element(required = false)
	public String code;

	@Element(required = false)
	public String contract_month;

	@Element(required = false)
	public String deposit_method;

	@Element(required = false)
	public String eid_issuer;

	@Element(required = false)
	public String eid_issuer_sn;

	@Element(required = false)
	public String eid_sign;

	@Element(required = false)
	public String eid_sn;

	@Element(required = false)
	public String exoticDerivativeScore;

	@Element(required = false)
	public String id;

	@Element(required = false)
	public String internet_login_id;

	@Element(required = false)
	public String knowledgeAndExperienceTotalScore;

	@Element(required = false)
	public String localized_name;

	@Element(required = false)
	public String productFamilyScore;

	@Element(required = false)
	public String reference;

	@Element(required = false)
	public String require_price_entitlement;

	@Element(required = false)
	public String riskToleranceScore;

	@Element(required = false)
	public String search_keyword;

	@Element(required = false)
	public String show_default_order_type;

	@Element(required = false)
	public String type;
	
	@Element(required = false)
	public String host_id;
	
	//Request Message
	public XMLRequestMessage(String api_server_index) {
		super();
		// This constructor looks up no user, app, auth or session values, so those elements stay
		// absent unless the caller sets them.
		msgNumAttributeInit();
		this.api_server_index = api_server_index;
	}

	/**
	 * Joins device_id, the current milliseconds and msg_num_offset modulo 10 with underscores. For
	 * example, device "D1", millis 1000 and offset 13 give "D1_1000_3". A null device_id appears
	 * as the text "null".
	 */
	private void msgNumAttributeInit() {
		a_msgnum = this.device_id + "_" + System.currentTimeMillis() + "_" + msg_num_offset%10;
	}
	
	/**
	 * Static, so one offset is shared by every instance in the process. The modulo keeps the
	 * suffix a single digit while the offset is not negative.
	 */
	static int msg_num_offset = 0;
	
	/**
	 * Builds a message tied to the running app and the current trade session. A lookup that fails
	 * in one of the guarded blocks leaves its field null, and the element is then omitted.
	 */
	public XMLRequestMessage() 
	{
		super();	
		
		AppSettings.instance.getPushNotificationSetting();
		// app_id is set only by this constructor.
		this.app_id = ExtendedApplication.appPackageName;
		
		// This form has no offset suffix: device "D1" at millis 1000 gives "D1_1000".
		a_msgnum = this.device_id + "_" + System.currentTimeMillis();
		// Not guarded, so if ExtendedApplication.instance is null the constructor throws.
		this.api_server_index = ExtendedApplication.instance.defaultTabId;
		
		try{
			// Takes the session's user code only when user_code is unset. Any Throwable from the
			// lookup is printed and user_code keeps its previous value.
			String userCode = this.user_code;
			if(userCode == null || userCode.isEmpty()){
				this.user_code = TradeSession.instance.getUserCode();
			}
			
		}catch(Throwable e){
			e.printStackTrace();
		}
		
		try{
			// Becomes "Y" only when the auth response reports an authenticated user. Otherwise, or
			// if the lookup throws, it stays null and the element is left out.
			if(TradeSession.instance.getClientAuthResponse().isUserAuth()){
				this.is_user_auth = "Y";
			}
			
		}catch(Throwable e){
			
		}
		
		try{
			// A failure here is swallowed without printing, unlike the user-code lookup above.
			this.client_session_id = TradeSession.instance.getUserSetting().SessionID;
		}catch(Throwable e){
			
		}
	}

	/**
	 * Only the no-argument constructor assigns this, from the user setting's SessionID.
	 */
	@Element(required = false)
	public String client_session_id;
}
