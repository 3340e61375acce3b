/*
 * Maps the reply to the second authentication step, which carries account identity, password and
 * login state, software token dates, contact and notification settings, and managed clients.
 * copyFrom overlays values from a client_auth_response, and is2ndAuthSuccess treats a non-empty
 * account code as success.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Every field is read as an optional element, and strict = false lets unknown elements through
 * without failing the parse.
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class client_2nd_auth_response extends XMLApiResponseMessage {
	public String client_acc_code;
	public String client_acc_name;
	public String enable_internet_trading;
	public String enable_mobile_trading;
	public String alert_change_pwd;
	public String force_change_pwd;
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
	public String second_pwd_hints;
	public String random_code;
	public String account_name;
	public String managed_clients_skipped;

	public String swtoken_activate;

	public String swtoken_activation_date;

	public String swtoken_activate_expiry_date;
	public String email;
	public String mobile;
	public String email_notification;
	public String sms_notification;
	public String msg_tag;
	public String default_acc;
	public String source_user_name;

	public String client_session_id;

	/**
	 * response_msg elements sit directly inside the message, while managed_clients come wrapped in
	 * their own enclosing element.
	 */
	@ElementList(required = false, inline = true)
	public ArrayList<client_auth_response_msg> response_msg;
	@ElementList(required = false, inline = false)
	public ArrayList<client_auth_response_client> managed_clients;

	/**
	 * Only non-null source values overwrite this object, so a field the source lacks keeps the
	 * value parsed here. managed_clients_skipped, source_user_name, client_session_id and
	 * response_msg are never touched by this method.
	 */
	public void copyFrom(client_auth_response response) {
		if (response.client_acc_code != null)
			this.client_acc_code = response.client_acc_code;
		if (response.client_acc_name != null)
			this.client_acc_name = response.client_acc_name;
		if (response.enable_internet_trading != null)
			this.enable_internet_trading = response.enable_internet_trading;
		if (response.enable_mobile_trading != null)
			this.enable_mobile_trading = response.enable_mobile_trading;
		if (response.alert_change_pwd != null)
			this.alert_change_pwd = response.alert_change_pwd;
		if (response.force_change_pwd != null)
			this.force_change_pwd = response.force_change_pwd;
		if (response.pwd_expiry_date != null)
			this.pwd_expiry_date = response.pwd_expiry_date;
		if (response.last_login_time != null)
			this.last_login_time = response.last_login_time;
		if (response.last_logout_time != null)
			this.last_logout_time = response.last_logout_time;
		if (response.gtsx_acc != null)
			this.gtsx_acc = response.gtsx_acc;
		if (response.client_acc_type != null)
			this.client_acc_type = response.client_acc_type;
		if (response.price_entitlement != null)
			this.price_entitlement = response.price_entitlement;
		if (response.master_user != null)
			this.master_user = response.master_user;
		if (response.rtquotes != null)
			this.rtquotes = response.rtquotes;
		if (response.two_factor_mode != null)
			this.two_factor_mode = response.two_factor_mode;
		if (response.restrict_activation_setup != null)
			this.restrict_activation_setup = response.restrict_activation_setup;
		if (response.second_pwd_hints != null)
			this.second_pwd_hints = response.second_pwd_hints;
		if (response.random_code != null)
			this.random_code = response.random_code;

		if (response.swtoken_activate != null)
			this.swtoken_activate = response.swtoken_activate;

		if (response.swtoken_activation_date != null)
			this.swtoken_activation_date = response.swtoken_activation_date;

		if (response.swtoken_activate_expiry_date != null)
			this.swtoken_activate_expiry_date = response.swtoken_activate_expiry_date;

		if (response.account_name != null)
			this.account_name = response.account_name;
		if (response.email_notification != null)
			this.email_notification = response.email_notification;
		if (response.sms_notification != null)
			this.sms_notification = response.sms_notification;
		if (response.msg_tag != null)
			this.msg_tag = response.msg_tag;
		if (response.default_acc != null)
			this.default_acc = response.default_acc;

		// The list is assigned by reference, so after the copy both objects share one
		// managed_clients list.
		if (response.managed_clients != null)
			this.managed_clients = response.managed_clients;

		// Email and mobile are copied independently of the notification flags, so a source may
		// update one without the other.
		if (response.email != null)
			this.email = response.email;
		if (response.mobile != null)
			this.mobile = response.mobile;
	}

	/**
	 * Only the account code decides success. A null or empty code means failure, while a value of
	 * one space counts as success because the length is not trimmed.
	 */
	public boolean is2ndAuthSuccess() {
		return this.client_acc_code != null && this.client_acc_code.length() > 0;
	}
}
