/*
 * Handles taps on settings rows; each listener holds a fixed action index that selects what its
 * tap does. Actions 0 and 1 open single-choice dialogs for theme and up/down colour, and their OK
 * buttons pass the preselected index and action to SettingsDialogListener. Action 2 clears the
 * product master cache, and 3 sends a client_logout request through the shared TradeSession.
 * Actions 4 to 6 switch the app language, and 7 and 8 open password change screens only for a
 * logged-in session. Any other index shows a fixed message dialog.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.Change2ndPasswordActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.SettingFragment;
import hk.com.lanberel.xml.XMLRequestMessage;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.settings.CacheManager;
import app.settings.LanguageManager;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * Indexes 0 to 8 select a case in onClick; any other value reaches the default branch.
     */
    public final int action;
    public final SettingFragment fragment;
    public SettingClickListener(SettingFragment fragmentAction, int i) {
        this.action = i;
        this.fragment = fragmentAction;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The current theme index both preselects the dialog row and goes to
                // SettingsDialogListener, so the OK handler receives the index that was selected
                // when the dialog opened.
                int i = fragment.getCurrentThemeSettingChoiceUIIndex();
                // The choice list and the cancel button each get a ConfirmDialogClickListener with
                // its own code, separate from the codes used by the colour dialog.
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(R.string.settingchangetheme_header_text)
                        .setSingleChoiceItems(fragment.getThemeSettingChoiceString(), i, new ConfirmDialogClickListener(13))
                        .setPositiveButton(R.string.alert_ok_title, new SettingsDialogListener(this, i, 0))
                        .setNegativeButton(R.string.alert_cancel_title, new ConfirmDialogClickListener(12))
                        .create().show();
                return;
            }
            case 1: {
                int row = fragment.getCurrentUpDownColourChoiceUIIndex();
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(R.string.settingchangeupdowncolour_header_text)
                        .setSingleChoiceItems(fragment.getUpDownColourChoiceString(), row, new ConfirmDialogClickListener(15))
                        .setPositiveButton(R.string.alert_ok_title, new SettingsDialogListener(this, row, 1))
                        .setNegativeButton(R.string.alert_cancel_title, new ConfirmDialogClickListener(14))
                        .create().show();
                return;
            }
            case 2: {
                // The completion message is shown right after the clear call returns.
                CacheManager cm = CacheManager.getInstance();
                cm.clearProductMasterCache();
                AppUtils.showResourceMessageDialog(fragment.getActivity(), R.string.alertclearcachecompleted);
                return;
            }
            case 3: {
                boolean loggedIn = ExtendedApplication.loggedIn;
                ((ExtendedActivity) fragment.getActivity()).showProgressDialog();
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage msgForUpdate = apiRequest.getRequestMessage();
                msgForUpdate.a_type = "client_logout";
                TradeSession session = TradeSession.sharedInstance;
                // The logout request carries the account code from the shared session plus a fixed
                // station value, and is sent only if valid.
                msgForUpdate.client_acc_code = session.getClientAccCode();
                msgForUpdate.station = "TESTF";
                if (apiRequest.isValid()) {
                    session.sendRequest(apiRequest);
                }
                return;
            }
            case 4: {
                LanguageManager lm = LanguageManager.INSTANCE;
                // The language is changed, and the ticks refreshed, only when it differs from the
                // current one, so tapping the current language does nothing; cases 5 and 6 follow
                // the same pattern.
                if (lm.getCurrentAppLangauge() != 2) {
                    lm.setCurrentAppLanguage(2);
                    fragment.updateLanguageTicks(true);
                }
                return;
            }
            case 5: {
                LanguageManager lm = LanguageManager.INSTANCE;
                if (lm.getCurrentAppLangauge() != 3) {
                    lm.setCurrentAppLanguage(3);
                    fragment.updateLanguageTicks(true);
                }
                return;
            }
            case 6: {
                LanguageManager lm = LanguageManager.INSTANCE;
                if (lm.getCurrentAppLangauge() != 1) {
                    lm.setCurrentAppLanguage(1);
                    fragment.updateLanguageTicks(true);
                }
                return;
            }
            case 7: {
                TradeSession session = TradeSession.sharedInstance;
                // Password change needs a logged-in session; the extras show both back buttons and
                // hide the drawer button on the new screen.
                if (session.isLoggedIn()) {
                    Intent i = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
                    i.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                    i.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                    i.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    fragment.startActivity(i);
                } else {
                    AppUtils.showResourceMessageDialog(fragment.getActivity(), R.string.alert_function_available_after_login);
                }
                return;
            }
            case 8: {
                TradeSession session = TradeSession.sharedInstance;
                // Three outcomes: not logged in shows a login-required message; logged in with
                // second-password update supported opens the change screen; otherwise a
                // not-supported message is shown.
                if (!session.isLoggedIn()) {
                    AppUtils.showResourceMessageDialog(fragment.getActivity(), R.string.alert_function_available_after_login);
                } else if (session.getClientAuthResponse().should2ndPasswordUpdateSupported()) {
                    Intent i = new Intent(fragment.getActivity(), Change2ndPasswordActivity.class);
                    i.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                    i.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                    i.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    fragment.startActivity(i);
                } else {
                    AppUtils.showResourceMessageDialog(fragment.getActivity(), R.string.alert_function_not_support_this_function);
                }
                return;
            }
            default: {
                boolean loggedIn = ExtendedApplication.loggedIn;
                // Any unknown action index only shows this fixed resource message.
                AppUtils.showResourceMessageDialog(fragment.getActivity(), R.string.xinge_no_token_msg);
                return;
            }
        }
    }

}
