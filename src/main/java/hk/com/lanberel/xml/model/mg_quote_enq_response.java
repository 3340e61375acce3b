/*
 * Holds one quote, filled either by Simple XML from a message element or by itemFromPriceFeedData
 * from a price feed field map, and turns it into a Quote. newQuote starts from a given Quote or a
 * blank one and overwrites identity, prices, volumes and date from these string fields. It derives
 * the spreads from the first bid and ask through PriceTickCalculator and then calls calculate on
 * the result. Every value is kept as text and parsed only in newQuote.
 */
package hk.com.lanberel.xml.model;

import hk.lanberel.ketradepro.marketinfo.models.Quote;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import l8.NumberFormatter;

import strings.StringUtils;

import app.quote.PriceTickCalculator;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

import app.market.request.PriceFeed;

@Default(value=DefaultType.FIELD, required=false)
@Root(name="message", strict=false)
public class mg_quote_enq_response extends XMLApiResponseMessage {
    public String ask;
    public String ask_volume;
    public String bid;
    public String bid_volume;
    public String day_high;
    public String day_low;
    public String day_open;
    public String day_turnover;
    public String day_volume;
    public String exchange_code;
    public String full_name;
    public String lot_size;
    public String mg_updated;
    public String name;
    public String nominal;
    public String prev_close;
    public String product_code;

    public String updated;
    
    public String command;
    public String pf_updated;
    
    /**
     * Reads each value by its integer feed key; a key missing from the map leaves that field null.
     * Keys 10000 to 10003 fill exchange code, product code, command and update time.
     */
    public static mg_quote_enq_response itemFromPriceFeedData(ConcurrentHashMap<Integer, String> fields) {
        mg_quote_enq_response item = new mg_quote_enq_response();
        Map commandList = PriceFeed.optionMasterCommandList;
        item.bid = fields.get(11);
        item.ask = fields.get(12);
        item.bid_volume = fields.get(24);
        item.ask_volume = fields.get(25);
        item.day_low = fields.get(6);
        item.day_high = fields.get(5);
        item.day_open = fields.get(4);
        item.prev_close = fields.get(3);
        item.day_volume = fields.get(7);
        item.day_turnover = fields.get(8);
        item.lot_size = fields.get(9);
        item.nominal = fields.get(1);
        item.name = fields.get(2);
        item.full_name = fields.get(81);
        
        item.exchange_code = fields.get(10000);
        item.product_code = fields.get(10001);
        item.command = fields.get(10002);
        item.updated = fields.get(10003);
        // newQuote reads only pf_updated for the date, so the feed time is mirrored here.
        item.pf_updated = item.updated;
        
        return item;
    }
    
    
    /**
     * Starts from new Quote(quote) when quote is not null, otherwise from an empty Quote. The
     * fields set below are then overwritten, and all others keep what the constructor gave them.
     */
    public Quote newQuote(Quote quote){
        Quote newQuote=null;
        if(quote!=null)
        {
            newQuote=new Quote(quote);
        }
        else
        {
            newQuote=new Quote();
        }
        
        final String exchangeCode = exchange_code;
        final String productCode=product_code;
        
        newQuote.command=command;
        newQuote.isRealTime=false;
        newQuote.isQuoteLocal=false;
        
        newQuote.setName(name);
        newQuote.setCode(productCode);
        newQuote.setExchangeCode(exchangeCode);
        newQuote.type = 2;
        // market is 1 when the code read back after setCode has at most five characters, otherwise
        // 0. For example, "700" gives 1 and "1234567" gives 0.
        newQuote.market = newQuote.getStock().getCode().length() <= 5 ? 1 : 0;
        newQuote.isSHHK=false;
        newQuote.isSZHK=false;
        newQuote.setAShare(false);		// A Share
        newQuote.setHShare(false);	
        newQuote.nominal=NumberFormatter.parseDouble(nominal);
        newQuote.open=NumberFormatter.parseDouble(day_open);
        newQuote.high=NumberFormatter.parseDouble(day_high);
        newQuote.low=NumberFormatter.parseDouble(day_low);
        newQuote.setVolume(day_volume);
        if(pf_updated!=null){
            // A value longer than nine characters is taken as already holding a date and is used
            // as is.
            if(pf_updated.length()>9){
                newQuote.date=pf_updated;
            }else{
                // time only: prefix today's date
                long currentTime = new Date().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                // A short value such as "10:15:30" becomes "yyyy-MM-dd 10:15:30" with today's date
                // in the default time zone; Locale.ENGLISH keeps the digits plain.
                newQuote.date = StringUtils.concat(df.format(currentTime), " ", pf_updated);
            }
        }else{
            // A null pf_updated leaves date null.
            newQuote.date = pf_updated;
        }
        newQuote.setTurnover(day_turnover);
        // Only the first level of each book side is written, so askPrices and bidPrices need at
        // least one slot.
        newQuote.askPrices[0]=NumberFormatter.parseDouble(ask);
        newQuote.askVolumes[0]=ask_volume;
        newQuote.bidPrices[0]=NumberFormatter.parseDouble(bid);
        newQuote.bidVolumes[0]=bid_volume;
        newQuote.close=NumberFormatter.parseDouble(prev_close);
        newQuote.lot = NumberFormatter.parseInt(lot_size);
        
        // spreadDown comes from the bid and spreadUp from the ask, each for this reply's exchange
        // code; both are set before calculate() runs on the finished quote.
        newQuote.spreadDown=PriceTickCalculator.spreadForExchange(exchangeCode,newQuote.bidPrices[0]);//calculate spread
        newQuote.spreadUp=PriceTickCalculator.spreadForExchange(exchangeCode,newQuote.askPrices[0]);
        newQuote.calculate();
        return newQuote;
    
    }
    
}
