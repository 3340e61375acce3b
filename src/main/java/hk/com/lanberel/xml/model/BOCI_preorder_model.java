/*
 * Holds 28 string values for one pre-order response in a mutable bean: account, exchange and
 * product codes, client suitability values, product suitability values with their match results
 * and levels, and available fund figures. A caller builds it with a Context, then either calls
 * initUIData to put an empty string in every field or fills fields one by one through the setters,
 * and the getters hand back whatever was last stored. Nothing here parses, checks or links the
 * values, so any rule tying one field to another has to live in the calling code.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

public class BOCI_preorder_model{
	/**
	 * Package-private, so other classes in hk.com.lanberel.xml.model can reach it directly;
	 * initUIData resets the String fields but does not touch this one.
	 */
	Context context;
	/**
	 * Only stores the Context, so every String field stays null until initUIData or its own setter
	 * runs, and a getter called straight after construction returns null rather than an empty
	 * string.
	 */
	public BOCI_preorder_model(Context context){
		this.context = context;
	}
	/**
	 * Each field below starts null and changes only through initUIData or its own setter, with no
	 * defaulting, trimming or format check on the way in.
	 */
	private String BOCI_reponse_client_acc_code;
	private String BOCI_reponse_exchange_code;
	private String BOCI_reponse_product_code;
	/**
	 * The client_suitability fields down to its result_code are stored independently, so the
	 * status and the expiry date of the same form can disagree and this class will not notice.
	 */
	private String BOCI_reponse_client_suitability_cpf_status;
	/**
	 * Dates are kept as text in whatever format the source gave, so comparing one with today needs
	 * parsing by the caller first.
	 */
	private String BOCI_reponse_client_suitability_cpf_expiry_date;
	private String BOCI_reponse_client_suitability_w8_form_status;
	private String BOCI_reponse_client_suitability_w8_fprm_expiry_date;
	private String BOCI_reponse_client_suitability_vulnerable_form_signed;
	private String BOCI_reponse_client_suitability_vulnerable_status;
	private String BOCI_reponse_client_suitability_vulnerable_reason;
	/**
	 * Age is a String as well; a caller that needs a number must parse it, and the empty string
	 * set by initUIData makes Integer.parseInt throw NumberFormatException.
	 */
	private String BOCI_reponse_client_suitability_age;
	private String BOCI_reponse_client_suitability_result_code;
	/**
	 * The product_suitability fields from here on are a separate group from the client ones above,
	 * and the two groups are set through separate setters.
	 */
	private String BOCI_reponse_product_suitability_investment_strategy;
	private String BOCI_reponse_product_suitability_product_risk_lv;
	private String BOCI_reponse_product_suitability_product_family_experience;
	private String BOCI_reponse_product_suitability_product_complexity;
	private String BOCI_reponse_product_suitability_market_experience;
	private String BOCI_reponse_product_suitability_risk_country;
	private String BOCI_reponse_product_suitability_result_code;
	/**
	 * Each of the three match_result fields pairs with a match_result_lv field declared further
	 * down; the halves have separate setters and nothing here keeps them in step.
	 */
	private String BOCI_reponse_product_suitability_investment_strategy_match_result;
	private String BOCI_reponse_product_suitability_product_family_experience_match_result;
	private String BOCI_reponse_product_suitability_market_experience_match_result;
	private String BOCI_reponse_available_fund_ccy;
	/**
	 * The amount stays text exactly as set, so "1000.50" remains that string; turning it into a
	 * number, for instance with new BigDecimal, is left to the caller, and the empty string from
	 * initUIData fails such a conversion with NumberFormatException.
	 */
	private String BOCI_reponse_available_fund_amount;
	private String BOCI_reponse_available_fund_result_code;
	/**
	 * The three level fields are reset by initUIData together with their match_result partners, so
	 * after a reset both halves of each pair are empty strings.
	 */
	private String BOCI_reponse_product_suitability_investment_strategy_match_result_lv;
	private String BOCI_reponse_product_suitability_product_family_experience_match_result_lv;
	private String BOCI_reponse_product_suitability_market_experience_match_result_lv;
	
	/**
	 * Assigns "" to all 28 String fields, so afterwards no getter returns null until a setter
	 * stores null again; calling it a second time wipes every value set since. The Context field
	 * is left as it was.
	 */
	public void initUIData() {
		BOCI_reponse_client_acc_code = "";
		BOCI_reponse_exchange_code = "";
		BOCI_reponse_product_code = "";
		BOCI_reponse_client_suitability_cpf_status = ""; 
		BOCI_reponse_client_suitability_cpf_expiry_date = "";
		BOCI_reponse_client_suitability_w8_form_status = "";
		BOCI_reponse_client_suitability_w8_fprm_expiry_date= "";
		BOCI_reponse_client_suitability_vulnerable_form_signed = "";
		BOCI_reponse_client_suitability_vulnerable_status = ""; 
		BOCI_reponse_client_suitability_vulnerable_reason = "";
		BOCI_reponse_client_suitability_age = "";
		BOCI_reponse_client_suitability_result_code = "";
		BOCI_reponse_product_suitability_investment_strategy = "";
		BOCI_reponse_product_suitability_product_risk_lv = "";
		BOCI_reponse_product_suitability_product_family_experience = "";
		BOCI_reponse_product_suitability_product_complexity = "";
		BOCI_reponse_product_suitability_market_experience = "";
		BOCI_reponse_product_suitability_risk_country = "";
		BOCI_reponse_product_suitability_result_code = "";
		BOCI_reponse_product_suitability_investment_strategy_match_result = "";
		BOCI_reponse_product_suitability_product_family_experience_match_result = "";
		BOCI_reponse_product_suitability_market_experience_match_result = "";
		BOCI_reponse_available_fund_ccy = "";
		BOCI_reponse_available_fund_amount = ""; 
		BOCI_reponse_available_fund_result_code = "";
		BOCI_reponse_product_suitability_investment_strategy_match_result_lv = "";
		BOCI_reponse_product_suitability_product_family_experience_match_result_lv = "";
		BOCI_reponse_product_suitability_market_experience_match_result_lv = "";
	}
	/**
	 * @return the bOCI_reponse_client_acc_code
	 */
	public String getBOCI_reponse_client_acc_code() {
		// Returns the stored reference as is: null before any initialisation, "" after initUIData,
		// otherwise the last value passed to the setter.
		return BOCI_reponse_client_acc_code;
	}
	/**
	 * @param bOCI_reponse_client_acc_code the bOCI_reponse_client_acc_code to set
	 */
	public void setBOCI_reponse_client_acc_code(String bOCI_reponse_client_acc_code) {
		// Accepts null or any text without checking; passing null undoes what initUIData set up,
		// since the getter then returns null again.
		BOCI_reponse_client_acc_code = bOCI_reponse_client_acc_code;
	}
	/**
	 * @return the bOCI_reponse_exchange_code
	 */
	public String getBOCI_reponse_exchange_code() {
		return BOCI_reponse_exchange_code;
	}
	/**
	 * @param bOCI_reponse_exchange_code the bOCI_reponse_exchange_code to set
	 */
	public void setBOCI_reponse_exchange_code(String bOCI_reponse_exchange_code) {
		// Replaces the exchange code without touching the product code, so a caller switching to
		// another product has to set both.
		BOCI_reponse_exchange_code = bOCI_reponse_exchange_code;
	}
	/**
	 * @return the bOCI_reponse_product_code
	 */
	public String getBOCI_reponse_product_code() {
		return BOCI_reponse_product_code;
	}
	/**
	 * @param bOCI_reponse_product_code the bOCI_reponse_product_code to set
	 */
	public void setBOCI_reponse_product_code(String bOCI_reponse_product_code) {
		BOCI_reponse_product_code = bOCI_reponse_product_code;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_cpf_status
	 */
	public String getBOCI_reponse_client_suitability_cpf_status() {
		return BOCI_reponse_client_suitability_cpf_status;
	}
	/**
	 * @param bOCI_reponse_client_suitability_cpf_status the bOCI_reponse_client_suitability_cpf_status to set
	 */
	public void setBOCI_reponse_client_suitability_cpf_status(
			String bOCI_reponse_client_suitability_cpf_status) {
		// Setting a new status leaves the expiry date stored earlier in place; the two are only
		// changed together if the caller sets both.
		BOCI_reponse_client_suitability_cpf_status = bOCI_reponse_client_suitability_cpf_status;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_cpf_expiry_date
	 */
	public String getBOCI_reponse_client_suitability_cpf_expiry_date() {
		return BOCI_reponse_client_suitability_cpf_expiry_date;
	}
	/**
	 * @param bOCI_reponse_client_suitability_cpf_expiry_date the bOCI_reponse_client_suitability_cpf_expiry_date to set
	 */
	public void setBOCI_reponse_client_suitability_cpf_expiry_date(
			String bOCI_reponse_client_suitability_cpf_expiry_date) {
		BOCI_reponse_client_suitability_cpf_expiry_date = bOCI_reponse_client_suitability_cpf_expiry_date;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_w8_form_status
	 */
	public String getBOCI_reponse_client_suitability_w8_form_status() {
		return BOCI_reponse_client_suitability_w8_form_status;
	}
	/**
	 * @param bOCI_reponse_client_suitability_w8_form_status the bOCI_reponse_client_suitability_w8_form_status to set
	 */
	public void setBOCI_reponse_client_suitability_w8_form_status(
			String bOCI_reponse_client_suitability_w8_form_status) {
		// Status and expiry date for this form also have separate setters, so a new status can sit
		// beside an old date.
		BOCI_reponse_client_suitability_w8_form_status = bOCI_reponse_client_suitability_w8_form_status;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_w8_fprm_expiry_date
	 */
	public String getBOCI_reponse_client_suitability_w8_fprm_expiry_date() {
		return BOCI_reponse_client_suitability_w8_fprm_expiry_date;
	}
	/**
	 * @param bOCI_reponse_client_suitability_w8_fprm_expiry_date the bOCI_reponse_client_suitability_w8_fprm_expiry_date to set
	 */
	public void setBOCI_reponse_client_suitability_w8_fprm_expiry_date(
			String bOCI_reponse_client_suitability_w8_fprm_expiry_date) {
		// The getter, the setter and the field all share the same fprm spelling, so any lookup by
		// name, such as reflection or mapping keyed on the field name, must use it as it stands.
		BOCI_reponse_client_suitability_w8_fprm_expiry_date = bOCI_reponse_client_suitability_w8_fprm_expiry_date;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_vulnerable_form_signed
	 */
	public String getBOCI_reponse_client_suitability_vulnerable_form_signed() {
		return BOCI_reponse_client_suitability_vulnerable_form_signed;
	}
	/**
	 * @param bOCI_reponse_client_suitability_vulnerable_form_signed the bOCI_reponse_client_suitability_vulnerable_form_signed to set
	 */
	public void setBOCI_reponse_client_suitability_vulnerable_form_signed(
			String bOCI_reponse_client_suitability_vulnerable_form_signed) {
		BOCI_reponse_client_suitability_vulnerable_form_signed = bOCI_reponse_client_suitability_vulnerable_form_signed;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_vulnerable_status
	 */
	public String getBOCI_reponse_client_suitability_vulnerable_status() {
		return BOCI_reponse_client_suitability_vulnerable_status;
	}
	/**
	 * @param bOCI_reponse_client_suitability_vulnerable_status the bOCI_reponse_client_suitability_vulnerable_status to set
	 */
	public void setBOCI_reponse_client_suitability_vulnerable_status(
			String bOCI_reponse_client_suitability_vulnerable_status) {
		// The vulnerable form flag, status and reason are three separate strings; storing a new
		// status does not clear a reason stored earlier.
		BOCI_reponse_client_suitability_vulnerable_status = bOCI_reponse_client_suitability_vulnerable_status;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_vulnerable_reason
	 */
	public String getBOCI_reponse_client_suitability_vulnerable_reason() {
		return BOCI_reponse_client_suitability_vulnerable_reason;
	}
	/**
	 * @param bOCI_reponse_client_suitability_vulnerable_reason the bOCI_reponse_client_suitability_vulnerable_reason to set
	 */
	public void setBOCI_reponse_client_suitability_vulnerable_reason(
			String bOCI_reponse_client_suitability_vulnerable_reason) {
		BOCI_reponse_client_suitability_vulnerable_reason = bOCI_reponse_client_suitability_vulnerable_reason;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_age
	 */
	public String getBOCI_reponse_client_suitability_age() {
		// Returns the age text unchanged; after initUIData this is "", so a caller parsing it must
		// handle the empty case first.
		return BOCI_reponse_client_suitability_age;
	}
	/**
	 * @param bOCI_reponse_client_suitability_age the bOCI_reponse_client_suitability_age to set
	 */
	public void setBOCI_reponse_client_suitability_age(
			String bOCI_reponse_client_suitability_age) {
		BOCI_reponse_client_suitability_age = bOCI_reponse_client_suitability_age;
	}
	/**
	 * @return the bOCI_reponse_client_suitability_result_code
	 */
	public String getBOCI_reponse_client_suitability_result_code() {
		return BOCI_reponse_client_suitability_result_code;
	}
	/**
	 * @param bOCI_reponse_client_suitability_result_code the bOCI_reponse_client_suitability_result_code to set
	 */
	public void setBOCI_reponse_client_suitability_result_code(
			String bOCI_reponse_client_suitability_result_code) {
		// Result codes are stored verbatim; this class never maps them to messages or compares
		// them with anything.
		BOCI_reponse_client_suitability_result_code = bOCI_reponse_client_suitability_result_code;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_investment_strategy
	 */
	public String getBOCI_reponse_product_suitability_investment_strategy() {
		return BOCI_reponse_product_suitability_investment_strategy;
	}
	/**
	 * @param bOCI_reponse_product_suitability_investment_strategy the bOCI_reponse_product_suitability_investment_strategy to set
	 */
	public void setBOCI_reponse_product_suitability_investment_strategy(
			String bOCI_reponse_product_suitability_investment_strategy) {
		BOCI_reponse_product_suitability_investment_strategy = bOCI_reponse_product_suitability_investment_strategy;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_product_risk_lv
	 */
	public String getBOCI_reponse_product_suitability_product_risk_lv() {
		return BOCI_reponse_product_suitability_product_risk_lv;
	}
	/**
	 * @param bOCI_reponse_product_suitability_product_risk_lv the bOCI_reponse_product_suitability_product_risk_lv to set
	 */
	public void setBOCI_reponse_product_suitability_product_risk_lv(
			String bOCI_reponse_product_suitability_product_risk_lv) {
		// The risk level is kept as text, so a plain string comparison puts "10" before "9";
		// numeric ordering needs parsing first.
		BOCI_reponse_product_suitability_product_risk_lv = bOCI_reponse_product_suitability_product_risk_lv;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_product_family_experience
	 */
	public String getBOCI_reponse_product_suitability_product_family_experience() {
		return BOCI_reponse_product_suitability_product_family_experience;
	}
	/**
	 * @param bOCI_reponse_product_suitability_product_family_experience the bOCI_reponse_product_suitability_product_family_experience to set
	 */
	public void setBOCI_reponse_product_suitability_product_family_experience(
			String bOCI_reponse_product_suitability_product_family_experience) {
		BOCI_reponse_product_suitability_product_family_experience = bOCI_reponse_product_suitability_product_family_experience;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_product_complexity
	 */
	public String getBOCI_reponse_product_suitability_product_complexity() {
		return BOCI_reponse_product_suitability_product_complexity;
	}
	/**
	 * @param bOCI_reponse_product_suitability_product_complexity the bOCI_reponse_product_suitability_product_complexity to set
	 */
	public void setBOCI_reponse_product_suitability_product_complexity(
			String bOCI_reponse_product_suitability_product_complexity) {
		BOCI_reponse_product_suitability_product_complexity = bOCI_reponse_product_suitability_product_complexity;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_market_experience
	 */
	public String getBOCI_reponse_product_suitability_market_experience() {
		return BOCI_reponse_product_suitability_market_experience;
	}
	/**
	 * @param bOCI_reponse_product_suitability_market_experience the bOCI_reponse_product_suitability_market_experience to set
	 */
	public void setBOCI_reponse_product_suitability_market_experience(
			String bOCI_reponse_product_suitability_market_experience) {
		BOCI_reponse_product_suitability_market_experience = bOCI_reponse_product_suitability_market_experience;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_risk_country
	 */
	public String getBOCI_reponse_product_suitability_risk_country() {
		return BOCI_reponse_product_suitability_risk_country;
	}
	/**
	 * @param bOCI_reponse_product_suitability_risk_country the bOCI_reponse_product_suitability_risk_country to set
	 */
	public void setBOCI_reponse_product_suitability_risk_country(
			String bOCI_reponse_product_suitability_risk_country) {
		// Stores the country value unchanged, with no check on its form or length.
		BOCI_reponse_product_suitability_risk_country = bOCI_reponse_product_suitability_risk_country;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_result_code
	 */
	public String getBOCI_reponse_product_suitability_result_code() {
		return BOCI_reponse_product_suitability_result_code;
	}
	/**
	 * @param bOCI_reponse_product_suitability_result_code the bOCI_reponse_product_suitability_result_code to set
	 */
	public void setBOCI_reponse_product_suitability_result_code(
			String bOCI_reponse_product_suitability_result_code) {
		// Independent of the client result code; the two result codes can hold any combination.
		BOCI_reponse_product_suitability_result_code = bOCI_reponse_product_suitability_result_code;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_investment_strategy_match_result
	 */
	public String getBOCI_reponse_product_suitability_investment_strategy_match_result() {
		return BOCI_reponse_product_suitability_investment_strategy_match_result;
	}
	/**
	 * @param bOCI_reponse_product_suitability_investment_strategy_match_result the bOCI_reponse_product_suitability_investment_strategy_match_result to set
	 */
	public void setBOCI_reponse_product_suitability_investment_strategy_match_result(
			String bOCI_reponse_product_suitability_investment_strategy_match_result) {
		// Does not touch investment_strategy_match_result_lv; that level is set through its own
		// setter.
		BOCI_reponse_product_suitability_investment_strategy_match_result = bOCI_reponse_product_suitability_investment_strategy_match_result;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_product_family_experience_match_result
	 */
	public String getBOCI_reponse_product_suitability_product_family_experience_match_result() {
		return BOCI_reponse_product_suitability_product_family_experience_match_result;
	}
	/**
	 * @param bOCI_reponse_product_suitability_product_family_experience_match_result the bOCI_reponse_product_suitability_product_family_experience_match_result to set
	 */
	public void setBOCI_reponse_product_suitability_product_family_experience_match_result(
			String bOCI_reponse_product_suitability_product_family_experience_match_result) {
		// Leaves product_family_experience_match_result_lv as it was; the pair is updated with two
		// calls.
		BOCI_reponse_product_suitability_product_family_experience_match_result = bOCI_reponse_product_suitability_product_family_experience_match_result;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_market_experience_match_result
	 */
	public String getBOCI_reponse_product_suitability_market_experience_match_result() {
		return BOCI_reponse_product_suitability_market_experience_match_result;
	}
	/**
	 * @param bOCI_reponse_product_suitability_market_experience_match_result the bOCI_reponse_product_suitability_market_experience_match_result to set
	 */
	public void setBOCI_reponse_product_suitability_market_experience_match_result(
			String bOCI_reponse_product_suitability_market_experience_match_result) {
		// Leaves market_experience_match_result_lv unchanged; the caller sets both halves of the
		// pair.
		BOCI_reponse_product_suitability_market_experience_match_result = bOCI_reponse_product_suitability_market_experience_match_result;
	}
	/**
	 * @return the bOCI_reponse_available_fund_ccy
	 */
	public String getBOCI_reponse_available_fund_ccy() {
		return BOCI_reponse_available_fund_ccy;
	}
	/**
	 * @param bOCI_reponse_available_fund_ccy the bOCI_reponse_available_fund_ccy to set
	 */
	public void setBOCI_reponse_available_fund_ccy(
			String bOCI_reponse_available_fund_ccy) {
		// Currency and amount are set one call at a time, so between the two calls the object can
		// hold a new amount with an old currency or the reverse.
		BOCI_reponse_available_fund_ccy = bOCI_reponse_available_fund_ccy;
	}
	/**
	 * @return the bOCI_reponse_available_fund_amount
	 */
	public String getBOCI_reponse_available_fund_amount() {
		return BOCI_reponse_available_fund_amount;
	}
	/**
	 * @param bOCI_reponse_available_fund_amount the bOCI_reponse_available_fund_amount to set
	 */
	public void setBOCI_reponse_available_fund_amount(
			String bOCI_reponse_available_fund_amount) {
		// No rounding, scaling or currency handling happens here; the text passed in is the text
		// returned.
		BOCI_reponse_available_fund_amount = bOCI_reponse_available_fund_amount;
	}
	/**
	 * @return the bOCI_reponse_available_fund_result_code
	 */
	public String getBOCI_reponse_available_fund_result_code() {
		return BOCI_reponse_available_fund_result_code;
	}
	/**
	 * @param bOCI_reponse_available_fund_result_code the bOCI_reponse_available_fund_result_code to set
	 */
	public void setBOCI_reponse_available_fund_result_code(
			String bOCI_reponse_available_fund_result_code) {
		// Stored apart from the currency and amount, so a result code can be set while the fund
		// values are still empty.
		BOCI_reponse_available_fund_result_code = bOCI_reponse_available_fund_result_code;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_investment_strategy_match_result_lv
	 */
	public String getBOCI_reponse_product_suitability_investment_strategy_match_result_lv() {
		return BOCI_reponse_product_suitability_investment_strategy_match_result_lv;
	}
	/**
	 * @param bOCI_reponse_product_suitability_investment_strategy_match_result_lv the bOCI_reponse_product_suitability_investment_strategy_match_result_lv to set
	 */
	public void setBOCI_reponse_product_suitability_investment_strategy_match_result_lv(
			String bOCI_reponse_product_suitability_investment_strategy_match_result_lv) {
		// Sets only the level; the paired match_result keeps whatever value it last had.
		BOCI_reponse_product_suitability_investment_strategy_match_result_lv = bOCI_reponse_product_suitability_investment_strategy_match_result_lv;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_product_family_experience_match_result_lv
	 */
	public String getBOCI_reponse_product_suitability_product_family_experience_match_result_lv() {
		return BOCI_reponse_product_suitability_product_family_experience_match_result_lv;
	}
	/**
	 * @param bOCI_reponse_product_suitability_product_family_experience_match_result_lv the bOCI_reponse_product_suitability_product_family_experience_match_result_lv to set
	 */
	public void setBOCI_reponse_product_suitability_product_family_experience_match_result_lv(
			String bOCI_reponse_product_suitability_product_family_experience_match_result_lv) {
		// Sets only the level, leaving product_family_experience_match_result untouched.
		BOCI_reponse_product_suitability_product_family_experience_match_result_lv = bOCI_reponse_product_suitability_product_family_experience_match_result_lv;
	}
	/**
	 * @return the bOCI_reponse_product_suitability_market_experience_match_result_lv
	 */
	public String getBOCI_reponse_product_suitability_market_experience_match_result_lv() {
		return BOCI_reponse_product_suitability_market_experience_match_result_lv;
	}
	/**
	 * @param bOCI_reponse_product_suitability_market_experience_match_result_lv the bOCI_reponse_product_suitability_market_experience_match_result_lv to set
	 */
	public void setBOCI_reponse_product_suitability_market_experience_match_result_lv(
			String bOCI_reponse_product_suitability_market_experience_match_result_lv) {
		// Sets only the level, leaving market_experience_match_result untouched.
		BOCI_reponse_product_suitability_market_experience_match_result_lv = bOCI_reponse_product_suitability_market_experience_match_result_lv;
	}
}
