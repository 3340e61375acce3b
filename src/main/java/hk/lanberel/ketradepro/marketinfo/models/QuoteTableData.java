/*
 * Holds one table row with a call side and a put side that share a single strike price. Each side
 * keeps its name, net position, product and exchange codes, previous close and an integer-keyed
 * price map. The product ID getters join the exchange and product codes into one key per side. All
 * values are stored and returned as given, without defaults.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import java.util.HashMap;

public class QuoteTableData {
    private String callProductName;

    /**
     * The net position is kept as text, and nothing here parses or validates it.
     */
    private String callNetPosition;

    private String callProductCode;

    private String callExchangeCode;

    /**
     * The map reference is stored and returned as is, so the caller and this object see each
     * other's later changes to it.
     */
    private HashMap<Integer, String> callPriceQuoteData;

    private String callPrevClose;

    private String putProductName;

    private String putNetPosition;

    private String putProductCode;

    private String putExchangeCode;

    private HashMap<Integer, String> putPriceQuoteData;

    private String putPrevClose;

    /**
     * One strike value serves both the call side and the put side of the row.
     */
    private String strike_price;

    /**
     * Example: exchange code "XH" and product code "123" give "XH123". If either part is null, the
     * ID is null rather than a partial string.
     */
    public String getCallProductID() {
        if(callExchangeCode != null && callProductCode != null) {
            return callExchangeCode + callProductCode;
        } else
            return null;
    }

    /**
     * Same joining rule as getCallProductID, applied to the put side's exchange and product codes.
     */
    public String getPutProductID() {
        if(putExchangeCode != null && putProductCode != null) {
            return putExchangeCode + putProductCode;
        } else
            return null;
    }

    /**
     * None of the plain accessors that follow convert null to an empty string, so callers must
     * handle null for any unset field.
     */
    public String getCallProductName() {
        return callProductName;
    }

    public void setCallProductName(String callProductName) {
        this.callProductName = callProductName;
    }

    public String getCallNetPosition() {
        return callNetPosition;
    }

    public void setCallNetPosition(String callNetPosition) {
        this.callNetPosition = callNetPosition;
    }

    public String getCallProductCode() {
        return callProductCode;
    }

    public void setCallProductCode(String callProductCode) {
        this.callProductCode = callProductCode;
    }

    public String getCallExchangeCode() {
        return callExchangeCode;
    }

    public void setCallExchangeCode(String callExchangeCode) {
        this.callExchangeCode = callExchangeCode;
    }

    public HashMap<Integer, String> getCallPriceQuoteData() {
        return callPriceQuoteData;
    }

    public void setCallPriceQuoteData(HashMap<Integer, String> callPriceQuoteData) {
        this.callPriceQuoteData = callPriceQuoteData;
    }

    public String getCallPrevClose() {
        return callPrevClose;
    }

    public void setCallPrevClose(String callPrevClose) {
        this.callPrevClose = callPrevClose;
    }

    public String getPutProductName() {
        return putProductName;
    }

    public void setPutProductName(String putProductName) {
        this.putProductName = putProductName;
    }

    public String getPutNetPosition() {
        return putNetPosition;
    }

    public void setPutNetPosition(String putNetPosition) {
        this.putNetPosition = putNetPosition;
    }

    public String getPutProductCode() {
        return putProductCode;
    }

    public void setPutProductCode(String putProductCode) {
        this.putProductCode = putProductCode;
    }

    public String getPutExchangeCode() {
        return putExchangeCode;
    }

    public void setPutExchangeCode(String putExchangeCode) {
        this.putExchangeCode = putExchangeCode;
    }

    public HashMap<Integer, String> getPutPriceQuoteData() {
        return putPriceQuoteData;
    }

    public void setPutPriceQuoteData(HashMap<Integer, String> putPriceQuoteData) {
        this.putPriceQuoteData = putPriceQuoteData;
    }

    public String getPutPrevClose() {
        return putPrevClose;
    }

    public void setPutPrevClose(String putPrevClose) {
        this.putPrevClose = putPrevClose;
    }

    public String getStrike_price() {
        return strike_price;
    }

    public void setStrike_price(String strike_price) {
        this.strike_price = strike_price;
    }
}
