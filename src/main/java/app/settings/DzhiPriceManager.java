package app.settings;

import app.market.request.KeepAliveMessage;
import app.market.request.PriceFeed;
import app.market.request.PriceQuoteSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.price_quote_info_enq_response;
import hk.com.lanberel.xml.model.price_quote_info_enq_response_method;

import java.util.ArrayList;

/**
 * The DZHI market-data single sign-on: the access methods of price_quote_info_enq_response, the CMLO login
 * of the price session (PriceQuoteSession) and its token. state: 1 logged out, 2 logging in, 3 logged in,
 * 4 connection lost.
 */
public final class DzhiPriceManager {
    public static final DzhiPriceManager INSTANCE = new DzhiPriceManager();
    public static final DzhiPriceManager instance = INSTANCE;

    public int state = 1;
    public ArrayList pendingItems = new ArrayList();
    // the market-data session id of the last market_data_login_notification
    public String sessionInfo;
    public price_quote_info_enq_response quoteInfo;
    // the DZHI login web-service URL of dzhiMethod
    public String loginInfo;
    public String token;
    // time stamps of this device's price_quote_info_enq requests
    public ArrayList<String> recentKeys = new ArrayList<>();
    public price_quote_info_enq_response_method dzhiMethod;
    public price_quote_info_enq_response_method lanberelMethod;

    public final boolean isLoggedIn() {
        return this.state == 3;
    }

    public final String getUsername() {
        price_quote_info_enq_response_method method = this.lanberelMethod;
        return method == null ? null : method.username();
    }

    // The method with a DZHI login service is dzhiMethod; the price server's login is the other (or the only) one.
    public final void setDZHIPriceQuoteInfoFromArray(price_quote_info_enq_response response) {
        this.quoteInfo = response;
        this.dzhiMethod = null;
        this.lanberelMethod = null;
        if (response == null || response.iv_access_methods == null) {
            return;
        }
        for (price_quote_info_enq_response_method method : response.iv_access_methods) {
            if (method.md_iv_conn_info != null && method.md_iv_conn_info.length() > 0) {
                if (this.dzhiMethod == null) {
                    this.dzhiMethod = method;
                }
            } else if (this.lanberelMethod == null) {
                this.lanberelMethod = method;
            }
        }
        if (this.lanberelMethod == null) {
            this.lanberelMethod = this.dzhiMethod;
        }
        this.loginInfo = this.dzhiMethod == null ? null : this.dzhiMethod.getDZHILoginURL();
    }

    // (Re)connects the price session; on connecting it logs in with CMLO first (PriceFeed.reconnect).
    public final void startLogin() {
        if (this.lanberelMethod == null) {
            return;
        }
        PriceFeed feed = PriceFeed.getInstance();
        if (!(feed instanceof PriceQuoteSession)) {
            return;
        }
        this.state = 2;
        feed.disconnect();
        KeepAliveMessage message = new KeepAliveMessage();
        message.isValid();
        feed.sendRequest(message);
    }

    // A market-data login of this client with a time stamp this device did not send: logged in elsewhere.
    public final void checkTimestamp(String sessionId) {
        this.sessionInfo = sessionId;
        if (isLoggedIn() && sessionId != null && !this.recentKeys.contains(sessionId)) {
            showSsoError(10001);
            this.state = 1;
            this.token = null;
            PriceFeed.getInstance().disconnect();
        }
    }

    public final void showSsoError(int code) {
        String message;
        switch (code) {
            case 1:
                message = "Market data: network error.";
                break;
            case 2:
                message = "Market data: the login does not match this account.";
                break;
            case 3:
                message = "Market data: login failed.";
                break;
            case 10001:
                message = "Market data: your account has logged in on another device.";
                break;
            default:
                message = "Market data: quote service denied.";
                break;
        }
        AppUtils.showMessageDialog(ExtendedApplication.topActivity, message);
    }
}
