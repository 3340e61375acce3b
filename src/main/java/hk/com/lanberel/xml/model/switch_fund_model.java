/*
 * Holds the state of a fund switch order, which sells one held fund and buys another, and turns it
 * into rows for display. The setFund...FromWeb methods copy server items into three lists:
 * fundList holds the client's holdings (sell side), fundModelList holds the funds that can be
 * bought, and fundHouseList holds the fund houses. The selected sell code, buy code, house ID,
 * dividend and quantity are set from outside, and the lookup methods resolve them against those
 * lists, returning "Error" when nothing matches. isValideData checks the selections, and
 * toKeyValueList builds the summary rows in one of two layouts. initUIData must run before any
 * list is filled, because the setters call clear() on the lists.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;
import android.text.TextUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.List;

import format.NumberFormatter;

import util.StringUtils;

import app.market.request.TradeSession;

public class switch_fund_model {

    public static final String BS_FLAG_BUY = "B";
    public static final String BS_FLAG_SELL = "S";

    public static final String NEW_ORDERBUYSELL_ENABLED = "12";
    public static final String NEW_ORDER_BUY_ENABLED = "10";
    public static final String NEW_ORDER_SELL_ENABLED = "11";

    public static final String ORDER_ACTION_ADD = "0";
    public static final String ORDER_ACTION_CANCEL = "2";
    public static final String ORDER_ACTION_UPDATE = "1";

    public boolean isSelectByHouse;
    public String selectedFundCodeOnSell;
    public String selectedFundHouseID;
    public String selectedFundCodeOnBuy;

    /**
     * The code chosen from getDividendTypeArray; always set together with selectedDividendName by
     * setSelecteeDividend, which uses the same position.
     */
    public String selectedDividend; /* stores the type code, like R or C */
    public String selectedDividendName; /* stores the display name, like reinvest or cash */
    /**
     * The raw dividend class of the selected buy fund ("A", "N", "C" or "R" are the recognised
     * values). It must not be null when the dividend arrays are built; initUIData and reset set it
     * to "".
     */
    public String dividendType;

    /**
     * Filled by setFundHouseListFromWeb and used to map between house names and IDs.
     */
    public ArrayList<fund_house> fundHouseList;

    /**
     * Sell side: the client's current holdings, filled by setFundListFromWeb.
     */
    public ArrayList<fund_model> fundList;
    /**
     * Buy side: funds that can be subscribed, filled by setFundModelListFromWeb; every buy lookup,
     * dividend and risk query searches this list.
     */
    public ArrayList<fund_model> fundModelList;


    /**
     * A value of -1 is shown as 0 in the summary rows; isValideData needs it to be above 0.
     */
    public double inputtedQty;

    Context context = null;

    public switch_fund_model(Context context) {
        this.context = context;
    }

    /**
     * Turns null into "", so the copied model fields are never null and can be compared with
     * equals safely.
     */
    private String inputValue(String _str) {
        return (_str != null && !_str.equals("")) ? _str : ("");
    }

    /**
     * Builds display names in the same order as getDividendTypeArray, so one position picks
     * matching entries in both lists. "A" gives reinvest then cash, "C" and "R" give a single
     * entry, and "N" or any other value gives an empty list.
     */
    public ArrayList<String> getDividendArray() {
        ArrayList<String> _result = new ArrayList<String>();
        if (dividendType.equals("A")) {
            _result.add(context.getResources().getString(R.string.orderinput_dividend_reinvest));
            _result.add(context.getResources().getString(R.string.orderinput_dividend_cash));
        } else if (dividendType.equals("N")) {

        } else if (dividendType.equals("C")) {
            _result.add(context.getResources().getString(R.string.orderinput_dividend_cash));
        } else if (dividendType.equals("R")) {
            _result.add(context.getResources().getString(R.string.orderinput_dividend_reinvest));
        }
        return _result;
    }

    /**
     * Same branches as getDividendArray but returns the codes; for "A" the result is ["R", "C"],
     * lined up with [reinvest, cash].
     */
    public ArrayList<String> getDividendTypeArray() {
        ArrayList<String> _result = new ArrayList<String>();
        if (dividendType.equals("A")) {
            _result.add("R");
            _result.add("C");
        } else if (dividendType.equals("N")) {

        } else if (dividendType.equals("C")) {
            _result.add("C");
        } else if (dividendType.equals("R")) {
            _result.add("R");
        }
        return _result;
    }

    /**
     * Filters by house only when isSelectByHouse is true and selectedFundHouseID is not empty;
     * otherwise every holding is returned. The same filter over the same list in getFundNameArray
     * keeps code and name positions aligned, so a spinner index means the same fund in both.
     */
    public ArrayList<String> getFundCodeArray() {
        ArrayList<String> _result = new ArrayList<String>();
        boolean isHouseActive = this.selectedFundHouseID != null && (!this.selectedFundHouseID.equals("")) && this.isSelectByHouse;
        for (fund_model item : fundList) {
            if (!isHouseActive || (item.fundHouseID.equals(this.selectedFundHouseID))) {
                _result.add(item.fundCode);
            }
        }
        return _result;
    }

    /**
     * Buy-side twin of getFundCodeArray over fundModelList, aligned by index with
     * getFundNameArrayForBuy.
     */
    public ArrayList<String> getFundCodeArrayForBuy() {
        ArrayList<String> _result = new ArrayList<String>();
        boolean isHouseActive = this.selectedFundHouseID != null && (!this.selectedFundHouseID.equals("")) && this.isSelectByHouse;
        for (fund_model item : fundModelList) {
            if (!isHouseActive || (item.fundHouseID.equals(this.selectedFundHouseID))) {
                _result.add(item.fundCode);
            }
        }
        return _result;
    }

    public ArrayList<String> getFundHouseNameArray() {
        ArrayList<String> _result = new ArrayList<String>();
        for (fund_house item : fundHouseList) {
            _result.add(item.fundHouseName);
        }
        return _result;
    }

    public ArrayList<String> getFundNameArray() {
        ArrayList<String> _result = new ArrayList<String>();
        boolean isHouseActive = this.selectedFundHouseID != null && (!this.selectedFundHouseID.equals("")) && this.isSelectByHouse;
        for (fund_model item : fundList) {
            if (!isHouseActive || (item.fundHouseID.equals(this.selectedFundHouseID))) {
                _result.add(item.fundName);
            }
        }
        return _result;
    }

    public ArrayList<String> getFundNameArrayForBuy() {
        ArrayList<String> _result = new ArrayList<String>();
        boolean isHouseActive = this.selectedFundHouseID != null && (!this.selectedFundHouseID.equals("")) && this.isSelectByHouse;
        for (fund_model item : fundModelList) {
            if (!isHouseActive || (item.fundHouseID.equals(this.selectedFundHouseID))) {
                _result.add(item.fundName);
            }
        }
        return _result;
    }

    /**
     * Returns the first buy fund whose code equals selectedFundCodeOnBuy, or "Error" when there is
     * none, which isErrorData treats as invalid.
     */
    public String getMinSubAmountFromCode() {
        String _result = "Error";
        for (fund_model item : fundModelList) {
            if (item.fundCode.equals(selectedFundCodeOnBuy)) {
                return item.min_sub_amount;
            }
        }
        return _result;
    }

    public String getMinSubInitAmountFromCode() {
        String _result = "Error";
        for (fund_model item : fundModelList) {
            if (item.fundCode.equals(selectedFundCodeOnBuy)) {
                return item.min_sub_initamount;
            }
        }
        return _result;
    }

    public String getSelectedFundCodeOnBuy() {
        return this.selectedFundCodeOnBuy.equals("") ? "" : this.selectedFundCodeOnBuy;
    }

    public String getSelectedFundCodeOnSell() {
        return this.selectedFundCodeOnSell.equals("") ? "" : this.selectedFundCodeOnSell;
    }

    /**
     * Position -1, meaning no selection, gives ""; any other position must be a valid index into
     * the filtered sell code list.
     */
    public String getSelectedFundCodefromCode(int seletedCode) {
        return seletedCode == -1 ? "" : getFundCodeArray().get(seletedCode);
    }

    /**
     * The position must be a valid index into the filtered buy code list.
     */
    public String getSelectedFundCodefromCodeForBuy(int seletedCode) {
        return getFundCodeArrayForBuy().get(seletedCode);
    }

    /**
     * Takes a position in the name list; because the name and code lists are filtered alike, the
     * same index reads the code.
     */
    public String getSelectedFundCodefromName(int seletedCode) {
        return seletedCode == -1 ? "" : getFundCodeArray().get(seletedCode);
    }

    public String getSelectedFundCodefromNameForBuy(int seletedCode) {
        return seletedCode == -1 ? "" : getFundCodeArrayForBuy().get(seletedCode);
    }

    public String getSelectedFundCurrency() {
        String _result = "Error";
        for (fund_model item : fundModelList) {
            if (item.fundCode.equals(selectedFundCodeOnBuy)) {
                return item.fundCurrency;
            }
        }
        return _result;
    }

    /**
     * The placeholder title string means no house was chosen and maps to ""; an unknown name gives
     * "Error".
     */
    public String getSelectedFundHouseID(String seletedFundHouse) {
        if (seletedFundHouse.equals(context.getResources().getString(R.string.orderinput_select_type_title))) {
            return "";
        }
        String _result = "Error";
        for (fund_house item : fundHouseList) {
            if (item.fundHouseName.equals(seletedFundHouse)) {
                return item.fundHouseID;
            }
        }
        return _result;
    }

    public String getSelectedFundHouseIDFromCodeForBuy() {
        String _result = "Error";
        if (!getSelectedFundCodeOnBuy().equals(selectedFundCodeOnBuy)) {
            return getSelectedFundCodeOnBuy();
        }
        for (fund_model item : fundModelList) {
            if (item.fundCode.equals(selectedFundCodeOnBuy)) {
                return item.fundHouseID;
            }
        }
        return _result;
    }

    /**
     * Looks up the sell fund in the session-wide fund list held by TradeSession, not in fundList,
     * and keeps the first match.
     */
    public String getSelectedFundHouseIDFromCodeForSell() {
        String _result = "Error";
        List<fund_enq_response_item> items =  TradeSession.instance.getFundList();
        for (fund_enq_response_item item : items) {
            if(item.product_code.equals(selectedFundCodeOnSell)){
                _result = item.fund_house_id;
                break;
            }
        }
        return _result;
    }
    /**
     * Chains two session lookups: the sell code gives a house ID, and that ID gives a house name.
     * If either step finds nothing, the result is "Error".
     */
    public String getSelectedFundHouseName() {
        String _result = "Error";
        List<fundhouse_enq_response_item> items =  TradeSession.instance.getFundHouseList();
        String fundhouse_id = getSelectedFundHouseIDFromCodeForSell();
        for (fundhouse_enq_response_item item : items) {
            if(item.fund_house_id.equals(fundhouse_id)){
                _result = item.fund_house_name;
                break;
            }
        }
        return _result;
    }

    /**
     * Resolves the house name of the buy side from selectedFundHouseID, which
     * updateSelectedFundHouseID keeps in step with the buy code.
     */
    public String getSelectedFundHouseNameFromHouseID() {
        String _result = "Error";
        for (fund_house item : fundHouseList) {
            if (item.fundHouseID.equals(selectedFundHouseID)) {
                return item.fundHouseName;
            }
        }
        return _result;
    }

    /**
     * Returns null when the code is not listed; toKeyValueListPCHK replaces that with an empty
     * fund_model.
     */
    public fund_model getSelectedFundModel(String fundCode) {
        fund_model _result = null;
        for (fund_model item : fundModelList) {
            if (item.fundCode.equals(fundCode)) {
                return item;
            }
        }
        return _result;
    }

    /**
     * The guard compares a value with itself as returned by the getter, so the lookup below then
     * runs and returns the buy fund's name, or "Error".
     */
    public String getSelectedFundNameFromCodeForBuy() {
        String _result = "Error";
        if (!getSelectedFundCodeOnBuy().equals(selectedFundCodeOnBuy)) {
            return getSelectedFundCodeOnBuy();
        }
        for (fund_model item : fundModelList) {
            if (item.fundCode.equals(selectedFundCodeOnBuy)) {
                return item.fundName;
            }
        }
        return _result;
    }

    /**
     * Uses fundList, the holdings, because the sold fund comes from the client's holdings.
     */
    public String getSelectedFundNameFromCodeForSell() {
        String _result = "Error";
        for (fund_model item : fundList) {
            if (item.fundCode.equals(selectedFundCodeOnSell)) {
                return item.fundName;
            }
        }
        return _result;
    }

    /**
     * Uses the first buy fund in the selected house. Its risk level is clamped to 1..5 and used as
     * a 0-based index into buy_fund_model.riskLvMap: "7" becomes 5 and reads index 4, "0" becomes
     * 1 and reads index 0. A value that is not a number returns "Undefined".
     */
    public String getSelectedFundriskLevelFromHouseID() {
        String _result = "Error";
        for (fund_model item : fundModelList) {
            if (item.fundHouseID.equals(selectedFundHouseID)) {
                try {
                    int _riskLV = Integer.parseInt(item.fundInvRiskLevel);
                    if (_riskLV > 5) {
                        _riskLV = 5;
                    } else if (_riskLV < 1) {
                        _riskLV = 1;
                    }
                    return buy_fund_model.riskLvMap[_riskLV - 1];
                } catch (Exception e) {
                    return "Undefined";
                }
            }
        }
        return _result;
    }

    /**
     * Resets every selection and also replaces the three lists with new empty ones; it must be
     * called once before any setFund...FromWeb call or list query.
     */
    public void initUIData() {
        this.isSelectByHouse = false;

        this.selectedFundCodeOnSell = "";
        this.selectedFundHouseID = "";
        this.selectedFundCodeOnBuy = "";

        this.selectedDividend = "";
        this.selectedDividendName = "";
        this.dividendType = "";

        this.inputtedQty = 0;

        this.fundList = new ArrayList<fund_model>();
        this.fundModelList = new ArrayList<fund_model>();
        this.fundHouseList = new ArrayList<fund_house>();
    }

    /**
     * Both "" (nothing selected) and "Error" (lookup failed) count as bad data; a null argument is
     * not allowed.
     */
    public boolean isErrorData(String _inputString) {
        return _inputString.equals("") || _inputString.equals("Error");
    }

    /**
     * Valid only when the sell code, house ID and buy code are all set and resolved, and the
     * quantity is strictly positive, so a quantity of 0 or -1 fails.
     */
    public boolean isValideData() {
        if (isErrorData(selectedFundCodeOnSell) || isErrorData(selectedFundHouseID) || isErrorData(selectedFundCodeOnBuy) || (inputtedQty <= 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears the selections like initUIData but keeps the loaded lists, so the data does not need
     * to be fetched again.
     */
    public void reset() {

        this.isSelectByHouse = false;

        this.selectedFundCodeOnSell = "";
        this.selectedFundHouseID = "";
        this.selectedFundCodeOnBuy = "";

        this.selectedDividend = "";
        this.selectedDividendName = "";
        this.dividendType = "";

        this.inputtedQty = 0.0;
    }

    /**
     * A null list leaves fundHouseList empty instead of failing.
     */
    public void setFundHouseListFromWeb (List<fundhouse_enq_response_item> items ) {
        this.fundHouseList.clear();
        if (items != null ) {
            for (fundhouse_enq_response_item item : items) {
                fund_house _fundhouse = new fund_house();
                _fundhouse.fundHouseID = inputValue(item.fund_house_id);
                _fundhouse.fundHouseName = inputValue(item.fund_house_name);
                this.fundHouseList.add(_fundhouse);
            }
        }
    }

    /**
     * Copies holdings without risk or minimum amount fields, since the sell side does not use
     * them. Unlike the other setters, _fundList and its items must not be null.
     */
    public void setFundListFromWeb (clientfundholding_enq_response _fundList) {
        this.fundList.clear();
        for (clientfundholding_enq_response_item item : _fundList.getItem()) {
            fund_model _fundmodel = new fund_model();
            String _fundhouse_id = item.fund_house_id;
            _fundmodel.fundHouseID = inputValue(_fundhouse_id);
            _fundmodel.fundCurrency = inputValue(item.ccy);
            _fundmodel.fundDividend = inputValue(item.dividend_class);
            _fundmodel.fundCode = inputValue(item.product_code);
            _fundmodel.fundName = inputValue(item.product_name);
            this.fundList.add(_fundmodel);
        }
    }

    /**
     * Copies all buy-side fields; the minimum subscription amounts and risk level are read back
     * later by the getters for the selected buy fund.
     */
    public void setFundModelListFromWeb (List<fund_enq_response_item> items) {
        this.fundModelList.clear();
        if (items != null) {
            for (fund_enq_response_item item : items) {
                fund_model _fundmodel = new fund_model();
                _fundmodel.fundHouseID = inputValue(item.fund_house_id);
                _fundmodel.fundCurrency = inputValue(item.ccy);
                _fundmodel.fundDividend = inputValue(item.dividend_class);
                _fundmodel.fundCode = inputValue(item.product_code);
                _fundmodel.fundName = inputValue(item.product_name);
                _fundmodel.fundInvRiskLevel = inputValue(item.fund_inv_risk_level);
                _fundmodel.min_sub_amount = inputValue(item.min_sub_amount);
                _fundmodel.min_sub_initamount = inputValue(item.min_sub_initamount);
                this.fundModelList.add(_fundmodel);
            }
        }
    }

    /**
     * Both arrays come from the same dividendType, so position indexes the name and the code of
     * the same option.
     */
    public void setSelecteeDividend(int position) {
        this.selectedDividendName = getDividendArray().get(position);
        this.selectedDividend = getDividendTypeArray().get(position);
    }
    /**
     * Reads the dividend class of the selected buy fund; with no break, the last match wins, and
     * with no match the old dividendType stays. The first option then becomes the default choice,
     * and its display name is returned, for example "A" selects reinvest with code "R". Types with
     * no options return "" and leave the selection empty.
     */
    public String setUpDividendValue() {
        for (fund_model item : fundModelList) {
            if (item.fundCode.equals(this.selectedFundCodeOnBuy)) {
                this.dividendType = item.fundDividend;
                this.selectedDividendName = "";
                this.selectedDividend = "";
            }
        }
        ArrayList<String> itemList = getDividendArray();
        if (itemList.size() >= 1) {
            setSelecteeDividend(0);
            return itemList.get(0);
        } else {
            return "";
        }
    }

    /**
     * Fills the house and holding lists with 10 and 80 generated entries through each model's
     * testing(i), appending to whatever is already there.
     */
    public void testing() {
        for (int i = 0; i < 10; i++) {
            fund_house _fundhouse = new fund_house();
            _fundhouse.testing(i);
            fundHouseList.add(_fundhouse);
        }
        for (int i = 0; i < 80; i++) {
            fund_model _fundmodel = new fund_model();
            _fundmodel.testing(i);
            fundList.add(_fundmodel);
        }
    }
    /**
     * ExtendedApplication.isLocked chooses the PCHK layout, otherwise the default layout is used.
     * The bottom disclaimer row is added only when its title resource is not blank after trimming,
     * and two hidden spacer rows always end the list.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String String_sellQty, String String_orderQty, String String_dividendClass,
                                                                 String String_subscriptionFree, String String_redempetionFree, String String_subscriptionRedempetionFree) {
        ArrayList<KeyValueInputListEntryModel> result = new ArrayList<>();
        if(ExtendedApplication.isLocked){
             result = toKeyValueListPCHK(String_sellQty, String_orderQty,  String_dividendClass, String_subscriptionFree,  String_redempetionFree,
                    String_subscriptionRedempetionFree);
        }else{
             result = toKeyValueListDefault(String_sellQty, String_orderQty,  String_dividendClass, String_subscriptionFree,  String_redempetionFree,
                     String_subscriptionRedempetionFree);
        }


        if (!context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer_title).trim().equals("")) {
            result.add(KeyValueInputListEntryModel.newInstance("dummy buy", "text", context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer), context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer_title), context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer)));
        }
        result.add(KeyValueInputListEntryModel.newInstance("spacer0","hidden","value","spacer0","value"));
        result.add(KeyValueInputListEntryModel.newInstance("spacer1","hidden","value","spacer1","value"));
        return result;
    }

    /**
     * The sell block lists house, code, name and quantity, then the buy block lists house, code,
     * name, amount and dividend. Fee rows appear only for non-empty fee strings.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueListDefault(String String_sellQty, String String_orderQty, String String_dividendClass,
                                                                        String String_subscriptionFree, String String_redempetionFree, String String_subscriptionRedempetionFree) {
        ArrayList<KeyValueInputListEntryModel> result = new ArrayList<KeyValueInputListEntryModel>();

        //sell area
        result.add(KeyValueInputListEntryModel.newInstance("dummy sell", "text", "", context.getResources().getString(R.string.orderinput_title_sell), ""));
        result.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", getSelectedFundHouseName(), context.getResources().getString(R.string.orderinput_fund_house), getSelectedFundHouseName()));
        result.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", selectedFundCodeOnSell, context.getResources().getString(R.string.orderinput_fund_code), selectedFundCodeOnSell));
        result.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", getSelectedFundNameFromCodeForSell(), context.getResources().getString(R.string.orderinput_fund_name), getSelectedFundNameFromCodeForSell()));
        // With inputtedQty 1500.0 the shown text is NumberFormatter.format("1500.0") and the
        // stored value is "1500.0"; with -1 both become 0.
        result.add(KeyValueInputListEntryModel.newInstance("qty", "text", StringUtils.concat("", (this.inputtedQty != -1) ? NumberFormatter.format(this.inputtedQty + "") : "0"), context.getResources().getString(R.string.orderinput_qty), "" + ((this.inputtedQty == -1) ? 0 : this.inputtedQty)));

        if (String_redempetionFree != null && !String_redempetionFree.equals("")) {
            result.add(KeyValueInputListEntryModel.newInstance("redempetion_free", "text", String_redempetionFree, context.getResources().getString(R.string.orderinput_redempetion_free), String_redempetionFree));
        }

        //buy area
        result.add(KeyValueInputListEntryModel.newInstance("dummy buy", "text", "", context.getResources().getString(R.string.orderinput_title_buy), ""));
        result.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", getSelectedFundHouseNameFromHouseID(), context.getResources().getString(R.string.orderinput_fund_house), getSelectedFundHouseNameFromHouseID()));
        boolean isLogin = ExtendedApplication.loggedIn;
        result.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", selectedFundCodeOnBuy, context.getResources().getString(R.string.orderinput_fund_code), selectedFundCodeOnBuy));
        result.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", getSelectedFundNameFromCodeForBuy(), context.getResources().getString(R.string.orderinput_fund_name), getSelectedFundNameFromCodeForBuy()));

        // The shown text is fixed to "-----", while the stored value joins currency and amount,
        // for example "USD" and "1000" give "USD 1000", or "Error 1000" when the buy fund is not
        // found.
        result.add(KeyValueInputListEntryModel.newInstance("order_amount", "text", "-----", context.getResources().getString(R.string.orderinput_order_amount), getSelectedFundCurrency() + " " + String_orderQty));
        result.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text", String_dividendClass, context.getResources().getString(R.string.orderinput_dividend_class), String_dividendClass));

        if (String_subscriptionFree != null && !String_subscriptionFree.equals("")) {
            result.add(KeyValueInputListEntryModel.newInstance("subscription_free", "text", String_subscriptionFree, context.getResources().getString(R.string.orderinput_subscription_free), String_subscriptionFree));
        }
        if (String_subscriptionRedempetionFree != null && !String_subscriptionRedempetionFree.equals("")) {
            result.add(KeyValueInputListEntryModel.newInstance("subscription_free", "text", String_subscriptionRedempetionFree, context.getResources().getString(R.string.orderinput_subscription_redempetion_free), String_subscriptionRedempetionFree));
        }
        return result;
    }

    /**
     * Adds an order type row with the switch title and a currency row on each side, taken from the
     * matched fund models; an unmatched code gives an empty fund_model, so the currency comes from
     * its default field.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueListPCHK(String String_sellQty, String String_orderQty, String String_dividendClass,
                                                                        String String_subscriptionFree, String String_redempetionFree, String String_subscriptionRedempetionFree) {
        ArrayList<KeyValueInputListEntryModel> result = new ArrayList<KeyValueInputListEntryModel>();

        String _showTitle = context.getString(R.string.orderinput_title_switch);
        result.add(KeyValueInputListEntryModel.newInstance("order_type", "text", _showTitle, context.getString(R.string.orderinput_order_type), _showTitle));

        fund_model sellfundmodel = getSelectedFundModel(selectedFundCodeOnSell);
        if(sellfundmodel == null){
            sellfundmodel = new fund_model();
        }
        //sell area
        result.add(KeyValueInputListEntryModel.newInstance("dummy sell", "text", "", context.getResources().getString(R.string.orderinput_title_sell), ""));
        result.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", getSelectedFundHouseName(), context.getResources().getString(R.string.orderinput_fund_house), getSelectedFundHouseName()));
        result.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", selectedFundCodeOnSell, context.getResources().getString(R.string.orderinput_fund_code), selectedFundCodeOnSell));
        result.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", getSelectedFundNameFromCodeForSell(), context.getResources().getString(R.string.orderinput_fund_name), getSelectedFundNameFromCodeForSell()));
        result.add(KeyValueInputListEntryModel.newInstance("currency", "text", sellfundmodel.fundCurrency, context.getResources().getString(R.string.quoteprice_ccy_text), sellfundmodel.fundCurrency));
        result.add(KeyValueInputListEntryModel.newInstance("qty", "text", StringUtils.concat("", (this.inputtedQty != -1) ? NumberFormatter.format(this.inputtedQty + "") : "0"), context.getResources().getString(R.string.orderinput_qty), "" + ((this.inputtedQty == -1) ? 0 : this.inputtedQty)));

        if (String_redempetionFree != null && !String_redempetionFree.equals("")) {
            result.add(KeyValueInputListEntryModel.newInstance("redempetion_free", "text", String_redempetionFree, context.getResources().getString(R.string.orderinput_redempetion_free), String_redempetionFree));
        }

        fund_model buyfundmodel = getSelectedFundModel(selectedFundCodeOnBuy);
        if(buyfundmodel == null){
            buyfundmodel = new fund_model();
        }
        //buy area
        result.add(KeyValueInputListEntryModel.newInstance("dummy buy", "text", "", context.getResources().getString(R.string.orderinput_title_buy), ""));
        result.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", getSelectedFundHouseNameFromHouseID(), context.getResources().getString(R.string.orderinput_fund_house), getSelectedFundHouseNameFromHouseID()));
        result.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", selectedFundCodeOnBuy, context.getResources().getString(R.string.orderinput_fund_code), selectedFundCodeOnBuy));
        result.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", getSelectedFundNameFromCodeForBuy(), context.getResources().getString(R.string.orderinput_fund_name), getSelectedFundNameFromCodeForBuy()));
        // TextUtils.isEmpty covers both null and "", so a fund without a dividend choice shows no
        // dividend row.
        if (!TextUtils.isEmpty(String_dividendClass)) {
            result.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text", String_dividendClass, context.getResources().getString(R.string.orderinput_dividend_class), String_dividendClass));
        }
        result.add(KeyValueInputListEntryModel.newInstance("currency", "text", buyfundmodel.fundCurrency, context.getResources().getString(R.string.quoteprice_ccy_text), buyfundmodel.fundCurrency));

        if (String_subscriptionFree != null && !String_subscriptionFree.equals("")) {
            result.add(KeyValueInputListEntryModel.newInstance("subscription_free", "text", String_subscriptionFree, context.getResources().getString(R.string.orderinput_subscription_free), String_subscriptionFree));
        }
        if (String_subscriptionRedempetionFree != null && !String_subscriptionRedempetionFree.equals("")) {
            result.add(KeyValueInputListEntryModel.newInstance("subscription_free", "text", String_subscriptionRedempetionFree, context.getResources().getString(R.string.orderinput_subscription_redempetion_free), String_subscriptionRedempetionFree));
        }
        return result;
    }
    /**
     * An empty buy code clears the house ID. Otherwise the last buy fund with that code sets it,
     * and an unknown non-empty code leaves the previous house ID unchanged.
     */
    public void updateSelectedFundHouseID() {
        if (this.selectedFundCodeOnBuy.equals("")) {
            this.selectedFundHouseID = "";
        }
        for (fund_model item : this.fundModelList) {
            if (item.fundCode.equals(this.selectedFundCodeOnBuy)) {
                this.selectedFundHouseID = item.fundHouseID;
            }
        }
    }
}
