/*
 * Holds one quote snapshot as display strings on top of the inherited Quote fields, with ten-level
 * bid and ask depth kept in parallel arrays. quoteWith builds a blank quote with every string
 * empty and then fills in the identity fields. updateQuote later overwrites the fields from a feed
 * map keyed by integer field IDs and parses the two depth strings into the arrays. It then calls
 * the inherited calculate, and validate replaces any nulls left by missing keys with empty
 * strings.
 */
package hk.com.lanberel.xml.model;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.ExtendedApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import formatting.NumberFormatter;

import app.market.request.PriceFeed;

public class AYQuote extends Quote implements Serializable {

    public String product_code;
    public String product_name;
    public String exchange_code;
    /**
     * Index i of the price, volume and broker arrays describes the same depth level, with 0 being
     * the first entry in the feed string. All six arrays hold ten slots, matching the cap applied
     * in updateQuote.
     */
    public String[] bidPricesString = new String[10];
    public String bidPrice;
    public String[] askPricesString = new String[10];
    public String askPrice;
    public String[] bidVolumesString = new String[10];
    public String bidVolume;
    public String[] askVolumesString = new String[10];
    public String askVolume;

    public String nominalString;
    public String openString;
    public String highString;
    public String prevString;
    public String lowString;
    public String volumeString;

    public String[] bidBrokersString = new String[10];
    public String[] askBrokersString = new String[10];

    private static final long serialVersionUID = 8727052520837815756L;

    public static AYQuote quoteWith(String exchange_code, String product_code) {

        return quoteWith(exchange_code, product_code, "", "");
    }

    /**
     * Empties every string, including the depth arrays, so a freshly built quote exposes no null
     * in these fields.
     */
    private void reset() {

        setName("");
        exchange_code = "";
        product_code = "";
        product_name = "";
        nominalString = "";
        openString = "";
        highString = "";
        prevString = "";
        lowString = "";
        volumeString = "";
        bidPrice = "";
        askPrice = "";
        bidVolume = "";
        askVolume = "";
        resetOrderDepth();
    }

    private void resetOrderDepth() {

        for (int i = 0; i < 10; i++) {
            bidPricesString[i] = "";
            askPricesString[i] = "";
            bidVolumesString[i] = "";
            askVolumesString[i] = "";
            bidBrokersString[i] = "";
            askBrokersString[i] = "";
        }
    }

    /**
     * reset runs first so that fields not passed here are empty rather than null. The code is
     * stored both through the inherited setCode and in product_code.
     */
    public static AYQuote quoteWith(String exchange_code, String product_code, String product_name, String nominalString) {

        AYQuote quote = new AYQuote();
        quote.reset();
        quote.exchange_code = exchange_code;
        quote.setCode(product_code);
        quote.product_code = product_code;
        quote.product_name = product_name;

        quote.nominalString = nominalString;
        return quote;
    }

    public String getNominalChanges() {
        return "ABC";
    }


    public String getProductID() {
        // Joins exchange and product code with a trailing space; for exchange_code X and
        // product_code 123 it returns "X - 123 ".
        String pid = this.exchange_code + " - " + this.product_code + " ";
        boolean ss = ExtendedApplication.loggedIn;
        return pid;
    }


    /**
     * A key absent from the map gives its field null until validate runs at the end. If anything
     * throws midway, the exception is only printed, validate is skipped, and the quote keeps
     * whatever was assigned up to that point.
     */
    public void updateQuote(HashMap<Integer, String> map) {
        try {
            Map optionCommandList = PriceFeed.optionMasterCommandList;
            this.exchange_code = map.get(10000);
            this.product_code = map.get(10001);
            this.product_name = map.get(2);
            this.bidPrice = map.get(11);
            this.bidVolume = map.get(24);
            this.askPrice = map.get(12);
            this.askVolume = map.get(25);
            this.nominalString = map.get(1);
            this.prevString = map.get(3);
            // nominal and close are numeric forms of the strings just read from keys 1 and 3,
            // parsed by NumberFormatter.parseValue.
            this.nominal = NumberFormatter.parseValue(nominalString);
            this.close = NumberFormatter.parseValue(prevString);
            this.openString = map.get(4);
            this.highString = map.get(5);
            this.lowString = map.get(6);
            this.volumeString = map.get(7);

            resetOrderDepth(); //clear previous order

            // bid depth: entries separated by '@', each "broker,price,volume"
            String allBidOrder = map.get(18);
            if (allBidOrder != null) {
                String eachBid[] = allBidOrder.split("@");
                if (eachBid != null) {
                    // Parsing is capped at ten levels. With "B1,10.5,200@B2,10.4,100" the length
                    // is 2, so slots 0 and 1 are filled and slots 2-9 keep the empty strings set
                    // by resetOrderDepth; levels past ten are dropped.
                    int eachBidLengthSafe = 10;
                    if (eachBid.length < 10) {
                        eachBidLengthSafe = eachBid.length;
                    }
                    for (int j = 0; j < eachBidLengthSafe; j++) {
                        String eachaBidArray[] = eachBid[j].split(",");
                        // An entry with fewer than three comma-separated parts leaves its slot
                        // empty rather than shifting later entries up. Parts after the third are
                        // ignored.
                        if (eachaBidArray.length >= 3) {
                            bidBrokersString[j] = eachaBidArray[0];
                            bidPricesString[j] = eachaBidArray[1];
                            bidVolumesString[j] = eachaBidArray[2];
                        }
                    }
                }
            }

            Map optionCommandListaAsk = PriceFeed.optionMasterCommandList;
            // Ask depth from key 19 uses the same format and ten-level cap as the bid depth above.
            String allAskOrder = map.get(19);
            if (allAskOrder != null) {
                String eachStock[] = allAskOrder.split("@");
                if (eachStock != null) {
                    int eachStockLengthSafe = 10;
                    if (eachStock.length < 10) {
                        eachStockLengthSafe = eachStock.length;
                    }
                    for (int i = 0; i < eachStockLengthSafe; i++) {
                        String eachOrder[] = eachStock[i].split(",");
                        if (eachOrder.length >= 3) {
                            askBrokersString[i] = eachOrder[0];
                            askPricesString[i] = eachOrder[1];
                            askVolumesString[i] = eachOrder[2];
                        }
                    }
                }
            }
            this.calculate();
            this.validate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns nulls left by missing map keys into empty strings so display code can read every
     * scalar field without null checks. The depth arrays are not touched because resetOrderDepth
     * and split never leave null in them.
     */
    public void validate() {
        if (this.exchange_code == null) {
            this.exchange_code = "";
        }
        if (this.product_code == null) {
            this.product_code = "";
        }
        if (this.product_name == null) {
            this.product_name = "";
        }
        if (this.nominalString == null) {
            this.nominalString = "";
        }
        if (this.bidPrice == null) {
            this.bidPrice = "";
        }
        if (this.askPrice == null) {
            this.askPrice = "";
        }
        if (this.bidVolume == null) {
            this.bidVolume = "";
        }
        if (this.askVolume == null) {
            this.askVolume = "";
        }
        if (this.openString == null) {
            this.openString = "";
        }
        if (this.highString == null) {
            this.highString = "";
        }
        if (this.prevString == null) {
            this.prevString = "";
        }
        if (this.lowString == null) {
            this.lowString = "";
        }
        if (this.volumeString == null) {
            this.volumeString = "";
        }
    }

}
