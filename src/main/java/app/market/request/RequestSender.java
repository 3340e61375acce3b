/*
 * Builds the app's outgoing requests and hands them to the session or price feeds. Account
 * requests (login, client authentication, second-factor auth, portfolio, orders, trades, IPO, fund
 * orders, the suitability form and CME user data) fill the XMLRequestMessage inside a new
 * ApiRequest and call isValid. Most then pass it to TradeSessionHolder.instance. Price messages
 * (RegisterMessage, InfoRequestMessage, UnregisterRequest) all end in dispatchPriceRequest, which
 * routes by the exchange prefix of their code string. Quote subscriptions are filtered by
 * entitlements and user settings, and metered HKEX codes go to QuoteMeterUsage with this singleton
 * as callback. onUsageList then turns the usage answer back into price requests.
 */
package app.market.request;

import app.util.JsonResultChecker;
import app.settings.DeviceInfo;
import app.settings.DzhiPriceManager;
import app.settings.HttpClientHolder;
import app.settings.QuoteMeterUsage;
import app.settings.UsageListener;
import text.HtmlBuilder;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.AHMapping;
import hk.com.lanberel.xml.model.client_auth_response;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 发送请求数据
 */
public final class RequestSender implements UsageListener {
    /**
     * Shared singleton, registered with QuoteMeterUsage as the usage callback by the subscribe
     * methods.
     */
    public static final RequestSender INSTANCE = new RequestSender();
    /**
     * Second name for the same object as INSTANCE; both fields refer to one RequestSender.
     */
    public static final RequestSender instance = INSTANCE;

    /**
     * Request held for updatePriceWarning, which edits its warning flags and resends it; null
     * means there is nothing to resend.
     */
    public ApiRequest pendingRequest;

    /**
     * Registers one product for prices after entitlement checks; it returns without sending on the
     * first check that fails. useLE is overridden to false when only a delayed entitlement exists,
     * e.g. no realtime, not metered, delayed allowed gives delayed=true and useLE=false.
     */
    public static void subscribeProductPrice(String exchangeCode, String productCode, boolean useLE) {
        boolean delayed = false;
        boolean hasAccess;
        boolean isCmeGroupExchange;
        try {
            // A null exchangeCode throws here and is caught, so it counts as not one of the four
            // CME-group codes.
            isCmeGroupExchange = exchangeCode.equals("CME") || exchangeCode.equals("CBOT") || exchangeCode.equals("NYMEX") || exchangeCode.equals("COMEX");
        } catch (Throwable t) {
            isCmeGroupExchange = false;
        }
        if (isCmeGroupExchange) {
            // A null getUserCMEInfo() result makes the next line throw, and the catch turns that
            // into no access. Any lookup failure therefore blocks the subscription.
            try {
                Objects.toString(TradeSessionHolder.instance.getUserCMEInfo());
                hasAccess = TradeSessionHolder.instance.getUserCMEInfo().isProductCodeQuoteAccessEnabled(exchangeCode, productCode);
            } catch (Throwable t) {
                hasAccess = false;
            }
        } else {
            // Exchanges outside the CME group need no per-product quote permission.
            hasAccess = true;
        }

        if (!hasAccess) {
            return;
        }

        // The setting and entitlement filters are skipped only for HKEX while DzhiPriceManager is
        // logged in; such requests go straight to sendPriceRequest with the caller's useLE.
        if (!DzhiPriceManager.instance.isLoggedIn() || !exchangeCode.equals("HKEX")) {
            if (TradeSessionHolder.instance.getUserSetting().shouldApplyPriceFilterAfterSearch(exchangeCode)) {
                return;
            }
            if (!TradeSessionHolder.instance.getUserSetting().CCOGPriceEnabled() && isOutsideConnectTable(productCode, exchangeCode)) {
                return;
            }
            // Without a realtime entitlement, a metered exchange returns here and sends nothing.
            // If it is neither metered nor delayed-entitled, the request goes out with its
            // original flags.
            if (!TradeSessionHolder.instance.hasRealtimeEntitlement(exchangeCode)) {
                if (TradeSessionHolder.instance.isUsageMetered(exchangeCode)) {
                    return;
                }
                if (TradeSessionHolder.instance.hasDelayedEntitlement(exchangeCode)) {
                    delayed = true;
                    useLE = false;
                }
            }
        }
        // Code strings have the form EXCHANGE:PRODUCT, e.g. "HKEX:700". dispatchPriceRequest later
        // splits on the colon to choose a feed.
        String codeString = exchangeCode + ":" + productCode;
        sendPriceRequest(codeString, useLE, delayed);
    }

    // SHA/SZA products that have neither an HKEX nor an SHA mapping
    private static boolean isOutsideConnectTable(String productCode, String exchangeCode) {
        // Stays false for any exchange other than SHA or SZA, and also when the mapping lookup
        // throws.
        boolean isOutsideConnectTable = false;
        try {
            if (exchangeCode.equals("SHA") || exchangeCode.equals("SZA")) {
                String hkexProductCode = AHMapping.getInstance().hkexProductCode(productCode, exchangeCode);
                String shaProductCode = AHMapping.getInstance().shaProductCode(productCode, exchangeCode);
                // A product counts as outside only when both lookups return null; one mapping is
                // enough to keep it.
                isOutsideConnectTable = hkexProductCode == null && shaProductCode == null;
            }
        } catch (Throwable t) {
        }

        return isOutsideConnectTable;
    }


    /**
     * Wraps a code string in a RegisterMessage. Dispatch follows whatever isValid returns, so the
     * message is always routed.
     */
    public static void sendPriceRequest(String codeString, boolean useLE, boolean delayed) {
        final RegisterMessage msg = new RegisterMessage();
        msg.setUseLE(useLE);
        msg.setDelayed(delayed);
        msg.setCodeString(codeString);
        msg.isValid();

        dispatchPriceRequest(msg);
    }

    /**
     * Sends an InfoRequestMessage carrying the usage type and the HKEX user code for one HKEX
     * product. The user code is taken from the entitlement map.
     */
    public static void sendHkexUsageRequest(int usageType, String hkexProductCode) {
        final InfoRequestMessage msg = new InfoRequestMessage();
        String codeString = "HKEX" + ":" + hkexProductCode;

        msg.setUsageType(usageType);
        msg.setCodeString(codeString);
        String userCode = "";
        try {
            // The HKEX entry is read as a String[] whose index 3 is the user code. A missing
            // entry, a wrong type or a shorter array throws, and the catch leaves userCode as it
            // was initialised.
            final String[] item = (String[]) TradeSessionHolder.instance.buildEntitlementMap().get("HKEX");
            userCode = item[3];
        } catch (Throwable t) {
        }
        msg.setUserCode(userCode);
        msg.isValid();

        dispatchPriceRequest(msg);
    }

    /**
     * Portfolio enquiry for the current client account. It sends nothing when no account code is
     * set yet.
     */
    public static void requestPortfolio() {
        if (TradeSessionHolder.instance.getClientAccCode() == null) {
            return;
        }
        final ApiRequest pr = new ApiRequest();
        XMLRequestMessage msg = pr.getRequestMessage();

        msg.a_type = "portfolio";
        msg.show_zero_qty = "Y";
        msg.localized_name = "Y";
        msg.show_avail_limit_e = "Y";
        msg.show_details = "Y";

        msg.client_acc_code = TradeSessionHolder.instance.getClientAccCode();

        try {
            // hkex_nominal is only filled in securities mode. A non-empty user setting wins;
            // otherwise it is "Y" with a realtime HKEX entitlement and "N" without.
            if (TradeSessionHolder.instance.getUserSetting().isSecuritiesMode()) {
                String hkex_nominal = TradeSessionHolder.instance.getUserSetting().hkex_nominal();
                if (hkex_nominal != null
                        && !hkex_nominal.isEmpty()
                        ) {
                    msg.hkex_nominal = hkex_nominal;
                } else if (TradeSessionHolder.instance.hasRealtimeEntitlement("HKEX")) {
                    msg.hkex_nominal = "Y";
                } else {
                    msg.hkex_nominal = "N";
                }
            }
        } catch (final Throwable t) {
        }


        if (pr.isValid()) {
            TradeSessionHolder.instance.sendRequest(pr);
        }
    }

    /**
     * Sends the client_auth request for a username, upper-cased with an English locale so the
     * cache key and the account code match. When an account key is cached for that code, the key
     * is RSA-encrypted with the supplied public key and sent Base64-encoded.
     */
    public static void authenticateClient(String username, String encodedPublicKey, final String ay_e2e_session_id) {
        final ApiRequest pr = new ApiRequest();
        XMLRequestMessage msg = pr.getRequestMessage();
        // Decoding runs before the try block, so its failures are not caught by the handlers
        // below.
        byte[] publicKeyBytes = android.util.Base64.decode(encodedPublicKey, android.util.Base64.DEFAULT);

        KeyFactory keyFactory;
        try {
            msg.a_type = "client_auth";
            msg.type = "INTERNET";
            msg.client_acc_code = username.toUpperCase(Locale.ENGLISH);
            msg.pwd = "";

            // The stored username and password are recorded before sending, so they are kept even
            // if validation fails.
            TradeSessionHolder.instance.setLastClientAuthUsername(msg.client_acc_code);
            TradeSessionHolder.instance.setLastClientAuthPassword(msg.pwd);
            msg.log_login = "N";
            msg.master_user = "Y";
            msg.require_price_entitlement = "Y";

            msg.site_device_id = DeviceInfo.buildEncryptedToken();
            msg.msg_tag = Integer.toString(9527);
            msg.ip_address = DeviceInfo.getLocalIpAddress();

            // The account key is added only for usernames with a cache entry; other logins go
            // without account_key.
            if (ExtendedApplication.cacheMap.get(msg.client_acc_code) != null) {
                keyFactory = KeyFactory.getInstance("RSA");
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
                PublicKey publicKey = keyFactory.generatePublic(keySpec);
                // PKCS#1 v1.5 padding with an RSA key limits the plaintext to the key size in
                // bytes minus 11. A longer account key throws IllegalBlockSizeException and the
                // request is not sent.
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                String accountKey = ExtendedApplication.cacheMap.get(msg.client_acc_code);
                byte[] b = cipher.doFinal(accountKey.getBytes(StandardCharsets.UTF_8));
                msg.account_key = ""+ android.util.Base64.encodeToString(b, android.util.Base64.NO_WRAP);
            }

            msg.ay_e2e_session_id = ay_e2e_session_id;

            // The auth state is set only when the request is valid and about to be sent or queued.
            // It is set before sendOrQueueRequest, so it is already in place if a response arrives
            // quickly.
            if (pr.isValid()) {
                TradeSessionHolder.instance.setClientAuthState(1);
                TradeSessionHolder.instance.sendOrQueueRequest(pr);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second-factor request whose token comes from the stored auth response and the user's code.
     * The account code is the login ID if it is non-blank, else the user code for user-level auth,
     * else the auth response's own account code.
     */
    public static void requestSecondAuth(String code) {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "client_2nd_auth";
        String loginID = TradeSessionHolder.instance.getLoginID();
        if (loginID != null && loginID.trim().length() > 0) {
            msg.client_acc_code = TradeSessionHolder.instance.getLoginID();
        } else if (TradeSessionHolder.instance.getClientAuthResponse() != null && TradeSessionHolder.instance.getClientAuthResponse().isUserAuth()) {
            msg.client_acc_code = TradeSessionHolder.instance.getUserCode();
        } else {
            // This branch and the token line both call getClientAuthResponse() without a null
            // check, so a prior client_auth response is required.
            msg.client_acc_code = TradeSessionHolder.instance.getClientAuthResponse().client_acc_code;
        }
        msg.type = "INTERNET";
        msg.token = TradeSessionHolder.instance.getClientAuthResponse().getAuthTokenWithCode(code);

        if (request.isValid()) {
            TradeSessionHolder.instance.sendRequest(request);
        }
    }

    /**
     * Same account selection as requestSecondAuth, but the token is built by the static
     * client_auth_response helper from the code and the caller's key. It does not depend on the
     * stored response.
     */
    public static void requestSecondAuthWithKey(String code, String key) {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "client_2nd_auth";
        String loginID = TradeSessionHolder.instance.getLoginID();
        if (loginID != null && loginID.trim().length() > 0) {
            msg.client_acc_code = TradeSessionHolder.instance.getLoginID();
        } else if (TradeSessionHolder.instance.getClientAuthResponse() != null && TradeSessionHolder.instance.getClientAuthResponse().isUserAuth()) {
            msg.client_acc_code = TradeSessionHolder.instance.getUserCode();
        } else {
            msg.client_acc_code = TradeSessionHolder.instance.getClientAuthResponse().client_acc_code;
        }
        msg.type = "INTERNET";
        msg.token = client_auth_response.getAuthTokenWithCode(code, key);

        if (request.isValid()) {
            TradeSessionHolder.instance.sendRequest(request);
        }
    }

    /**
     * Passes randomCode through as the key for requestSecondAuthWithKey.
     */
    public static void requestSecondAuthWithCode(String code, String randomCode) {
        requestSecondAuthWithKey(code, randomCode);
    }

    /**
     * Sends the suitability form for the current account. Each null argument leaves its message
     * field unset, so callers can send a partial form. The answers A to E map to MarketGroup,
     * AssetClass, ProductFamily, ExoticDerivative and RiskTolerance, and the three final levels
     * map to InvestmentStrategy, RiskLevel and RawInvestStrategy.
     */
    public static void submitCpfForm(String mFieldMappedAnswerA, String mFieldMappedAnswerB, String mFieldMappedAnswerC, String mFieldMappedAnswerD, String mFieldMappedAnswerE, String exoticDerivativeScore, String knowledgeAndExperienceTotalScore, String riskToleranceScore, String mImmutableFinalLevel, String mImmutableFinalLevelB, String mImmutableFinalLevelC, String assetClassScore, String productFamilyScore, String mScoreAssessmentPI) {
        ApiRequest pr = new ApiRequest();
        XMLRequestMessage msg = pr.getRequestMessage();
        msg.a_type = "cpf_form";
        msg.client_acc_code = TradeSessionHolder.instance.getClientAccCode();

        if (mFieldMappedAnswerA != null) {
            msg.MarketGroup = mFieldMappedAnswerA;
        }
        if (mFieldMappedAnswerB != null) {
            msg.AssetClass = mFieldMappedAnswerB;
        }
        if (mFieldMappedAnswerC != null) {
            msg.ProductFamily = mFieldMappedAnswerC;
        }
        if (mFieldMappedAnswerD != null) {
            msg.ExoticDerivative = mFieldMappedAnswerD;
        }
        if (mFieldMappedAnswerE != null) {
            msg.RiskTolerance = mFieldMappedAnswerE;
        }

        if (exoticDerivativeScore != null) {
            msg.exoticDerivativeScore = exoticDerivativeScore;
        }
        if (knowledgeAndExperienceTotalScore != null) {
            msg.knowledgeAndExperienceTotalScore = knowledgeAndExperienceTotalScore;
        }
        if (riskToleranceScore != null) {
            msg.riskToleranceScore = riskToleranceScore;
        }

        if (mImmutableFinalLevel != null) {
            msg.InvestmentStrategy = mImmutableFinalLevel;
        }
        if (mImmutableFinalLevelB != null) {
            msg.RiskLevel = mImmutableFinalLevelB;
        }
        if (mImmutableFinalLevelC != null) {
            msg.RawInvestStrategy = mImmutableFinalLevelC;
        }

        if (assetClassScore != null) {
            msg.assetClassScore = assetClassScore;
        }
        if (productFamilyScore != null) {
            msg.productFamilyScore = productFamilyScore;
        }
        if (mScoreAssessmentPI != null) {
            msg.PiAssessmentScore = mScoreAssessmentPI;
        }

        if (pr.isValid()) {
            TradeSessionHolder.instance.sendRequest(pr);
        }
    }

    /**
     * Adds a fund order for the current account. Null arguments are skipped, and so is an empty
     * dividend class.
     */
    public static void addFundOrder(String fund_bs_flag, String fund_buy_product_id, String fund_sell_product_id, String fund_buy_dividend_class, String fund_order_ccy, String fund_buy_price, String fund_sell_qty) {
        ApiRequest pr = new ApiRequest();
        XMLRequestMessage msg = pr.getRequestMessage();
        msg.a_type = "fund_order_action:Add";
        // Only user-level auth sets reference to the user code; client-level auth and a missing
        // auth response leave it empty.
        if (TradeSessionHolder.instance.getClientAuthResponse() != null) {
            if (TradeSessionHolder.instance.getClientAuthResponse().isUserAuth()) {
                msg.reference = TradeSessionHolder.instance.getUserCode();
            }
        }
        msg.client_acc_code = TradeSessionHolder.instance.getClientAccCode();
        if (fund_bs_flag != null) {
            msg.fund_bs_flag = fund_bs_flag;
        }
        if (fund_buy_product_id != null) {
            msg.fund_buy_product_id = fund_buy_product_id;
        }
        if (fund_sell_product_id != null) {
            msg.fund_sell_product_id = fund_sell_product_id;
        }
        if (fund_buy_dividend_class != null && !fund_buy_dividend_class.equals("")) {
            msg.fund_buy_dividend_class = fund_buy_dividend_class;
        }
        if (fund_order_ccy != null) {
            msg.fund_order_ccy = fund_order_ccy;
        }
        if (fund_buy_price != null) {
            msg.fund_buy_price = fund_buy_price;
        }
        if (fund_sell_qty != null) {
            msg.fund_sell_qty = fund_sell_qty;
        }

        if (pr.isValid()) {
            TradeSessionHolder.instance.sendRequest(pr);
        }
    }

    /**
     * Requests the order journal, including outstanding orders. If the message fails validation,
     * it falls back to registerOrderTrade for the same account.
     */
    public static void requestClientOrders() {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "client_order";
        msg.show_os_order = "Y";
        msg.client_acc_code = TradeSessionHolder.instance.getClientAccCode();

        Date date = new Date();
        long ts = date.getTime();
        // The offset is added in milliseconds as OrderJournalFromDay() times 1000. For example, a
        // setting of -86400 moves from_ts 86,400,000 ms, one day, before now.
        long from_ts = ts + (TradeSessionHolder.instance.getUserSetting().OrderJournalFromDay() * 1000L);
        long to_ts = ts + (ExtendedApplication.oneDayMs * 1000L);

        // DateFormat.format(Object) accepts a Number as epoch milliseconds. Dates are rendered in
        // the device's default time zone.
        msg.from_trade_date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(from_ts);
        msg.to_trade_date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(to_ts);
        // '0' is not a pattern letter, so the zeros are literal. The result is the from date's
        // yyyyMMdd digits followed by nine zeros.
        msg.last_timestamp = new java.text.SimpleDateFormat("yyyyMMdd000000000", java.util.Locale.ENGLISH).format(from_ts);

        if (request.isValid()) {
            TradeSessionHolder.instance.sendRequest(request);
        } else {
            registerOrderTrade(TradeSessionHolder.instance.getClientAccCode());
        }
    }

    /**
     * Same request as requestClientOrders; only the name differs.
     */
    public static void requestOrderHistory() {
        requestClientOrders();
    }

    /**
     * Builds exactly the same client_order request as requestClientOrders, including the
     * registerOrderTrade fallback.
     */
    public static void refreshClientOrders() {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "client_order";
        msg.show_os_order = "Y";
        msg.client_acc_code = TradeSessionHolder.instance.getClientAccCode();

        Date date = new Date();
        long ts = date.getTime();
        long from_ts = ts + (TradeSessionHolder.instance.getUserSetting().OrderJournalFromDay() * 1000L);
        long to_ts = ts + (ExtendedApplication.oneDayMs * 1000L);

        msg.from_trade_date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(from_ts);
        msg.to_trade_date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(to_ts);
        msg.last_timestamp = new java.text.SimpleDateFormat("yyyyMMdd000000000", java.util.Locale.ENGLISH).format(from_ts);

        if (request.isValid()) {
            TradeSessionHolder.instance.sendRequest(request);
        } else {
            registerOrderTrade(TradeSessionHolder.instance.getClientAccCode());
        }
    }

    /**
     * Sends register_order_trade only for user-level auth, with the logged-in user code. Under
     * client-level auth or with no auth response, it does nothing, and any error while building or
     * sending is swallowed.
     */
    public static void registerOrderTrade(String client_acc_code) {
        if (TradeSessionHolder.instance.getClientAuthResponse() != null) {
            if (TradeSessionHolder.instance.getClientAuthResponse().isUserAuth()) {
                try {
                    ApiRequest request = new ApiRequest();
                    XMLRequestMessage msg = request.getRequestMessage();
                    msg.a_type = "register_order_trade";
                    msg.client_acc_code = client_acc_code;
                    msg.user_code = TradeSessionHolder.instance.getUserCode();
                    if (request.isValid()) {
                        TradeSessionHolder.instance.sendRequest(request);
                    }
                } catch (final Throwable t) {
                }
            }
        }
    }

    /**
     * Trade enquiry. A non-null from_trade_date is passed through as given, so it must already be
     * in the server's expected format. null uses the same computed start as the order journal.
     */
    public static void requestClientTrades(String from_trade_date) {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "client_trades_enq";
        msg.client_acc_code = TradeSessionHolder.instance.getClientAccCode();

        Date date = new Date();
        long ts = date.getTime();
        if (from_trade_date != null) {
            msg.from_trade_date = from_trade_date;
        } else {
            long from_ts = ts + (TradeSessionHolder.instance.getUserSetting().OrderJournalFromDay() * 1000L);
            msg.from_trade_date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(from_ts);
        }

        long to_ts = ts + (ExtendedApplication.oneDayMs * 1000L);

        msg.to_trade_date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(to_ts);
        JsonResultChecker.printJson(msg);

        if (request.isValid()) {
            TradeSessionHolder.instance.sendRequest(request);
        }
    }

    /**
     * IPO enquiry with suppress_error set. close_time is today's date followed by the literal text
     * " 00:00:01", since the digits and colons in the pattern are not pattern letters.
     */
    public static void requestIpoEnquiry() {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "ipo_enq";
        msg.suppress_error = "Y";
        msg.client_acc_code = TradeSessionHolder.instance.getClientAccCode();

        Date date = new Date();
        long ts = date.getTime();

        msg.close_time = new java.text.SimpleDateFormat("yyyy-MM-dd 00:00:01", java.util.Locale.ENGLISH).format(ts);

        if (request.isValid()) {
            TradeSessionHolder.instance.sendRequest(request);
        }
    }

    /**
     * Same close_time rule as requestIpoEnquiry, but for the IPO master list and without
     * suppress_error.
     */
    public static void requestIpoMaster() {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "ipo_master";
        msg.client_acc_code = TradeSessionHolder.instance.getClientAccCode();

        Date date = new Date();
        long ts = date.getTime();

        msg.close_time = new java.text.SimpleDateFormat("yyyy-MM-dd 00:00:01", java.util.Locale.ENGLISH).format(ts);

        if (request.isValid()) {
            TradeSessionHolder.instance.sendRequest(request);
        }
    }

    /**
     * Requests CME user info for the auth response's master user, which must already exist. The
     * wait flag is raised only when the request is valid, just before sending.
     */
    public static void requestCmeUserInfo() {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "user_cme_info_enq";
        msg.user_code = TradeSessionHolder.instance.getClientAuthResponse().master_user;

        if (request.isValid()) {
            TradeSessionHolder.instance.setShouldWaitForCMEInfo(true);
            TradeSessionHolder.instance.sendRequest(request);
        }
    }

    /**
     * Sends the agreement code for the master user. Like requestCmeUserInfo, it needs a prior auth
     * response.
     */
    public static void updateCmeAgreement(String agreement_code) {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "user_cme_agreement_update";
        msg.user_code = TradeSessionHolder.instance.getClientAuthResponse().master_user;
        msg.agreement_code = agreement_code;

        if (request.isValid()) {
            TradeSessionHolder.instance.sendRequest(request);
        }
    }

    /**
     * Builds the session login request but does not send it. Callers receive null when validation
     * fails and must check for it.
     */
    public ApiRequest getConnectionLoginRequestMessage() {
        ApiRequest request = new ApiRequest();
        XMLRequestMessage msg = request.getRequestMessage();
        msg.a_type = "login";
        msg.site = "TESTF";
        msg.station = "TESTF";
        msg.user = "ADMIN";
        msg.password = "";
        msg.order_recovery = "N";
        msg.disable_notification = "N";
        boolean valid = request.isValid();
        if (valid) {
            return request;
        } else {
            return null;
        }
    }

    /**
     * Resends pendingRequest with the price warning turned off. A true result also turns off the
     * approval warning. The field is left set after sending.
     */
    public void updatePriceWarning(boolean result) {
        if (pendingRequest != null) {
            pendingRequest.getRequestMessage().enable_price_warning = "N";
            if (result) {
                pendingRequest.getRequestMessage().enable_approval_warning = "N";
            }
            if (pendingRequest.isValid()) {
                TradeSessionHolder.instance.sendRequest(pendingRequest);
            }
        }
    }

    /**
     * Returns the price-feed login message without checking the result of isValid; the caller
     * sends it.
     */
    public LoginMessage getPriceLoginRequestMessage() {
        LoginMessage msg = new LoginMessage();
        msg.isValid();
        
        return msg;
    }

    /**
     * Delegates to subscribeAllProducts, which in fact sends UnregisterRequests for every product.
     */
    public static void unsubscribeAll() {
        subscribeAllProducts();
    }

    // UNREGISTER ***ALL*** for the plain, level-2 and delayed subscriptions
    public static void subscribeAllProducts() {
        // The three calls cover plain, level-2 (useLE) and delayed. The combination of useLE and
        // delayed together is not sent.
        sendAllProductsRequest(false, false);
        sendAllProductsRequest(true, false);
        sendAllProductsRequest(false, true);
    }
    /**
     * The direct field writes are overwritten by the setters below, so the arguments decide the
     * final flags. "***ALL***" has no colon, so dispatchPriceRequest finds no exchange. It then
     * sends to PriceFeed, and also to AlternatePriceProvider when that is supported.
     */
    public static void sendAllProductsRequest(boolean useLE, boolean delayed) {
        final UnregisterRequest msg = new UnregisterRequest();
        msg.codeString = "";
        msg.useLE = false;
        msg.delayed = false;

        msg.setUseLE(useLE);
        msg.setDelayed(delayed);
        msg.setCodeString("***ALL***");
        msg.isValid();

        dispatchPriceRequest(msg);
    }

    @Override
    final public void onUsageUpdate(int high, int low, int code15_enabled) {
    }

    @Override
    final public void onUsageList(String usage_mode, int usage_type, java.util.ArrayList subs,
                                  java.util.ArrayList unsubs) {
        // joinSymbols runs before processing and again after the subscription loop.
        QuoteMeterUsage.joinSymbols(subs);

        // Mode "S" makes new subscriptions go out as HKEX usage info requests; any other mode
        // registers them as delayed quotes.
        boolean hkex_usage = usage_mode.equals("S");

        // Each code is cut at its last dot, e.g. "700.HK" becomes "700". The result is
        // re-registered as a delayed HKEX quote with useLE false.
        try {
            for (int i = 0; i < unsubs.size(); i++) {
                String productCodeS = (String) unsubs.get(i);
                String hkexProductCode = null;
                try {
                    int idxDot = productCodeS.lastIndexOf(".");
                    if (idxDot != -1) {

                        hkexProductCode = productCodeS.substring(0, idxDot);
                    }
                } catch (final Throwable t) {
                    t.printStackTrace();
                }

                String codeString = "HKEX" + ":" + hkexProductCode;
                sendPriceRequest(codeString, false, true);
            }
        } catch (final Throwable t) {
        }

        // The same dot-stripping applies to subscriptions. A failure here also skips the second
        // joinSymbols call.
        try {
            for (int i = 0; i < subs.size(); i++) {
                String productCodeS = (String) subs.get(i);
                String hkexProductCode = null;
                try {
                    int idxDot = productCodeS.lastIndexOf(".");
                    if (idxDot != -1) {

                        hkexProductCode = productCodeS.substring(0, idxDot);
                    }
                } catch (final Throwable t) {
                    t.printStackTrace();
                }

                String codeString = "HKEX" + ":" + hkexProductCode;
                if (hkex_usage) {
                    sendHkexUsageRequest(usage_type, hkexProductCode);
                } else {
                    sendPriceRequest(codeString, false, true);
                }
            }

            QuoteMeterUsage.joinSymbols(subs);
        } catch (final Throwable t) {
        }
    }

    @SuppressWarnings("unchecked")
    public void subscribeQuotes(final java.util.ArrayList codes, final boolean bSubscribe) {
        java.util.ArrayList exchangeProducts = codes;

        java.util.ArrayList hkexProductCodes = new java.util.ArrayList();

        boolean isHKEXEnabled = TradeSessionHolder.instance.isUsageMetered("HKEX");
        String exchangeCode = "";
        for (int i = 0; i < exchangeProducts.size(); i++) {
            ExchangeProduct ep = (ExchangeProduct) exchangeProducts.get(i);
            // After the loop, exchangeCode holds the last product's exchange, or "" for an empty
            // list. The PriceFeed check below looks at that single exchange.
            exchangeCode = ep.exchangeCode;
            boolean isOutsideConnectTable = false;
            if (DzhiPriceManager.instance.isLoggedIn() && ep.exchangeCode.equals("HKEX")) {
                continue;
            } else if (TradeSessionHolder.instance.getUserSetting().shouldApplyPriceFilterAfterSearch(ep.exchangeCode)) {
                continue;
            } else if (!TradeSessionHolder.instance.getUserSetting().CCOGPriceEnabled()) {
                isOutsideConnectTable = isOutsideConnectTable(ep.productCode, ep.exchangeCode);
                if (isOutsideConnectTable) {
                    continue;
                }
            }
            if (isHKEXEnabled && ep.exchangeCode.equals("HKEX")) {
                hkexProductCodes.add(ep.productCode);
            } else {
                subscribeProductPrice(ep.exchangeCode, ep.productCode, bSubscribe);
            }
        }
        // Usage type 1 means subscribe and 2 means unsubscribe.
        int usage_type = bSubscribe ? 1 : 2;
        hkexProductCodes.size();

        // With a DzhiPriceManager token, the whole list goes to PriceFeed only if the last
        // exchange is metered. The collected HKEX codes are not used on this path.
        if (DzhiPriceManager.instance.token != null) {
            if (!exchangeCode.equals("") && TradeSessionHolder.instance.isUsageMetered(exchangeCode)) {
                PriceFeed.getInstance().subscribeQuotes(exchangeProducts);
            }
        } else {
            // Without a token, this object becomes the usage callback before the request, so the
            // reply reaches onUsageList. Nothing is requested when no HKEX codes were collected.
            QuoteMeterUsage.instance.setUsageCallback(this);
            try {
                if (hkexProductCodes.size() > 0) {
                    QuoteMeterUsage.instance.requestUsage(hkexProductCodes, usage_type);
                }
            } catch (Throwable t) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void subscribeQuoteList(ArrayList exchangeProducts, boolean bSubscribe, boolean isHKEXPricing, boolean isMDMPricing) {
        java.util.ArrayList hkexProductCodes = new java.util.ArrayList();
        boolean hkexAccess = TradeSessionHolder.instance.isUsageMetered("HKEX");
        for (int i = 0; i < exchangeProducts.size(); i++) {
            ExchangeProduct ep = (ExchangeProduct) exchangeProducts.get(i);
            String exchangeCode = ep.exchangeCode;
            boolean isOutsideConnectTable = false;
            if (DzhiPriceManager.instance.isLoggedIn() && exchangeCode.equals("HKEX")) {
                continue;
            } else if (TradeSessionHolder.instance.getUserSetting().shouldApplyPriceFilterAfterSearch(exchangeCode)) {
                continue;
            } else if (!TradeSessionHolder.instance.getUserSetting().CCOGPriceEnabled()) {
                isOutsideConnectTable = isOutsideConnectTable(ep.productCode, ep.exchangeCode);
                if (isOutsideConnectTable) {
                    continue;
                }
            }

            if (hkexAccess && exchangeCode.equals("HKEX")) {
                hkexProductCodes.add(ep.productCode);
            } else {
                subscribeProductPrice(exchangeCode, ep.productCode, bSubscribe);
            }
        }


        int usage_type = (bSubscribe) ? 1 : 2;


        if (DzhiPriceManager.instance.token != null) {
            if (isHKEXPricing) {
                PriceFeed p = PriceFeed.getInstance();
                    try {
                        // proCodeList is rebuilt from the full input list, including products the
                        // filters skipped. For example, two HKEX products 1 and 2 give
                        // "HKEX:1,HKEX:2".
                        p.proCodeList = "";
                        for(int i = 0; i < exchangeProducts.size(); i++) {
                            ExchangeProduct ep = (ExchangeProduct) exchangeProducts.get(i);
                            if(i == 0) {
                                p.proCodeList = ep.getExchangeCode() + ":" + ep.getProductCode();
                            } else {
                                p.proCodeList = p.proCodeList + "," + ep.getExchangeCode() + ":" + ep.getProductCode();
                            }
                        }
                        String watchlistUrl = p.buildWatchlistUrl();
                        HttpClientHolder.getInstance().fetchAsync(watchlistUrl, new JsonResponseCallback(p, 1));
                    } catch (final Throwable t) {
                        t.printStackTrace();
                    }

            } else if(isMDMPricing) {
                // Only HKEX codes collected under metering are registered here, each as a delayed
                // request with useLE false. If HKEX is not metered, nothing is sent.
                for (int i = 0; i < hkexProductCodes.size(); i++) {
                    String code = HtmlBuilder.concat("HKEX", ":").append((String) hkexProductCodes.get(i)).toString();
                    RequestSender.sendPriceRequest(code, false,true);
                }
            } else {
                PriceFeed.getInstance().subscribeQuotes(exchangeProducts);
                
            }
        } else {
            // Same callback-then-request order as subscribeQuotes, so onUsageList receives the
            // answer.
            QuoteMeterUsage.instance.setUsageCallback(this);
            try {

                if (hkexProductCodes.size() > 0) {
                    QuoteMeterUsage.instance.requestUsage(hkexProductCodes, usage_type);
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Routes a price message to PriceFeed, AlternatePriceProvider or both; other message types are
     * dropped. Every exception is swallowed, so callers never see a failure.
     */
    public static void dispatchPriceRequest(RequestMessage req) {
        try {
            // Keep-alives always go to PriceFeed, and also to AlternatePriceProvider when the
            // alternate API is supported at all.
            if (req instanceof KeepAliveMessage) {
                PriceFeed.getInstance().sendRequest(req);
                if (TradeSessionHolder.instance.getUserSetting().AlternatePriceAPIInfoSupported()) {
                    AlternatePriceProvider.instance.sendRequest(req);
                }
            } else if (req instanceof InfoRequestMessage
                    || req instanceof RegisterMessage
                    || req instanceof UnregisterRequest
                    ) {
                String exchangeCode = null;
                if (req instanceof InfoRequestMessage) {
                    InfoRequestMessage info = (InfoRequestMessage)req;
                    try {
                        // split drops trailing empty strings, so "HKEX:700" gives "HKEX" while
                        // "HKEX:" and codes without a colon give no exchange.
                        String[] tokens = info.codeString.split("\\:");
                        if (tokens.length > 1) {
                            exchangeCode = tokens[0];
                        }
                    } catch (final Throwable t) {
                        t.printStackTrace();
                    }
                } else if (req instanceof RegisterMessage) {
                    RegisterMessage info = (RegisterMessage)req;
                    try {
                        String[] tokens = info.codeString.split("\\:");
                        if (tokens.length > 1) {
                            exchangeCode = tokens[0];
                        }
                    } catch (final Throwable t) {
                        t.printStackTrace();
                    }
                } else if (req instanceof UnregisterRequest) {
                    UnregisterRequest info = (UnregisterRequest)req;
                    try {
                        String[] tokens = info.codeString.split("\\:");
                        if (tokens.length > 1) {
                            exchangeCode = tokens[0];
                        }
                    } catch (final Throwable t) {
                        t.printStackTrace();
                    }
                }

                // A known exchange goes to exactly one feed, chosen by the per-exchange setting.
                if (exchangeCode != null) {
                    boolean useAlternateAPI = TradeSessionHolder.instance.getUserSetting().AlternatePriceAPIInfoSupportedForExchange(exchangeCode);
                    if (useAlternateAPI) {
                        Objects.toString(req);
                        AlternatePriceProvider.instance.sendRequest(req);
                    } else {
                        Objects.toString(req);
                        PriceFeed.getInstance().sendRequest(req);
                    }
                } else {
                    // Without an exchange, e.g. the "***ALL***" code, the message goes to
                    // PriceFeed and, when the alternate API is supported, to
                    // AlternatePriceProvider too.
                    Objects.toString(req);
                    PriceFeed.getInstance().sendRequest(req);
                    if (TradeSessionHolder.instance.getUserSetting().AlternatePriceAPIInfoSupported()) {
                        AlternatePriceProvider.instance.sendRequest(req);
                    }
                }
            }
        } catch (final Throwable t) {
        }
    }
}
