/*
 * Builds the settings screen: it shows or hides each setting row by login state, user settings and
 * the running package name, preselects radio options from stored settings, and wires tap and
 * change listeners. resumeChildren rebinds the views on every resume. When
 * QuoteMeterUsage.isHkexSecuritiesMode() is true, it also requests a credit check and registers
 * for usage updates, which onUsageUpdate writes into three counters. pauseChildren unregisters
 * that callback and detaches listeners from several groups and buttons. With no logged-in session
 * but a remembered user name, bindSettingViews also starts an asynchronous fetch behind a progress
 * dialog.
 */
package app.trade.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import app.callback.CallbackAdapter;
import app.settings.AppSettings;
import app.settings.DeviceInfo;
import app.settings.HttpClientHolder;
import app.settings.LanguageManager;
import app.settings.QuoteMeterUsage;
import app.settings.UsageListener;
import app.market.request.TradeSession;
import app.ui.BaseFragment;

import java.util.ArrayList;

public final class SecuritySettingFragment extends BaseFragment implements UsageListener
{
    public static final int defaultValue = 0;
    
    public SecuritySettingFragment()
    {
    }
    
    public SecuritySettingFragment(int mode)
    {
    }
    
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The snapshot quota row is shown only in the same mode in which resumeChildren subscribes
        // to usage updates.
        LinearLayout snapshotQuotaLayout = (LinearLayout)getView().findViewById(R.id.snapshotQuotaLayout);
        if (QuoteMeterUsage.isHkexSecuritiesMode())
            snapshotQuotaLayout.setVisibility(View.VISIBLE);
        else
            snapshotQuotaLayout.setVisibility(View.GONE);
    }
    
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.view_sec_setting, container, false);
    }
    
    public final void onStart()
    {
        super.onStart();
        getArguments();
    }
    
    @Override
    public final void pauseChildren()
    {
        // Unregistering first stops onUsageUpdate from touching the view while paused.
        QuoteMeterUsage.instance.setUsageCallback(null);
        try
        {
            Activity activity = getActivity();
            // Views are found through the activity; a null activity or missing view throws, and
            // the catch below skips whatever detaching remains.
            final RadioGroup languageGroup = (RadioGroup)activity.findViewById(R.id.languageSettingSegmentGroup);
            final RadioGroup styleGroup = (RadioGroup)activity.findViewById(R.id.styleSettingSegmentGroup);
            final RadioGroup condTradeGroup = (RadioGroup)activity.findViewById(R.id.condTradeSegmentGroup);
            final RadioGroup pushNotificationGroup = (RadioGroup)activity.findViewById(R.id.pushNotificationSegmentGroup);
            Button changePasswordButton = (Button)activity.findViewById(R.id.changePasswordSettingButton);
            Button change2ndPasswordButton = (Button)activity.findViewById(R.id.change2ndPasswordSettingButton);
            Button pushMessageSettingButton = (Button)activity.findViewById(R.id.pushMessageSettingButton);
            // Clearing these listeners keeps the setChecked calls in the next bindSettingViews
            // from firing old handlers; cnhkModeGroup, fingerPrintgroup, the disclaimer button and
            // the arrow view are not cleared here.
            languageGroup.setOnCheckedChangeListener(null);
            styleGroup.setOnCheckedChangeListener(null);
            pushNotificationGroup.setOnCheckedChangeListener(null);
            condTradeGroup.setOnCheckedChangeListener(null);
            changePasswordButton.setOnClickListener(null);
            change2ndPasswordButton.setOnClickListener(null);
            pushMessageSettingButton.setOnClickListener(null);
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
    }
    
    @Override
    public final void resumeChildren()
    {
        // Rebinding on each resume recomputes visibility and selections from the current login
        // state and settings.
        bindSettingViews();
        QuoteMeterUsage usage = QuoteMeterUsage.instance;
        if (QuoteMeterUsage.isHkexSecuritiesMode())
        {
            try
            {
                // A failing credit check is swallowed so the usage callback is still registered.
                usage.checkCredit();
            }
            catch (Throwable ignored) {}
            
            usage.setUsageCallback(this);
        }
    }
    
    @Override
    public final void setupViews()
    {
        getActivity();
    }
    
    /**
     * Arguments arrive as remaining, total, used but fill the total, remaining and used views,
     * each printed with %d, e.g. 120, 500, 380 shows total 500, remaining 120, used 380.
     */
    @Override
    public final void onUsageUpdate(int remaining, int total, int used)
    {
        ((TextView)getView().findViewById(R.id.totalQuotaValueTextView)).setText(String.format("%d", total));
        ((TextView)getView().findViewById(R.id.remainingQuotaValueTextView)).setText(String.format("%d", remaining));
        ((TextView)getView().findViewById(R.id.usedQuotaValueTextView)).setText(String.format("%d", used));
    }
    
    /**
     * List results are not used by this screen.
     */
    @Override
    public final void onUsageList(String message, int value, ArrayList items, ArrayList extraItems)
    {
    }
    
    public final void bindSettingViews()
    {
        // All view setup sits in one try: the first exception, such as a missing view or a null
        // option button, aborts every later step and is only printed.
        try
        {
            final RadioGroup languageGroup = (RadioGroup)getView().findViewById(R.id.languageSettingSegmentGroup);
            final RadioGroup styleGroup = (RadioGroup)getView().findViewById(R.id.styleSettingSegmentGroup);
            final RadioGroup condTradeGroup = (RadioGroup)getView().findViewById(R.id.condTradeSegmentGroup);
            final RadioGroup cnhkModeGroup = (RadioGroup)getView().findViewById(R.id.CNHKModeSettingSegmentGroup);
            final RadioGroup pushNotificationGroup = (RadioGroup)getView().findViewById(R.id.pushNotificationSegmentGroup);


            RadioGroup fingerPrintgroup = (RadioGroup)getView().findViewById(R.id.fingerPrintSegmentGroup);

            LinearLayout condTradeLayout = (LinearLayout)getView().findViewById(R.id.condTradeSettingLayout);
            LinearLayout changePasswordLayout = (LinearLayout)getView().findViewById(R.id.changePasswordSettingLayout);
            LinearLayout change2ndPasswordLayout = (LinearLayout)getView().findViewById(R.id.change2ndPasswordSettingLayout);
            LinearLayout providerDisclaimerLayout = (LinearLayout)getView().findViewById(R.id.providerDisclaimerLayout);
            LinearLayout pushNotificationLayout = (LinearLayout)getView().findViewById(R.id.pushNotificationLayout);
            LinearLayout fingerPrintLayout = (LinearLayout)getView().findViewById(R.id.fingerPrintLayout);

            LinearLayout pushMessageSettingLayout = (LinearLayout)getView().findViewById(R.id.pushMessageSettingLayout);
            
            LinearLayout styleSettingLayout = (LinearLayout)getView().findViewById(R.id.styleSettingLayout);
            LinearLayout hkCnModeSettingLayout = (LinearLayout)getView().findViewById(R.id.HKCNModeSettingLayout);
            
            TextView versionTextView = (TextView)getView().findViewById(R.id.verionNumberTextView);
            TextView headerTextView = (TextView)getView().findViewById(R.id.headerTextView);
            
            TextView languageCaptionTextView = (TextView)getView().findViewById(R.id.languageSettingCaptionTextView);
            TextView styleCaptionTextView = (TextView)getView().findViewById(R.id.styleSettingCaptionTextView);
            TextView condTradeCaptionTextView = (TextView)getView().findViewById(R.id.condTradeCaptionTextView);
            
            Button changePasswordButton = (Button)getView().findViewById(R.id.changePasswordSettingButton);
            Button change2ndPasswordButton = (Button)getView().findViewById(R.id.change2ndPasswordSettingButton);
            Button providerDisclaimerButton = (Button)getView().findViewById(R.id.providerDisclaimerButton);
            Button pushMessageSettingButton = (Button)getView().findViewById(R.id.pushMessageSettingButton);
            
            // When logged in, the conditional trade row is hidden if
            // ExchangeConditionOrderEnabled() is true and shown otherwise, while the
            // second-password, push message, fingerprint and cnhk mode rows are hidden.
            if (TradeSession.instance.isLoggedIn())
            {
                if (TradeSession.instance.getUserSetting().ExchangeConditionOrderEnabled())
                    condTradeLayout.setVisibility(View.GONE);
                else
                    condTradeLayout.setVisibility(View.VISIBLE);

                changePasswordLayout.setVisibility(View.VISIBLE);

                change2ndPasswordLayout.setVisibility(View.GONE);

                pushMessageSettingLayout.setVisibility(View.GONE);
                fingerPrintLayout.setVisibility(View.GONE);

                // A SettingConditionDisabled value of exactly "Y" also hides the caption and the
                // group itself, overriding the visibility chosen just above.
                if(TradeSession.instance.getUserSetting().SettingConditionDisabled() != null &&
                   TradeSession.instance.getUserSetting().SettingConditionDisabled().equals("Y")){

                    condTradeLayout.setVisibility(View.GONE);
                    condTradeCaptionTextView.setVisibility(View.GONE);
                    condTradeGroup.setVisibility(View.GONE);
                }

                hkCnModeSettingLayout.setVisibility(View.GONE);
            }

            else
            {
                // Logged out, every account-bound row is hidden, and one package also paints the
                // screen white.
                condTradeLayout.setVisibility(View.GONE);
                changePasswordLayout.setVisibility(View.GONE);
                change2ndPasswordLayout.setVisibility(View.GONE);
                fingerPrintLayout.setVisibility(View.GONE);
                hkCnModeSettingLayout.setVisibility(View.GONE);

                if (this.getActivity().getPackageName().equals("com.example.alpha.mobile"))
                    this.getView().setBackgroundColor(this.getResources().getColor(android.R.color.white));
            }
            
            // Package checks run after the login rules, so they override them; here the disclaimer
            // row follows login state and the second-password and conditional trade rows stay
            // hidden.
            if (this.getActivity().getPackageName().equals("com.example.bravo.mobile")) {
                change2ndPasswordLayout.setVisibility(View.GONE);
                condTradeLayout.setVisibility(View.GONE);
                if (!TradeSession.instance.isLoggedIn())
                    providerDisclaimerLayout.setVisibility(View.GONE);
                else
                    providerDisclaimerLayout.setVisibility(View.VISIBLE);
            }

            if (getActivity().getPackageName().equals("com.example.charlie.mobile"))
            {
                if (!TradeSession.instance.isLoggedIn())
                    providerDisclaimerLayout.setVisibility(View.GONE);
                else
                    providerDisclaimerLayout.setVisibility(View.VISIBLE);
            }
            
            // These packages hide the password rows even for a logged-in user.
            if (getActivity().getPackageName().equals("com.example.delta.mobile")) {
                changePasswordLayout.setVisibility(View.GONE);
            }

            if (getActivity().getPackageName().equals("com.example.echo.mobile")) {
                changePasswordLayout.setVisibility(View.GONE);
                change2ndPasswordLayout.setVisibility(View.GONE);
            }
            
            // The push notification row is hidden regardless of login or package, though its group
            // is still preselected and wired below.
            pushNotificationLayout.setVisibility(View.GONE);

            int currentLanguage = LanguageManager.instance.getCurrentAppLangauge();
            
            AppSettings appSettings = AppSettings.instance;

            
            int conditionTradeSetting = appSettings.getConditionTradeSetting();
            int upDownColourSetting = appSettings.getUpDownColourSetting();
            int cnhkModeSetting = appSettings.getCNHKModeSetting();
            int pushNotificationSetting = appSettings.getPushNotificationSetting();
            
            // set selected option
            RadioButton optionButton;
            // Language codes 2, 3 and 1 pick the first, second and third buttons. Any other code
            // leaves optionButton null, so setChecked throws and the catch skips every later
            // selection and all listener wiring.
            if (currentLanguage == 2)
                optionButton = (RadioButton)languageGroup.getChildAt(0);
            else if (currentLanguage == 3)
                optionButton = (RadioButton)languageGroup.getChildAt(1);
            else if (currentLanguage == 1)
                optionButton = (RadioButton)languageGroup.getChildAt(2);
            else
                optionButton = null;
            
            optionButton.setChecked(true);
            
            // For a style value other than 10 or 11, optionButton still holds the language button,
            // which is simply checked again; the groups below behave the same when no code
            // matches.
            if (upDownColourSetting == 10)
            {
                optionButton = (RadioButton)styleGroup.getChildAt(0);
            }
            else if (upDownColourSetting == 11)
            {
                optionButton = (RadioButton)styleGroup.getChildAt(1);
            }
            optionButton.setChecked(true);
            
            if (cnhkModeSetting == 11)
            {
                optionButton = (RadioButton)cnhkModeGroup.getChildAt(0);
            }
            else if (upDownColourSetting == 10)
            {
                optionButton = (RadioButton)cnhkModeGroup.getChildAt(1);
            }
            optionButton.setChecked(true);
            
            // Codes 20 and 21 choose the first or second conditional trade option; codes 30 and 31
            // do the same for push notifications below.
            if (conditionTradeSetting == 20)
            {
                optionButton = (RadioButton)condTradeGroup.getChildAt(0);
            }
            else if (conditionTradeSetting == 21)
            {
                optionButton = (RadioButton)condTradeGroup.getChildAt(1);
            }
            optionButton.setChecked(true);

            if (pushNotificationSetting == 30)
            {
                optionButton = (RadioButton)pushNotificationGroup.getChildAt(0);
            }
            else if (pushNotificationSetting == 31)
            {
                optionButton = (RadioButton)pushNotificationGroup.getChildAt(1);
            }
            optionButton.setChecked(true);

            ((RadioButton)fingerPrintgroup.getChildAt(1)).setChecked(true); // always set false

            // The version label gets a SettingsTapListener with mode 1, and one package also gives
            // the header mode 2.
            versionTextView.setText(DeviceInfo.getVersionLabel());
            versionTextView.setOnTouchListener(new SettingsTapListener(this, 1));
            
            if (this.getActivity().getPackageName().equals("com.example.bravo.mobile"))
                headerTextView.setOnTouchListener(new SettingsTapListener(this, 2));
            
            // Each navigation view gets its own SettingsNavigationListener index from 0 to 4, so
            // changing an index changes what that view triggers.
            getView().findViewById(R.id.arrowTextView).setOnClickListener(new SettingsNavigationListener(this, 0));
            providerDisclaimerButton.setOnClickListener(new SettingsNavigationListener(this, 1));
            changePasswordButton.setOnClickListener(new SettingsNavigationListener(this, 2));
            pushMessageSettingButton.setOnClickListener(new SettingsNavigationListener(this,3));
            change2ndPasswordButton.setOnClickListener(new SettingsNavigationListener(this,4));

            // listeners
            languageGroup.setOnCheckedChangeListener(new RadioSettingListener(1));
            // Change listeners are attached only after the initial setChecked calls, so
            // preselecting options fires no change handlers.
            styleGroup.setOnCheckedChangeListener(new PushSettingChangeListener(this, 3));
            cnhkModeGroup.setOnCheckedChangeListener(new RadioSettingListener(0));
            pushNotificationGroup.setOnCheckedChangeListener(new PushSettingChangeListener(this, 0));
            fingerPrintgroup.setOnCheckedChangeListener(new PushSettingChangeListener(this, 1));
            condTradeGroup.setOnCheckedChangeListener(new PushSettingChangeListener(this, 2));
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // The host activity must be an ExtendedActivity for these casts. The fetch is started with
        // callback code 14, and the progress dialog is dismissed here only if starting the fetch
        // throws.
        if (!TradeSession.instance.isLoggedIn() && !ExtendedApplication.lastUserName.isEmpty()){
            ((ExtendedActivity) getActivity()).showProgressDialog();
            try {
                HttpClientHolder.getInstance().fetchAsync(ExtendedApplication.lastUserName, new CallbackAdapter(this, 14));
            } catch (Exception e) {
                ((ExtendedActivity) getActivity()).dismissProgressDialog();
            }
        }
    }
}
