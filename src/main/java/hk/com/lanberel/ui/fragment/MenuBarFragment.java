/*
 * Menu bar with a logout entry and a settings entry that also handles trade-session responses.
 * resumeChildren registers it as the TradeSession callback and pauseChildren clears that
 * registration. A logout response received in between sends the app to the login activity.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.trade.ui.LogoutClickListener;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.logout_log_enq_response;

import app.market.request.ResponseCallback;
import app.market.request.ApiRequest;
import app.market.request.TradeSession;

import app.ui.BaseFragment;

public class MenuBarFragment extends BaseFragment implements ResponseCallback {
    @Override
    public final void setupViews() {

    }

    @Override
    public final void resumeChildren() {
        TradeSession.instance.setCallback(this);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getActivity();

        // The buttons are looked up through getView(), so this wiring has to wait until
        // onCreateView has returned the inflated menu bar. Both buttons share LogoutClickListener,
        // with index 0 for logout and 1 for settings.
        RelativeLayout logoutButton = (RelativeLayout)getView().findViewById(R.id.logoutButton);
        RelativeLayout settingButton = (RelativeLayout)getView().findViewById(R.id.settingButton);
        logoutButton.setOnClickListener(new LogoutClickListener(this, 0));
        settingButton.setOnClickListener(new LogoutClickListener(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_menubar, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears the logout callback, which is a separate registration from the general callback
        // that pauseChildren clears.
        TradeSession.instance.setLogoutCallback(null);
    }

    @Override
    public final void pauseChildren() {
        TradeSession.instance.setCallback(null);
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int status) {
        // A null response, or any response that is not a logout_log_enq_response, is ignored; the
        // status value is not examined.
        if (response != null && response instanceof logout_log_enq_response)
        {
            ExtendedApplication.instance.startLoginActivity(null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Bundle arguments = this.getArguments();
    }
}
