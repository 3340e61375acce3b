/*
 * Click handler for TabFragment: mode 0 opens the disclaimer page in a web view via
 * AppUtils.openSecWebView, and any other mode finishes the hosting activity. TabFragment.onResume
 * creates it with mode 0 for the footer disclaimer button, and onViewCreated creates it with mode
 * 1 for the back button.
 */
package app.tabs;

import android.app.Fragment;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.model.user_setting_response;

import app.settings.AppUtils;
import app.settings.DeviceInfo;
import app.settings.LanguageManager;

import app.market.request.TradeSession;

import text.HtmlBuilder;

public final class TabFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final TabFragment fragment;

    public TabFragmentClickListener(TabFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // open the disclaimer page
                Fragment localFragment = this.fragment;
                // With debugMode set, the URL is a fixed address with the redirection language
                // key, package name, device id and device model as query parameters.
                if (ExtendedApplication.debugMode) {
                    String url = "https://ws.broker.example:9443/r/rd?platform=Android&id=9999&lang=" + LanguageManager.INSTANCE.getXMLMessageLanguageKeyForRedirection();
                    String str = "&app_id=" + localFragment.getActivity().getPackageName().toString() + "&device_id=" + DeviceInfo.getUniqueId() + "&model=" + DeviceInfo.getDeviceModel();
                    AppUtils.openSecWebView(localFragment.getActivity(), url + str);
                } else {
                    TradeSession localTradeSession = TradeSession.instance;
                    // Otherwise, the language key is appended to the user setting's disclaimer
                    // URL. If that throws, user_setting_response's default disclaimer URL takes
                    // its place.
                    String disclaimerURL = localTradeSession.getUserSetting().getMobileDisclaimerURL();
                    String url2;
                    try {
                        url2 = disclaimerURL + LanguageManager.INSTANCE.getXMLMessageLanguageKey();
                    } catch (Throwable localThrowable) {
                        url2 = HtmlBuilder.builderOf(user_setting_response.getDefaultMobileDisclaimerURL()).append(LanguageManager.INSTANCE.getXMLMessageLanguageKey()).toString();
                    }
                    if (url2 != null) {
                        AppUtils.openSecWebView(localFragment.getActivity(), url2);
                    }
                }
                break;
            default:
                this.fragment.getActivity().finish();
                break;
        }
    }
}
