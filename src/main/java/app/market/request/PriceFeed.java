/*
 * Turns streamed quote lines and JSON quote snapshots into Integer-keyed maps, merges each into a
 * per-product cache keyed "exchange:product", and posts the merged map to a main-looper handler as
 * message 1002. onDataReceived parses a line with parseQuoteLine and throttles dispatch per
 * product using timestamps kept inside the cached map. It also replaces the display name from
 * field 81 according to the app language. subscribeQuotes fills proCodeList and requests
 * buildQuoteUrl, and handleJsonQuotes rebuilds JSON products into lines for the same
 * parse-and-cache path. Static state (defaultInstance, the option-master command list and the
 * reconnect flag) is shared by every instance.
 */
package app.market.request;

import android.os.Looper;
import android.os.Message;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import app.settings.LanguageManager;
import app.settings.AppUtils;
import app.settings.DzhiPriceManager;
import app.settings.HttpClientHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceFeed extends app.market.request.PriceConnection {
    /**
     * Primary listener slot; setCallback replaces it, and passing null clears it.
     */
    public app.market.request.PriceCallback callback = null;
    public app.market.request.PriceCallback secondCallback = null;
    public app.market.request.PriceCallback rankingCallback = null;
    /**
     * Code string of the latest register or info request passed through sendRequest, or the pid of
     * the last product in a JSON batch; null until one of these happens.
     */
    public String lastCodeString;
    /**
     * True only while reconnect is replaying the stored option-master commands.
     */
    public static boolean optionMasterReconnectFlag;
    /**
     * Option-master commands keyed "0", "1", ...; reconnect replays them in that order, and
     * sendRequest clears them on an unregister when the retry setting is "Y".
     */
    public static Map optionMasterCommandList;
    /**
     * Minimum milliseconds between two handler posts for the same product on the path for quotes
     * without tag 18 or 19; updates inside this window are only merged into the cache.
     */
    public int level1PriceSkipInterval = 1000;
    /**
     * Same window for quotes that carry tag 18 or 19, tracked separately under stamp key 10005.
     */
    public int level2PriceSkipInterval = 40;
    public static final Integer CodeOffsetLarge;
    public static final Integer CodeOffsetMedium;
    public static final Integer CodeOffsetSmall;
    /**
     * Comma-separated "exchange:product" list rebuilt by subscribeQuotes and placed in the p=
     * parameter of both URL builders.
     */
    public String proCodeList = "";
    /**
     * Sent as f= in the URLs; quoteFieldArray must hold the same codes, because handleJsonQuotes
     * reads every one of them from each product, and a missing field throws and ends the batch.
     */
    public final String quoteFieldCodes = "11,13,10,12,145,22,23,21,4,3,24,60,26,131,1,8,7,66,210,28,29,25";
    public final String[] quoteFieldArray = {"11","13","10","12","145","22","23","21","4","3","24","60","26","131","1","8","7","66","210","28","29","25"};
    public String priceLoginToken = ""; // price server login token
    /**
     * Delivers quote maps on the main looper; every post here uses what 1002, with arg1 0 except
     * in postQuoteDelayed, which uses 1.
     */
    public final CallbackDispatchHandler handler;
    /**
     * Maps "exchange:product" to the one merged quote map for that product; reconnect replaces it
     * with an empty map.
     */
    public HashMap quoteCache;
    public static final PriceFeed defaultInstance;
    public boolean shouldQuoteScreenAllowProductCodeChange = true;

    /**
     * Handler, cache and retry limits are set before the try, so the object stays usable when
     * reading the user setting fails, for example on a non-numeric port. Such a failure is
     * printed, and host, port and token keep their defaults.
     */
    public PriceFeed()
    {
        this.lastCodeString = null;
        this.quoteCache = new HashMap();
        this.handler =  new CallbackDispatchHandler(this, Looper.getMainLooper(),3);

        this.retryCount = 0;
        this.maxRetryCount = 8;
        try{
            String host = TradeSessionHolder.instance.getUserSetting().PriceAPIHost;
            String priceToken = TradeSessionHolder.instance.getUserSetting().PriceToken;
            int port = Integer.parseInt(TradeSessionHolder.instance.getUserSetting().PriceAPIPort);
            this.host = host;
            this.port = port;
            this.setPriceLoginToken(priceToken);
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    public void setCallback(app.market.request.PriceCallback callback){
        if(callback != null)
            callback.getClass().toString();
        else
            Objects.toString(callback);
        this.callback = callback;
    }

    public void setSecondCallback(app.market.request.PriceCallback callback){
        if(callback != null)
            callback.getClass().toString();
        else
            Objects.toString(callback);
        this.secondCallback = callback;
    }

    public void setRankingCallback(app.market.request.PriceCallback callback){
        this.rankingCallback = callback;
    }

    public void setPriceLoginToken(String token){
        this.priceLoginToken = token;
    }

    public String getPriceLoginToken(){
        return this.priceLoginToken;
    }

    /**
     * The token comes from getPriceToken, which reads the user setting each time, not from
     * priceLoginToken.
     */
    public LoginMessage getPriceLoginRequestMessage(){
        LoginMessage lm = new LoginMessage();
        lm.format = 101;
        lm.setPriceToken(this.getPriceToken());
        lm.isValid();
        return lm;
    }

    /**
     * Splits on '@', then on ','; an item with anything other than exactly three parts yields a
     * null slot, so the result keeps one entry per item in input order. Example: "HKEX,700,A@bad"
     * gives [spec(HKEX,700,A), null]. A null argument throws NullPointerException.
     */
    public static QuoteSpec[] parseQuoteSpecs(String quoteSpecs){
        // items are separated by '@', each item is "exchange,product,quote"
        String [] resultList = quoteSpecs.split("\\@");
        ArrayList<QuoteSpec> resultArrayList = new ArrayList<QuoteSpec>(); // preserving order
        for(int i=0; i<resultList.length; i++){
            String item = resultList[i];
            QuoteSpec spec = null;
            if(item != null){
                String[] attributes = item.split("\\,");
                if(attributes.length == 3){
                    spec = new QuoteSpec();
                    spec.exchangeCode = attributes[0];
                    spec.productCode = attributes[1];
                    spec.quoteCode = attributes[2];
                }
            }
            resultArrayList.add(spec);
        }
        return resultArrayList.toArray(new QuoteSpec[resultArrayList.size()]);
    }

    /**
     * Splits on tabs; the first three fields go under keys 10000, 10001 and 10002, and each later
     * "tag=value" field goes under its integer tag. Returns null for a null line, fewer than three
     * fields, or a third field of PRO_CHG. Example: "HKEX\t700\tQUOTE\t31=12.5" gives {10000:HKEX,
     * 10001:700, 10002:QUOTE, 31:12.5, 10003:now} when the filter accepts tag 31.
     */
    public HashMap parseQuoteLine(String line){
        String []splittedLine = null;
        if(line!=null) splittedLine = line.split("[\\t]");
        else return null;

        if(splittedLine!= null && splittedLine.length >= 3 && !splittedLine[2].equals("PRO_CHG")){
        HashMap quoteParamMap = new HashMap();

        quoteParamMap.put(Integer.parseInt("10000"), splittedLine[0]);
        quoteParamMap.put(Integer.parseInt("10001"), splittedLine[1]);
        quoteParamMap.put(Integer.parseInt("10002"), splittedLine[2]);
        for(int i=3;i<splittedLine.length;i++){
            // Each field has its own try, so a non-numeric tag drops only that field; a field
            // without '=' is skipped because splitKeyValue returns null.
            try{
                if(splittedLine[i].length()>0){
                    String tmpStr[] = splitKeyValue(splittedLine[i]);
                    if(tmpStr!=null){
                        if(Integer.parseInt(tmpStr[0])==18){ String tag18 = tmpStr[1]; }
                        if(Integer.parseInt(tmpStr[0])==19){ String tag19 = tmpStr[1]; }
                        // A non-empty value is kept only if the user setting's per-exchange tag
                        // filter accepts it; an empty value is replaced by the setting's default
                        // empty string without that filter.
                        if(tmpStr[1].length()>0){
                            if(TradeSessionHolder.instance.getUserSetting().PriceQuoteTagFilteredForExchange(splittedLine[0], tmpStr[0])){
                                quoteParamMap.put(Integer.parseInt(tmpStr[0]), tmpStr[1]);
                            }
                        }else{
                            quoteParamMap.put(Integer.parseInt(tmpStr[0]), TradeSessionHolder.instance.getUserSetting().PriceQuoteDefaultEmptyString());
                        }
                    }
                    tmpStr = null;
                }
            }catch(Throwable t){
                t.printStackTrace();
            }
        }

        // Key 10003 stamps the local time at which the line was parsed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String quote_dtm = sdf.format(new Date());
        quoteParamMap.put(Integer.parseInt("10003"), quote_dtm);
        return quoteParamMap;
        }else{
            return null;
        }
    }
    /**
     * The base class sends first; afterwards register and info requests leave their code string in
     * lastCodeString. An unregister clears the stored option-master commands when
     * optionMasterRetryConnection is "Y", so a later reconnect won't replay them.
     */
    @Override
    public void sendRequest(RequestMessage pm){
        super.sendRequest(pm);
        if(pm instanceof RegisterMessage || pm instanceof InfoRequestMessage || pm instanceof UnregisterRequest){
            if(pm instanceof RegisterMessage){
                RegisterMessage rgm = (RegisterMessage)pm;
                setLastCodeString(rgm.getCodeString());
                rgm.getCodeStringRaw();
            }
            else if(pm instanceof InfoRequestMessage){
                InfoRequestMessage rgm = (InfoRequestMessage)pm;
                setLastCodeString(rgm.getCodeString());
            }
            if(pm instanceof RegisterMessage){
                boolean debug = ExtendedApplication.logEnabled;
            } else if(pm instanceof UnregisterRequest){
                if(TradeSessionHolder.instance.getUserSetting().optionMasterRetryConnection() != null
                        && TradeSessionHolder.instance.getUserSetting().optionMasterRetryConnection().equals("Y")){
                    getOptionMasterCommandList().clear();
                }
            }
        }
    }

    public static String getField(HashMap quoteValMap, int key) {
        return getQuoteValue(quoteValMap, key);
    }

    public HashMap getPriceDict(String exchangeCode, String productCode) {
        return getCachedQuote(exchangeCode, productCode);
    }

    /**
     * Maps a small tag to an offset key: below 10 adds 9990, below 100 adds 99900, otherwise adds
     * 999000. For example, 5 reads 9995, 42 reads 99942 and 128 reads 999128. A null key throws on
     * unboxing.
     */
    public static String getQuoteValue(HashMap quoteValMap, Integer key) {
        return key < 10 ? (String) quoteValMap.get(key + 9990) :
                key < 100 ? (String) quoteValMap.get(key + 99900) :
                        (String) quoteValMap.get(key + 999000);
    }

    /**
     * Builds a QUOTE_LOCAL map with exchange, product and tag 2 set to quoteCode, plus preset tags
     * 9 and 1; the map is returned without being cached.
     */
    public static HashMap buildQuoteParams(String exchangeCode, String productCode, String quoteCode){
        final HashMap quoteParams = new HashMap();
        quoteParams.put(Integer.parseInt("10002"), "QUOTE_LOCAL");
        quoteParams.put(Integer.parseInt("10000"), exchangeCode);
        quoteParams.put(Integer.parseInt("10001"), productCode);
        quoteParams.put(Integer.parseInt("2"), quoteCode);
        quoteParams.put(Integer.parseInt("9"), "0"); // default as "0"
        quoteParams.put(Integer.parseInt("1"), "----"); // default as "----"
        return quoteParams;
    }

    /**
     * Splits at the first '=' only, so "5=a=b" gives ["5","a=b"] and "=x" gives ["","x"]; a line
     * without '=' returns null, and so does a null line, through the catch.
     */
    public static String[] splitKeyValue(String line){
        try{
            int spliti = line.indexOf('=');
            if(spliti!=-1){
                String []kv = new String[2];
                kv[0] = line.substring(0,spliti);
                kv[1] = line.substring(spliti+1);
                return kv;
            }
            return null;
        }catch(Throwable t){return null;}
    }

    /**
     * Merges the update into the existing map for the same exchange and product, so a partial
     * update overwrites only the tags it carries and the stored map is returned. With no entry,
     * the given map itself is stored and returned. Null input returns null.
     */
    public final HashMap cacheQuote(HashMap quoteParams){
        if(quoteParams==null) return null;
        String key = String.format("%s:%s",quoteParams.get(Integer.parseInt("10000")), quoteParams.get(Integer.parseInt("10001")));

        HashMap cachedQuoteMap = getCachedQuote((String)quoteParams.get(Integer.parseInt("10000")), (String)quoteParams.get(Integer.parseInt("10001")));
        // If the local cache misses but the alternate provider returns a map, the update is merged
        // into that map and nothing is added to quoteCache.
        if(cachedQuoteMap!=null){
            cachedQuoteMap.putAll(quoteParams);
            quoteParams = cachedQuoteMap;
        }else{
            quoteCache.put(key, quoteParams);
        }
        return quoteParams;
    }

    /**
     * Looks up "exchange:product" with ":*" collapsed to ":", so "HKEX" and "*700" look up
     * "HKEX:700". On a miss it asks AlternatePriceProvider when the user setting supports it;
     * otherwise, or if that lookup throws, it returns null.
     */
    public HashMap getCachedQuote(String exchangeCode, String productCode){
        String key = String.format("%s:%s",exchangeCode, productCode).replace(":*", ":");
        HashMap cquote = (HashMap)quoteCache.get(key);
        if(cquote!=null) return cquote;
        try{
            if(TradeSessionHolder.instance.getUserSetting().AlternatePriceAPIInfoSupported()){
                return AlternatePriceProvider.INSTANCE.getCachedQuote(exchangeCode, productCode);
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
        return cquote;
    }

    @Override
    public final void onDataReceived(int len, byte [] data){
        try{
            String line = new String(data, 0, len, "UTF-8");
            HashMap quoteParams = parseQuoteLine(line);
            if(quoteParams==null)
                return;
            long curtime;
            long sign;
            // With the 40 ms default, a stamp of 1000 and an update at 1030 only merges; an update
            // at 1041 is stamped 1041 and posted. A missing cache entry or stamp makes sign 0, so
            // the first update of a product is always posted.
            if(quoteParams.get(Integer.parseInt("18"))!=null||quoteParams.get(Integer.parseInt("19"))!=null){
                curtime=System.currentTimeMillis();
                try{ sign=Long.parseLong((String)getCachedQuote((String)quoteParams.get(Integer.parseInt("10000")), (String)quoteParams.get(Integer.parseInt("10001"))).get(Integer.parseInt("10005")));
                }catch(Throwable t){ sign=0; }
                if(curtime-sign<level2PriceSkipInterval){
                    // Inside the window the update is still merged, so the cache stays current;
                    // only the handler message is skipped.
                    this.cacheQuote(quoteParams);
                } else {
                    // The stamp is put before merging, so it lands in the cached map and governs
                    // the next update.
                    quoteParams.put(Integer.parseInt("10005"), curtime+"");
                    // The name swap below therefore writes into the cached map as well.
                    HashMap cqm = cacheQuote(quoteParams); // this should be cached quote instance ONLY
                    String quoteCode = (String)cqm.get(2);
                    try{
                        // Field 81 holds '|'-separated names. Language 1 takes the first, 2 the
                        // second and 3 the third, each falling back to the first when the list is
                        // short, and an empty pick leaves tag 2 as it is. Example: "A|B" under
                        // language 3 sets tag 2 to A. A missing field 81 throws and is ignored.
                        String []proNames = ((String)cqm.get(81)).split("\\|");
                        int currentAppLangauge = LanguageManager.INSTANCE.getCurrentAppLangauge();
                        if(currentAppLangauge==2){
                            if(proNames.length>1){if(!proNames[1].isEmpty())cqm.put(2, proNames[1]);}
                            else if(proNames.length>0){if(!proNames[0].isEmpty())cqm.put(2, proNames[0]);}
                        }
                        else if(currentAppLangauge==1){
                            if(proNames.length>0){if(!proNames[0].isEmpty()){cqm.put(2, proNames[0]);}}
                        }else if(currentAppLangauge==3){
                            if(proNames.length>2){if(!proNames[2].isEmpty())cqm.put(2, proNames[2]);}
                            else if(proNames.length>0){if(!proNames[0].isEmpty())cqm.put(2, proNames[0]);}
                        }
                    }catch(Throwable t){}

                    quoteCode = (String)cqm.get(2);
                    String exchangeCode = (String)cqm.get(Integer.parseInt("10000"));
                    String productCode = (String)cqm.get(Integer.parseInt("10001"));
                    // while logged in to Dzhi, only delayed HKEX quotes are passed on
                    if(DzhiPriceManager.instance.isLoggedIn()){
                        String quoteType = (String)cqm.get(Integer.parseInt("10002"));
                        if(exchangeCode.equals("HKEX") && !quoteType.equals("QUOTE_DLY")){
                            return;
                        }
                    }
                    String productId = exchangeCode+":"+productCode;

                    boolean shouldNotUpdateProduct = false;
                    // IgnoreIndexBarQuote
                    if(TradeSessionHolder.instance.getUserSetting().IsIndexBarHiddenStreamingLanberelProductID(productId)){
                        shouldNotUpdateProduct = true;
                    }
                    if(!shouldNotUpdateProduct) {
                        HashMap qmap = new HashMap();

                        // The handler receives the cached map itself, not a copy, so it shares
                        // that object with later cacheQuote merges.
                        Message msg = new Message();
                        msg.arg1=0;
                        msg.obj=cqm;
                        msg.what=1002;
                        handler.sendMessage(msg);
                    }
                }
            }else{
                // Same steps as the branch above, throttled by level1PriceSkipInterval through key
                // 10004; with the 1000 ms default, updates within one second of the last post are
                // only cached.
                curtime=System.currentTimeMillis();
                try{ sign=Long.parseLong((String)getCachedQuote((String)quoteParams.get(Integer.parseInt("10000")), (String)quoteParams.get(Integer.parseInt("10001"))).get(Integer.parseInt("10004"))); }
                catch(Throwable t){ sign=0; }
                if(curtime-sign<level1PriceSkipInterval) {
                    this.cacheQuote(quoteParams);
                } else {
                    quoteParams.put(Integer.parseInt("10004"), curtime+"");
                    HashMap cqm = cacheQuote(quoteParams); // this should be cached quote instance ONLY
                    String quoteCode = (String)cqm.get(2);
                    try{
                        String []proNames = ((String)cqm.get(81)).split("\\|");
                        int currentAppLangauge = LanguageManager.INSTANCE.getCurrentAppLangauge();
                        if(currentAppLangauge==2){
                            if(proNames.length>1){if(!proNames[1].isEmpty())cqm.put(2, proNames[1]);}
                            else if(proNames.length>0){if(!proNames[0].isEmpty())cqm.put(2, proNames[0]);}
                        }
                        else if(currentAppLangauge==1){
                            if(proNames.length>0){if(!proNames[0].isEmpty()){cqm.put(2, proNames[0]);}}
                        }else if(currentAppLangauge==3){
                            if(proNames.length>2){if(!proNames[2].isEmpty())cqm.put(2, proNames[2]);}
                            else if(proNames.length>0){if(!proNames[0].isEmpty())cqm.put(2, proNames[0]);}
                        }
                    }catch(Throwable t){}

                    quoteCode = (String)cqm.get(2);
                    String exchangeCode = (String)cqm.get(Integer.parseInt("10000"));
                    String productCode = (String)cqm.get(Integer.parseInt("10001"));
                    // while logged in to Dzhi, only delayed HKEX quotes are passed on
                    if(DzhiPriceManager.instance.isLoggedIn()){
                        String quoteType = (String)cqm.get(Integer.parseInt("10002"));
                        if(exchangeCode.equals("HKEX") && !quoteType.equals("QUOTE_DLY")) {
                            return;
                        }
                    }
                    String productId = exchangeCode+":"+productCode;

                    boolean shouldNotUpdateProduct = false;
                    // IgnoreIndexBarQuote
                    if(TradeSessionHolder.instance.getUserSetting().IsIndexBarHiddenStreamingLanberelProductID(productId)){
                        shouldNotUpdateProduct = true;
                    }
                    if(!shouldNotUpdateProduct) {
                        HashMap qmap = new HashMap();

                        Message msg = new Message();
                        msg.arg1=0;
                        msg.obj=cqm;
                        msg.what=1002;
                        handler.sendMessage(msg);
                    }
                }
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
    }
    /**
     * Rebuilds proCodeList, so HKEX/700 and HKEX/5 give "HKEX:700,HKEX:5", then fetches
     * buildQuoteUrl asynchronously. An empty list sends an empty p= value. Any failure, such as an
     * element that isn't an ExchangeProduct, is printed and no request is sent.
     */
    public final void subscribeQuotes(ArrayList lanberelProducts){
        try{
            proCodeList = "";
            ExchangeProduct exchangeProduct;
            for(int i=0;i<lanberelProducts.size();i++){
                exchangeProduct = (ExchangeProduct)lanberelProducts.get(i);
                if(i==0){
                    proCodeList = exchangeProduct.getExchangeCode()+":"+exchangeProduct.getProductCode();
                }else{
                    proCodeList+=","+exchangeProduct.getExchangeCode()+":"+exchangeProduct.getProductCode();
                }
            }
            // Rebuild URL
            String url = buildQuoteUrl();
            HttpClientHolder.getInstance().fetchAsync(url,new JsonResponseCallback(this, 0));
        }catch(Throwable t){t.printStackTrace();}
    }
    /**
     * For each entry of the "p" array, splits "pid" at ':' and rebuilds a line "RD=exchange",
     * 0x1C, product, then 0x1C and "code=value" for every requested field of "d". Each line goes
     * through PriceQuoteSession.INSTANCE's parse and cache, is marked 686868 = "Y" and is posted
     * at once without throttling.
     */
    public final void handleJsonQuotes(JSONObject response){
        String []fields = quoteFieldArray;
        // Any failure, including a missing field or a null parse result that makes the put on cqm
        // throw, silently abandons the rest of the batch.
        try{
            JSONArray array = response.getJSONArray("p");
            if(array!=null){
                String exchangeCode="";
                String productCode="";
                JSONObject qtmp;

                String lanberelProductCode ="";
                for(int j=0;j<array.length();j++){
                    lanberelProductCode = array.getJSONObject(j).getString("pid");
                    // A pid without ':' keeps the previous entry's codes, or empty strings for the
                    // first entry.
                    if(lanberelProductCode.contains(":")){
                        String []productCodes = lanberelProductCode.split(":");
                        exchangeCode = productCodes[0];
                        productCode = productCodes[1];
                    }

                    qtmp =  array.getJSONObject(j).getJSONObject("d");
                    String parseQuoteString = "RD="+exchangeCode+""+(char)0x1C+""+productCode;
                    for(int i=0;i<fields.length;i++){
                        String cd = qtmp.getString(fields[i]);
                        // For fields 24, 25 and 210, only the text after the first comma is kept,
                        // so "a,b,c" becomes "b,c".
                        if((fields[i].equals("24")||fields[i].equals("25")||fields[i].equals("210"))&&cd.contains(",")){
                            int s = cd.indexOf(",");
                            if(s!=-1){cd = cd.substring(s+1);}
                        }
                        if(cd!=null){
                            cd=(char)0x1C+fields[i]+"="+cd;
                            parseQuoteString+=cd;
                        }
                    }
                    if(j==array.length()-1){
                        // Set on getInstance(), which in debug mode is PriceQuoteSession.INSTANCE
                        // rather than this object.
                        PriceFeed.getInstance().setLastCodeString(lanberelProductCode);
                    }

                    PriceQuoteSession session = PriceQuoteSession.INSTANCE;
                    HashMap cqm = session.cacheQuote(session.parseQuoteLine(parseQuoteString));
                    cqm.put(686868, "Y");
                    HashMap qmap = new HashMap();
                    Message msg = new Message();
                    msg.arg1=0;
                    msg.obj=cqm;
                    msg.what=1002;
                    handler.sendMessage(msg);
                }
            }

        }catch(Throwable t){}
    }

    public String getLastCodeString(){
        return this.lastCodeString;
    }

    public void setLastCodeString(String codeString){
        this.lastCodeString = codeString;
    }

    /**
     * Calls RequestSender.subscribeAllProducts first, then posts the map after 200 ms with arg1
     * set to 1.
     */
    public final void postQuoteDelayed(HashMap pm){
        RequestSender.subscribeAllProducts();
        HashMap qmap = new HashMap();

        Message msg = new Message();
        msg.arg1=1;
        msg.obj=pm;
        msg.what=1002;
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Posts the map after 50 ms with arg1 0, without caching or throttling it.
     */
    public final void postQuoteShort(HashMap pm){
        HashMap qmap = new HashMap();

        Message msg = new Message();
        msg.arg1=0;
        msg.obj=pm;
        msg.what=1002;
        handler.sendMessageDelayed(msg, 50);
    }

    @Override
    public final synchronized boolean isBlocked() {
        try{
            if(TradeSessionHolder.instance.getUserSetting() != null && TradeSessionHolder.instance.getUserSetting().MobileGatewayPricefeedEnabled()){
                return false;
            }
        }catch(Throwable t){}
        return super.isBlocked();
    }

    @Override
    public final void onConnectionError(int ex){
        try{
            if (TradeSessionHolder.instance.getUserSetting().PriceConnectionErrorPromptEnabled()) {
                boolean debug = ExtendedApplication.logEnabled;
                AppUtils.showResourceMessageDialog(ExtendedApplication.topActivity, R.string.alert_price_connectionerror);
            }
        }catch(Throwable t){}
    }

    @Override
    public final void reconnect(){
        if(TradeSessionHolder.instance.getUserSetting().optionMasterRetryConnection().equals("Y")){
            if (getOptionMasterCommandList().size() > 0) {
                PriceFeed.setOptionMasterReconnectFlag(true);
                for(int f = 0;f<getOptionMasterCommandList().size();f++){
                    // Keys are read as "0" up to size minus one, so commands must be stored under
                    // contiguous indices starting at "0".
                    String field = getOptionMasterCommandList().get(""+f);
                    RegisterMessage rm = new RegisterMessage();
                    rm.setCodeStringRaw(field);
                    rm.setMessageTimeout(8);
                    rm.content = (rm.codeStringRaw + "").getBytes();
                    rm.updateHeader();
                    // Going through sendRequest also updates lastCodeString for each replayed
                    // command.
                    sendRequest(rm);
                }
                PriceFeed.setOptionMasterReconnectFlag(false);
            }
        }
        // With the cache empty, no stamp survives, so the next update of every product is posted
        // at once.
        this.quoteCache = new HashMap();

        LoginMessage rmpm = getPriceLoginRequestMessage();
        if(rmpm!= null){
            rmpm.isValid();
            pending_msg_list.add(0, rmpm); // add this request to head of pending list
        }
    }

    /**
     * In debug mode this returns PriceQuoteSession.INSTANCE instead of defaultInstance.
     */
    public static PriceFeed getInstance(){
        if(ExtendedApplication.debugMode){
            return PriceQuoteSession.INSTANCE;
        }
        return defaultInstance;
    }

    public String getPriceToken(){
        return TradeSessionHolder.instance.getUserSetting().PriceToken;
    }

    public static Map<String, String> getOptionMasterCommandList(){ return optionMasterCommandList; }
    public static void setOptionMasterCommandList(Map<String, String> val){ optionMasterCommandList = val; }
    public static boolean isOptionMasterReconnectFlag(){ return optionMasterReconnectFlag; }
    public static void setOptionMasterReconnectFlag(boolean val){ optionMasterReconnectFlag = val; }
    public void setLevel1PriceSkipInteval(int val) { this.level1PriceSkipInterval = val; }
    public void setLevel2PriceSkipInteval(int val) { this.level2PriceSkipInterval = val; }
    public void setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(boolean val){ shouldQuoteScreenAllowProductCodeChange = val; }

    static {
        // defaultInstance is built before optionMasterCommandList is assigned, so the constructor
        // must not use the command list.
        defaultInstance = new PriceFeed();
        optionMasterCommandList = new HashMap<String, String>();
        optionMasterReconnectFlag = false;
        CodeOffsetLarge = 999128;
        CodeOffsetMedium = 999125;
        CodeOffsetSmall = 9991;
    }

    /**
     * Joins the user setting's web API domain and the Quote path with uid and t from
     * DzhiPriceManager, p=proCodeList, f=quoteFieldCodes and the current millis as req_time. Call
     * subscribeQuotes first so proCodeList is filled.
     */
    public final String buildQuoteUrl(){
        long currentTime = System.currentTimeMillis();
        DzhiPriceManager dzhi = DzhiPriceManager.instance;
        String url =String.format("%s?uid=%s&p=%s&f=%s&t=%s&req_time=%d",TradeSessionHolder.instance.getUserSetting().WebAPIDataServerDomain() + "/api/MarketData/Quote",
                dzhi.getUsername(), //username
                proCodeList, //p=productCode
                quoteFieldCodes, //f=fieldcode
                dzhi.token,
                currentTime); //req_time
        return url;
    }

    /**
     * Same parameters as buildQuoteUrl, on the Watchlist path.
     */
    public final String buildWatchlistUrl(){
        long currentTime = System.currentTimeMillis();
        DzhiPriceManager dzhi = DzhiPriceManager.instance;
        String url =String.format("%s?uid=%s&p=%s&f=%s&t=%s&req_time=%d",TradeSessionHolder.instance.getUserSetting().WebAPIDataServerDomain() + "/api/MarketData/Watchlist",
                dzhi.getUsername(), //username
                proCodeList, //p=productCode
                quoteFieldCodes, //f=fieldcode
                dzhi.token,
                currentTime); //req_time
        return url;
    }

    /**
     * Runs only with quote push enabled and a non-empty login token. A keep-alive goes through
     * RequestSender only when the last upstream send is at least connectTimeoutMs old and the last
     * downstream receive at least readTimeoutMs old. Example: with both at 30000, an upstream gap
     * of 40000 and a downstream gap of 10000 sends nothing.
     */
    public final void checkHeartbeat(){
        if(ExtendedApplication.enableQuotePush){
            try{
                if(getPriceLoginToken() == null || getPriceLoginToken().equals("")){
                    return;
                }
                long currentTime = System.currentTimeMillis();
                long upStreamDelayFromNow = currentTime - getLastUpStreamTime();
                long downStreamDelayFromNow = currentTime - getLastDownStreamTime();
                long upStreamLastTime = getLastUpStreamTime();
                long downStreamLastTime = getLastDownStreamTime();
                long connectionTimeout = ExtendedApplication.connectTimeoutMs;
                long readTimeout = ExtendedApplication.readTimeoutMs;
                if(upStreamDelayFromNow < connectionTimeout){
                    return;
                }
                if(downStreamDelayFromNow < readTimeout){
                    return;
                }
                KeepAliveMessage pkmpm = new KeepAliveMessage();
                pkmpm.isValid();
                RequestSender.dispatchPriceRequest(pkmpm);
            }catch(Throwable t){}
        }
    }
}
