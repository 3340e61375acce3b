/*
 * Maps the XML message element of a client authentication reply onto public string fields and then
 * interprets those strings. Because of required=false, absent elements stay null, and because of
 * strict=false, unknown ones are skipped, so most readers guard against null, often by catching
 * exceptions and returning false, null, -1 or an empty array. copyFrom merges a second-factor
 * reply over the fields, and the two_factor_mode letter drives the should checks. managed_clients
 * feeds parallel arrays used for account selection and by the notification checks, which can cache
 * a looked-up flag back into this object.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.Objects;

import util.StringUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import app.market.request.TradeSession;

/**
 * This <code>client_auth_response</code> class for holding the information of response for client authentication.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class client_auth_response extends XMLApiResponseMessage {
	
	/**
	 * Any two_factor_mode other than the five letters the should methods test, N included, makes
	 * every one of those methods return false.
	 */
	public static final String TwoFactorModeNone = "N";
	public static final String TwoFactorModeEmail = "E";
	public static final String TwoFactorModeSecondPassword = "P";
	public static final String TwoFactorModeSMS = "S";
	public static final String TwoFactorModeToken = "T";
	public static final String TwoFactorModeActiviateSecondPassword = "A";
	
	public String client_acc_code;
	public String client_acc_name;
	public String client_session_id;
	public String enable_mobile_trading;
	public String enable_internet_trading;
	public String alert_change_pwd; // true / false
	public String force_change_pwd; // true / false
	public String pwd_expiry_date;
	public String last_login_time;
	public String last_logout_time;
	public String gtsx_acc;
	public String client_acc_type;
	public String price_entitlement;
	public String master_user;
	public String rtquotes;
	public String two_factor_mode;
	public String restrict_activation_setup;
	/**
	 * Prefix that the instance getAuthTokenWithCode puts in front of a second-factor code.
	 */
	public String random_code;

	public String swtoken_activate;
	public String swtoken_activation_date;
	public String swtoken_activate_expiry_date;
	public String second_pwd_hints;

	/**
	 * Not inline, so the entries are read from inside a managed_clients wrapper element; the field
	 * stays null when that element is absent, which the helpers below guard against.
	 */
	@ElementList(required = false, inline = false)
	public ArrayList<client_auth_response_client> managed_clients;
	public String managed_clients_skipped;
	public String account_name;
	public String email_notification;
	public String sms_notification;
	public String msg_tag;
	/**
	 * Preferred account code; when it is null or empty, defaultClientAccountCode falls back to the
	 * first managed client.
	 */
	public String default_acc;
	public String email;
	public String mobile;
	public String source_user_name;
	public String user_code;

	/**
	 * Defaults to false; while it is false the notification checks never look up the managed
	 * clients' flags.
	 */
	private boolean isUserAuth = false;
	
	/**
	 * Inline, so each response_msg element sits directly under message with no wrapper; the field
	 * is null when none is present.
	 */
	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg> response_msg;
	
	/**
	 *   Initializes the <code>client_auth_response</code>.
	 */
	public client_auth_response() {
		super();
	}
	
	/**
	 * Delegates to StringUtils.combine, passing the second-factor code first and the token second;
	 * unlike the instance overload it reads no field and leaves null handling to that helper.
	 */
	public static String getAuthTokenWithCode(String authToken, String secondFactorCode){
		return StringUtils.combine(secondFactorCode, authToken);
	}
	
	/**
	 * Compares case-insensitively, so "TRUE" or "True" give true; any other value gives false, and
	 * a null field throws inside the try and also yields false.
	 */
	public boolean alert_change_pwd(){
		try{
			return "true".equals(alert_change_pwd.toLowerCase());
		}catch(Throwable e){
			return false;
		}
	}
	
	@Override
	public void validate(){
		getClass().toString();
	}
	
	/**
	 *	 Copies the value of each attribute from another response.
	 * NOTE: Using strings' "null to reserve original value" approach. 
	 * @param response, The response to copy from.
	 */
	public void copyFrom(client_2nd_auth_response response){
		// Merges field by field: a null in response keeps the current value, while any non-null
		// string, even an empty one, overwrites it. client_session_id, user_code, response_msg and
		// isUserAuth are not read or written here, so their values from the first reply survive.
		if(response.client_acc_code != null)
			client_acc_code = response.client_acc_code;
		if(response.client_acc_name != null)
			client_acc_name = response.client_acc_name;
		if(response.enable_internet_trading != null)
			enable_internet_trading = response.enable_internet_trading;
		if(response.enable_mobile_trading != null)
			enable_mobile_trading = response.enable_mobile_trading;
		if(response.alert_change_pwd != null)
			alert_change_pwd = response.alert_change_pwd;
		if(response.force_change_pwd != null)
			force_change_pwd = response.force_change_pwd;
		if(response.pwd_expiry_date != null)
			pwd_expiry_date = response.pwd_expiry_date;
		if(response.last_login_time != null)
			last_login_time = response.last_login_time;
		if(response.last_logout_time != null)
			last_logout_time = response.last_logout_time;
		if(response.gtsx_acc != null)
			gtsx_acc = response.gtsx_acc;
		if(response.client_acc_type != null)
			client_acc_type = response.client_acc_type;
		if(response.price_entitlement != null)
			price_entitlement = response.price_entitlement;
		if(response.master_user != null)
			master_user = response.master_user;
		if(response.rtquotes != null)
			rtquotes = response.rtquotes;
		if(response.two_factor_mode != null)
			two_factor_mode = response.two_factor_mode;
		if(response.restrict_activation_setup != null)
			restrict_activation_setup = response.restrict_activation_setup;
		if(response.second_pwd_hints != null)
			second_pwd_hints = response.second_pwd_hints;
		if(response.random_code != null)
			random_code = response.random_code;
		if(response.swtoken_activate != null)
			swtoken_activate = response.swtoken_activate;
		if(response.swtoken_activation_date != null)
			swtoken_activation_date = response.swtoken_activation_date;
		if(response.swtoken_activate_expiry_date != null)
			swtoken_activate_expiry_date = response.swtoken_activate_expiry_date;
		if(response.account_name != null)
			account_name = response.account_name;
		if(response.email_notification != null)
			email_notification = response.email_notification;
		if(response.sms_notification != null)
			sms_notification = response.sms_notification;
		if(response.msg_tag != null)
			msg_tag = response.msg_tag;
		if(response.default_acc != null)
			default_acc = response.default_acc;
		// Assigns the list reference itself, so both responses share one list and later changes
		// made through either are seen by both.
		if(response.managed_clients != null)
			managed_clients = response.managed_clients;
		if(response.managed_clients_skipped != null)
			managed_clients_skipped = response.managed_clients_skipped;
		if(response.email != null)
			email = response.email;
		if(response.mobile != null)
			mobile = response.mobile;
		if(response.source_user_name != null)
			source_user_name = response.source_user_name;
	}
	
	/**
	 * Returns default_acc when it is non-null and non-empty, otherwise the code of the first
	 * managed client; for example, default_acc "" with clients [C1, C2] gives C1. A null or empty
	 * managed_clients throws inside the try, which prints the stack trace and returns null.
	 */
	public String defaultClientAccountCode(){
		
		try{
			if(default_acc != null && !default_acc.equals("")) {
				return default_acc;
			}else{
				return managed_clients.get(0).client_acc_code;
			}
		}catch(Throwable e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same rule as alert_change_pwd(): only a case-insensitive "true" gives true, and null gives
	 * false.
	 */
	public boolean force_change_pwd(){
		try{
			return "true".equals(force_change_pwd.toLowerCase());
		}catch(Throwable e){
			return false;
		}
	}
	
	/**
	 * Puts random_code in front of the supplied code, treating either null as empty. For example,
	 * random_code "ab" with code "12" gives "ab12", a null code gives "ab", and both null give an
	 * empty string rather than null.
	 */
	public String getAuthTokenWithCode(String secondFactorCode){
		String code = secondFactorCode;
		if(code == null)
			code = "";
		String tmp = random_code;
		if(tmp == null)
			tmp = "";
		return tmp.concat(code);
	}
	
	public String getDefaultClientAccCode(){
		return "USER01";
	}
	
	public String getSecond_pwd_hints(){
		return second_pwd_hints;
	}
	
	public String getSwtoken_activate(){
		return swtoken_activate;
	}
	
	public String getSwtoken_activate_expiry_date(){
		return swtoken_activate_expiry_date;
	}
	
	public String getSwtoken_activation_date(){
		return swtoken_activation_date;
	}
	
	/**
	 * Answers from email_notification when it is non-empty, true only for an exact "Y". Otherwise,
	 * if isUserAuth is set and managed_clients is non-null, it pairs the code and flag arrays of
	 * the response held by TradeSession.instance. It copies the flag of the entry whose code
	 * equals the session's current client account code into email_notification, so later calls
	 * take the first branch. For example, codes [C1, C2] with flags [N, Y] and current code C2
	 * stores Y and returns true.
	 */
	public boolean isEmailOrderNotificationEnable(){
		
		if(email_notification != null && !email_notification.isEmpty()){
			return email_notification.equals("Y");
		}else if(isUserAuth){
			if(managed_clients != null){
				String [] clientCodes = TradeSession.instance.getClientAuthResponse().managed_client_codes();
				String [] clientEmailNotifications = TradeSession.instance.getClientAuthResponse().managed_client_emailNotification();
				for (int i = 0; i < clientCodes.length; i++) {
					if(Objects.equals(clientCodes[i], TradeSession.instance.getClientAccCode())){
						// Later matches overwrite earlier ones, so with duplicate codes the last
						// entry's flag wins; no match leaves the field unchanged, and a stored
						// null or empty flag sends the next call through this lookup again.
						email_notification = clientEmailNotifications[i];
					}
				}
			}
		}
		// Exact, case-sensitive match; null, empty, "N" or "y" all give false.
		return "Y".equals(email_notification);
	}
	
	/**
	 * Mirrors isEmailOrderNotificationEnable for sms_notification, with the same lookup, the same
	 * caching of the matched client's flag and the same exact "Y" test.
	 */
	public boolean isSMSOrderNotificationEnable(){
		if(sms_notification != null && !sms_notification.isEmpty()){
			return sms_notification.equals("Y");
		}else if(isUserAuth){
			if(managed_clients != null){
				String [] clientCodes = TradeSession.instance.getClientAuthResponse().managed_client_codes();
				String [] clientSmsNotifications = TradeSession.instance.getClientAuthResponse().managed_client_smsNotification();
				for (int i = 0; i < clientCodes.length; i++) {
					if(Objects.equals(clientCodes[i], TradeSession.instance.getClientAccCode())){
						sms_notification = clientSmsNotifications[i];
					}
				}
			}
		}
		return "Y".equals(sms_notification);
	}
	
	public boolean isUserAuth() {
		return isUserAuth;
	}
	
	/**
	 * Collects client_acc_code of each managed client in list order, keeping null entries as null;
	 * a null list gives an empty array. Its indices line up with managed_client_names and both
	 * notification arrays, and the notification checks rely on that alignment.
	 */
	public String[] managed_client_codes(){

		try{
			ArrayList<String> clientAccCodes = new ArrayList<String>();
			for(int i = 0; managed_clients!= null && i < managed_clients.size(); i++){
				clientAccCodes.add(managed_clients.get(i).client_acc_code);
			}
			
			String[]arrayToReturn = new String[clientAccCodes.size()];
			clientAccCodes.toArray(arrayToReturn);
			return arrayToReturn;
		}catch(Throwable e){
			return new String[0];
		}
	}
	
	/**
	 * Same order as managed_client_codes, so index i of both arrays describes the same client; an
	 * entry is null where that client had no email_notification element.
	 */
	public String[] managed_client_emailNotification(){
		try{
			ArrayList<String> clientEmailNotifications = new ArrayList<String>();
			for(int i = 0; managed_clients!= null && i < managed_clients.size(); i++){
				clientEmailNotifications.add(managed_clients.get(i).email_notification);
			}
			
			String[]arrayToReturn = new String[clientEmailNotifications.size()];
			clientEmailNotifications.toArray(arrayToReturn);
			return arrayToReturn;
		}catch(Throwable e){
			return new String[0];
		}
	}
	
	public String[] managed_client_names(){
		try{
			ArrayList<String> clientAccNames = new ArrayList<String>();
			for(int i = 0; managed_clients!= null && i < managed_clients.size(); i++){
				clientAccNames.add(managed_clients.get(i).client_acc_name);
			}
			
			String[]arrayToReturn = new String[clientAccNames.size()];
			clientAccNames.toArray(arrayToReturn);
			return arrayToReturn;
		}catch(Throwable e){
			return new String[0];
		}
	}
	
	public String[] managed_client_smsNotification(){
		try{
			ArrayList<String> clientSmsNotifications = new ArrayList<String>();
			for(int i = 0; managed_clients!= null && i < managed_clients.size(); i++){
				clientSmsNotifications.add(managed_clients.get(i).sms_notification);
			}
			
			String[]arrayToReturn = new String[clientSmsNotifications.size()];
			clientSmsNotifications.toArray(arrayToReturn);
			return arrayToReturn;
		}catch(Throwable e){
			return new String[0];
		}
	}
	
	/**
	 * Sets both flags to "N", which alert_change_pwd() and force_change_pwd() read as false
	 * because only a case-insensitive "true" counts.
	 */
	public void resetOnPasswordChanged(){
		alert_change_pwd = "N";
		force_change_pwd = "N";
	}
	
	/**
	 * Returns the index of the first managed client whose code equals the argument; for example,
	 * C2 in [C1, C2] gives 1. No match gives -1, and a null list, or a null argument with a
	 * non-empty list, throws inside the try and also gives -1.
	 */
	public int selectedClientIndexByClientAccCode(String selectedClientAccountCode){
		
		try{
			for (int i = 0; i < managed_clients.size(); i++) {
				if(selectedClientAccountCode.equals(managed_clients.get(i).client_acc_code))
					return i;
			}
			return -1;
		}catch(Throwable e){
			return -1;
		}
	}
	
	public void setIsUserAuth(boolean isUserAuth) {
		this.isUserAuth = isUserAuth;
	}
	
	public void setSwtoken_activate(String swtoken_activate){
		this.swtoken_activate = swtoken_activate;
	}
	
	public void setSwtoken_activate_expiry_date(String swtoken_activate_expiry_date){
		this.swtoken_activate_expiry_date = swtoken_activate_expiry_date;
	}
	
	public void setSwtoken_activation_date(String swtoken_activation_date){
		this.swtoken_activation_date = swtoken_activation_date;
	}
	
	/**
	 * Indicates whether the current supplied <code>two_factor_mode</code> include options of Second Password or not.
	 * @return <code>true</code> if supported; otherwise, <code>false</code>
	 */
	public boolean should2ndPasswordUpdateSupported(){
		
		try{
			if(two_factor_mode != null){
				// True only for A or P; E, S, T and N all return false.
				if(two_factor_mode.equals(TwoFactorModeActiviateSecondPassword) ||
				   two_factor_mode.equals(TwoFactorModeSecondPassword))
					return true;
				else
					return false;
			}else
			return false;
		}catch(Throwable e){
			// Nothing in the try should throw once two_factor_mode is non-null, but any failure is
			// printed and reported as false.
			e.printStackTrace();
			return false;
		}
	}
	

	/**
	 * Compares case-sensitively against "True", so "true" or "TRUE" give false, unlike the
	 * lower-casing password-change checks.
	 */
	public boolean shouldForceToSetupSetup2ndPassword(){
		return "True".equals(restrict_activation_setup);
	}
	
	/**
	 * True for P, E and S only; T and A return false here.
	 */
	public boolean shouldPromotFor2ndPasswordAuth(){
		if(two_factor_mode != null){
			return two_factor_mode.equals(TwoFactorModeSecondPassword) || 
					two_factor_mode.equals(TwoFactorModeEmail) ||
					two_factor_mode.equals(TwoFactorModeSMS);
		}else
			return false;
	}
	
	/**
	 * Adds T and A to the previous check, so only null, N or an unrecognised letter return false.
	 */
	public boolean shouldPromotFor2ndPasswordAuthDialog(){
		if(two_factor_mode != null){
			return two_factor_mode.equals(TwoFactorModeSecondPassword) || 
					two_factor_mode.equals(TwoFactorModeEmail) ||
					two_factor_mode.equals(TwoFactorModeSMS)||
					two_factor_mode.equals(TwoFactorModeToken) ||
					two_factor_mode.equals(TwoFactorModeActiviateSecondPassword);
		}else
			return false;
	}
	
	/**
	 * Indicates whether the user should be prompted to set up a second password or not.
	 * @return true if two_factor_mode = A && restrict_activation_setup is not "True"
	 */
	public boolean shouldPromptForSetup2ndPassword(){

		boolean twoFactorModeNeedChoose = two_factor_mode != null && two_factor_mode.equals(TwoFactorModeActiviateSecondPassword);
		// Matches "True" exactly; any other spelling counts as not restricted, so an A mode then
		// prompts for setup.
		boolean restrictActivationSetup 
		= (restrict_activation_setup != null && restrict_activation_setup.equals("True"));

		if(two_factor_mode != null){
			return (twoFactorModeNeedChoose && !restrictActivationSetup);
		}else
			return false;
	}
	
	/**
	 * Indicates whether the current client account need to use Second Password for 2nd authentication or not
	 * @return <code>true</CODE> if the <code>two_factor_mode</code> is 2nd password; 
	 * 				otherwise, <code>false</code>
	 */
	public boolean shouldUse2ndPasswordAuth(){
		if(two_factor_mode != null)
			return two_factor_mode.equals(TwoFactorModeSecondPassword);
		else
			return false;
	}
	
	/**
	 * Indicates whether the current client account need to use Email for 2nd authentication or not
	 * @return <code>true</CODE> if the <code>two_factor_mode</code> is Email; 
	 * 				otherwise, <code>false</code>
	 */
	public boolean shouldUseEmailAuthCode(){
		if(two_factor_mode != null)
			return two_factor_mode.equals(TwoFactorModeEmail);
		else
			return false;
	}
	
	/**
	 * Indicates whether the current client account need to use SMS for 2nd authentication or not
	 * @return <code>true</CODE> if the <code>two_factor_mode</code> is SMS; 
	 * 				otherwise, <code>false</code>
	 */
	public boolean shouldUseSMSAuthCode(){
		if(two_factor_mode != null)
			return two_factor_mode.equals(TwoFactorModeSMS);
		else
			return false;
	}
	
	/**
	 * Indicates whether the current client account need to use Software Token for 2nd authentication or not
	 * @return <code>true</CODE> if the <code>two_factor_mode</code> is Software Token; 
	 * 				otherwise, <code>false</code>
	 */
	public boolean shouldUseTokenAuth(){
		if(two_factor_mode != null)
			return two_factor_mode.equals(TwoFactorModeToken);
		else
			return false;
	}
	
	/**
	 * True only for the A mode letter; null gives false.
	 */
	public boolean shouldUseTwoFactorModeActiviateSecondPassword(){
		if(two_factor_mode != null)
			return two_factor_mode.equals(TwoFactorModeActiviateSecondPassword);
		else
			return false;
	}
}
