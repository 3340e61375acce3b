/*
 * Describes one entry of a key/value input list: a key, an input type, a value, a title and a
 * hidden value. It also holds shared string constants for the types and for the keys of order
 * fields. Entries are built through newInstance, which drops the hidden value for input and
 * password types, so only the other types carry one.
 */
package hk.com.lanberel.xml.model;

public class KeyValueInputListEntryModel
{
	/**
	 * Allowed values for the type field; newInstance checks against TYPE_INPUT and TYPE_PASSWORD
	 * to decide whether hidden is kept.
	 */
	public final static String TYPE_HIDDEN = "hidden";
	public final static String TYPE_INPUT = "input";
	public final static String TYPE_PASSWORD = "password";
	public final static String TYPE_TEXT = "text";

	/**
	 * Keys for general order fields; each string is the literal name stored in an entry's key
	 * field.
	 */
	public final static String KEY_T1_SESSION = "t1_session";
	public final static String KEY_C_ORDER_NO = "c_order_no";
	public final static String KEY_CLIENT_ACC_CODE = "client_acc_code";
	public final static String KEY_PASSWORD = "password";
	public final static String KEY_COUNTER_ID = "counter_id";
	public final static String KEY_ORDER_NO = "order_no";
	public final static String KEY_ORDER_EXPIRY_DATE = "order_expiry_date";

	public final static String KEY_BS_FLAG_ORDER = "bs_flag_order";
	public final static String KEY_PRICE = "price";
	public final static String KEY_EXCHANGE_CODE = "exchange_code";
	public final static String KEY_BS_FLAG = "bs_flag";
	public final static String KEY_ORDER_TYPE = "order_type";
	public final static String KEY_QTY = "qty";
	public final static String KEY_TOTAL_AMOUNT = "total_amount";
	public final static String KEY_ORDER_VALIDITY = "order_validity";
	public final static String KEY_STOP_PRICE = "stop_price";
	public final static String KEY_PRODUCT_CODE = "product_code";
	public final static String KEY_PRODUCT_NAME = "product_name";
	public final static String KEY_CCY = "ccy";
	public final static String KEY_TRIGGER_PRICE = "trigger_price";
	public final static String KEY_CONDITION_CODE = "condition_code";
	public final static String KEY_HOLD_RELEASE_CONDITION = "hold_release_condition";

	public final static String KEY_ORDER_ACTION = "order_action";
	public final static String KEY_PS_CODE = "ps_code";
	public final static String KEY_CONTRACT_SIZE = "contract_size";

	/**
	 * Bond order keys. Several reuse strings from other groups, for example BOND_ORDER_KEY_QTY and
	 * KEY_QTY are both "qty", so a key alone cannot tell which group it came from.
	 */
	public final static String BOND_ORDER_KEY_BOND_ISSUER = "bond_issuer";
	public final static String BOND_ORDER_KEY_DUMMY_SELL = "dummy sell";
	public final static String BOND_ORDER_KEY_DUMMY_BUY = "dummy buy";
	public final static String BOND_ORDER_KEY_ORDER_AMOUNT = "order_amount";
	public final static String BOND_ORDER_KEY_BOND_CODE = "bond_code";
	public final static String BOND_ORDER_KEY_BOND_NAME = "bond_name";
	public final static String BOND_ORDER_KEY_QTY = "qty";

	// For fund order

	public final static String FUND_ORDER_KEY_FUND_HOUSE = "fund_house";
	/**
	 * The dummy sell and dummy buy keys hold the same strings as the bond ones, so they compare
	 * equal with String.equals.
	 */
	public final static String FUND_ORDER_KEY_DUMMY_SELL = "dummy sell";
	public final static String FUND_ORDER_KEY_DUMMY_BUY = "dummy buy";
	public final static String FUND_ORDER_KEY_ORDER_AMOUNT = "order_amount";
	public final static String FUND_ORDER_KEY_FUND_CODDE = "fund_code";
	public final static String FUND_ORDER_KEY_FUND_NAME = "fund_name";
	public final static String FUND_ORDER_KEY_QTY = "qty";
	public final static String FUND_ORDER_KEY_FUND_RISK_LV = "fund_risk_lv";
	public final static String FUND_ORDER_KEY_CLIENT_RISK_LV = "client_risk_lv";
	public final static String FUND_ORDER_KEY_CURRENCY = "currency";
	public final static String FUND_ORDER_KEY_SUBSCRIPTION_FREE = "subscription_free";
	public final static String FUND_ORDER_KEY_REDEMPETION_FREE = "redempetion_free";
	public final static String FUND_ORDER_KEY_TRAILER_FEE = "trailer_fee";
	public final static String FUND_ORDER_KEY_DIVIDEND_CLASS = "dividend_class";
	public final static String FUND_ORDER_MIN_INITIAL_SUB_AMT = "min_initial_sub_amt";
	public final static String FUND_ORDER_MIN_SUB_AMT = "min_sub_amt";

	public String key;
	public String type;
	public String value;
	public String title;
	public String hidden;

	/**
	 * type must be non-null because equals is called on it. Example: type "password" with hidden
	 * "x" gives hidden null, while type "hidden" with hidden "x" keeps "x".
	 */
	public static KeyValueInputListEntryModel newInstance(String key, String type, String value, String title,
			String hidden)
	{
		KeyValueInputListEntryModel model = new KeyValueInputListEntryModel();
		model.key = key;
		model.type = type;
		model.value = value;
		model.title = title;
		if (type.equals(KeyValueInputListEntryModel.TYPE_INPUT) || model.type.equals(TYPE_PASSWORD) )
		{
			model.hidden = null;
		}
		else
		{
			model.hidden = hidden;
		}
		return model;
	}
}
