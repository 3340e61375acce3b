/*
 * Contract for host-app services: page and feature gating, building, signing and parsing request
 * parameters, session and account data, fragment navigation, messages and event logging.
 * WrapperRegistry holds the active implementation, and NullAppWrapper is a do-nothing one.
 */
package app.wrapper;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.models.News;

import java.util.HashMap;

import app.callback.NewsListFragment;

public interface AppWrapper {
    boolean isPageSupported(String pageId);

    boolean isTradingAllowed();

    boolean isDemoMode();

    boolean isAllowedUrl(String url);

    /**
     * Parameter maps are raw HashMaps, so key and value types are not checked by the compiler.
     */
    String buildRequestUrl(HashMap params);

    String signParams(HashMap params);

    void showFragmentWithTitle(final Fragment fragment, final String title, final String titleBarIconResId, final int menuId);

    String encodeParams(HashMap params);

    String getAccountCode();

    String getSessionId();

    void setAccountCode(String accountCode);

    void clearSession();

    String getToken();

    boolean isLoggedIn();

    void saveCredentials(String userId, String password, String accountCode, String token);

    void onNewsSelected(NewsListFragment show, News n);

    void logEvent(String eventName);

    void showMessage(String msg);

    String serializeParams(HashMap params);

    String formatQuery(HashMap params);

    boolean hasPermissions(String[] permission);

    boolean isFeatureEnabled(String featureId);

    int getOrderLayoutID();
    void setOrderInputLayoutID(final int orderLayoutID);

    void pushFragment(final Fragment fragment, final String title, final String titleBarIconResId, final int menuId);

    HashMap parseParams(String queryString);

    String getLanberelWebServiceAuthCode();

    String getNVQuoteWebServiceAuthCode();
}
