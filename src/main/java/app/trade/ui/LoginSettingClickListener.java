/*
 * Button handler on the before-login home screen that asks BeforeLoginMainActivity to show page 1
 * for mode 0 and page 2 for any other mode.
 */
package app.trade.ui;

import android.view.View;

import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

public final class LoginSettingClickListener implements View.OnClickListener {
    public final int mode;
    public final BeforeLoginHomeFragment fragment;

    public LoginSettingClickListener(BeforeLoginHomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode)
        {
            case 0: {
                ((BeforeLoginMainActivity) fragment.getActivity()).showPage(1);
                break;
            }
            // Any mode other than 0, such as the 1 used by the settings button, lands here.
            default: {
                ((BeforeLoginMainActivity) fragment.getActivity()).showPage(2);
                break;
            }
        }
    }
}
