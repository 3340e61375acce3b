/*
 * Do-nothing AppWrapper: every page counts as supported, while every other yes-or-no check,
 * including trading, demo mode, URL allowance, permissions, features and login, answers false.
 * Methods that build, sign, encode, serialize, format or parse parameters return null, as do
 * getSessionId and getToken, so callers must handle null. getAccountCode and both auth-code
 * getters return empty strings instead, and every void method ignores its input.
 */
package app.wrapper;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.models.News;

import java.util.HashMap;

import app.callback.NewsListFragment;

public final class NullAppWrapper implements AppWrapper {
    @Override
    public boolean isPageSupported(String pageId) {
        // The one permissive answer, so page checks never block.
        return true;
    }

    @Override
    public boolean isTradingAllowed() {
        return false;
    }

    @Override
    public boolean isDemoMode() {
        return false;
    }

    @Override
    public boolean isAllowedUrl(String url) {
        return false;
    }

    @Override
    public String buildRequestUrl(HashMap params) {
        return null;
    }

    @Override
    public String signParams(HashMap params) {
        return null;
    }

    @Override
    public void showFragmentWithTitle(Fragment fragment, String title, String titleBarIconResId, int menuId) {

    }

    @Override
    public String encodeParams(HashMap params) {
        return null;
    }

    @Override
    public String getAccountCode() {
        // An empty string rather than null, unlike getSessionId, and it never changes because
        // setAccountCode stores nothing.
        return "";
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void setAccountCode(String accountCode) {
    }

    @Override
    public void clearSession() {
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public void saveCredentials(String userId, String password, String accountCode, String token) {
    }

    @Override
    public void onNewsSelected(NewsListFragment show, News news) {
    }

    @Override
    public void logEvent(String eventName) {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public String serializeParams(HashMap params) {
        return null;
    }

    @Override
    public String formatQuery(HashMap params) {
        return null;
    }

    @Override
    public boolean hasPermissions(String[] permission) {
        return false;
    }

    @Override
    public boolean isFeatureEnabled(String featureId) {
        return false;
    }

    @Override
    public int getOrderLayoutID() {
        // Always 0 because setOrderInputLayoutID does not store its value.
        return 0;
    }

    @Override
    public void setOrderInputLayoutID(int orderLayoutID) {

    }

    @Override
    public void pushFragment(Fragment fragment, String title, String titleBarIconResId, int menuId) {
    }

    @Override
    public HashMap parseParams(String queryString) {
        return null;
    }

    @Override
    public String getLanberelWebServiceAuthCode() {
        return "";
    }

    @Override
    public String getNVQuoteWebServiceAuthCode() {
        return "";
    }
}
