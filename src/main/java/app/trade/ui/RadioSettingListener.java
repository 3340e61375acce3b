/*
 * Applies app-wide choices from a radio group, then runs ExtendedApplication.onAppReady. Mode 0
 * marks HK/CN mode as chosen, both in preferences and on ExtendedApplication, and sets the theme
 * from the CN-mode theme setting. Any other mode sets the app language from the checked button and
 * drops the cached order-validity and order-history-type lists.
 */
package app.trade.ui;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;
import app.settings.AppSettings;
import app.settings.LanguageManager;
import app.settings.ViewInflaterHolder;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class RadioSettingListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;

    public RadioSettingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0: {
                final RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    AppSettings settings = AppSettings.instance;
                    SharedPreferences.Editor editor = ViewInflaterHolder.instance.getDefaultSharedPreferences().edit();
                    // Mode 0 does not look at which button is checked: any checked button stores
                    // "Y".
                    editor.putString(AppSettings.hkCnModeKey, "Y");
                    editor.commit();
                    ExtendedApplication.hkcnModeSelected = true;
                    // The theme becomes 101 only when the CN-mode theme setting is 101; any other
                    // value gives 100.
                    if (settings.getCNModeThemeSetting() == 101) {
                        AppSettings.setThemeSetting(101);
                    } else {
                        AppSettings.setThemeSetting(100);
                    }
                    ExtendedApplication.instance.onAppReady();
                }
                break;
            }
            default: {
                final RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    if (checkedId == R.id.tcSetButton) {
                        // tc maps to 2, sc to 3 and en to 1; any other id leaves the language
                        // unchanged but still clears the caches and calls onAppReady.
                        LanguageManager.INSTANCE.setCurrentAppLanguage(2);
                    } else if (checkedId == R.id.scSetButton) {
                        LanguageManager.INSTANCE.setCurrentAppLanguage(3);
                    } else if (checkedId == R.id.enSetButton) {
                        LanguageManager.INSTANCE.setCurrentAppLanguage(1);
                    }
                    OrderValidity.cachedValidities = null;
                    OrderHistoryType.cachedTypes = null;

                    ExtendedApplication.instance.onAppReady();
                }
                break;
            }
        }
    }
}
