package app.trade.ui;

import android.view.View;

import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

public final class HomeButtonClickListener implements View.OnClickListener {
    // the settings page of the screen after login
    public static final int SETTING_PAGE = 8;

    public final int mode;
    public final HomeAfterLoginFragment fragment;

    public HomeButtonClickListener(HomeAfterLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode)
        {
            case 0: {
                // logged in: the login button logs out
                new ActionClickListener(4).onClick(v);
                break;
            }
            default: {
                ((BeforeLoginMainActivity) fragment.getActivity()).showPage(SETTING_PAGE);
                break;
            }
        }
    }
}
