/*
 * Action bar that picks its layout by login state: the logged-in variant when
 * ExtendedApplication.loggedIn is true, the default one otherwise.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import app.settings.AppUtils;

public class SecActionBarFragment extends ActionBarFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ExtendedApplication.loggedIn) {
            return inflater.inflate(R.layout.view_cn_sec_actionbar, container, false);
        }
        return inflater.inflate(R.layout.view_sec_actionbar, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On resume, the logged-in bar also takes its background colour from a theme attribute. If
        // the colour cannot be read, the error is printed and the layout's own background stays.
        if (ExtendedApplication.loggedIn) {
            try {
                getView().setBackgroundColor(AppUtils.getThemeColor(getContext(), R.attr.cn_action_bar_background));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
