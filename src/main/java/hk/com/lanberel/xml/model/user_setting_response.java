/*
 * Holds the user-setting reply that the server sends as an XML "message" element, and turns its
 * raw string fields into the typed values the app reads. The Simple XML framework fills the public
 * fields by name, and every element is optional. Most fields start as "", so a missing element
 * stays empty, while fields with no initializer stay null. The accessor methods parse "Y"/"N"
 * flags, integers and comma- or colon-delimited lists on every call, and fall back to fixed
 * defaults when a value is empty, null or malformed. Some accessors choose a per-language field
 * using LanguageManager's current language (1 Eng, 2 Big5, 3 GB) and append a platform query or
 * fill in placeholders. The state shared across calls is the lazily built tag-filter map, the
 * rotating index-bar counter, and the after-search filter string that the append and clear methods
 * change.
 */
package hk.com.lanberel.xml.model;

import app.quote.util.MarketInfoBridge;
import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;

import hk.com.lanberel.ExtendedApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

import app.settings.LanguageManager;
import app.settings.DzhiPriceManager;

import app.market.request.TradeSession;

import app.marketinfo.MarketRegion;
import app.marketinfo.AppConfig;

import crypto.AesCipher;

/**
 * strict = false makes Simple XML ignore elements that have no matching field, so the server can
 * add new settings without breaking parsing; required = false lets any field be missing.
 */
@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class user_setting_response extends XMLApiResponseMessage {

    public String APPMode = "";

    public String DefaultExchange = "";

    public String PriceAPIHost = "";

    public String PriceAPIPort = "";

    public String PriceToken = "";

    public String PriceAPIHostV2 = "";

    public String PriceAPIPortV2 = "";

    public String PriceTokenV2 = "";

    /**
     * Has no initializer, so it stays null when the element is missing; PriceThreadSleepTime()
     * then returns 40.
     */
    public String PriceThreadSleepTime;

    public String UrlMobileDisclaimerEng = "";

    public String UrlMobileDisclaimerBig5 = "";

    public String UrlMobileDisclaimerGB = "";

    public String UrlMobileCMEAgreement4AEng = "";

    public String UrlMobileCMEAgreement4ABig5 = "";
    public String UrlMobileCMEAgreement4AGB = "";

    public String UrlMobileCMEAgreement7Eng = "";

    public String UrlMobileCMEAgreement7Big5 = "";
    public String UrlMobileCMEAgreement7GB = "";

    public String FundQuoteURLBig5 = "";
    public String FundQuoteURLEng = "";
    public String FundQuoteURLGB = "";

    public String UrlMobileCorpEvent;

    public String UrlMobileEDDA;

    public String RPQHost;

    public String DZHSSOEnabled;

    public String EnableHKIDR;

    public String UrlMobileDisclaimerEngExtra = "";
    public String UrlMobileDisclaimerGBExtra = "";
    public String UrlMobileDisclaimerBig5Extra = "";

    public String HideCNModeMarketCashAndStockQuery;
    public String WebAPIDataServerDomain;
    public String SHKDataServerDomain = "";
    /**
     * Base URL of the quote meter server
     */
    public String DZHIQuoteMeterBaseURL = "";
    public String QuoteMeterSiteCode = "";
    public String QuoteMeterSecretKey = "";
    public String QuoteMeterDateTime = "";
    public String QuoteMeterTimeOffset = "";

    /**
     * A comma-separated list of exchange codes that changes at runtime through
     * appendAfterSearchExchangePriceFilter and clearAfterSearchExchangePriceFilter, and is read by
     * shouldApplyPriceFilterAfterSearch.
     */
    public String AfterSearchExchangePriceFilter = "";
    public String IndexBarDisabled = "";
    /**
     * A comma-separated list of order-history type values; getConditionOrderTypesFilter keeps the
     * entries whose value appears here.
     */
    public String ConditionOrderType = "";

    /**
     * A comma-separated list of order validity values; an empty string turns the validity filter
     * off and the default filter is used instead.
     */
    public String SeOrderValidity = "";

    public String OrderExpiryDateOffset = "";
    public String OrderExpiryDateOffsetIncHoliday = "";

    /**
     * stock name search, Y|N
     */
    public String AutoCompleteSearchEnabled = "";

    public String ConditionSLVisible = "";

    /**
     * A comma-separated list of exchange codes; the value being non-empty is what turns condition
     * orders on, and ConditionOrderEnabledForExchange checks membership.
     */
    public String ExchangeConditionOrderEnabled = "";

    public String PriceConnectionErrorPromptEnabled = "";

    public String IsFullVersion = "";
    public String CNNewsSupported = "";
    public String LanberelSHKWSEncryptionKey = "";

    public String FundFactSheetURLEng = "";
    public String FundFactSheetURLBig5 = "";
    public String FundFactSheetURLGB = "";

    public String LanberelFundQuoteURLEng = "";
    public String LanberelFundQuoteURLBig5 = "";
    public String LanberelFundQuoteURLGB = "";

    public String LanberelBondQuoteURLEng = "";
    public String LanberelBondQuoteURLBig5 = "";
    public String LanberelBondQuoteURLGB = "";

    public String LanberelFundQuoteHomeURLEng = "";
    public String LanberelFundQuoteHomeURLBig5 = "";
    public String LanberelFundQuoteHomeURLGB = "";

    public String UrlMobileChartServerHost = "";

    /**
     * A comma-separated list of product IDs that NextIndexBarLanberelProductID rotates through.
     */
    public String IndexBarHiddenStreamingLanberelProductID = "";
    /**
     * Incremented before it is used, so the first rotation returns the second listed ID; it is
     * never reset.
     */
    private int nextIndexBarLanberelProductIDIndex = 0;

    public String Level2PriceSkipIntevalAndroid;

    public String Level1PriceSkipIntevalAndroid;

    public String QuoteCheckProductSuspend = "";

    public String SessionID = "";


    public String PortfolioShowLoading = "";

    public String LotCalcuationEnabled = "";

    /**
     * Y|N
     */
    public String MobileGatewayPricefeedEnabled = "";

    public String PortfolioAutoRefreshTimeInterval = "";

    public String CCOGPriceEnabled = "";

    public String ExchangePriceEntitlementEng = "";
    public String ExchangePriceEntitlementBig5 = "";
    public String ExchangePriceEntitlementGB = "";

    public String LanberelCaccRemarkPriceEntitlementEnabled = "";

    public String ChartSupported = "";

    public String FundCheckingEnabled = "";

    public String ETNetVerifyUserKey = "";

    public String CreditLimitCode = "";

    //for index bars that use the Lanberel price server
    public String IndexBarUseLanberelPriceServer = "";
    /**
     * Y|N
     */
    public String IndexBarUseLanberelForceToUseRealTime = "";

    public String SecOrderInputShowTotalAmount = "";

    public String SecQuoteZoomSupported = "";

    public String LoginDisclaimerAgreeButtonRight = "";

    public String ExchangePriceQuoteFilter = "";

    public String PriceQuoteDefaultEmptyString = "";

    /**
     * Format "tag:exchange1:exchange2,tag2:exchange3"; parsePriceQuoteTagFilter turns it into the
     * tagFilter map.
     */
    public String PriceQuoteTagFilter = "";

    public String POSANGFileUploadReferer = "";

    /**
     * default=Y
     */
    public String POSANGFileUploadTrustAllEnabledAndroid = "";

    /**
     * Y|N
     */
    public String ConditionalOrderUpdatePriceAndQtyOnly = "";


    /**
     * Entries are separated by "|", and each entry is "exchange,scheme,urlEncodedPath"; an
     * exchange value of "ALL" acts as the fallback in NVChartURLMapping(String).
     */
    public String NVChartURLMapping = "";

    public String PriceQuoteInfoAPI = "";

    public String PriceQuoteInfoCaccUserType = "";

    /**
     * Order query, from day
     */
    public String OrderJournalFromDay = "";

    /**
     * Alternate price server info, format: Host:Port:Token:Exchange(,)
     */
    public String AlternatePriceAPIInfo = "";

    /**
     * Y|N
     */
    public String EnablePriceWarning = "";

    /**
     * Y|N
     */
    public String EnableApprovalWarning = "";
    /**
     * Exchange:NominalType:Depth(,)
     */
    public String LanberelReutersExchangeEntitlement = "";

    /**
     * Y|N
     */
    public String FUTURES_CONDITION_ORDER_SUPPORT = "";

    /**
     * Y|N
     */
    public String OptionMasterRetryConnection = "";

    /**
     * Y|N
     */
    public String FingerPinPWWithPasscode = "";

    /**
     * Y|N
     */
    public String SettingConditionDisabled = "";

    public String PushAccountPrefix = "";

    public String ResendOTPTimeIntervalForSMS = "";

    public String ResendOTPTimeIntervalForEMAIL = "";

    /**
     * Y|N
     */
    public String EnableLocalNotification = "";

    public String PriceFeedTechFieldSupported = "";

    public String SkipAgreedMobDisclaimer = "";

    public String MobDisclaimerVersion = "";

    public String LanberelFDServiceV2Token = "";

    public String LanberelPQV2DefaultUsername;

    public String hkex_nominal = "";

    /**
     * Y|N
     */
    public String ForceUseV2Format;

    /**
     * Y|N
     */
    public String FundQuoteFactSheetV2 = "";

    public String PushService;

    public String EDDAProviderCode;

    public String MobileIPOApp = "";
    public String MobileIPODisclaimerEng = "";
    public String MobileIPODisclaimerBig5 = "";
    public String MobileIPODisclaimerGB = "";

    public String MobileFundDeposit = "";

    public String MobileFundWithdraw = "";

    public String ShouldUseProductName = "";

    public String DefaultComfirmationTimeout = "";

    public String indexbar_animating_interval = "";

    public String indexbar_refresh_time_interval = "";
    //soft token
    public String SoftwareTokenEncryptionKeyAndroid = "";

    public String SoftwareTokenTokenAppIdAndroid = "";

    public String SoftwareTokenTokenStoreURLAndroid = "";

    public String SoftwareTokenHelpPageLink = "";

    public String MobileFundRPQFormEng = "";

    public String MobileFundRPQFormBig5 = "";

    public String MobileFundRPQFormGB = "";


    public String MobileFundRiskHistory = "";

    public String MobileFundTradeDisclaimerEng = "";

    public String MobileFundTradeDisclaimerBig5 = "";

    public String MobileFundTradeDisclaimerGB = "";


    public String MobileBondTradeDisclaimerEng = "";

    public String MobileBondTradeDisclaimerBig5 = "";

    public String MobileBondTradeDisclaimerGB = "";

    public String MobileFundRiskAcceptanceEng = "";

    public String MobileFundRiskAcceptanceBig5 = "";

    public String MobileFundRiskAcceptanceGB = "";


    /**
     * A comma-separated list of region names matched without regard to case against hk, china and
     * global; unknown names are dropped.
     */
    public String indexes_table = "";

    public String is_world_indexes_realtime = "";

    public String is_hk_indexes_realtime = "";

    public String is_china_indexes_realtime = "";

    public String HKEXShowBrokerPlate = "";

    public String hk_indexes_code = "";

    public String china_indexes_code = "";

    public String world_indexes_code = "";


    /**
     * A missing or non-numeric value throws inside parseInt (a null value throws
     * NumberFormatException too), and the catch turns that into the default of 1000.
     */
    public int Level1PriceSkipInteval() {
        try {
            return Integer.parseInt(Level1PriceSkipIntevalAndroid);
        } catch (Throwable t) {
            return 1000;
        }
    }

    /**
     * Same parse-or-default pattern as Level1PriceSkipInteval, with a default of 100.
     */
    public int Level2PriceSkipInteval() {
        try {
            return Integer.parseInt(Level2PriceSkipIntevalAndroid);
        } catch (Throwable t) {
            return 100;
        }
    }

    /**
     * Returns 40 when the element is missing (the field stays null) or is not an integer.
     */
    public int PriceThreadSleepTime() {
        try {
            return Integer.parseInt(this.PriceThreadSleepTime);
        } catch (Throwable t) {
            return 40;
        }
    }

    /**
     * An exchange that has a Reuters entitlement entry gets 0 cells and any other exchange gets 4;
     * the lookup rule is in LanberelReutersMarketDataEnabledForExchange.
     */
    public int NoOfCellForChartForExchange(String exchange) {
        boolean displayBitmap = this.LanberelReutersMarketDataEnabledForExchange(exchange);
        if (displayBitmap) {
            return 0;
        }
        return 4;
    }

    /**
     * Only the exact value "Y" counts; "y", "N", an empty value or null all give false.
     */
    public boolean IsFullVersion() {
        try {
            String tmpStr = this.IsFullVersion;
            if (tmpStr == null || tmpStr.equals("")) {
                return false;
            }
            return this.IsFullVersion.equals("Y");
        } catch (Throwable t) {

        }
        return false;
    }

    public boolean IsCNNewsSupported() {
        try {
            String tmpStr = this.CNNewsSupported;
            if (tmpStr == null || tmpStr.equals("")) {
                return false;
            }
            return this.CNNewsSupported.equals("Y");
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Returns the server value when present; otherwise it returns a fixed constant so callers
     * never receive null or an empty string.
     */
    public String LanberelSHKWSEncryptionKey() {
        String tmpStr = this.LanberelSHKWSEncryptionKey;
        if (tmpStr == null || tmpStr.equals("")) {
            return "<SHK_WS_ENCRYPTION_KEY>";
        }
        return this.LanberelSHKWSEncryptionKey;
    }

    /**
     * Returns false only when the tag is listed in the filter but this exchange is not listed for
     * it. Example with filter "Vol:HKEX": tag Vol with exchange SHA gives false, Vol with HKEX
     * gives true, and an unlisted tag gives true.
     */
    public boolean PriceQuoteTagFilteredForExchange(String tag, String exchange) {
        try {
            // The map is built once; changing PriceQuoteTagFilter later has no effect, because
            // tagFilter is already non-null.
            if (this.tagFilter == null) {
                parsePriceQuoteTagFilter();
            }
            if (this.tagFilter.get(tag) != null) {
                String etag = "" + tag + "_" + exchange;
                if (this.tagFilter.get(etag) == null) {
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {

        }
        return true;
    }

    /**
     * Asks only whether the tag appears in the filter at all, whatever the exchange; each
     * exchange-specific key is stored separately, so passing "Vol_HKEX" as the tag also matches.
     */
    public boolean PriceQuoteTagFilteredForExchange(String tag) {
        try {
            if (this.tagFilter == null) {
                parsePriceQuoteTagFilter();
            }
            if (this.tagFilter.get(tag) != null) {
                return true;
            }
            return false;
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Null until the first tag lookup; it maps a tag name, or "tag_exchange", to the marker "1",
     * and only the presence of a key matters.
     */
    private HashMap<String, String> tagFilter = null;

    /**
     * Called lazily by both PriceQuoteTagFilteredForExchange overloads the first time either runs.
     */
    private void parsePriceQuoteTagFilter() {
        try {
            // The map is assigned before parsing begins, so a failure during parsing leaves a
            // partly filled map that will never be parsed again.
            this.tagFilter = new HashMap();
            if (this.PriceQuoteTagFilter != null) {
                String arg0[] = this.PriceQuoteTagFilter.split(",");

                for (int i = 0; i < arg0.length; i++) {
                    String str = arg0[i];
                    String arg00[] = str.split("\\:");
                    // An entry with no colon, i.e. a bare tag with no exchanges, is skipped
                    // entirely, so that tag is never filtered.
                    if (arg00.length >= 2) {
                        String tagname = arg00[0];
                        tagFilter.put(tagname, "1");
                        //find extension
                        for (int j = 1; j < arg00.length; j++) {
                            String filterJTag = "";
                            filterJTag += tagname;
                            filterJTag += "_";
                            filterJTag += arg00[j];
                            tagFilter.put(filterJTag, "1");
                        }
                    }
                }
            }
        } catch (Throwable t) {

        }
    }

    /**
     * The static forceLogout flag overrides the server value and forces this to true.
     */
    public boolean DZHSSOEnabled() {

        if (ExtendedApplication.forceLogout) {
            return true;
        }

        String tmpStr = this.DZHSSOEnabled;
        if (tmpStr == null || tmpStr.equals("")) {
            return false;
        }
        return this.DZHSSOEnabled.equals("Y");
    }

    public boolean ForceUseV2Format() {
        try {

            // Putting the literal first makes a null field give false instead of throwing.
            if ("Y".equals(this.ForceUseV2Format)) {
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * On by default: any value other than exactly "N", including null and an empty string, gives
     * true.
     */
    public boolean EnableLocalNotification() {
        try {

            if (!"N".equals(this.EnableLocalNotification)) {
                return true;
            }
            return false;
        } catch (Throwable t) {

        }
        return true;
    }


    public String IndexBarHiddenStreamingLanberelProductID() {
        return this.IndexBarHiddenStreamingLanberelProductID;
    }

    /**
     * Splits the whole comma list; a null field throws inside the try, and the catch returns an
     * empty array.
     */
    public String[] IndexBarHiddenStreamingLanberelProductIDArray(String productID) {
        try {
            return this.IndexBarHiddenStreamingLanberelProductID.split(",");
        } catch (Throwable t) {

        }
        return new String[0];
    }

    /**
     * Checks with indexOf on the raw comma string rather than on split entries; a null or empty
     * list gives false.
     */
    public boolean IsIndexBarHiddenStreamingLanberelProductID(String productID) {
        if (this.IndexBarHiddenStreamingLanberelProductID == null ||
                this.IndexBarHiddenStreamingLanberelProductID.equals("")) {
            return false;
        }

        if (this.IndexBarHiddenStreamingLanberelProductID.indexOf(productID) == -1) {
            return false;
        }

        return true;
    }

    /**
     * Rotates through the list, one step per call. Example with "A,B,C": the counter goes 1, 2, 3,
     * so the calls return B, C, A. The counter advances only when the list is non-empty.
     */
    public String NextIndexBarLanberelProductID() {
        try {
            if (this.IndexBarHiddenStreamingLanberelProductID != null &&
                    !this.IndexBarHiddenStreamingLanberelProductID.equals("")) {

                String arg[] = this.IndexBarHiddenStreamingLanberelProductID.split(",");
                this.nextIndexBarLanberelProductIDIndex += 1;
                if (arg.length > 0) {
                    return arg[this.nextIndexBarLanberelProductIDIndex % arg.length];
                }
            }
        } catch (Throwable t) {

        }
        return "";
    }

    /**
     * Only "Y" enables it; null and every other value give false.
     */
    public boolean IndexBarUseLanberelPriceServer() {
        String tmpStr = this.IndexBarUseLanberelPriceServer;
        if (tmpStr == null) {
            return false;
        }
        return "Y".equals(tmpStr);
    }

    /**
     * The empty default gives false; only a null field reaches the catch and gives true.
     */
    public boolean IndexBarUseLanberelForceToUseRealTime() {
        try {
            return this.IndexBarUseLanberelForceToUseRealTime.equals("Y");
        } catch (Throwable t) {

        }
        return true;
    }

    /**
     * Disabled by default: an empty or null value gives true, and a non-empty value gives true
     * only when it equals "Y".
     */
    public boolean shouldIndexBarDisabled() {
        try {
            String tmpStr = this.IndexBarDisabled;
            if (tmpStr == null || tmpStr.equals("")) {
                return true;
            }
            return this.IndexBarDisabled.equals("Y");
        } catch (Throwable t) {

        }
        return true;
    }

    /**
     * A null field throws inside equals, and the catch returns false.
     */
    public boolean SecQuoteZoomSupported() {
        try {
            return this.SecQuoteZoomSupported.equals("Y");
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * A null field falls into the catch and gives true; the empty default gives false.
     */
    public boolean SecOrderInputShowTotalAmount() {
        try {
            return this.SecOrderInputShowTotalAmount.equals("Y");
        } catch (Throwable t) {

        }
        return true;
    }

    public boolean QuoteCheckProductSuspend() {
        try {
            return "Y".equals(this.QuoteCheckProductSuspend);
        } catch (Throwable t) {

        }
        return false;
    }

    public boolean PortfolioShowLoading() {
        try {
            return this.PortfolioShowLoading.equals("Y");
        } catch (Throwable t) {

        }
        return false;
    }

    public boolean LotCalcuationEnabled() {
        try {
            return this.LotCalcuationEnabled.equals("Y");
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Returns -1 when the element is missing or not numeric, so callers must treat a negative
     * value as "no interval configured".
     */
    public int getPortfolioAutoRefreshTimeInterval() {
        try {
            return Integer.parseInt(this.PortfolioAutoRefreshTimeInterval);
        } catch (Throwable t) {

        }

        return -1;
    }

    /**
     * Enabled by default: an empty or null value gives true, and otherwise only "Y" enables it.
     */
    public boolean CCOGPriceEnabled() {
        try {
            String tmpStr = this.CCOGPriceEnabled;
            if (tmpStr == null || tmpStr.equals("")) {
                return true;
            }
            return this.CCOGPriceEnabled.equals("Y");
        } catch (Throwable t) {

        }
        return true;
    }

    public boolean LanberelCaccRemarkPriceEntitlementEnabled() {
        String tmpStr = this.LanberelCaccRemarkPriceEntitlementEnabled;
        if (tmpStr == null || tmpStr.equals("")) {
            return false;
        }
        return this.LanberelCaccRemarkPriceEntitlementEnabled.equals("Y");
    }

    public boolean MobileGatewayPricefeedEnabled() {
        try {

            if ("Y".equals(this.MobileGatewayPricefeedEnabled)) {
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }

    public boolean PriceConnectionErrorPromptEnabled() {
        String tmpStr = this.PriceConnectionErrorPromptEnabled;
        if (tmpStr == null || tmpStr.equals("")) {
            return false;
        }
        return this.PriceConnectionErrorPromptEnabled.equals("Y");
    }


    /**
     * Returns a boxed Boolean, but the literal-first comparison means the result is never null.
     */
    public Boolean HideCNModeMarketCashAndStockQuery() {
        try {
            return "Y".equals(this.HideCNModeMarketCashAndStockQuery);
        } catch (Throwable tx) {
            return false;
        }
    }

    /**
     * Picks the language's list, whose entries are "EXCHANGE:text", and returns the text of the
     * first entry whose exchange matches exactly. Example with "HKEX:Live,SHA:Delayed" and SHA:
     * "Delayed". A language outside 1–3 gives null. An entry with no colon before the match throws
     * inside the try, so the whole lookup then returns null.
     */
    public String priceEntitlementForExchange(String exchange) {
        try {
            int lang = LanguageManager.INSTANCE.getCurrentAppLangauge();
            String str = null;
            if (lang == 1) {
                str = this.ExchangePriceEntitlementEng;
            } else if (lang == 2) {
                str = this.ExchangePriceEntitlementBig5;
            } else if (lang == 3) {
                str = this.ExchangePriceEntitlementGB;
            }
            if (str == null) {
                return null;
            }
            String arg0[] = str.split(",");
            for (int i = 0; i < arg0.length; i++) {
                String str2 = arg0[i];
                String arg00[] = str2.split("\\:");
                if (arg00[0].equals(exchange)) {
                    return arg00[1];
                }
            }
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * Exact and case-sensitive membership test against the comma list; an empty list returns false
     * before any splitting.
     */
    public boolean ConditionOrderEnabledForExchange(String exchange) {
        if (this.ExchangeConditionOrderEnabled()) {
            String arg0[] = this.ExchangeConditionOrderEnabled.split(",");

            for (int i = 0; i < arg0.length; i++) {
                String ex = arg0[i];
                if (ex.equals(exchange)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks only that a value is present; the content of the list is not inspected here.
     */
    public boolean ExchangeConditionOrderEnabled() {
        String tmpStr = this.ExchangeConditionOrderEnabled;
        if (tmpStr == null || tmpStr.equals("")) {
            return false;
        }
        return true;
    }

    public boolean ConditionalOrderUpdatePriceAndQtyOnly() {
        return "Y".equals(this.ConditionalOrderUpdatePriceAndQtyOnly);
    }

    /**
     * Every disclaimer, agreement and fund-quote URL getter below goes through
     * generatePlatformURL, so a null field becomes "" and a present one gains the platform
     * parameter.
     */
    public String UrlMobileDisclaimerEng() {
        return generatePlatformURL(this.UrlMobileDisclaimerEng);

    }

    public String UrlMobileDisclaimerBig5() {
        return generatePlatformURL(this.UrlMobileDisclaimerBig5);
    }

    public String UrlMobileDisclaimerGB() {
        return generatePlatformURL(this.UrlMobileDisclaimerGB);
    }

    public String UrlMobileCMEAgreement4AEng() {
        return generatePlatformURL(this.UrlMobileCMEAgreement4AEng);
    }

    public String UrlMobileCMEAgreement4ABig5() {
        return generatePlatformURL(this.UrlMobileCMEAgreement4ABig5);
    }

    public String UrlMobileCMEAgreement4AGB() {
        return generatePlatformURL(this.UrlMobileCMEAgreement4AGB);
    }

    public String UrlMobileCMEAgreement7Eng() {
        return generatePlatformURL(this.UrlMobileCMEAgreement7Eng);
    }

    public String UrlMobileCMEAgreement7Big5() {
        return generatePlatformURL(this.UrlMobileCMEAgreement7Big5);
    }

    public String UrlMobileCMEAgreement7GB() {
        return generatePlatformURL(this.UrlMobileCMEAgreement7GB);
    }

    public String FundQuoteURLBig5() {
        return generatePlatformURL(this.FundQuoteURLBig5);
    }

    public String FundQuoteURLEng() {
        return generatePlatformURL(this.FundQuoteURLEng);
    }

    public String FundQuoteURLGB() {
        return generatePlatformURL(this.FundQuoteURLGB);
    }


    public String UrlMobilePPS() {
        return generatePlatformURL(this.UrlMobilePPS);
    }

    public String RPQHost() {
        return this.RPQHost;
    }

    /**
     * Never returns null, so the Home and ApplicationHistory getters below can append a suffix
     * without a null check.
     */
    public String UrlMobileEDDA() {
        String tmpStr = this.UrlMobileEDDA;
        if (tmpStr != null) {
            return tmpStr;
        }
        return "";
    }

    /**
     * With an empty base this returns just "/home".
     */
    public String UrlMobileEDDAHome() {
        return this.UrlMobileEDDA() + "/home";
    }

    public String UrlMobileEDDAApplicationHistory() {
        return this.UrlMobileEDDA() + "/history";
    }


    /**
     * A null field gives "", so callers always receive a String.
     */
    public String UrlMobileCorpEvent() {
        String tmpStr = this.UrlMobileCorpEvent;
        if (tmpStr != null) {
            return tmpStr;
        }
        return "";
    }

    /**
     * Appends the platform parameter with "?" when the URL has no query yet and with "&"
     * otherwise. Example: "d.html" becomes "d.html?platform=android", and "d.html?a=1" becomes
     * "d.html?a=1&platform=android". Null gives "", but an empty string gives "?platform=android".
     */
    private static String generatePlatformURL(String url) {

        if (url == null) {
            return "";
        }

        if (url.indexOf("?") == -1) {
            url += "?platform=android";
        } else {
            url += "&platform=android";
        }

        return url;
    }


    public static String getDefaultMobileDisclaimerURL() {

        String url = null;

        int language = LanguageManager.INSTANCE.getCurrentAppLangauge();
        if (language == 1) {
            if (ExtendedApplication.loggedIn) {
            }
        } else if (language == 2) {
            if (ExtendedApplication.loggedIn) {
            }
        } else if (language == 3) {
            if (ExtendedApplication.loggedIn) {
            }
        } else {
            url = "";
        }

        return generatePlatformURL(url);
    }


    /**
     * Language 1–3 choose the Eng, Big5 or GB getter; any other language returns "" directly,
     * without the platform parameter.
     */
    public String getMobileDisclaimerURL() {
        String result = null;
        int language = LanguageManager.INSTANCE.getCurrentAppLangauge();
        if (language == 1) {
            result = UrlMobileDisclaimerEng();
        } else if (language == 2) {
            result = UrlMobileDisclaimerBig5();
        } else if (language == 3) {
            result = UrlMobileDisclaimerGB();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Same dispatch as getMobileDisclaimerURL, but it reads the Extra fields and calls
     * generatePlatformURL directly.
     */
    public String getMobileDisclaimerURLExtra() {
        String result = null;
        int language = LanguageManager.INSTANCE.getCurrentAppLangauge();
        if (language == 1) {
            result = generatePlatformURL(this.UrlMobileDisclaimerEngExtra);
        } else if (language == 2) {
            result = generatePlatformURL(this.UrlMobileDisclaimerBig5Extra);
        } else if (language == 3) {
            result = generatePlatformURL(this.UrlMobileDisclaimerGBExtra);
        } else {
            result = "";
        }
        return result;
    }


    /**
     * An empty value resolves to a development domain under forceLogout and to "" otherwise.
     */
    public String WebAPIDataServerDomain() {
        String tmpStr = this.WebAPIDataServerDomain;
        if (tmpStr == null || tmpStr.equals("")) {
            if (ExtendedApplication.forceLogout) {
                return ("https://dev.webserver.example/API");
            }
            return "";
        }
        return this.WebAPIDataServerDomain;
    }

    /**
     * Always returns a non-empty domain: the server value, or a development or production fallback
     * chosen by forceLogout.
     */
    public String SHKDataServerDomain() {
        String tmpStr = this.SHKDataServerDomain;
        if (tmpStr == null || tmpStr.equals("")) {
            if (ExtendedApplication.forceLogout) {
                return ("https://dev.webserver.example/SHK");
            }

            return ("http://prod.marketdata.example");
        }
        return this.SHKDataServerDomain;
    }

    /**
     * forceLogout is checked first and uses the "/shk/" path without the "/mts.web" prefix;
     * otherwise a non-empty domain gets "/mts.web/shk/". The appEnv fallbacks (1 or 2 versus 3)
     * apply only when the domain is empty.
     */
    public String AYJSONModelRequestBaseURLCfg() {
        String domain = SHKDataServerDomain();
        if (ExtendedApplication.forceLogout) {
            return domain + "/shk/";
        }
        if (domain != null && !domain.equals("")) {
            return domain + "/mts.web/shk/";
        }
        if (ExtendedApplication.instance.appEnv == 2 || ExtendedApplication.instance.appEnv == 1) {
            return "http://uat.marketdata.example/mts.web/shk/";
        }
        if (ExtendedApplication.instance.appEnv == 3) {
            return "http://prod.marketdata.example/mts.web/shk/";
        }
        return null;
    }

    /**
     * Builds a String.format template with three %s placeholders, in the order pc, ac, lg, for the
     * caller to fill; the domain-based forms also append the V2 token as the k parameter, but the
     * appEnv fallbacks do not.
     */
    public String FDURLFormatCfg() {
        String domain = SHKDataServerDomain();
        if (ExtendedApplication.forceLogout) {
            return domain + "/shk/fd.aspx?mp=N&pc=%s&ac=%s&lg=%s&k=" + LanberelFDServiceV2Token();
        }
        if (domain != null && !domain.equals("")) {
            return domain + "/mts.web/shk/fd.aspx?mp=N&pc=%s&ac=%s&lg=%s&k=" + LanberelFDServiceV2Token();
        }
        if (ExtendedApplication.instance.appEnv == 2 || ExtendedApplication.instance.appEnv == 1) {
            return "http://uat.marketdata.example/mts.web/shk/fd.aspx?mp=N&pc=%s&ac=%s&lg=%s";
        }
        if (ExtendedApplication.instance.appEnv == 3) {
            return "http://prod.marketdata.example/mts.web/shk/fd.aspx?mp=N&pc=%s&ac=%s&lg=%s";
        }
        return null;
    }

    /**
     * A null field falls into the catch and gives false.
     */
    public boolean AutoCompleteSearchEnabled() {
        try {
            return this.AutoCompleteSearchEnabled.equals("Y");
        } catch (Throwable tx) {
            if (ExtendedApplication.loggedIn) {
            }
            return false;
        }
    }

    /**
     * Matching ignores case because of toLowerCase; any name other than hk, china or global maps
     * to null, and getIndexesTable drops it.
     */
    private MarketRegion getMarketTablesIndex(String table) {
        String grpCols = table.toLowerCase();
        switch (grpCols) {
            case "hk":
                return MarketRegion.HK;
            case "china":
                return MarketRegion.China;
            case "global":
                return MarketRegion.Global;
            default:
                return null;
        }

    }

    /**
     * Keeps list order and duplicates and skips unknown names; for example "HK,global,xx" gives
     * [HK, Global]. A null field leaves the list empty.
     */
    public ArrayList<MarketRegion> getIndexesTable() {
        ArrayList<MarketRegion> list = new ArrayList<>();

        try {
            String arg[] = this.indexes_table.split(",");
            for (int i = 0; i < arg.length; i++) {
                String ar = arg[i];
                MarketRegion table = getMarketTablesIndex(ar);
                if (table != null) {
                    table.toString();
                    list.add(table);
                }
            }
        } catch (Throwable t) {

        }
        return list;
    }


    /**
     * An empty or null value gives an empty array, so callers can loop without checking.
     */
    public String[] getWorldIndexCode() {
        try {
            String tmpStr = this.world_indexes_code;
            if (tmpStr == null || tmpStr.equals("")) {
                return new String[0];
            }


            return this.world_indexes_code.split(",");
        } catch (Throwable t) {

        }

        return new String[0];
    }

    public String[] getHKIndexesCode() {
        try {
            String tmpStr = this.hk_indexes_code;
            if (tmpStr == null || tmpStr.equals("")) {
                return new String[0];
            }


            return this.hk_indexes_code.split(",");
        } catch (Throwable t) {

        }

        return new String[0];
    }

    public String[] getChinaIndexesCode() {
        try {
            String tmpStr = this.china_indexes_code;
            if (tmpStr == null || tmpStr.equals("")) {
                return new String[0];
            }


            return this.china_indexes_code.split(",");
        } catch (Throwable t) {

        }

        return new String[0];
    }

    /**
     * Returns null only when the field is null; the empty default splits to a one-element array
     * holding "", so a filter is still built.
     */
    private String[] conditionOrderTypes() {
        try {
            return this.ConditionOrderType.split(",");
        } catch (Throwable tx) {

        }
        return null;
    }

    /**
     * The anonymous filter re-splits ConditionOrderType on each call and returns false, keeping
     * the item, when the item's value is empty or listed. Example with "A,B": A is kept and C
     * returns true. The object passed in must be an OrderHistoryType, or the cast throws.
     */
    public ListFilter.ListFilterInterface getConditionOrderTypesFilter() {
        return conditionOrderTypes() == null ? ListFilter.getDefault() : new ListFilter.ListFilterInterface() {
            @Override
            public boolean shouldFilter(Object o) {
                OrderHistoryType orderHistoryType = (OrderHistoryType) o;
                if (orderHistoryType.value.equals("")) {
                    return false;
                } else {

                    String[] array = conditionOrderTypes();
                    for (int i = 0; i < array.length; i++) {
                        String str = array[i];
                        if (str.equals(orderHistoryType.value)) {
                            return false;
                        }
                    }

                }
                return true;
            }
        };
    }


    /**
     * Returns null for an empty or null value, and the caller then uses ListFilter.getDefault().
     */
    private String[] seOrderValidity(final String ll_exchange_code) {
        try {
            if (this.SeOrderValidity.equals("")) {
                return null;
            }

            return this.SeOrderValidity.split(",");
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * Returns false, keeping the item, for empty values and listed values, except that a listed
     * GTW returns true unless the exchange is HKEX, SHA or SZA. Example with SeOrderValidity
     * "DAY,GTW" and exchange XYZ: DAY is kept, GTW returns true and FAK returns true.
     */
    public ListFilter.ListFilterInterface getSeOrderValidityFilter(final String ll_exchange_code) {
        return seOrderValidity(ll_exchange_code) == null ? ListFilter.getDefault() : new ListFilter.ListFilterInterface() {
            @Override
            public boolean shouldFilter(Object o) {
                OrderValidity orderValidity = (OrderValidity) o;
                if (orderValidity.value.equals("")) {
                    return false;
                }

                String[] array = seOrderValidity(ll_exchange_code);
                for (int i = 0; i < array.length; i++) {
                    String str = array[i];
                    if (str.equals(orderValidity.value)) {
                        // GTW is only kept for HKEX, SHA and SZA
                        if (orderValidity.value.equals("GTW") && (false == ll_exchange_code.equals("HKEX"))
                                && (false == ll_exchange_code.equals("SHA"))
                                && (false == ll_exchange_code.equals("SZA"))) {
                            return true;
                        }

                        return false;
                    }
                }

                return true;
            }
        };
    }

    /**
     * Chooses the bond URL template for the current language, replaces [PRODUCT_CODE] and [TOKEN],
     * and returns it. A language outside 1–3 gives "", so nothing is replaced. The fixed template
     * is used only when the chosen field is null; an empty field stays empty.
     */
    public String LanberelBondQuoteURLWithProductCode(String fundCode) {
        String result = null;

        int lang = LanguageManager.INSTANCE.getCurrentAppLangauge();

        if (fundCode == null) {
            fundCode = "";
        }
        // URL-encodes only codes that already contain "%"; for example "A%B" becomes "A%25B". Any
        // other code goes in unchanged.
        if (fundCode.contains("%")) {
            try {
                fundCode =
                        URLEncoder.encode(fundCode, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (lang == 1) {
            result = this.LanberelBondQuoteURLEng;
        } else if (lang == 2) {
            result = this.LanberelBondQuoteURLBig5;
        } else if (lang == 3) {
            result = this.LanberelBondQuoteURLGB;
        } else {
            result = "";
        }

        if (result == null) {
            result = "http://203.0.113.10/mts.web/FundOrder/PriceQuote?fundSearch=true&productCode=[PRODUCT_CODE]&langCode=eng";

        }

        String token = "";
        // Format: yyyyMMddHHmmss:SiteID
        try {
            // The timestamp uses the device's default time zone, because no zone is set on this
            // formatter. AES-encrypting "timestamp:SiteID" with the fund/bond key and URL-encoding
            // it makes the token.
            String toEnc = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ":" + TradeSession.instance.getConnectionSessionSetting().SiteID;
            token = AesCipher.encrypt(toEnc, ExtendedApplication.getFundBondTokenKey());
            token = URLEncoder.encode(token, "UTF-8");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable tx) {
            // Any encryption failure only logs; token stays "", and the URL is still returned with
            // an empty [TOKEN].
            tx.printStackTrace();
        }

        try {
            result = result.replace("[PRODUCT_CODE]", fundCode).replace("[TOKEN]", token);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    /**
     * Same steps as LanberelBondQuoteURLWithProductCode, but the fixed fallback template takes its
     * langCode from LanguageManager's web-service locale.
     */
    public String LanberelFundQuoteURLWithProductCode(String fundCode) {
        String result = null;

        int lang = LanguageManager.INSTANCE.getCurrentAppLangauge();

        if (fundCode == null) {
            fundCode = "";
        }
        if (fundCode.contains("%")) {
            try {
                fundCode =
                        URLEncoder.encode(fundCode, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (lang == 1) {
            result = this.LanberelFundQuoteURLEng;
        } else if (lang == 2) {
            result = this.LanberelFundQuoteURLBig5;
        } else if (lang == 3) {
            result = this.LanberelFundQuoteURLGB;
        } else {
            result = "";
        }

        if (result == null) {
            result = "http://203.0.113.10/mts.web/FundOrder/PriceQuote?fundSearch=true&productCode=[PRODUCT_CODE]&langCode=" + LanguageManager.INSTANCE.getWebserviceLocale();

        }


        String token = "";
        // Format: yyyyMMddHHmmss:SiteID
        try {
            String toEnc = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ":" + TradeSession.instance.getConnectionSessionSetting().SiteID;
            token = AesCipher.encrypt(toEnc, ExtendedApplication.getFundBondTokenKey());
            token = URLEncoder.encode(token, "UTF-8");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable tx) {
            tx.printStackTrace();
        }

        try {
            result = result.replace("[PRODUCT_CODE]", fundCode).replace("[TOKEN]", token);
            if (ExtendedApplication.loggedIn) {
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    public String FundCheckingEnabled() {
        String tmpStr = this.FundCheckingEnabled;
        if (tmpStr == null || tmpStr.equals("")) {
            return "";
        }
        return this.FundCheckingEnabled;
    }

    /**
     * Chooses the fact-sheet template for the current language and replaces [CITI_CODE]; a null
     * code is replaced with "". A null language field falls back to the fixed template, while a
     * language outside 1–3 gives "".
     */
    public String FundFactSheetURLWithCitiCode(String citiCode) {
        String result = null;

        int lang = LanguageManager.INSTANCE.getCurrentAppLangauge();

        if (citiCode == null) {
            citiCode = "";
        }

        if (lang == 1) {
            result = this.FundFactSheetURLEng;
        } else if (lang == 2) {
            result = this.FundFactSheetURLBig5;
        } else if (lang == 3) {
            result = this.FundFactSheetURLGB;
        } else {
            result = "";
        }

        if (result == null) {
            result = "https://digital.feprecisionplus.com/factsheethtml/broker/zh-sg/Broker/?TypeCode=[CITI_CODE]&specialunittype=ORDN&MPCategoryCode=";
        }

        result = result.replace("[CITI_CODE]", citiCode);

        return result;
    }

    /**
     * Uses the UTF-8 bytes of ETNetVerifyUserKey as a DESede key, encrypts the role code in ECB
     * mode with PKCS5 padding, and hex-encodes the result. Example: a 5-byte role code pads to one
     * 8-byte block and yields 16 hex characters. A null key or role code, or a key length that
     * DESede rejects, ends in the catch and gives "".
     */
    public String ETNetVerifyUserTokenFromString(String roleCode) {
        try {
            byte[] keyBytes = this.ETNetVerifyUserKey.getBytes(("UTF-8"));
            final SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");
            final Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plainTextBytes = roleCode.getBytes("utf-8");
            byte[] buf = cipher.doFinal(plainTextBytes);
            char[] HEX = "0123456789abcdef".toCharArray();

            if (buf == null) {
                return null;
            }
            final StringBuilder result = new StringBuilder(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {

                // Masking before the shift keeps negative bytes from sign-extending; the byte 0x3c
                // becomes "3" and then "c".
                result.append(HEX[(buf[i] & 0xf0) >> 4]).append(HEX[(buf[i] & 0x0f)]);
            }
            return result.toString();
        } catch (Throwable t) {

        }
        return "";
    }

    /**
     * Falls back to "LOAN-E" when the server sends nothing.
     */
    public String CreditLimitCode() {
        String tmpStr = this.CreditLimitCode;
        if (tmpStr == null || tmpStr.equals("")) {
            return "LOAN-E";
        }
        return this.CreditLimitCode;
    }

    /**
     * Returns the server value when it is non-empty, and otherwise the fixed default base URL.
     */
    public String DZHIQuoteMeterBaseURL() {
        try {
            String tmpStr = this.DZHIQuoteMeterBaseURL;
            if (tmpStr != null && !tmpStr.equals("")) {
                return this.DZHIQuoteMeterBaseURL;
            }
        } catch (Throwable t) {

        }
        return "http://quotemeter.example/qm/";
    }

    /**
     * Formats the current time plus an offset in seconds as yyyyMMddHHmmss in GMT+8. The default
     * offset of 120 stays when the field is null or not numeric. Example: at 10:00:00 with the
     * default, the result reads 10:02:00. offset * 1000 is int arithmetic, so offsets above about
     * 2147483 seconds wrap around.
     */
    public String QuoteMeterDateTime() {
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // offset in seconds added to the current time
        int offset = 120;
        try {
            String tmpStr = this.QuoteMeterTimeOffset;
            if (tmpStr != null) {
                offset = Integer.parseInt(tmpStr);
            }
        } catch (Throwable t) {

        }
        return format.format(new Date(System.currentTimeMillis() + offset * 1000));
    }

    public boolean FUTURES_CONDITION_ORDER_SUPPORT() {
        try {
            String tmpStr = this.FUTURES_CONDITION_ORDER_SUPPORT;
            if (tmpStr == null || tmpStr.equals("")) {
                return false;
            }
            return this.FUTURES_CONDITION_ORDER_SUPPORT.equals("Y");
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * A null field gives "N"; an empty string is returned as is, and callers compare the text
     * themselves.
     */
    public String optionMasterRetryConnection() {
        String tmpStr = this.OptionMasterRetryConnection;
        if (tmpStr == null) {
            return "N";
        }
        return this.OptionMasterRetryConnection;
    }

    public String fingerPinPWWithPasscode() {
        String tmpStr = this.FingerPinPWWithPasscode;
        if (tmpStr == null) {
            return "N";
        }
        return this.FingerPinPWWithPasscode;
    }

    public String getEDDAProviderCode() {
        String tmpStr = this.EDDAProviderCode;
        if (tmpStr == null) {
            return "CCB";
        }
        return this.EDDAProviderCode;
    }

    public String SettingConditionDisabled() {
        String tmpStr = this.SettingConditionDisabled;
        if (tmpStr == null) {
            return "N";
        }
        return this.SettingConditionDisabled;
    }

    public String getPushAccountPrefix() {
        String tmpStr = this.PushAccountPrefix;
        if (tmpStr == null) {
            return "";
        }
        return this.PushAccountPrefix;
    }

    /**
     * Defaults to 30 when the value is missing or not numeric; the same rule applies to the EMAIL
     * variant below.
     */
    public int ResendOTPTimeIntervalForSMS() {
        try {
            return Integer.parseInt(this.ResendOTPTimeIntervalForSMS);
        } catch (Throwable t) {

        }
        return 30;
    }

    public int ResendOTPTimeIntervalForEMAIL() {
        try {
            return Integer.parseInt(this.ResendOTPTimeIntervalForEMAIL);
        } catch (Throwable t) {

        }
        return 30;
    }

    /**
     * A missing or non-numeric value falls back to the application's default offset.
     */
    public int OrderExpiryDateOffset() {
        try {
            int f = Integer.parseInt(this.OrderExpiryDateOffset);
            return f;
        } catch (Throwable t) {
            return ExtendedApplication.instance.defaultOrderExpiryDateOffset;
        }
    }

    public int OrderExpiryDateOffsetIncHoliday() {
        try {
            int f = Integer.parseInt(this.OrderExpiryDateOffsetIncHoliday);
            return f;
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * An empty or null value gives the application default, but a non-numeric value is parsed
     * outside any try, so its NumberFormatException reaches the caller.
     */
    public long OrderJournalFromDay() {
        String tmpStr = this.OrderJournalFromDay;
        if (tmpStr == null || tmpStr.equals("")) {
            return ExtendedApplication.defaultOrderJournalFromDay;
        }
        return Long.parseLong(this.OrderJournalFromDay);
    }

    public String POSANGFileUploadReferer() {
        try {
            return this.POSANGFileUploadReferer;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns true unless the value is exactly "N", so a missing element counts as enabled.
     */
    public boolean POSANGFileUploadTrustAllEnabledAndroid() {
        try {
            return !"N".equals(this.POSANGFileUploadTrustAllEnabledAndroid);
        } catch (Throwable t) {

        }
        return true;
    }

    public boolean PriceFeedTechFieldSupported() {
        try {

            if ("Y".equals(this.PriceFeedTechFieldSupported)) {
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }

    public boolean enableHKIDR() {
        try {

            if ("Y".equals(this.EnableHKIDR)) {
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Returns the configured placeholder for empty price cells, or "--" when none is given.
     */
    public String PriceQuoteDefaultEmptyString() {
        try {
            String tmpStr = this.PriceQuoteDefaultEmptyString;
            if (tmpStr != null && !tmpStr.equals("")) {
                return this.PriceQuoteDefaultEmptyString;
            }
        } catch (Throwable t) {

        }
        return "--";
    }

    public String PriceQuoteInfoAPI() {
        try {

            String tmpStr = this.PriceQuoteInfoAPI;
            if (tmpStr == null || tmpStr.equals("")) {
                return "price_quote_info_enq";
            } else {
                return this.PriceQuoteInfoAPI;
            }
        } catch (Throwable t) {

        }

        return "price_quote_info_enq";
    }

    public String PriceQuoteInfoCaccUserType() {
        try {

            String tmpStr = this.PriceQuoteInfoCaccUserType;
            if (tmpStr == null || tmpStr.equals("")) {
                return "C";
            } else {
                return this.PriceQuoteInfoCaccUserType;
            }
        } catch (Throwable t) {

        }
        return "C";
    }

    public boolean SkipAgreedMobDisclaimer() {
        try {

            if ("Y".equals(this.SkipAgreedMobDisclaimer)) {
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Returns 0 when the version is missing or not numeric.
     */
    public int MobDisclaimerVersion() {
        try {
            return Integer.parseInt(this.MobDisclaimerVersion);
        } catch (Throwable t) {

        }
        return 0;
    }

    /**
     * Only null falls back to "test"; an empty string is returned unchanged.
     * updateLanberelFDServiceV2TokenFromPriceFeed can overwrite this field at runtime.
     */
    public String LanberelFDServiceV2Token() {
        String tmpStr = this.LanberelFDServiceV2Token;
        if (tmpStr == null) {
            return "test";
        } else {
            return this.LanberelFDServiceV2Token;
        }
    }

    /**
     * Without a configured name, it builds one from the session's SiteID plus "-mobiledy". If
     * SiteID is null or the session lookup throws, it returns the fixed default name.
     */
    public String LanberelPQV2DefaultUsername() {
        try {
            String tmpStr = this.LanberelPQV2DefaultUsername;
            if (tmpStr == null || tmpStr.equals("")) {
                tmpStr = TradeSession.instance.getConnectionSessionSetting().SiteID;
                if (tmpStr != null) {
                    return tmpStr + "-mobiledy";
                }
            } else {
                return this.LanberelPQV2DefaultUsername;
            }
        } catch (Throwable t) {

        }
        return "brkr1-mobiledy";
    }

    public String hkex_nominal() {
        return this.hkex_nominal;


    }

    public boolean FundQuoteFactSheetV2() {
        try {
            String tmpStr = this.FundQuoteFactSheetV2;
            if (tmpStr == null || tmpStr.equals("")) {
                return false;
            }
            return this.FundQuoteFactSheetV2.equals("Y");
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Converts seconds to a millisecond string: "1.5" gives "1500", and "-1" passes through
     * unchanged. An empty or unparsable value gives the application's retry delay.
     */
    public String getDefaultComfirmationTimeout() {
        try {

            String tmpStr = this.DefaultComfirmationTimeout;
            if (tmpStr == null || tmpStr.equals("")) {
                return "" + ExtendedApplication.retryDelayMs;

            } else if (this.DefaultComfirmationTimeout.equals("-1")) {
                return this.DefaultComfirmationTimeout;
            } else {
                // value is given in seconds, returned in milliseconds
                float f = Float.parseFloat(this.DefaultComfirmationTimeout) * 1000;
                return "" + ((int) f);
            }
        } catch (Throwable t) {
            return "" + ExtendedApplication.retryDelayMs;
        }
    }

    public boolean ConditionSLVisible() {
        try {
            String tmpStr = this.ConditionOrderType;
            if (tmpStr == null || tmpStr.equals("")) {
                return true;
            }
            return this.ConditionSLVisible.equals("Y");
        } catch (Throwable tx) {

        }
        return true;

    }

    /**
     * Expects a "|"-separated endpoint with at least three parts and takes the third as the token.
     * Example: "a|b|tok" gives "tok". It then records the price username and copies the token into
     * this field and into AppConfig's fd2 and v2 token fields. Shorter input changes nothing.
     */
    public void updateLanberelFDServiceV2TokenFromPriceFeed(String dynamicEndpoint) {
        if (dynamicEndpoint != null) {
            String arg[] = dynamicEndpoint.split("\\|");
            if (arg.length > 2) {
                String token = arg[2];
                AppConfig.getInstance().priceUsername = DzhiPriceManager.instance.getUsername();
                LanberelFDServiceV2Token = token;
                AppConfig.getInstance().setFd2Token(LanberelFDServiceV2Token);
                AppConfig.getInstance().v2ServiceToken = LanberelFDServiceV2Token;
            }
        }
    }


    /**
     * AlternatePriceAPIInfo must split on ":" into more than three parts,
     * "Host:Port:Token:EX1,EX2"; for example "h:9000:t:HKEX,SHA" gives host "h". The Port, Token
     * and Supported methods below apply the same length check.
     */
    public String AlternatePriceAPIInfoHost() {
        try {
            String str = this.AlternatePriceAPIInfo;
            if (str != null) {
                String ar[] = str.split("\\:");
                if (ar.length > 3) {
                    return ar[0];
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public String AlternatePriceAPIInfoPort() {
        try {
            String str = this.AlternatePriceAPIInfo;
            if (str != null) {
                String ar[] = str.split("\\:");
                if (ar.length > 3) {
                    return ar[1];
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public String AlternatePriceAPIInfoToken() {
        try {
            String str = this.AlternatePriceAPIInfo;
            if (str != null) {
                String ar[] = str.split("\\:");
                if (ar.length > 3) {
                    return ar[2];
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public boolean AlternatePriceAPIInfoSupported() {
        try {
            String str = this.AlternatePriceAPIInfo;
            if (str != null) {
                String ar[] = str.split("\\:");
                if (ar.length > 3) {
                    return true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when the exchange exactly matches an entry in the fourth, comma-separated part;
     * with the example above, HKEX and SHA give true.
     */
    public boolean AlternatePriceAPIInfoSupportedForExchange(String exchange) {
        try {
            String str = this.AlternatePriceAPIInfo;
            if (str != null) {
                String ar[] = str.split("\\:");
                if (ar.length > 3) {
                    String exchanges[] = ar[3].split(",");
                    for (int i = 0; i < exchanges.length; i++) {
                        String ex = exchanges[i];
                        if (ex.equals(exchange)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * A null field gives "N"; any other value, even "", is returned as sent.
     */
    public String enablePriceWarning() {
        String tmpStr = this.EnablePriceWarning;
        if (tmpStr == null) {
            return "N";
        }
        return this.EnablePriceWarning;
    }

    public String enableApprovalWarning() {
        String tmpStr = this.EnableApprovalWarning;
        if (tmpStr == null) {
            return "N";
        }
        return this.EnableApprovalWarning;
    }

    public void setLoginDisclaimerAgreeButtonRight(String loginDisclaimerAgreeButtonRight) {
        LoginDisclaimerAgreeButtonRight = loginDisclaimerAgreeButtonRight;
    }


    public void setSoftwareTokenEncryptionKeyAndroid(String softwareTokenEncryptionKeyAndroid) {
        SoftwareTokenEncryptionKeyAndroid = softwareTokenEncryptionKeyAndroid;
    }


    public void setSoftwareTokenTokenAppIdAndroid(String softwareTokenTokenAppIdAndroid) {
        SoftwareTokenTokenAppIdAndroid = softwareTokenTokenAppIdAndroid;
    }

    public void setSoftwareTokenTokenStoreURLAndroid(String softwareTokenTokenStoreURLAndroid) {
        SoftwareTokenTokenStoreURLAndroid = softwareTokenTokenStoreURLAndroid;
    }

    public void setSoftwareTokenHelpPageLink(String softwareTokenHelpPageLink) {
        SoftwareTokenHelpPageLink = softwareTokenHelpPageLink;
    }

    public String getMobileFundRPQFormEng() {
        return MobileFundRPQFormEng;
    }

    public void setMobileFundRPQFormEng(String mobileFundRPQFormEng) {
        MobileFundRPQFormEng = mobileFundRPQFormEng;
    }

    public String getMobileFundRPQFormBig5() {
        return MobileFundRPQFormBig5;
    }

    public void setMobileFundRPQFormBig5(String mobileFundRPQFormBig5) {
        MobileFundRPQFormBig5 = mobileFundRPQFormBig5;
    }

    public String getMobileFundRPQFormGB() {
        return MobileFundRPQFormGB;
    }

    public void setMobileFundRPQFormGB(String mobileFundRPQFormGB) {
        MobileFundRPQFormGB = mobileFundRPQFormGB;
    }


    public void setMobileFundRiskHistory(String mobileFundRiskHistory) {
        MobileFundRiskHistory = mobileFundRiskHistory;
    }


    public String getMobileFundRiskAcceptanceEng() {
        return MobileFundRiskAcceptanceEng;
    }

    public void setMobileFundRiskAcceptanceEng(String mobileFundRiskAcceptanceEng) {
        MobileFundRiskAcceptanceEng = mobileFundRiskAcceptanceEng;
    }

    public String getMobileFundRiskAcceptanceBig5() {
        return MobileFundRiskAcceptanceBig5;
    }

    public void setMobileFundRiskAcceptanceBig5(String mobileFundRiskAcceptanceBig5) {
        MobileFundRiskAcceptanceBig5 = mobileFundRiskAcceptanceBig5;
    }

    public String getMobileFundRiskHistory() {
        return MobileFundRiskHistory;
    }

    public String getMobileFundRiskAcceptanceGB() {
        return MobileFundRiskAcceptanceGB;
    }

    public void setMobileFundRiskAcceptanceGB(String mobileFundRiskAcceptanceGB) {
        MobileFundRiskAcceptanceGB = mobileFundRiskAcceptanceGB;
    }

    public void setPushAccountPrefix(String pushAccountPrefix) {
        PushAccountPrefix = pushAccountPrefix;
    }

    /**
     * Unlike getMobileDisclaimerURL, an unknown language falls back to the English URL here.
     */
    public String getMobileIPODisclaimerURL() {
        String result = null;
        int language = LanguageManager.INSTANCE.getCurrentAppLangauge();
        if (language == 1) {
            result = MobileIPODisclaimerEng();
        } else if (language == 2) {
            result = MobileIPODisclaimerBig5();
        } else if (language == 3) {
            result = MobileIPODisclaimerGB();
        } else {
            result = MobileIPODisclaimerEng();
        }
        return result;
    }

    public String MobileIPODisclaimerEng() {
        return generatePlatformURL(this.MobileIPODisclaimerEng);
    }

    public String MobileIPODisclaimerBig5() {
        return generatePlatformURL(this.MobileIPODisclaimerBig5);
    }

    public String MobileIPODisclaimerGB() {
        return generatePlatformURL(this.MobileIPODisclaimerGB);
    }

    public String getSoftwareTokenEncryptionKeyAndroid() {
        return SoftwareTokenEncryptionKeyAndroid;
    }

    public String getSoftwareTokenTokenAppIdAndroid() {
        return SoftwareTokenTokenAppIdAndroid;
    }

    public String getSoftwareTokenTokenStoreURLAndroid() {
        return SoftwareTokenTokenStoreURLAndroid;
    }

    public String getSoftwareTokenHelpPageLink() {
        return SoftwareTokenHelpPageLink;
    }

    public String getLoginDisclaimerAgreeButtonRight() {
        return LoginDisclaimerAgreeButtonRight;
    }

    /**
     * Does not read any field here; it delegates to MarketInfoBridge.
     */
    public String getNVQuoteWebServiceAuthCode() {
        return MarketInfoBridge.INSTANCE.getNVQuoteWebServiceAuthCode();
    }

    /**
     * Same language dispatch as getMobileIPODisclaimerURL, with English used for an unknown
     * language; the two CME agreement getters below work the same way.
     */
    public String getFundQuoteURL() {
        String result = null;

        int lang = LanguageManager.INSTANCE.getCurrentAppLangauge();

        if (lang == 1) {
            result = FundQuoteURLEng();
        } else if (lang == 2) {
            result = FundQuoteURLBig5();
        } else if (lang == 3) {
            result = FundQuoteURLGB();
        } else {
            result = FundQuoteURLEng();
        }

        return result;
    }

    public String getMobileCMEAgreement7URL() {
        String result = null;

        int lang = LanguageManager.INSTANCE.getCurrentAppLangauge();

        if (lang == 1) {
            result = UrlMobileCMEAgreement7Eng();
        } else if (lang == 2) {
            result = UrlMobileCMEAgreement7Big5();
        } else if (lang == 3) {
            result = UrlMobileCMEAgreement7GB();
        } else {
            result = UrlMobileCMEAgreement7Eng();
        }

        return result;
    }

    public String getMobileCMEAgreement4AURL() {
        String result = null;

        int lang = LanguageManager.INSTANCE.getCurrentAppLangauge();

        if (lang == 1) {
            result = UrlMobileCMEAgreement4AEng();
        } else if (lang == 2) {
            result = UrlMobileCMEAgreement4ABig5();
        } else if (lang == 3) {
            result = UrlMobileCMEAgreement4AGB();
        } else {
            result = UrlMobileCMEAgreement4AEng();
        }

        return result;
    }

    public String NVChartURLMapping(String market) {
        try {
            String format = this.NVChartURLMapping;
            if (format != null && !format.isEmpty()) {
                String ar[] = NVChartURLMapping.split("\\|");
                String type = null;
                String path = null;
                for (int i = 0; i < ar.length; i++) {
                    String str = ar[i];
                    String arr[] = str.split(",");
                    if (arr.length > 2) {
                        String exchange = arr[0];
                        if (exchange.equals(market)) {
                            type = arr[1];
                            path = arr[2];
                            break;
                        }
                    }
                }
                //find 'ALL'
                if (type == null || path == null) {
                    for (int i = 0; i < ar.length; i++) {
                        String str = ar[i];
                        String arr[] = str.split(",");
                        if (arr.length > 2) {
                            String exchange = arr[0];
                            if (exchange.equals("ALL")) {
                                type = arr[1];
                                path = arr[2];
                                break;
                            }
                        }
                    }
                }
                if (type != null && path != null) {
                    return type + "://" + URLDecoder.decode(path, "UTF-8") + "?symbol=%s&delay=%s&ftype=%s";
                } else {
                    if (ExtendedApplication.loggedIn) {
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Reached when the mapping is empty, when neither the market nor ALL matches, or when
        // decoding throws; the application-wide chart template is returned.
        return ExtendedApplication.chartUrlTemplate;
    }

    public String getPushService() {
        return PushService;
    }

    /**
     * Bound from XML like the other fields despite its position; UrlMobilePPS() passes it through
     * generatePlatformURL.
     */
    public String UrlMobilePPS = "";


    /**
     * Removes ",EX" first, then "EX,", then any remaining "EX", so an entry is removed with its
     * separator wherever it sits. Example: "HKEX,SHA,SZA" with SHA gives "HKEX,SZA".
     */
    public void clearAfterSearchExchangePriceFilter(String exchange) {
        String str1 = "";
        if (this.AfterSearchExchangePriceFilter != null) {
            str1 = this.AfterSearchExchangePriceFilter;
        }

        String checkingFirst = ",".concat(exchange);
        String checkingLast = exchange.concat(",");
        this.AfterSearchExchangePriceFilter = str1.replace(checkingFirst, "").replace(checkingLast, "").replace(exchange, "");
    }

    /**
     * Adds the exchange without checking for duplicates: "" with HKEX gives "HKEX", and then
     * adding SHA gives "HKEX,SHA".
     */
    public void appendAfterSearchExchangePriceFilter(String exchange) {
        String str1 = "";
        if (this.AfterSearchExchangePriceFilter != null) {
            str1 = this.AfterSearchExchangePriceFilter;
        }

        if (str1.equals("")) {
            this.AfterSearchExchangePriceFilter = exchange;
        } else {
            this.AfterSearchExchangePriceFilter = str1.concat("," + exchange);
        }
    }

    /**
     * Exact, case-sensitive membership test; a null filter throws inside the try and gives false.
     */
    public boolean shouldApplyPriceFilterAfterSearch(String exchange) {
        try {
            String arg[] = this.AfterSearchExchangePriceFilter.split(",");
            for (int i = 0; i < arg.length; i++) {
                String str = arg[i];
                if (str.equals(exchange)) {
                    return true;
                }
            }
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * A non-empty ChartSupported list decides alone, so "SHA" as the list makes HKEX give false.
     * With no list, or an empty exchange code, only HKEX is supported.
     */
    public boolean shouldChartSupported(String exchange) {
        try {
            if (exchange != null && !exchange.equals("")) {
                String tmpStr = this.ChartSupported;
                if (tmpStr != null && !tmpStr.equals("")) {
                    String arg[] = this.ChartSupported.split(",");
                    for (int i = 0; i < arg.length; i++) {
                        String str = arg[i];
                        if (str.equals(exchange)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Throwable t) {

        }
        if (exchange.equals("HKEX")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when any comma entry has at least three colon parts
     * ("Exchange:NominalType:Depth"); shorter entries are ignored.
     */
    public boolean LanberelReutersMarketDataEnabled() {

        try {
            if (this.LanberelReutersExchangeEntitlement != null &&
                    !this.LanberelReutersExchangeEntitlement.equals("")) {
                String arg[] = this.LanberelReutersExchangeEntitlement.split(",");
                for (int i = 0; i < arg.length; i++) {
                    String str = arg[i];
                    String arg0[] = str.split("\\:");
                    if (arg0.length >= 3) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {

        }
        return false;
    }


    /**
     * Matches the first colon field of an entry with at least three parts exactly against the
     * exchange. The two methods below use the same scan and return the second field or the third
     * field; for example "HKEX:R:10" gives "R" and "10".
     */
    public boolean LanberelReutersMarketDataEnabledForExchange(String exchange) {

        try {
            if (exchange != null &&
                    !exchange.equals("")) {
                if (this.LanberelReutersExchangeEntitlement != null &&
                        !this.LanberelReutersExchangeEntitlement.equals("")) {
                    String arg[] = this.LanberelReutersExchangeEntitlement.split(",");
                    for (int i = 0; i < arg.length; i++) {
                        String str = arg[i];
                        String arg0[] = str.split("\\:");
                        if (arg0.length >= 3) {
                            String ex = arg0[0];
                            if (ex.equals(exchange)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * A null APPMode falls into the catch and gives false; isDerivativesMode below does the same.
     */
    public boolean isSecuritiesMode() {
        try {
            return this.APPMode.equals("Securities");
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean isDerivativesMode() {
        try {
            return this.APPMode.equals("Derivatives");
        } catch (Throwable t) {
            return false;
        }
    }

    public String LanberelReutersEntitlementForExchange(String exchange) {
        try {
            if (exchange != null &&
                    !exchange.equals("")) {
                if (this.LanberelReutersExchangeEntitlement != null &&
                        !this.LanberelReutersExchangeEntitlement.equals("")) {
                    String arg[] = this.LanberelReutersExchangeEntitlement.split(",");
                    for (int i = 0; i < arg.length; i++) {
                        String str = arg[i];
                        String arg0[] = str.split("\\:");
                        if (arg0.length >= 3) {
                            String ex = arg0[0];
                            if (ex.equals(exchange)) {
                                return arg0[1];
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {

        }
        return null;
    }

    public String LanberelReutersMarketDepthForExchange(String exchange) {
        try {
            if (exchange != null &&
                    !exchange.equals("")) {
                if (this.LanberelReutersExchangeEntitlement != null &&
                        !this.LanberelReutersExchangeEntitlement.equals("")) {
                    String arg[] = this.LanberelReutersExchangeEntitlement.split(",");
                    for (int i = 0; i < arg.length; i++) {
                        String str = arg[i];
                        String arg0[] = str.split("\\:");
                        if (arg0.length >= 3) {
                            String ex = arg0[0];
                            if (ex.equals(exchange)) {
                                return arg0[2];
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.toString();

        }
        return null;
    }

    @Override
    public void validate() {
        String cName = this.getClass().toString();

    }

}
