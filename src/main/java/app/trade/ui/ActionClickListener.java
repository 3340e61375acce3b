/*
 * Routes a view click to one of several app actions, chosen by the actionId fixed at construction.
 * Logout actions send a client_logout request through the shared TradeSession and then open the
 * login screen. Banner actions pick a link by the current app language and open it with a VIEW
 * intent from the top activity. Other actions hide an ancestor container, broadcast a quote
 * reload, start a buy or sell order on shared broker state, or open a service action described by
 * the clicked view's ViewTag.
 */
package app.trade.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import app.callback.BrokerRtFragment;
import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.model.ViewTag;
import app.settings.LanguageManager;
import app.settings.ServiceClient;
import app.util.AppContext;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.XMLRequestMessage;

/**
 * Holds no state but actionId, so one instance can serve many views with the same action; only
 * cases 8, 12 and the default branch read the clicked view itself.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Values 0 to 12 have their own cases; any other value falls through to the ViewTag default
     * branch.
     */
    public final int actionId;

    public ActionClickListener(int actionId) {
        this.actionId = actionId;
    }

    private final void handleNoopClick(View view) {}

    private final void handleEmptyClick(View view) {}

    private final void handleIgnoredClick(View view) {}

    private final void handleInactiveClick(View view) {}

    @Override
    public final void onClick(View view) {
        // Cases 0, 1, 3 and 7 do nothing, so a view can carry this listener with no effect.
        switch (actionId) {
            case 0:
            case 1:
                break;
            // Builds a client_logout request for the session's current account and sends it only
            // if isValid passes, but startLoginActivity runs whether or not anything was sent, so
            // the user always reaches the login screen.
            case 2: {
                boolean loggedIn = ExtendedApplication.loggedIn;
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                requestMessage.a_type = "client_logout";
                TradeSession tradeSession = TradeSession.instance;
                requestMessage.client_acc_code = tradeSession.getClientAccCode();
                requestMessage.station = "TESTF";
                if (apiRequest.isValid()) {
                    tradeSession.sendRequest(apiRequest);
                }
                ExtendedApplication instance = ExtendedApplication.instance;
                instance.startLoginActivity(null);
                break;
            }
            case 3:
                return;
            // Same logout sequence as case 2; the return instead of break makes no difference
            // because nothing follows the switch.
            case 4: {
                boolean loggedIn = ExtendedApplication.loggedIn;
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                requestMessage.a_type = "client_logout";
                TradeSession tradeSession = TradeSession.instance;
                requestMessage.client_acc_code = tradeSession.getClientAccCode();
                requestMessage.station = "TESTF";
                if (apiRequest.isValid()) {
                    tradeSession.sendRequest(apiRequest);
                }
                ExtendedApplication instance = ExtendedApplication.instance;
                instance.startLoginActivity(null);
                return;
            }
            // Language codes 1, 2 and 3 select the plain, _tc and _sc banner getters; any other
            // code leaves bannerUrl null and the click is ignored.
            case 5: {
                String bannerUrl = null;
                LanguageManager languageManager = LanguageManager.INSTANCE;
                if (languageManager.getCurrentAppLangauge() == 1) {
                    ExtendedApplication instance = ExtendedApplication.instance;
                    bannerUrl = instance.getUrlbannerlink();
                    boolean z = ExtendedApplication.loggedIn;
                } else if (languageManager.getCurrentAppLangauge() == 2) {
                    ExtendedApplication instance = ExtendedApplication.instance;
                    bannerUrl = instance.getUrlbannerlink_tc();
                    boolean z2 = ExtendedApplication.loggedIn;
                } else if (languageManager.getCurrentAppLangauge() == 3) {
                    ExtendedApplication instance = ExtendedApplication.instance;
                    bannerUrl = instance.getUrlbannerlink_sc();
                    boolean z3 = ExtendedApplication.loggedIn;
                }
                // Returning on a null or empty link keeps Uri.parse and startActivity from being
                // reached with nothing to open.
                if (bannerUrl == null || bannerUrl.equals("")) {
                    return;
                }
                // Launched through ExtendedApplication.topActivity, so that field must hold a live
                // activity when the click arrives.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(bannerUrl));
                ExtendedApplication.topActivity.startActivity(intent);
                return;
            }
            // Same banner lookup and launch as case 5.
            case 6: {
                String bannerUrl = null;
                LanguageManager languageManager = LanguageManager.INSTANCE;
                if (languageManager.getCurrentAppLangauge() == 1) {
                    ExtendedApplication instance3 = ExtendedApplication.instance;
                    bannerUrl = instance3.getUrlbannerlink();
                    boolean z4 = ExtendedApplication.loggedIn;
                } else if (languageManager.getCurrentAppLangauge() == 2) {
                    ExtendedApplication instance = ExtendedApplication.instance;
                    bannerUrl = instance.getUrlbannerlink_tc();
                    boolean z5 = ExtendedApplication.loggedIn;
                } else if (languageManager.getCurrentAppLangauge() == 3) {
                    ExtendedApplication instance4 = ExtendedApplication.instance;
                    bannerUrl = instance4.getUrlbannerlink_sc();
                    boolean z6 = ExtendedApplication.loggedIn;
                }
                if (bannerUrl == null || bannerUrl.equals("")) {
                    return;
                }
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(bannerUrl));
                ExtendedApplication.topActivity.startActivity(intent2);
                return;
            }
            case 7:
                break;
            // The cast requires the third ancestor of the clicked view to be a RelativeLayout; any
            // other layout type throws ClassCastException.
            case 8: {
                // Hides the container three levels above the clicked view.
                ((RelativeLayout) view.getParent().getParent().getParent()).setVisibility(View.GONE);
                break;
            }
            case 9: {
                // Sends an implicit broadcast with the CNReloadQuote action through the global
                // context and does not wait for any receiver.
                AppContext.getGlobalContext().sendBroadcast(new Intent("CNReloadQuote"));
                break;
            }
            case 10: {
                // Both order cases delegate to the shared BrokerRtFragment state, so that state
                // must exist before a buy or sell button is clicked.
                BrokerRtFragment.sharedState.startBuyOrder();
                break;
            }
            case 11: {
                BrokerRtFragment.sharedState.startSellOrder();
                break;
            }
            case 12: {
                // A view without a tag does nothing; a tag of any type other than ViewTag throws
                // ClassCastException at this cast.
                ViewTag tag = (ViewTag) view.getTag();
                if (tag != null) {
                    String action = tag.action;
                    String argument = tag.argument;
                    ServiceClient serviceClient = ServiceClient.instance;
                    serviceClient.open(action, argument, null, null, ServiceClient.getOptions(ServiceClient.defaultOptions));
                }
                return;
            }
            default: {
                // Unlike case 12, this branch checks the boolean that open returns and, when it is
                // true, fades the view to half opacity over 100 ms; nothing in this listener
                // restores the alpha.
                ViewTag tag = (ViewTag) view.getTag();
                if (tag != null) {
                    String action = tag.action;
                    String argument = tag.argument;
                    ServiceClient serviceClient = ServiceClient.instance;
                    if (serviceClient.open(action, argument, null, null, ServiceClient.getOptions(ServiceClient.defaultOptions))) {
                        view.animate().setDuration(100L).alpha(0.5f);
                    }
                }
                return;
            }
        }
    }
}
