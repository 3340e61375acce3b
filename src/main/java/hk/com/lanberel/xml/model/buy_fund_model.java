/*
 * Holds the state of a fund subscription form: the fund houses and funds loaded from web
 * responses, the chosen house and fund, the amount and the dividend option. After a fund is
 * chosen, setUpDividendValue reads that fund's dividend class into dividendType. The dividend
 * label and code arrays are derived from it in matching order, and setSelecteeDividend picks from
 * both by one index. Lookups return "" or "Error" as markers that isValideData rejects.
 * toKeyValueList turns the selection into confirmation rows, with a separate layout when
 * ExtendedApplication.isLocked is set. initUIData must run before any list method, because only
 * initUIData creates the lists.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;
import android.text.TextUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.List;

import formatting.NumberFormatter;

public class buy_fund_model {
	Context context;
	
	public static final String NEW_ORDER_BUY_ENABLED = "10";	
	public static final String NEW_ORDER_SELL_ENABLED = "11";
	public static final String NEW_ORDERBUYSELL_ENABLED = "12";
	
	public static final String  BS_FLAG_BUY = "B";
	public static final String  BS_FLAG_SELL = "S";	
	
	public static final String ORDER_ACTION_ADD = "0";	
	public static final String ORDER_ACTION_UPDATE = "1";
	public static final String ORDER_ACTION_CANCEL = "2";	
	
	/**
	 * Indexed by risk level minus one, so levels 1 to 5 map to these five labels.
	 */
	public static final String[] riskLvMap = { "Low","Medium Low","Medium","Medium High","High"};
	
	public String selectedFundHouseID;
	public String selectedFundCode;
	public double inputtedAmount;
	public String BOCI_edit_amount_temp;
	public boolean BOCI_edit_amount = false;
	/**
	 * selectedDividend holds the code "R" or "C", selectedDividendName holds its display label,
	 * and dividendType holds the chosen fund's dividend class.
	 */
	public String selectedDividend;
	public String selectedDividendName;
	public String dividendType;
	
	public ArrayList<fund_model> fundModelList;
	public ArrayList<fund_house> fundHouseList;
	/**
	 * When true and a house is chosen, the code and name arrays list only that house's funds.
	 */
	public boolean isSelectByHouse;
	
	public buy_fund_model(Context context)
	{
		this.context = context;
	}
	
	public void initUIData()
	{
		isSelectByHouse = false;
		selectedFundHouseID = "";
		selectedFundCode = "";
		inputtedAmount = 0;
		BOCI_edit_amount_temp = "";
		selectedDividend = "";
		selectedDividendName = "";
		dividendType = "";
		fundModelList = new ArrayList<fund_model>();
		fundHouseList = new ArrayList<fund_house>();
	}
	
	/**
	 * Besides clearing the selection, this also turns house mode off, so the arrays go back to
	 * listing every fund; the loaded lists are kept.
	 */
	public void reset()
	{
		isSelectByHouse = false;
		selectedFundHouseID = "";
		selectedFundCode = "";
		inputtedAmount = 0;
		BOCI_edit_amount_temp = "";
		selectedDividend = "";
		selectedDividendName = "";
		dividendType = "";
	}
	
	public ArrayList<String> getFundHouseNameArray()
	{
		ArrayList<String> nameArray = new ArrayList<String>();
		
		for(fund_house f : fundHouseList)
		{
			nameArray.add(f.fundHouseName);
		}
		
		return nameArray;
	}
	
	public void filteredFundModelList(String field)
	{
	}
	
	/**
	 * Codes come out in fundModelList order, and getFundNameArray uses the same filter and order,
	 * so index i names the same fund in both arrays.
	 */
	public ArrayList<String> getFundCodeArray()
	{
		ArrayList<String> codeArray = new ArrayList<String>();
		boolean isFilter = false;
		
		if(selectedFundHouseID != null && !selectedFundHouseID.equals("") && isSelectByHouse)
		{
			isFilter = true;
		}
		
		for(fund_model f : fundModelList)
		{
			if(isFilter)
			{
				if(f.fundHouseID.equals(selectedFundHouseID))
					codeArray.add(f.fundCode);
			} else {
				codeArray.add(f.fundCode);
			}
		}
		
		return codeArray;
	}
	
	public ArrayList<String> getFundNameArray()
	{
		ArrayList<String> nameArray = new ArrayList<String>();
		boolean isFilter = false;
		
		if(selectedFundHouseID != null && !selectedFundHouseID.equals("") && isSelectByHouse)
		{
			isFilter = true;
		}
		
		for(fund_model f : fundModelList)
		{
			if(isFilter)
			{
				if(f.fundHouseID.equals(selectedFundHouseID))
					nameArray.add(f.fundName);
			} else {
				nameArray.add(f.fundName);
			}
		}
		
		return nameArray;
	}
	
	public void updateSelectedFundHouseID(String house_name)
	{
	}
	
	/**
	 * An empty code clears the house. The loop reassigns it only on a code match, with the last
	 * match winning, so an unknown code keeps the previous house.
	 */
	public void updateSelectedFundHouseID()
	{
		if(selectedFundCode.equals(""))
			selectedFundHouseID = "";
		
		for(fund_model f : fundModelList)
		{
			if(f.fundCode.equals(selectedFundCode))
				selectedFundHouseID =  f.fundHouseID;
		}
		
	}	

	/**
	 * There is no empty-ID shortcut here: with no house chosen the result is "Error", unless some
	 * house has an empty ID.
	 */
	public String getSelectedFundHouseNameFromHouseID()
{
	
		for(fund_house f : fundHouseList)
		{
			if(f.fundHouseID.equals(selectedFundHouseID))
				return f.fundHouseName;
		}
		
		return "Error";
	}	
	/**
	 * These lookups return the field of the first fund whose code matches, or "Error" when none
	 * does, including when no fund is chosen.
	 */
	public String getSelectedFundNameFromCode()
	{
		
		for(fund_model f : fundModelList)
		{
			if(f.fundCode.equals(selectedFundCode))
				return f.fundName;
		}
		
		return "Error";
	}
	
	public String getSelectedFundCurrency()
	{
		
		for(fund_model f : fundModelList)
		{
			if(f.fundCode.equals(selectedFundCode))
				return f.fundCurrency;
		}
		
		return "Error";
		
	}	
	
	public String getSelectedFundHouseIDFromCode()
	{
	
		for(fund_model f : fundModelList)
		{
			if(f.fundCode.equals(selectedFundCode))
				return f.fundHouseID;
		}
		
		return "Error";
	}
	
	
	/**
	 * Uses the first fund whose house matches selectedFundHouseID; "Error" means no fund belongs
	 * to that house.
	 */
	public String getSelectedFundriskLevelFromHouseID()
	{

		for(fund_model f : fundModelList)
		{
			if(f.fundHouseID.equals(selectedFundHouseID)){
		
				try{
					// Out-of-range levels are clamped before indexing: "7" becomes 5 and "High",
					// and "0" becomes 1 and "Low". A non-numeric or empty level throws while
					// parsing and gives "Undefined".
					int funriskLevel = Integer.parseInt(f.fundInvRiskLevel);
					if(funriskLevel>5)
						funriskLevel=5;
					else if(funriskLevel<1)
						funriskLevel=1;
					return riskLvMap[funriskLevel-1];
				}catch(Exception e){
					return "Undefined";
				}
		
			}
		}
		
		return "Error";
	}
	
	public String getSelectedFundCode()
	{
		if(selectedFundCode.equals(""))
		{
			return "";
		} else {
			return selectedFundCode;
		}
		
	}	
	
	/**
	 * Returns the stored text: "" when the response lacked the value, "Error" when no fund has the
	 * selected code.
	 */
	public String getMinSubAmountFromCode()
	{		
		for(fund_model f : fundModelList)
		{
			if(f.fundCode.equals(selectedFundCode))
				return f.min_sub_amount;
		}
		
		return "Error";
	}
	public String getMinSubInitAmountFromCode()
	{
		for(fund_model f : fundModelList)
		{
			if(f.fundCode.equals(selectedFundCode))
				return f.min_sub_initamount;
		}
		
		return "Error";
	}
	
	/**
	 * Maps a picker position to a fund code, with -1 meaning no selection; any other position
	 * outside the filtered array throws.
	 */
	public String getSelectedFundCodefromCode(int position)
	{
			if(position==-1)
			return "";
		else
		{
			ArrayList<String> array = getFundCodeArray();
			return array.get(position);
		}
	}

	/**
	 * The name picker reads the code array because both arrays share filter and order.
	 */
	public String getSelectedFundCodefromName(int position)
	{
		if(position==-1)
			return "";
		else
		{
			ArrayList<String> array = getFundCodeArray();			
			return array.get(position);
		}		
	}

	/**
	 * One position indexes both the label array and the code array, which are built from
	 * dividendType in the same order; a position outside them throws.
	 */
	public void setSelecteeDividend(int position)
	{		
		ArrayList<String> array = getDividendArray();
		selectedDividendName = array.get(position);
		ArrayList<String> data = getDividendTypeArray();
		selectedDividend = data.get(position);
	}
	
	/**
	 * Loads the chosen fund's dividend class, clears the previous choice, then preselects the
	 * first option. For example, class "A" selects code "R" and returns the reinvest label, while
	 * "N" or an unknown class returns "" with no option set. If no fund has the code, dividendType
	 * keeps its earlier value.
	 */
	public String setUpDividendValue() {
		for(fund_model f : fundModelList)
		{
			if(f.fundCode.equals(selectedFundCode)){
				dividendType = f.fundDividend;
				selectedDividendName = "";
				selectedDividend = "";
			}
		}
		ArrayList<String> array = getDividendArray();
		if(array.size() >= 1){
			setSelecteeDividend(0);
			return array.get(0);
		}else{
			return "";
		}
	}
	
	/**
	 * Display labels for dividendType: "A" gives reinvest then cash, "C" or "R" gives one label,
	 * and any other value gives none.
	 */
	public ArrayList<String> getDividendArray()
	{
		ArrayList<String> nameArray = new ArrayList<String>();
		
		if(dividendType.equals("A")) {
			// both R & C
			nameArray.add(context.getResources().getString(R.string.orderinput_dividend_reinvest));
			nameArray.add(context.getResources().getString(R.string.orderinput_dividend_cash));
		} else if(dividendType.equals("N")) {
			//N/A will not be appear in the menu
		} else {
			if(dividendType.equals("C")) {
				// C
				nameArray.add(context.getResources().getString(R.string.orderinput_dividend_cash));
			} else if(dividendType.equals("R")) {
				// R
				nameArray.add(context.getResources().getString(R.string.orderinput_dividend_reinvest));
			}
		}
		
		return nameArray;
	}
	
	/**
	 * Codes parallel to getDividendArray, so "A" yields "R" then "C" to line up with reinvest then
	 * cash.
	 */
	public ArrayList<String> getDividendTypeArray()
	{
		ArrayList<String> data = new ArrayList<String>();
		if(dividendType.equals("A")) {
			data.add("R");
			data.add("C");
		} else if(dividendType.equals("N")) {
			// no dividend options
		} else {
			if(dividendType.equals("C")) {
				data.add("C");
			} else if(dividendType.equals("R")) {
				data.add("R");
			}
		}
		return data;
	}
	
	
	/**
	 * The placeholder title shown in the picker maps to "" (no house); a name not in the list
	 * gives "Error".
	 */
	public String getSelectedFundHouseID(String house_name)
	{
		if(house_name.equals(context.getResources().getString(R.string.orderinput_select_type_title)))
			return "";
		else
		{
			for(fund_house f : fundHouseList)
			{
				if(f.fundHouseName.equals(house_name))
					return f.fundHouseID;
			}
		}
		
		return "Error";
	}
	
	/**
	 * True for both "" and "Error", so a missing selection and a failed lookup are rejected alike.
	 */
	public boolean isErrorData(String input)
	{
		if(!input.equals(""))
			if(input.equals("Error"))
				return true;
		
		if(input.equals("") || input.equals("Error"))
			return true;
		
		return false;
	}
	
	/**
	 * Needs a house, a fund and an amount above zero; the dividend choice is not checked.
	 */
	public boolean isValideData()
	{
		if(isErrorData(selectedFundHouseID))
		{
			return false;
		}

		
		if(isErrorData(selectedFundCode))
		{
			return false;
		}
		
		if(inputtedAmount<=0)
		{
			return false;
		}
		
		return true;
	}	
	
	/**
	 * Replaces the whole house list; a null response leaves it empty.
	 */
	public void setFundHouseListFromWeb(List<fundhouse_enq_response_item> in_list)
	{
		fundHouseList.clear();
		if(in_list != null)
		{
			for(fundhouse_enq_response_item data : in_list){
				fund_house model = new fund_house();
				
				model.fundHouseID = inputValue(data.fund_house_id);
				model.fundHouseName = inputValue(data.fund_house_name);;
				fundHouseList.add(model);			
			}
		}
	}
	
	/**
	 * Replaces the whole fund list; a null response leaves it empty, and null fields are stored as
	 * "".
	 */
	public void setFundModelListFromWeb(List<fund_enq_response_item> in_list)
	{
		fundModelList.clear();
		if(in_list != null)
		{	
			for(fund_enq_response_item data : in_list){
				fund_model model = new fund_model();
				
				model.fundHouseID = inputValue(data.fund_house_id);
				model.fundCurrency = inputValue(data.ccy);
				model.fundDividend = inputValue(data.dividend_class);
				model.fundCode = inputValue(data.product_code);
				model.fundName = inputValue(data.product_name);
				model.min_sub_amount = inputValue(data.min_sub_amount);
				model.min_sub_initamount = inputValue(data.min_sub_initamount);
				model.fundInvRiskLevel = inputValue(data.fund_inv_risk_level);
				
				fundModelList.add(model);			
			}
		}
	}	
	
	 /**
	  * Turns null into "" so the equals calls made on stored fields cannot hit null.
	  */
	 private String inputValue(String value)
	 {
		 if(value==null || value.equals(""))
			 return "";
		 
		 return value;
	 }	 
	
	/**
	 * Builds confirmation rows. The default layout shows house, code, name, currency-prefixed
	 * amount, dividend class and the subscription_free text, with the formatted amount as display
	 * and the raw amount as value.
	 */
	public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String trade_currency, String order_amount, String dividendClass, String subscription_free, String BOCI_edit_amount_temp, String min_sub_init_amount)
	{
		// the amount is displayed with 2 decimals, the raw amount is kept as the entry value
		String order_amountTemp = NumberFormatter.formatWithDecimals(2, order_amount);
		ArrayList<KeyValueInputListEntryModel> result = new ArrayList<KeyValueInputListEntryModel>();
		// In locked mode the PCHK layout replaces the default rows and receives the already
		// formatted amount.
		if(ExtendedApplication.isLocked){
			result = toKeyValueListPCHK(trade_currency, order_amountTemp , dividendClass, subscription_free);
		}else{
			result.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", getSelectedFundHouseNameFromHouseID() , context.getResources().getString(R.string.orderinput_fund_house), getSelectedFundHouseNameFromHouseID()));
			result.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", selectedFundCode, context.getResources().getString(R.string.orderinput_fund_code), selectedFundCode));
			result.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", getSelectedFundNameFromCode(), context.getResources().getString(R.string.orderinput_fund_name), getSelectedFundNameFromCode()));
			result.add(KeyValueInputListEntryModel.newInstance("order_amount", "text", getSelectedFundCurrency()+" "+order_amountTemp, context.getResources().getString(R.string.orderinput_order_amount),  getSelectedFundCurrency()+" "+order_amount));
			result.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text", dividendClass, context.getResources().getString(R.string.orderinput_dividend_class), dividendClass));
			result.add(KeyValueInputListEntryModel.newInstance("subscription_free", "text", subscription_free, context.getResources().getString(R.string.orderinput_subscription_free), subscription_free));
		}
		// The disclaimer row is added only when its title resource is non-blank; the two hidden
		// spacers close the list in both layouts.
		if(! context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer_title).trim().equals("")){
			result.add(KeyValueInputListEntryModel.newInstance("dummy buy", "text",
					context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer),
					context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer_title), context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer)));
		}
		// hidden spacer rows
		result.add(KeyValueInputListEntryModel.newInstance("spacer0", "hidden", "value", "spacer0", "value"));
		result.add(KeyValueInputListEntryModel.newInstance("spacer1", "hidden", "value", "spacer1", "value"));
		

		return result;		
	}

	/**
	 * Rows come in this order: order type (always the buy title), house, code, name, dividend
	 * class only when non-empty, then amount and the subscription_free text. The amount passed in
	 * serves as both display and value.
	 */
	public ArrayList<KeyValueInputListEntryModel> toKeyValueListPCHK(String trade_currency, String order_amount, String dividendClass, String subscription_free)
	{
		
		ArrayList<KeyValueInputListEntryModel> result = new ArrayList<KeyValueInputListEntryModel>();		
		
		result.add(KeyValueInputListEntryModel.newInstance("order_type", "text", context.getString(R.string.orderinput_title_buy), context.getString(R.string.orderinput_order_type), context.getString(R.string.orderinput_title_buy)));
		result.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", getSelectedFundHouseNameFromHouseID() , context.getResources().getString(R.string.orderinput_fund_house), getSelectedFundHouseNameFromHouseID()));
		result.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", selectedFundCode, context.getResources().getString(R.string.orderinput_fund_code), selectedFundCode));
		result.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", getSelectedFundNameFromCode(), context.getResources().getString(R.string.orderinput_fund_name), getSelectedFundNameFromCode()));
		if(!TextUtils.isEmpty(dividendClass)){
			result.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text", dividendClass, context.getResources().getString(R.string.orderinput_dividend_class), dividendClass));
		}
			result.add(KeyValueInputListEntryModel.newInstance("order_amount", "text", getSelectedFundCurrency()+" "+order_amount, context.getResources().getString(R.string.orderinput_order_amount),  getSelectedFundCurrency()+" "+order_amount));
			result.add(KeyValueInputListEntryModel.newInstance("subscription_free", "text", subscription_free, context.getResources().getString(R.string.orderinput_subscription_free), subscription_free));
		return result;		
	}
	
	/**
	 * Appends sample data without clearing the lists: 80/8 = 10 houses and 80 funds, each filled
	 * by the item's own testing(i).
	 */
	public void testing()
	{
		int count=80;
		fund_house f_model;
		int i = 0;
		
		for(i = 0; i < count/8; i++)
		{
			f_model = new fund_house();
			f_model.testing(i);
			fundHouseList.add(f_model);
		}
		
		fund_model g_model;		
		
		for(i = 0; i < count; i++)
		{
			g_model = new fund_model();
			g_model.testing(i);
			fundModelList.add(g_model);
		}
	}
	
	
}
