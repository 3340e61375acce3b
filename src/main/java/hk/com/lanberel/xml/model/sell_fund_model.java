/*
 * Holds the state of a fund redemption order form: the client's fund holdings, the chosen fund
 * code, the quantity and the dividend choice, and turns them into key/value rows for display.
 * initUIData must run first, because it creates fundModelList, which setFundListFromWeb then fills
 * from a holdings response. Lookups by selectedFundCode scan fundModelList or the fund and
 * fund-house lists in TradeSession.instance, and return "Error" or "" when nothing matches.
 * isValideData treats either value as invalid. toKeyValueList picks one of two row layouts
 * depending on ExtendedApplication.isLocked.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;
import android.content.res.Resources;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.market.request.TradeSession;

import formatting.NumberFormatter;

public class sell_fund_model {

	public final static String ORDER_ACTION_ADD = "0";
    public final static String ORDER_ACTION_UPDATE = "1";
    public final static String ORDER_ACTION_CANCEL = "2";
    public final static String NEW_ORDER_BUY_ENABLED = "10";
    public final static String NEW_ORDER_SELL_ENABLED = "11";
    public final static String NEW_ORDERBUYSELL_ENABLED = "12";
    public  final static String BS_FLAG_BUY = "B";
    public final static String BS_FLAG_SELL= "S";
	
    public boolean BOCI_edit_amount = false;
    Context context;
	/**
	 * Null until initUIData runs; every array getter and lookup iterates it, so calling them
	 * earlier throws NullPointerException.
	 */
	public ArrayList<fund_model> fundModelList;
	/**
	 * An empty string means no fund is selected; it is compared with equals against
	 * fund_model.fundCode and fund_enq_response_item.product_code.
	 */
	public String selectedFundCode;
	/**
	 * The value -1 means no quantity was entered; display code shows it as 0, and isValideData
	 * rejects any value at or below zero.
	 */
	public double inputtedQty;
    public String BOCI_edit_amount_temp;
    /**
     * Holds a one-letter code from a dividend type array, and selectedDividendName holds the label
     * at the same index of the matching label array.
     */
    public String selectedDividend;
    public String selectedDividendName;
    public String selectedFundQty;
    public sell_fund_model(Context context) {
        this.context = context;
    }
    /**
     * Maps null to "" and returns every other value unchanged, so fund_model fields filled from a
     * response are never null.
     */
    private String inputValue(String value)
    {
        String str = value;
        if (value != null)
        {
            str = value;
            if (!value.equals("")) {}
        }
        else
        {
            str = "";
        }
        return str;
    }
    /**
     * The labels come in the order all, reinvest, cash, n/a, matching index for index the codes A,
     * R, C, N in getDividendTypeArray; both lists must change together.
     */
    public ArrayList<String> getDividendArray()
    {
        ArrayList<String> list = new ArrayList();
        list.add(this.context.getResources().getString(R.string.orderinput_dividend_all));
        list.add(this.context.getResources().getString(R.string.orderinput_dividend_reinvest));
        list.add(this.context.getResources().getString(R.string.orderinput_dividend_cash));
        list.add(this.context.getResources().getString(R.string.orderinput_dividend_na));
        return list;
    }
    public ArrayList<String> getDividendTypeArray()
    {
        ArrayList<String> list = new ArrayList();
        list.add("A");
        list.add("R");
        list.add("C");
        list.add("N");
        return list;
    }
	
	/**
	 * Keeps fundModelList order, so one spinner position picks the same holding in the code, name
	 * and quantity arrays.
	 */
	public ArrayList<String> getFundCodeArray() {
		ArrayList<String> list = new ArrayList<String>();
		Iterator<fund_model> iterator = this.fundModelList.iterator();
		 while (iterator.hasNext())
	      {
			fund_model fundModel = iterator.next();
	          list.add(fundModel.fundCode);
	      }
	      return list;
	}

	public ArrayList<String> getFundNameArray() {
		ArrayList<String> list = new ArrayList<String>();
		Iterator<fund_model> iterator = this.fundModelList.iterator();
		 while (iterator.hasNext())
	      {
			fund_model fundModel = iterator.next();
	          list.add(fundModel.fundName);
	      }
	      return list;
	}
	
	public ArrayList<String> getFundQtyArray() {
		ArrayList<String> list = new ArrayList<String>();
		Iterator<fund_model> iterator = this.fundModelList.iterator();
		 while (iterator.hasNext())
	      {
			fund_model fundModel = iterator.next();
	          list.add(fundModel.fundQty);
	      }
	      return list;
	}

	/**
	 * Throws NullPointerException if selectedFundCode is still null, that is, before initUIData or
	 * reset; otherwise returns the field as it is.
	 */
	public String getSelectedFundCode() {
		
		if(selectedFundCode.equals(""))
		{
			return "";
		}
		return selectedFundCode;
	}

	/**
	 * Position -1 (nothing selected) gives ""; any other position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public String getSelectedFundCodefromCode(int selectedItemPosition) {
		if(selectedItemPosition == -1)
		{
			return "";
		}
		return getFundCodeArray().get(selectedItemPosition);
	}
	/**
	 * Also reads the code array, so it returns the fund code at that position, not the name.
	 */
	public String getSelectedFundCodefromName(int selectedItemPosition) {
		if(selectedItemPosition == -1)
		{
			return "";
		}
		return getFundCodeArray().get(selectedItemPosition);
	}

	/**
	 * Searches the session fund list in order for the first product_code equal to
	 * selectedFundCode; returns "Error" when none matches.
	 */
	public String getSelectedFundHouseID() {
		List<fund_enq_response_item> fundList = TradeSession.instance.getFundList();

		String str = "Error";
		Iterator<fund_enq_response_item> iterator = fundList.iterator();
		fund_enq_response_item fundEnqResItem;
		 while (iterator.hasNext())
	      {
			fundEnqResItem = iterator.next();
	          if (fundEnqResItem.product_code.equals(this.selectedFundCode))
	          {
	            str = fundEnqResItem.fund_house_id;
	            break;
	          }
	      }
		return str;
	}

	/**
	 * Chains getSelectedFundHouseID into a search of the session fund-house list and returns ""
	 * when no house id matches. Any Throwable, such as one from a null list, is caught and its
	 * message is returned in place of the name.
	 */
	public String getSelectedFundHouseName() {
		String str = "";
		try {
			List<fundhouse_enq_response_item> fundHouseList = TradeSession.instance.getFundHouseList();
			String strFundHouseID = getSelectedFundHouseID();

			Iterator itr = fundHouseList.iterator();
			while(itr.hasNext()) {
				fundhouse_enq_response_item itm=(fundhouse_enq_response_item)itr.next();
				if(itm.fund_house_id.equals(strFundHouseID))
				{
					str = itm.fund_house_name;
					break;
				}
			}

		} catch(Throwable t) {
			return t.getMessage();
		}
		return str;
	}

	/**
	 * Returns null when no holding has selectedFundCode; toKeyValueListPCHK substitutes a new
	 * fund_model in that case.
	 */
	public fund_model getSelectedFundModel() {
		Iterator<fund_model> iterator = this.fundModelList.iterator();
		fund_model fundModel;
		while (iterator.hasNext())
		{
			fundModel = iterator.next();
			if (fundModel.fundCode.equals(this.selectedFundCode))
			{
				return fundModel;
			}
		}
		return null;
	}

	/**
	 * Returns "Error" when no holding matches, a value that isErrorData recognises.
	 */
	public String getSelectedFundNameFromCode() {
		Iterator<fund_model> iterator = this.fundModelList.iterator();
		 fund_model fundModel;
		 while (iterator.hasNext())
	      {
			 fundModel = iterator.next();
	          if (fundModel.fundCode.equals(this.selectedFundCode))
	          {
	            return fundModel.fundName;
	          }
	      }
		 return "Error";
	}
	/**
	 * Returns the matching holding's fundHouseName rather than its fundName, or "Error" if none
	 * matches.
	 */
	public String getSelectedFundNamefromCode() {
		 Iterator<fund_model> iterator = this.fundModelList.iterator();
		 fund_model fundModel;
		 while (iterator.hasNext())
		 {
			 fundModel = iterator.next();
	          if (fundModel.fundCode.equals(this.selectedFundCode))
	          {
	            return fundModel.fundHouseName;
	          }
	      }
		 return "Error";
	}
	public String getSelectedFundQtyfromCode(int selectedItemPosition) {
		if(selectedItemPosition == -1)
		{
			return "";
		}
		return getFundQtyArray().get(selectedItemPosition);
	}

	/**
	 * Also replaces fundModelList, which drops any loaded holdings. The default dividend is index
	 * 1, the code "R" with the reinvest label.
	 */
	public void initUIData() {
		this.selectedFundCode = "";
		this.inputtedQty = -1;
		this.fundModelList = new ArrayList<fund_model>();
    	
    	this.BOCI_edit_amount_temp = "";
    	
    	this.selectedDividend = getDividendTypeArray().get(1);
    	this.selectedDividendName = getDividendArray().get(1);
    	
	}

	/**
	 * Both "" and "Error" count as errors; a null argument throws NullPointerException.
	 */
	public boolean isErrorData(String dataString ) {
		boolean re = false;
		if(dataString.equals(""))
		{
			re = true;
		}
		if(dataString.equals("Error"))
		{
			re = true;
		}
		return re;
	}
	/**
	 * For example, a code of "Error" gives false, a valid code with quantity 0.0 gives false, and
	 * a valid code with quantity 12.5 gives true; the dividend is not checked.
	 */
	public boolean isValideData() {
		if(isErrorData(selectedFundCode))
		{
			return false;
		}
		
		if(inputtedQty <= 0.0)
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Clears the selection and the quantity but keeps fundModelList and the dividend choice.
	 */
	public void reset() {
		selectedFundCode = "";
		inputtedQty = -1.0;
		BOCI_edit_amount_temp = "";
	}

	/**
	 * Replaces the list contents in response order. It needs a non-null fundModelList (from
	 * initUIData) and a non-null response; null item fields become "".
	 */
	public void setFundListFromWeb( clientfundholding_enq_response response)
	{
	    this.fundModelList.clear();
	    Objects.toString(response);
	    List<clientfundholding_enq_response_item> itemlist = response.getItem();
	    for (clientfundholding_enq_response_item itm : itemlist)
	    {
	      fund_model fundModel = new fund_model();
	      fundModel.fundCurrency = inputValue(itm.ccy);
	      fundModel.fundDividend= inputValue(itm.dividend_class);
	      fundModel.fundCode = inputValue(itm.product_code);
	      fundModel.fundName = inputValue(itm.product_name);
	      fundModel.fundQty= inputValue(itm.qty);
	      response.toString();
	      this.fundModelList.add(fundModel);
	    }
	    return;
	}

	/**
	 * The position indexes both fixed arrays, so its range is 0 to 3; for example, 2 sets the code
	 * "C" and the cash label.
	 */
	public void setSelecteeDividend(int position){
		this.selectedDividendName = getDividendArray().get(position);
		this.selectedDividend = getDividendTypeArray().get(position);
	}
    /**
     * Appends 40 entries, each filled by fund_model.testing with its index 0 to 39, after any
     * holdings already present.
     */
    public void testing()
    {
      for (int i=0; i < 40; i++)
      {
        fund_model fundModel = new fund_model();
        fundModel.testing(i);
        this.fundModelList.add(fundModel);
      }
    }

    /**
     * Builds the quantity text first, then either delegates to the PCHK layout (when isLocked) or
     * adds five rows. Both paths then add an optional disclaimer row and two hidden spacer rows.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String btnRedeemBalanceText, String btnRedeemText)
    {
      Object qtyText;
      ArrayList<KeyValueInputListEntryModel> list = new ArrayList<KeyValueInputListEntryModel>();
      Resources resources = this.context.getResources();
      String itm = "text";
      String str = "";
      // For example, 100.0 becomes the string "100.0", which is passed to NumberFormatter.format
      // with 6 digits; the result becomes the shown quantity text.
      if (this.inputtedQty != -1.0) {
    	  boolean loggedIn = ExtendedApplication.loggedIn;
          str =  ("" +this.inputtedQty);
          int digits = 6;
          str = NumberFormatter.format(digits,str);
          qtyText = str;
      }
      else {
          qtyText = "0";
      }
      if (ExtendedApplication.isLocked)
          list = toKeyValueListPCHK(btnRedeemBalanceText, btnRedeemText, (String)qtyText);
      else {
          String fund_house = getSelectedFundHouseName();
          list.add(KeyValueInputListEntryModel.newInstance("fund_house", itm, fund_house, resources.getString(R.string.orderinput_fund_house), getSelectedFundHouseName()));
          list.add(KeyValueInputListEntryModel.newInstance("fund_code", itm, this.selectedFundCode, resources.getString(R.string.orderinput_fund_code), this.selectedFundCode));
          String fund_name = getSelectedFundNameFromCode();
          list.add(KeyValueInputListEntryModel.newInstance("fund_name", itm, fund_name, resources.getString(R.string.orderinput_fund_name), getSelectedFundNameFromCode()));
          // The row's value is the formatted text, or "0" when no quantity was entered, while its
          // last argument is the raw double, with -1 shown as "0.0".
          fund_house = "" + (this.inputtedQty == -1.0 ? Integer.valueOf(0) : qtyText);
          String qty = resources.getString(R.string.orderinput_qty);
          StringBuilder stringBuilder = new StringBuilder().append("");
          double mqty = this.inputtedQty;
          double displayQty = mqty == -1.0 ? 0.0 : mqty;
          list.add(KeyValueInputListEntryModel.newInstance("qty", itm, fund_house, qty, stringBuilder.append(displayQty).toString()));
          fund_house = "redempetion_free";
          list.add(KeyValueInputListEntryModel.newInstance(fund_house, itm, btnRedeemText, resources.getString(R.string.orderinput_redempetion_free), btnRedeemText));
      }
      // The disclaimer row is added only when its title resource is not blank after trimming, and
      // in either layout.
      if (!this.context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer_title).trim().equals(""))
      {
        list.add(KeyValueInputListEntryModel.newInstance("dummy buy", itm, this.context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer), this.context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer_title), this.context.getResources().getString(R.string.popup_fund_order_bottom_disclaimer)));
      }

      // The spacer rows use the "hidden" type and are appended in both branches, always last.
      list.add(KeyValueInputListEntryModel.newInstance("spacer0", "hidden", "value", "spacer0", "value"));
      list.add(KeyValueInputListEntryModel.newInstance("spacer1", "hidden", "value", "spacer1", "value"));

      return list;
    }
    /**
     * Adds rows in the order order type, fund house, code, name, currency, quantity and
     * redemption. The currency comes from the selected holding, or from a blank fund_model when
     * none matches, so a missing selection does not dereference null.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueListPCHK(String btnRedeemBalanceText, String btnRedeemText, String qtyAmount)
    {
      String itm = "text";
      ArrayList<KeyValueInputListEntryModel> list = new ArrayList<KeyValueInputListEntryModel>();
      Object selectedModel = getSelectedFundModel();
      Object fundModel = selectedModel;
      Object entryText;
      if (selectedModel == null) {
          entryText = new fund_model();
          fundModel = entryText;
      }

      entryText = "order_type";
      list.add(KeyValueInputListEntryModel.newInstance((String)entryText, itm,this.context.getString(R.string.orderinput_title_sell), this.context.getString(R.string.orderinput_order_type), this.context.getString(R.string.orderinput_title_sell)));
      entryText = "fund_house";
      String fund_house = getSelectedFundHouseName();
      list.add(KeyValueInputListEntryModel.newInstance((String)entryText, itm, fund_house, context.getResources().getString(R.string.orderinput_fund_house), getSelectedFundHouseName()));
      entryText = "fund_code";
      list.add(KeyValueInputListEntryModel.newInstance((String)entryText, itm, selectedFundCode, context.getResources().getString(R.string.orderinput_fund_code), selectedFundCode));
      entryText = "fund_name";
      String fund_name = getSelectedFundNameFromCode();
      list.add(KeyValueInputListEntryModel.newInstance((String)entryText, itm, fund_name, context.getResources().getString(R.string.orderinput_fund_name), getSelectedFundNameFromCode()));
      entryText = "currency";
      list.add(KeyValueInputListEntryModel.newInstance((String)entryText, itm, ((fund_model)fundModel).fundCurrency, context.getResources().getString(R.string.quoteprice_ccy_text), ((fund_model)fundModel).fundCurrency));
      // The qtyAmount parameter supplies the shown text; afterwards it is reused to hold the raw
      // double string (-1 becomes "0.0").
      entryText = "" + (this.inputtedQty == -1.0 ? Integer.valueOf(0) : qtyAmount);
      Resources resources = context.getResources();
      fund_name = "qty";
      String qty = resources.getString(R.string.orderinput_qty);
      StringBuilder stringBuilder = new StringBuilder().append("");
      double mqty = this.inputtedQty;
      qtyAmount = stringBuilder.append(mqty == -1.0 ? 0.0 : mqty).toString();
      list.add(KeyValueInputListEntryModel.newInstance(fund_name, itm, (String)entryText, qty, qtyAmount));
      entryText = "redempetion_free";
      list.add(KeyValueInputListEntryModel.newInstance((String)entryText, itm, btnRedeemText, context.getResources().getString(R.string.orderinput_redempetion_free), btnRedeemText));

      return list;
    }
    /**
     * Only amounts above zero add a label, cash before reinvest; for example, cash 0 and reinvest
     * 5.0 give just the reinvest label, and two zeros give an empty list. Double.compare ranks NaN
     * above 0.0, so NaN counts as positive.
     */
    public ArrayList<String> getDividendArray(double cashValue, double reinvestValue)
    {
      ArrayList<String> list = new ArrayList();
      if (Double.compare(cashValue, 0.0D) > 0) {
        list.add(this.context.getResources().getString(R.string.orderinput_dividend_cash));
      }
        if (Double.compare(reinvestValue, 0.0D) > 0) {
            list.add(this.context.getResources().getString(R.string.orderinput_dividend_reinvest));
        }
        return list;
    }
    /**
     * Applies the same tests in the same order as the label overload, so the codes line up with
     * those labels by index.
     */
    public ArrayList<String> getDividendTypeArray(double cashValue, double reinvestValue)
    {
        ArrayList<String> list = new ArrayList();
        if (Double.compare(cashValue, 0.0D) > 0) {
            list.add("C");
        }
        if (Double.compare(reinvestValue, 0.0D) > 0) {
            list.add("R");
        }
        return list;
    }
    /**
     * The position indexes the filtered lists; for example, with cash 10 and reinvest 0, position
     * 0 gives "C", while position 1 throws IndexOutOfBoundsException.
     */
    public void setSelecteeDividend(int position, double cashValue, double reinvestValue)
    {
        this.selectedDividendName = getDividendArray(cashValue, reinvestValue).get(position);
        this.selectedDividend = getDividendTypeArray(cashValue, reinvestValue).get(position);
    }


}
