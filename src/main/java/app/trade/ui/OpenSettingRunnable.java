/*
 * Opens settings from the menu fragment held by a LogoutClickListener. Kind 0 starts
 * SettingActivity directly, and any other kind sends a settingActivity broadcast within the app
 * package for a receiver to act on.
 */
package app.trade.ui;

import android.content.Intent;

import hk.com.lanberel.ui.activity.SettingActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

public final class OpenSettingRunnable implements Runnable {
    public final int kind;
    public final LogoutClickListener fragment;
    public OpenSettingRunnable(LogoutClickListener fragment, int kind){
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        switch (kind){
            case 0: {
                Intent intent = new Intent(fragment.menuFragment.getActivity(), SettingActivity.class);
                // These extras set the settings screen's action bar: the back button and back
                // image are shown and the left drawer button is hidden.
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.menuFragment.startActivity(intent);
                return;
            }
            default: {
                Intent intent = new Intent();
                intent.setAction("settingActivity");
                // setPackage keeps the broadcast inside this app, and the action name is repeated
                // as the extra's key and value.
                intent.setPackage(fragment.menuFragment.getActivity().getPackageName());
                intent.putExtra("settingActivity", "settingActivity");
                fragment.menuFragment.getActivity().sendBroadcast(intent);
                return;
            }
        }
    }
}
