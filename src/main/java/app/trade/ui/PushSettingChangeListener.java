/*
 * Reacts to radio-group changes on SecuritySettingFragment, with mode choosing the setting group.
 * Mode 0 stores the push-notification choice in default shared preferences and, when logged in,
 * sends a register or unregister push request through TradeSession. Mode 2 saves the
 * conditional-trade setting, and any mode other than 0, 1 and 2 saves the up/down colour setting,
 * both through AppSettings. In each mode a checked button ends with bindSettingViews on the
 * fragment.
 */
package app.trade.ui;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.settings.AppSettings;
import app.settings.ViewInflaterHolder;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class PushSettingChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final SecuritySettingFragment fragment;

    public PushSettingChangeListener(SecuritySettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch(this.mode)
        {
            case 0: {
                final RadioButton rb = (RadioButton) group.findViewById(checkedId);

                if (rb.isChecked()) {
                    if (checkedId == R.id.pushNotificationEnableButton) {
                        SharedPreferences.Editor editor = ViewInflaterHolder.instance.getDefaultSharedPreferences().edit();
                        // Enabling stores 30 under the push key before any network call, so the
                        // preference changes even when logged out or when the request fails.
                        editor.putInt(AppSettings.pushNotificationSettingKey, 30);
                        editor.commit();
                        {
                            try {
                                TradeSession session = TradeSession.instance;
                                // Without a login only the local preference changes and no request
                                // is built.
                                if (session.isLoggedIn()) {
                                    ApiRequest ar = new ApiRequest();
                                    XMLRequestMessage crm = ar.getRequestMessage();

                                    crm.a_type = "register_push_xinge";
                                    {
                                        // Only one of user code or client account code is set,
                                        // depending on whether the session uses user-level auth.
                                        if (session.getClientAuthResponse().isUserAuth()) {
                                            crm.user_code = session.getUserCode();

                                        } else {
                                            crm.client_acc_code = session.getClientAccCode();
                                        }
                                    }

                                    if (ar.isValid()) {
                                        session.sendRequest(ar);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while building or sending is printed and
                                // swallowed, so the saved preference stays and bindSettingViews
                                // still runs.
                                e.printStackTrace();
                            }
                        }
                    } else if (checkedId == R.id.pushNotificationDisableButton) {
                        SharedPreferences.Editor editor = ViewInflaterHolder.instance.getDefaultSharedPreferences().edit();
                        // Disabling stores 31 under the same key, again before any request is
                        // sent.
                        editor.putInt(AppSettings.pushNotificationSettingKey, 31);
                        editor.commit();
                        {
                            try {
                                TradeSession session = TradeSession.instance;
                                if (session.isLoggedIn()) {
                                    ApiRequest ar = new ApiRequest();
                                    XMLRequestMessage crm = ar.getRequestMessage();

                                    crm.a_type = "unregister_push_xinge";
                                    {
                                        if (session.getClientAuthResponse().isUserAuth()) {
                                            crm.user_code = session.getUserCode();
                                        } else {
                                            crm.client_acc_code = session.getClientAccCode();
                                        }
                                    }

                                    if (ar.isValid()) {
                                        session.sendRequest(ar);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    this.fragment.bindSettingViews();
                }

                break;
            }
            case 1: {
                final RadioButton rb = (RadioButton) group.findViewById(checkedId);

                if (rb.isChecked()) {
                    // Mode 1 saves nothing; a checked button only triggers the rebind.
                    this.fragment.bindSettingViews();
                }

                break;
            }
            case 2: {
                final RadioButton rb = (RadioButton) group.findViewById(checkedId);

                if (rb.isChecked()) {
                    if (checkedId == R.id.condTradeEnableSetButton) {
                        // The enable button saves 20 and the disable button 21; any other id saves
                        // nothing but still rebinds.
                        AppSettings.setConditionTradeSetting(20);
                    } else if (checkedId == R.id.condTradeDisableSetButton) {
                        AppSettings.setConditionTradeSetting(21);
                    }

                    this.fragment.bindSettingViews();
                }

                break;
            }
            default: {
                final RadioButton rb = (RadioButton) group.findViewById(checkedId);

                if (rb.isChecked()) {
                    if (checkedId == R.id.tcStyleSetButton) {
                        // The tc button saves 10 and the cn button 11; any other id leaves the
                        // setting unchanged.
                        AppSettings.setUpDownColourSetting(10);
                    } else if (checkedId == R.id.cnStyleSetButton) {
                        AppSettings.setUpDownColourSetting(11);
                    }

                    this.fragment.bindSettingViews();
                }

                break;
            }
        }
    }
}
