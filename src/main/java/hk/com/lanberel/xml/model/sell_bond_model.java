/*
 * Holds the state of a bond order form: the chosen issuer ID and bond code, the entered amount and
 * quantity, and the issuer and bond lists they are picked from. initUIData must run first, because
 * the list fields start null and the web setters call clear on them. setBondIssuerListFromWeb and
 * setBondModelListFromWeb fill the lists from enquiry response items. The lookup methods then map
 * between codes, names, issuer IDs and currency by scanning those lists, returning "" for an empty
 * selection and "Error" when nothing matches. isValideData treats both results as invalid, and
 * toKeyValueList turns the selection into confirmation rows.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.List;

import numbers.NumberFormatter;

import text.StringUtils;

public class sell_bond_model {
	
	public static final String NEW_ORDER_BUY_ENABLED = "10";  
	public static final String NEW_ORDER_SELL_ENABLED = "11";
	public static final String NEW_ORDERBUYSELL_ENABLED = "12";
      
  public static final String ORDER_ACTION_ADD = "0";    
  public static final String ORDER_ACTION_UPDATE = "1";
  public static final String ORDER_ACTION_CANCEL = "2";
 
	public static final String BS_FLAG_BUY = "B";
	public static final String BS_FLAG_SELL = "S";
	
	/**
	 * Used only to fetch string resources: the issuer placeholder title and the confirmation row
	 * labels.
	 */
	Context context;
  public sell_bond_model(Context context) {
    this.context = context;
  }
  
  /**
   * Clears the selection and replaces both lists with new empty ones. Unlike reset, this also
   * drops any loaded issuers and bonds.
   */
  public void initUIData()
  { 
    selectedIssuerID = "";
    selectedBondCode = "";
    inputtedAmount = 0;
    inputtedQty = 0;
    
    bondModelList = new ArrayList<bond_model>();
    bondIssuerList = new ArrayList<bond_issuer>();
  }
  
  /* 
   * Error case = String value is "", "Error" Valid case = other cases
   */
  /**
   * Error/ Empty
   */
  public String selectedIssuerID;
  /**
   * Error/ Empty
   */
  public String selectedBondCode;
  /**
   * The entered amount and quantity; isValideData requires both to be above zero.
   */
  public double inputtedAmount;
  public double inputtedQty;

  public ArrayList<bond_issuer> bondIssuerList;
  public ArrayList<bond_model> bondModelList;
  
  /**
   * When this is true and an issuer is selected, getBondNameArray and getBondCodeArray keep only
   * that issuer's bonds.
   */
  public boolean isSelectByIssuer = false;
  
  /**
   * Clears only the selection and inputs, leaving the loaded issuer and bond lists in place.
   */
  public void reset() {
    selectedIssuerID = "";
    selectedBondCode = "";
    inputtedAmount = 0;
    inputtedQty = 0;
  }

  /**
   * Treats "" and the literal "Error" returned by the lookups as invalid. A null argument throws
   * NullPointerException, since equals is called on it.
   */
  public boolean isErrorData(String dataToCheck) {
    if (dataToCheck.equals("") || dataToCheck.equals("Error"))
      return true;

    return false;
  }

  /**
   * Checks run in order and stop at the first failure. For example, a valid issuer and code with
   * amount 1000 and quantity 0 pass the first three checks and fail at the quantity check.
   */
  public boolean isValideData() {
    if (isErrorData(selectedIssuerID))
      return false;
    else if (isErrorData(selectedBondCode))
      return false;
    else if (inputtedAmount <= 0)
      return false;
    else if (inputtedQty <= 0)
      return false;
    else 	
    return true;
  }
  
  
  
  /* 
   * Conversion Function from interface to model (Work with UI only)
   * 
   * Convert current data into String from confirmation
   * 
   */
  public String getSelectedBondIssuerNameFromIssuerID() {
    // With no issuer selected the result is "" rather than "Error".
    if (selectedIssuerID.equals(""))
      return "";

    // Linear scan where the first issuer with a matching ID wins, so duplicate IDs resolve to the
    // earlier entry.
    for (bond_issuer ii : bondIssuerList) {
      if (ii.bondIssuerID.equals(selectedIssuerID))
        return ii.bondIssuerName;
    }

    return "Error";
  }
  
  /**
   * Finds the selected bond's issuer by the first matching code. There is no "" shortcut here, so
   * an empty code returns "Error" unless some bond's code is itself "".
   */
  public String getSelectedBondIssuerIDFromCode() {
    for (bond_model bond : bondModelList) {
      if (bond.bondCode.equals(selectedBondCode)) {
        return bond.bondIssuerID;
      }
    }
  
    return "Error";
  }

  
  /**
   * Returns the name of the first bond whose code equals selectedBondCode: "" when nothing is
   * selected, and "Error" when no code matches.
   */
  public String getSelectedBondNameFromCode() {
    if (selectedBondCode.equals(""))
      return "";

    for (bond_model bond : bondModelList) {
      if (bond.bondCode.equals(selectedBondCode)) {
        return bond.bondName;
      }
    }

    return "Error";
  }

  /**
   * Uses the same scan as the name lookup but returns the bond's currency, which toKeyValueList
   * puts before the order amount.
   */
  public String getSelectedBondCurrency() {
    if (selectedBondCode.equals(""))
      return "";

    for (bond_model bond : bondModelList) {
      if (bond.bondCode.equals(selectedBondCode)) {
        return bond.bondCurrency;
      }
    }

    return "Error";
  }

  public String getSelectedBondCode() {
    if (selectedBondCode.equals(""))
      return "";

    return selectedBondCode;
  }

  /*
   * Array data to draw in UI.
   */
  
  public ArrayList<String> getBondIssuerNameArray() {
    // Keeps names in list order, so a picker index lines up with bondIssuerList.
    ArrayList<String> strArray = new ArrayList<String>();

    for (bond_issuer ii : bondIssuerList) {
      strArray.add(ii.bondIssuerName);
    }

    return strArray;
  }
  
  public String getSelectedBondIssuerID(String selectedIssuerName) {
    // The placeholder title from resources means no issuer is chosen, so "" is returned instead of
    // "Error".
    if(selectedIssuerName.equals(context.getResources().getString(R.string.orderinput_select_type_title))){
      return "";
    }
  
    // Maps a displayed name back to its ID by the first exact match; duplicate names resolve to
    // the earlier issuer.
    for (bond_issuer bond : bondIssuerList) {
      if (bond.bondIssuerName.equals(selectedIssuerName)) {
        return bond.bondIssuerID;
      }
    }
    
    return "Error";
  }

  
  public ArrayList<String> getBondNameArray() {
    ArrayList<String> strArray = new ArrayList<String>();

    // Check if is by issuer search
    boolean isByIssuerSearch = false;
    // Filtering applies only when isSelectByIssuer is true and selectedIssuerID is non-null and
    // non-empty. For example, isSelectByIssuer true with an ID of "" lists every bond.
    if (selectedIssuerID != null && !selectedIssuerID.equals(""))
      if(isSelectByIssuer)
        isByIssuerSearch = true;
    
    // Keeps the order of bondModelList and skips other issuers' bonds when filtering.
    for (bond_model bond : bondModelList) {
      // if by issuer
      if (isByIssuerSearch && !bond.bondIssuerID.equals(selectedIssuerID))
        continue;
      strArray.add(bond.bondName);
    }

    return strArray;
  }
  

  /**
   * Applies the same filter as getBondNameArray but collects codes, so while the state is
   * unchanged, index i in both arrays refers to the same bond.
   */
  public  ArrayList<String> getBondCodeArray() {
    ArrayList<String> strArray = new ArrayList<String>();

    // Check if is by issuer search
    boolean isByIssuerSearch = false;
    if (selectedIssuerID != null &&  !selectedIssuerID.equals(""))
      if(isSelectByIssuer)
        isByIssuerSearch = true;
    
    for (bond_model bond : bondModelList) {
      // if by issuer
      if (isByIssuerSearch && !bond.bondIssuerID.equals(selectedIssuerID))
        continue;
      strArray.add(bond.bondCode);
    }

    return strArray;
  }

 
  /**
   * -1 means nothing is picked and gives "". Otherwise the index is read from the filtered code
   * array, which lines up with the name array, so an index from the name picker yields that bond's
   * code. An index outside the array throws IndexOutOfBoundsException.
   */
  public String getSelectedBondCodefromName(int selectedIndex) {
    if (selectedIndex == -1)
      return "";

    ArrayList<String> strArray = getBondCodeArray();
    return strArray.get(selectedIndex);
  }
  
  /**
   * Does the same lookup as getSelectedBondCodefromName, for an index from the code picker.
   */
  public String getSelectedBondCodefromCode(int selectedIndex) {
    if (selectedIndex == -1)
      return "";

    ArrayList<String> strArray = getBondCodeArray();
    return strArray.get(selectedIndex);
  }
  
  
  /**
   * Appends 10 issuers and 80 bonds built by each item's testing(i), so initUIData must have
   * created the lists first.
   */
  public void testing() {

    // issuer list
    for (int i = 0; i < 10; i++) {
      bond_issuer issuerTemp = new bond_issuer();
      issuerTemp.testing(i);
      bondIssuerList.add(issuerTemp);
    }

    // bond codelist
    for (int i = 0; i < 80; i++) {
      bond_model bondTemp = new bond_model();
      bondTemp.testing(i);
      bondModelList.add(bondTemp);
    }

  }
  
  /**
   * Maps null to "" and returns any other input unchanged, so fields copied from web items are
   * never null.
   */
  private String inputValue(String valueInput){
    String returnStr = "";
    if (valueInput == null || valueInput.equals("")){
      return returnStr;
    }
    return valueInput;
  }
  
  
  public void setBondIssuerListFromWeb(List<bond_issuer_enq_response_item> bondIssuerJsonList){
    // Clears first, so a null response leaves an empty issuer list rather than the previous
    // entries.
    bondIssuerList.clear();
    
    if (bondIssuerJsonList == null)
      return;
    
    for(bond_issuer_enq_response_item item : bondIssuerJsonList){
      bond_issuer bi = new bond_issuer();
      bi.bondIssuerID = inputValue(item.bond_issuer_id);
      bi.bondIssuerName = inputValue(item.bond_issuer_name);
  
      bondIssuerList.add(bi);
    }
  }

  
  public void setBondModelListFromWeb(List<bond_enq_response_item> bondModelJsonList) {
    bondModelList.clear();
    
    // Copies each item's issuer ID, product code, name and ccy into a new bond_model, keeping
    // response order.
    for(bond_enq_response_item item : bondModelJsonList){
      bond_model bi = new bond_model();
      bi.bondIssuerID = inputValue(item.bond_issuer_id);
      bi.bondCode = inputValue(item.product_code);
      bi.bondName = inputValue(item.name);
      bi.bondCurrency = inputValue(item.ccy);
  
      bondModelList.add(bi);
    }
  }
  
  /**
   * Builds the confirmation rows in this order: issuer name, bond code, bond name, the amount
   * prefixed by the bond currency, quantity, then two hidden spacers. Each row carries a display
   * value and a raw value. For the amount, the display uses the formatted amount_ccy and the raw
   * value keeps amount_ccy as given.
   */
  public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String amount, String amount_ccy, String qty) {
    ArrayList<KeyValueInputListEntryModel> helpList = new ArrayList<KeyValueInputListEntryModel>();

    helpList.add(KeyValueInputListEntryModel.newInstance("bond_issuer", "text",
        getSelectedBondIssuerNameFromIssuerID(),
        context.getResources().getString(R.string.orderinput_bond_issuer),
        getSelectedBondIssuerNameFromIssuerID()));
    helpList.add(KeyValueInputListEntryModel.newInstance("bond_code", "text", selectedBondCode,
        context.getResources().getString(R.string.orderinput_bond_code), selectedBondCode));
    helpList.add(KeyValueInputListEntryModel.newInstance("bond_name", "text",
        getSelectedBondNameFromCode(),
        context.getResources().getString(R.string.orderinput_bond_name),
        getSelectedBondNameFromCode()));

    String tempAmount = NumberFormatter.formatNumber(amount_ccy);
    NumberFormatter.formatNumber(qty);
    
    helpList.add(KeyValueInputListEntryModel.newInstance("order_amount",
        "text",
        getSelectedBondCurrency() + " " + tempAmount,
        context.getResources().getString(R.string.orderinput_order_amount),
        getSelectedBondCurrency() + " " + amount_ccy));
    helpList.add(KeyValueInputListEntryModel.newInstance("qty", "text", "" + qty,
        context.getResources().getString(R.string.orderinput_qty), StringUtils.concat("", qty)));

    // Two hidden rows with fixed keys spacer0 and spacer1 end the list.
    helpList.add(KeyValueInputListEntryModel.newInstance("spacer0", "hidden", "value", "spacer0",
        "value"));
    helpList.add(KeyValueInputListEntryModel.newInstance("spacer1", "hidden", "value", "spacer1",
        "value"));

    return helpList;
  }
	  
  /**
   * Sets selectedIssuerID to the issuer of a bond whose code matches selectedBondCode. With
   * several matches the last one wins, and with none the issuer ID is left unchanged.
   */
  public void updateSelectedBondIssuerID() {
    if (selectedBondCode.equals(""))
      selectedBondCode = "";

    for (bond_model bond : bondModelList) {
      if (bond.bondCode.equals(selectedBondCode)) {
        selectedIssuerID = bond.bondIssuerID;
      }
    }
  }
  
}
