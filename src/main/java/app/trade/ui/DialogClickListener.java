/*
 * Handles a choice in one of two dialogs, chosen by kind. For kind 0, owner is a
 * ConditionOrderClickListener, first holds the type values and second the titles. The chosen value
 * is stored on the fragment, shown on its button, and decides which price inputs are enabled. Any
 * other kind treats first and second as host and port EditTexts and owner as a
 * SettingsTapListener. It then checks both fields, disconnects TradeSession, sets the session's
 * manual domain and port, saves the raw host and port to shared preferences, and toasts the
 * outcome.
 */
package app.trade.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import app.market.request.TradeSession;
import app.settings.AppSettings;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    /**
     * What first and second hold depends on kind; each branch casts them to its own types, so a
     * kind that does not match them throws ClassCastException.
     */
    public final Object first, second;
    public final int kind;

    public DialogClickListener(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind)
        {
            default: {
                // The host must be non-empty; it is not trimmed for this check, so a field holding
                // only spaces passes.
                if (!((EditText) this.first).getText().toString().equals("") && !((EditText) this.first).getText().toString().equals(null)) {
                    if (!((EditText) this.second).getText().toString().equals("") && !((EditText) this.second).getText().toString().equals(null)) {
                        String ip = ((EditText) this.first).getText().toString();
                        int port;
                        try {
                            // The port is trimmed before parsing; text such as "abc", or a number
                            // beyond int range, throws NumberFormatException. That shows the port
                            // message and leaves through break before the session is touched.
                            port = Integer.parseInt(((EditText) this.second).getText().toString().trim());
                        } catch (NumberFormatException e) {
                            Toast.makeText(((SettingsTapListener) this.owner).owner.getActivity(), ExtendedApplication.appContext.getResources().getString(R.string.manual_input_port_null), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        {
                            TradeSession session = TradeSession.instance;
                            // The session is disconnected before the new host and port are set on
                            // it.
                            session.disconnect();
                            {
                                // The session gets the trimmed host with a fixed suffix appended,
                                // while the preference below saves only the trimmed input without
                                // that suffix.
                                String manualDomain = ((EditText) this.first).getText().toString().trim() + ".broker-gateway.example";
                                int manualPort = Integer.parseInt(((EditText) this.second).getText().toString().trim());
                                session.manualDomain = manualDomain;
                                session.manualPort = manualPort;

                                SharedPreferences.Editor editor = ExtendedApplication.appContext
                                        .getSharedPreferences(ExtendedApplication.appContext.getPackageName(), Context.MODE_PRIVATE).edit();
                                editor.putString(AppSettings.manualDomainKey, ((EditText) this.first).getText().toString().trim());
                                editor.putInt(AppSettings.manualPortKey, Integer.parseInt(((EditText) this.second).getText().toString().trim()));
                                // commit writes the preferences synchronously on the calling
                                // thread.
                                editor.commit();

                                Toast.makeText(((SettingsTapListener) this.owner).owner.getActivity(), ExtendedApplication.appContext.getResources().getString(R.string.manual_input_change_success), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(((SettingsTapListener) this.owner).owner.getActivity(), ExtendedApplication.appContext.getResources().getString(R.string.manual_input_port_null), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(((SettingsTapListener) this.owner).owner.getActivity(), ExtendedApplication.appContext.getResources().getString(R.string.manual_input_ip_null), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 0: {
                // which indexes the values array, which is in the same order as the titles the
                // dialog shows.
                String pendingCondition = ((String[])this.first)[which];
                // Picking the type that is already set changes nothing, so the button text and the
                // enabled state of the inputs stay as they are.
                if (!pendingCondition.equals(((ConditionOrderClickListener)this.owner).fragment.pendingCondition))
                {
                    ((ConditionOrderClickListener)this.owner).fragment.pendingCondition = pendingCondition;
                    ((ConditionOrderClickListener)this.owner).fragment.conditionSelectButton.setText(((String[])this.second)[which]);

                    // An empty value disables both inputs; UT, DT and SL enable only the trigger
                    // price; OCO enables both. Any other value keeps the inputs' enabled state but
                    // still updates pendingCondition and the button text.
                    switch (pendingCondition)
                    {
                        case "": {
                            ((ConditionOrderClickListener)this.owner).fragment.triggerPriceInput.setEnabled(false);
                            ((ConditionOrderClickListener)this.owner).fragment.stopLimitPriceInput.setEnabled(false);
                            break;
                        }
                        case "UT": {
                            ((ConditionOrderClickListener)this.owner).fragment.triggerPriceInput.setEnabled(true);
                            ((ConditionOrderClickListener)this.owner).fragment.stopLimitPriceInput.setEnabled(false);
                            break;
                        }
                        case "DT": {
                            ((ConditionOrderClickListener)this.owner).fragment.triggerPriceInput.setEnabled(true);
                            ((ConditionOrderClickListener)this.owner).fragment.stopLimitPriceInput.setEnabled(false);
                            break;
                        }
                        case "OCO": {
                            ((ConditionOrderClickListener)this.owner).fragment.triggerPriceInput.setEnabled(true);
                            ((ConditionOrderClickListener)this.owner).fragment.stopLimitPriceInput.setEnabled(true);
                            break;
                        }
                        case "SL": {
                            ((ConditionOrderClickListener)this.owner).fragment.triggerPriceInput.setEnabled(true);
                            ((ConditionOrderClickListener)this.owner).fragment.stopLimitPriceInput.setEnabled(false);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}
