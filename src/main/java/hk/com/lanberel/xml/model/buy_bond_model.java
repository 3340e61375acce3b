/*
 * Holds the state of a bond order form: the issuers and bonds loaded from web responses, the
 * chosen issuer and bond, and the typed quantity and amount. The list loaders fill the catalogue,
 * the array builders feed pickers with codes or names, and the position lookups turn a picker
 * index back into a bond code. Lookups return "" when nothing is chosen and "Error" when the
 * choice is not in the catalogue, and isValideData rejects both markers. initUIData must run
 * before any list method, because the constructor does not create the lists.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.List;

import formatting.NumberFormatter;

import textutils.StringUtils;

public class buy_bond_model {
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
	 * An empty string means nothing is chosen; the lookups compare these with equals, so a null
	 * here would throw in most of them.
	 */
	public String selectedIssuerID;
	public String selectedBondCode;
	public double inputtedQty;
	public double inputtedAmount;
	
	public ArrayList<bond_model> bondModelList;
	public ArrayList<bond_issuer> bondIssuerList;
	/**
	 * When true and an issuer is chosen, the code and name arrays list only that issuer's bonds.
	 */
	public boolean isSelectByIssuer;
	
	public buy_bond_model(Context context)
	{
		this.context = context;
	}
	
	public void initUIData()
	{
		selectedIssuerID = "";
		selectedBondCode = "";
		inputtedQty = 0;
		inputtedAmount = 0;	
		bondModelList = new ArrayList<bond_model>();
		bondIssuerList = new ArrayList<bond_issuer>();
	}
	
	/**
	 * Clears the selection and the inputs but keeps the loaded lists and the issuer filter mode.
	 */
	public void reset()
	{
		selectedIssuerID = "";
		selectedBondCode = "";
		inputtedQty = 0;
		inputtedAmount = 0;
	}
	
	public ArrayList<String> getBondIssuerNameArray()
	{
		ArrayList<String> nameArray = new ArrayList<String>();
		
		for(bond_issuer b : bondIssuerList)
		{
			nameArray.add(b.bondIssuerName);
		}
		
		return nameArray;
	}
	
	/**
	 * Codes come out in bondModelList order, and getBondNameArray applies the same filter in the
	 * same order, so index i names the same bond in both arrays.
	 */
	public ArrayList<String> getBondCodeArray()
	{
		ArrayList<String> codeArray = new ArrayList<String>();
		boolean isFilter = false;
		
		// Filtering needs both a non-empty issuer and issuer mode; for example, issuer "X" with
		// isSelectByIssuer false still returns every code.
		if(selectedIssuerID != null && !selectedIssuerID.equals("") && isSelectByIssuer)
		{
			isFilter = true;
		}
		
		for(bond_model b : bondModelList)
		{
			if(isFilter)
			{
				if(b.bondIssuerID.equals(selectedIssuerID))
					codeArray.add(b.bondCode);
			} else {
				codeArray.add(b.bondCode);
			}
		}
		
		return codeArray;
	}
	
	public ArrayList<String> getBondNameArray()
	{
		ArrayList<String> nameArray = new ArrayList<String>();
		boolean isFilter = false;
		
		if(selectedIssuerID != null && !selectedIssuerID.equals("") && isSelectByIssuer)
		{
			isFilter = true;
		}
		
		for(bond_model b : bondModelList)
		{
			if(isFilter)
			{
				if(b.bondIssuerID.equals(selectedIssuerID))
					nameArray.add(b.bondName);
			} else {
				nameArray.add(b.bondName);
			}
		}
		
		return nameArray;
	}	

	/**
	 * The first bond whose code matches decides the result; "Error" means no bond has the selected
	 * code.
	 */
	public String getSelectedBondIssuerIDFromCode()
	{
		for(bond_model b : bondModelList)
		{
			if(b.bondCode.equals(selectedBondCode))
				return b.bondIssuerID;
		}
		
		return "Error";
	}

	public void updateSelectedBondIssuerID()
	{
		// An empty code clears the issuer. The loop only reassigns it when a bond has that code,
		// and the last match wins, so an unknown code keeps the previous issuer.
		if(selectedBondCode.equals(""))
			selectedIssuerID = "";
		
		for(bond_model b : bondModelList)
		{
			if(b.bondCode.equals(selectedBondCode))
				selectedIssuerID =  b.bondIssuerID;
		}
	}
		
	public String getSelectedBondIssuerNameFromIssuerID()
	{
		if(selectedIssuerID.equals(""))
			return "";
		
		for(bond_issuer b : bondIssuerList)
		{
			if(b.bondIssuerID.equals(selectedIssuerID))
				return b.bondIssuerName;
		}
		
		return "Error";
	}	

	public String getSelectedBondNameFromCode()
	{
		if(selectedBondCode.equals(""))
			return "";
		
		for(bond_model b : bondModelList)
		{
			if(b.bondCode.equals(selectedBondCode))
				return b.bondName;
		}
		
		return "Error";
	}	
	
	public String getSelectedBondCurrency()
	{
		if(selectedBondCode.equals(""))
			return "";
		
		for(bond_model b : bondModelList)
		{
			if(b.bondCode.equals(selectedBondCode))
				return b.bondCurrency;
		}
		
		return "Error";
		
	}

	public String getSelectedBondCode()
	{
		if(selectedBondCode.equals(""))
		{
			return "";
		} else {
			return selectedBondCode;
		}
		
	}	
	
	/**
	 * Maps a picker position to a bond code, with -1 meaning no selection; any other position
	 * outside the filtered array throws.
	 */
	public String getSelectedBondCodefromCode(int position)
	{
			if(position==-1)
			return "";
		else
		{
			ArrayList<String> array = getBondCodeArray();
			return array.get(position);
		}
	}

	/**
	 * The name picker also reads the code array, which works because both arrays share the same
	 * filter and order.
	 */
	public String getSelectedBondCodefromName(int position)
	{
		if(position==-1)
			return "";
		else
		{
			ArrayList<String> array = getBondCodeArray();			
			return array.get(position);
		}		
	}
	
	/**
	 * The placeholder title shown in the picker maps to "" (no issuer); a name not in the list
	 * gives "Error".
	 */
	public String getSelectedBondIssuerID(String issuer_name)
	{
		if(issuer_name.equals(context.getResources().getString(R.string.orderinput_select_type_title)))
			return "";
		else
		{
			for(bond_issuer b : bondIssuerList)
			{
				if(b.bondIssuerName.equals(issuer_name))
					return b.bondIssuerID;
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
	 * Needs an issuer, a bond, and an amount and quantity above zero; for example, a quantity of 0
	 * makes the form invalid.
	 */
	public boolean isValideData()
	{
		if(isErrorData(selectedIssuerID))
		{
			return false;
		}

		if(isErrorData(selectedBondCode))
		{
			return false;
		}
		
		if(inputtedAmount<=0)
		{
			return false;
		}
		
		if(inputtedQty<=0)
		{
			return false;
		}
		
		return true;
	}	
	
	/**
	 * Replaces the whole issuer list; a null response leaves it empty.
	 */
	public void setBondIssuerListFromWeb(List<bond_issuer_enq_response_item> in_list)
	{
		bondIssuerList.clear();
		if(in_list != null)
		{
			for(bond_issuer_enq_response_item data : in_list){
				bond_issuer model = new bond_issuer();
				
				model.bondIssuerID = inputValue(data.bond_issuer_id);
				model.bondIssuerName = inputValue(data.bond_issuer_name);;
				bondIssuerList.add(model);			
			}
		}
	}
	
	/**
	 * Replaces the whole bond list; each field passes through inputValue, so null fields are
	 * stored as "".
	 */
	public void setBondModelListFromWeb(List<bond_enq_response_item> in_list)
	{
		bondModelList.clear();
		for(bond_enq_response_item data : in_list){
			bond_model model = new bond_model();
			
			model.bondIssuerID = inputValue(data.bond_issuer_id);
			model.bondCode = inputValue(data.product_code);
			model.bondName = inputValue(data.name);
			model.bondCurrency = inputValue(data.ccy);
			
			bondModelList.add(model);			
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
	 * Builds confirmation rows in display order: issuer name, code, bond name, amount prefixed by
	 * the bond currency, quantity, then two hidden spacers. Names are looked up from the current
	 * selection, so a selection missing from the catalogue shows as "Error".
	 */
	public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String trade_currency, String order_amount, String quantity)
	{
		ArrayList<KeyValueInputListEntryModel> result = new ArrayList<KeyValueInputListEntryModel>();
		
		result.add(KeyValueInputListEntryModel.newInstance("bond_issuer", "text", getSelectedBondIssuerNameFromIssuerID() , context.getResources().getString(R.string.orderinput_bond_issuer), getSelectedBondIssuerNameFromIssuerID()));
		result.add(KeyValueInputListEntryModel.newInstance("bond_code", "text", selectedBondCode, context.getResources().getString(R.string.orderinput_bond_code), selectedBondCode));
		result.add(KeyValueInputListEntryModel.newInstance("bond_name", "text", getSelectedBondNameFromCode(), context.getResources().getString(R.string.orderinput_bond_name), getSelectedBondNameFromCode()));
		// the amount is displayed formatted, the raw amount is kept as the entry value
		String order_amountTemp = NumberFormatter.formatAmount(order_amount);
		result.add(KeyValueInputListEntryModel.newInstance("order_amount", "text", getSelectedBondCurrency()+" "+ order_amountTemp, context.getResources().getString(R.string.orderinput_order_amount),  getSelectedBondCurrency()+" "+ order_amount));
		result.add(KeyValueInputListEntryModel.newInstance("qty", "text", "" + quantity, context.getResources().getString(R.string.orderinput_qty), StringUtils.defaultIfBlank("", quantity)));

		// hidden spacer rows
		result.add(KeyValueInputListEntryModel.newInstance("spacer0", "hidden", "value", "spacer0", "value"));
		result.add(KeyValueInputListEntryModel.newInstance("spacer1", "hidden", "value", "spacer1", "value"));

		return result;		
	}
	
	/**
	 * Appends sample data without clearing the lists: 80/8 = 10 issuers and 80 bonds, each filled
	 * by the item's own testing(i).
	 */
	public void testing()
	{
		int count=80;
		bond_issuer i_model;
		int i = 0;
		
		for(i = 0; i < count/8; i++)
		{
			i_model = new bond_issuer();
			i_model.testing(i);
			bondIssuerList.add(i_model);
		}

		bond_model b_model;		
		
		for(i = 0; i < count; i++)
		{
			b_model = new bond_model();
			b_model.testing(i);
			bondModelList.add(b_model);
		}
	}
}
