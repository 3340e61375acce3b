/*
 * Activity shown before login that fills a three-entry left drawer and swaps in one fragment and
 * footer state for each drawer position. Positions 0, 1 and 2 mean home, login and security
 * settings in the drawer adapter, createFragment and updateDrawerSelection alike, so the three
 * must change together. It also relays the "para" extra of any new intent to the rest of the app
 * as a "swap_tradingToken" broadcast.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import app.trade.adapter.LeftDrawerAdapter;
import app.ui.BaseFragment;
import app.trade.ui.BeforeLoginHomeFragment;
import app.trade.ui.LoginAdsFragment;
import app.trade.ui.SecuritySettingFragment;
import app.settings.LanguageManager;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class PCHKBeforeLoginMainActivity extends BeforeLoginMainActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_kimeng_before_login_main;
    }

    @Override
    public LeftDrawerAdapter getLeftDrawerListViewAdapter()
    {
        // The order of the addTitleIconItem calls fixes the drawer positions: home is 0, login is
        // 1 and settings is 2. createFragment and updateDrawerSelection branch on those same
        // numbers, so reordering the items here without changing them would pair a title with the
        // wrong screen.
        LeftDrawerAdapter leftDrawerAdapter = new LeftDrawerAdapter(R.layout.cell_kimeng_left_drawer);
        leftDrawerAdapter.addTitleIconItem(R.drawable.leftdrawer_home, getString(R.string.leftdrawer_home_title_text));
        leftDrawerAdapter.addTitleIconItem(R.drawable.leftdrawer_login, getString(R.string.leftdrawer_login_title_text));
        leftDrawerAdapter.addTitleIconItem(R.drawable.leftdrawer_setting, getString(R.string.leftdrawer_setting_title_text));
        return leftDrawerAdapter;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents without extras are ignored. When extras exist but hold no "para" key, option is
        // null and the broadcast still goes out carrying a null extra.
        Bundle b = intent.getExtras();
        if(b != null){
            String option = b.getString("para");
            Intent localIntent = new Intent();
            localIntent.setAction("swap_tradingToken");
            // setPackage limits delivery of the broadcast to receivers inside this app's own
            // package.
            localIntent.setPackage(getPackageName());
            localIntent.putExtra("para", option);
            sendBroadcast(localIntent);
        }
    }

    @Override
    public final void updateDrawerSelection(int position) {
        super.updateDrawerSelection(position);

        // Only the home position shows the footer. Its disclaimer URL comes from String.format,
        // which puts the current XML message language key into the
        // ExtendedApplication.disclaimerUrl template. The login and settings positions hide the
        // footer, and any other position leaves it as it was.
        if (position == 0) {
            setFooterVisible(true);
            getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
            getFooterBarFragment().setDisclaimerURL(
                    String.format(
                            ExtendedApplication.disclaimerUrl,
                            LanguageManager.INSTANCE.getXMLMessageLanguageKey()
                    )
            );
        }
        else if (position == 1) {
            setFooterVisible(false);
        }
        else if (position == 2) {
            setFooterVisible(false);
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        // An index outside 0 to 2 returns null.
        BaseFragment baseFragment = null;

        if (i == 0) {
            baseFragment = new BeforeLoginHomeFragment(0);

        }
        else if (i == 1) {
            LoginAdsFragment loginAdsFragment = new LoginAdsFragment(0);
            baseFragment = loginAdsFragment;
            // Each view reference and state field of the new login fragment is set explicitly. The
            // two class names are given as fully qualified strings rather than class references:
            // the disclaimer activity and the after-login main activity.
            loginAdsFragment.authDialog = null;
            loginAdsFragment.stopped = false;
            loginAdsFragment.selectedClientAcc = "";
            loginAdsFragment.clientAuth = null;
            loginAdsFragment.activityClassName = "hk.com.lanberel.ui.activity.SecDisclaimerActivity";
            loginAdsFragment.disclaimerExtra = "hk.com.lanberel.ui.activity.PCHKAfterLoginMainActivity";
            loginAdsFragment.usernameEditText = null;
            loginAdsFragment.passwordEditText = null;
            loginAdsFragment.usernameButton = null;
            loginAdsFragment.saveUsernameCheckBox = null;
            loginAdsFragment.changePasswordNoticeButton = null;
            loginAdsFragment.languageSpinner = null;
            loginAdsFragment.fingerprintRegistrationView = null;
            loginAdsFragment.termsTextView = null;
            loginAdsFragment.legalDescriptionView = null;
            loginAdsFragment.bankLogoView = null;
            loginAdsFragment.usernameSelectionLayout = null;
            loginAdsFragment.fingerprintLoginLayout = null;
            loginAdsFragment.usernameSelectionButton = null;
            loginAdsFragment.fingerprintButton = null;
            loginAdsFragment.passcodeButton = null;
            loginAdsFragment.usernameSelectionEditText = null;
            loginAdsFragment.stopped2 = false;
        }
        else if (i == 2) {
            baseFragment = new SecuritySettingFragment(0);
        }

        return baseFragment;
    }

}
