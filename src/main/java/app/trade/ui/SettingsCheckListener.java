/*
 * Saves or applies a settings switch when it is toggled, choosing the target by the mode set at
 * construction.
 */
package app.trade.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;
import app.settings.ViewInflaterHolder;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    public SettingsCheckListener(int i) { this.mode = i; }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (mode) {
            case 0:
                // Mode 0 saves the checked state under the save-username key and writes it at once
                // through commit; every other mode passes the state to the confirmation timeout
                // setting.
                SharedPreferences.Editor editor = ViewInflaterHolder.instance.getDefaultSharedPreferences().edit();
                editor.putBoolean(AppSettings.saveUsernameSettingKey, z);
                editor.commit();
                break;
            default:
                AppSettings.instance.setComfirmationTimeoutOnOff(z);
                break;
        }
    }
}
