/*
 * Footer bar that picks its layout by login state and opens a disclaimer page in a web view. Each
 * onCreateView registers an ActionReceiver on the application context for the disclaimer-update
 * action, and onDestroyView unregisters it, so the two calls work as a pair around each view.
 */
package hk.com.lanberel.ui.fragment;

import helpers.StringUtils;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import format.NumberFormatter;

import app.settings.LanguageManager;
import app.settings.DeviceInfo;
import app.settings.AppUtils;

import app.util.AppContext;

import app.calmevio.ActionReceiver;

public class SecFooterBarFragment extends FooterBarFragment {

    /**
     * Holds the receiver registered in onCreateView so onDestroyView can unregister that same
     * instance; it is null when nothing is registered.
     */
    private ActionReceiver disclaimerReceiver;

    @Override
    public final void setupViews() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is built with this fragment and index 9, and it is registered on the global
        // context rather than on the activity.
        IntentFilter updateLoginRestrictFilter = StringUtils.newIntentFilter("AYUpdateDisclaimerAction");
        disclaimerReceiver = new ActionReceiver(this, 9);
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), disclaimerReceiver, updateLoginRestrictFilter);
        if (ExtendedApplication.loggedIn) {
            return inflater.inflate(R.layout.view_cn_sec_footerbar, container, false);
        }
        return inflater.inflate(R.layout.view_sec_footerbar, container, false);
    }

    @Override
    public void onDestroyView() {
        // The null check skips unregistering when nothing is registered. Clearing the field
        // prevents a second unregister, which Android rejects with IllegalArgumentException.
        if (disclaimerReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(disclaimerReceiver);
            disclaimerReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void showDisclaimer() {
        String extension = ExtendedApplication.loggedIn ? "/r/rd" : "/r/rd";
        String messageCode = "9999";
        // The page address is built from the platform name, a message id, the redirection language
        // key, the package name, the device id and the device model. The result is passed to
        // openSecWebView with the current activity.
        String languageCode = LanguageManager.INSTANCE.getXMLMessageLanguageKeyForRedirection();
        String url = "https://ws.broker.example:9443" + extension + "?platform=Android&id=" + messageCode + "&lang=" + languageCode;
        url += "&app_id=" + this.getActivity().getPackageName().toString() + "&device_id=" + DeviceInfo.getUniqueId() + "&model=" + DeviceInfo.getDeviceModel();
        AppUtils.openSecWebView(this.getActivity(), url);
    }
}
