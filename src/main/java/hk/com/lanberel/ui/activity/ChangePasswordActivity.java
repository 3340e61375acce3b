/*
 * Changes the login password through an end-to-end encrypted exchange in two steps. First, a
 * pre_auth_response supplies the session id, public key and random code, which are stored in the
 * E2eeKeyStore singleton. The key store then encrypts oldPassword and newPassword, and
 * PasswordChangeTask 0 runs 300 ms later. Second, a plain response with status 0 schedules
 * PasswordChangeTask 1 after DELAY_CHANGE_PASSWORD. This activity is the key store's ApiCallback
 * from onCreate onward, so it receives the encrypted strings. TradeSession callbacks follow
 * onResume and onPause, and a "receiveCorrectMessage" receiver follows onStart and onStop.
 */
package hk.com.lanberel.ui.activity;

import app.calmevio.ActionReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.settings.ThemeManager;

import app.click.ButtonTouchListener;
import app.click.PasswordChangeTask;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.trade.ui.OwnerClickListener;

import e2ee.E2eeKeyStore;
import e2ee.ApiCallback;

import util.StringUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.pre_auth_response;
import hk.com.lanberel.xml.model.response;

import format.NumberFormatter;

import app.util.AppContext;

public class ChangePasswordActivity extends ExtendedActivity implements ResponseCallback, ApiCallback {
    static {
        ExtendedApplication.appContext.getPackageName();
        ExtendedApplication.appContext.getPackageName();
    }
    /**
     * oldPassword and newPassword must hold the user's entries before the pre-auth response
     * arrives, because they are passed to encryptChangePin.
     */
    public String oldPassword;
    public String newPassword;
    public String confirmPassword;
    /**
     * Registered in onStart for the "receiveCorrectMessage" action.
     */
    public final ActionReceiver correctMessageReceiver = new ActionReceiver(this, 26);

    @Override
    public final void onEncryptedOldAndNew(String base64Str) {
        String oneEncrypted = base64Str.substring(base64Str.lastIndexOf(",")+1);
        // Stores only the text after the last comma. "a,b,c" gives "c". With no comma, lastIndexOf
        // returns -1, the start is 0, and the whole string is kept.
        E2eeKeyStore.getInstance().setEncryptChangePinForAM_oldAndNew(base64Str.substring(base64Str.lastIndexOf(",")+1));
    }

    @Override
    public final void onEncryptedConfirm(String base64Str) {
        // The confirm value is stored whole, unlike the old-and-new value.
        E2eeKeyStore.getInstance().setEncryptChangePinForAM_confirm(base64Str);
    }

    @Override
    public boolean matchesChild(int actionId, int loadingFlag, Object subObj) {
        return false;
    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int flag) {

        final String response_type = response.type;

        // The pre-auth type is tested before the generic response branch.
        if (response instanceof pre_auth_response) {
            final pre_auth_response preAuthRsp = (pre_auth_response) response;
            // The three values are stored first and then read back through the getters as
            // encryptChangePin's arguments.
            E2eeKeyStore.getInstance().setE2ee_sid(preAuthRsp.e2ee_sid);
            E2eeKeyStore.getInstance().setPublic_key(preAuthRsp.public_key);
            E2eeKeyStore.getInstance().setRandom_code(preAuthRsp.random_code);
            E2eeKeyStore.getInstance().encryptChangePin(
                    E2eeKeyStore.getInstance().getE2ee_sid(),
                    E2eeKeyStore.getInstance().getPublic_key(),
                    E2eeKeyStore.getInstance().getRandom_code(),
                    oldPassword, newPassword
            );
            final Runnable runnable = new PasswordChangeTask(this, 0);
            // Runs 300 ms after encryptChangePin has been started.
            AppContext.runOnMainThreadDelayed(runnable, 300L);

        } else if (response instanceof response) {
            final response portfolioResponse;
            portfolioResponse = (response) response;
            final boolean RDO_ver = ExtendedApplication.loggedIn;
            try {
                // Only status "0" schedules the success task. A null or non-numeric status is
                // caught and printed.
                if (Integer.parseInt(portfolioResponse.status) == 0) {
                    final ExtendedApplication app = ExtendedApplication.instance;
                    final PasswordChangeTask runnable = new PasswordChangeTask(this, 1);
                    app.runOnMainThread(runnable, ChangePasswordActivity.DELAY_CHANGE_PASSWORD);
                }
            } catch (final Throwable x) {
                x.printStackTrace();
            }
        }
    }

    @Override
    public final void onFinished() {
    }

    /**
     * Milliseconds between a successful change response and PasswordChangeTask 1.
     */
    private static final long DELAY_CHANGE_PASSWORD = 3000;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView headerTextView = (TextView) findViewById(R.id.headerTextView);

        final Button changePasswordBtn = (Button) findViewById(R.id.changePasswordButton);

        final EditText oldPasswordTxtField = (EditText) findViewById(R.id.oldPasswordEditText);
        final EditText currentPasswordTxtField = (EditText) findViewById(R.id.newPasswordEditText);
        final EditText newPasswordTxtField = (EditText) findViewById(R.id.comfirmNewPasswordEditText);

        final TextView changePasswordTips = (TextView) findViewById(R.id.changePasswordTips);

        try 	{
            final TextView loginIdText = (TextView) findViewById(R.id.loginIdText);
            final TextView accountNameText = (TextView) findViewById(R.id.accountNameText);
            if (headerTextView != null) {
                // The header switches to the first-time title when the client auth response
                // reports should2ndPasswordUpdateSupported. Any Throwable in this block is printed
                // and onCreate continues.
                if (TradeSession.instance.getClientAuthResponse().should2ndPasswordUpdateSupported()) {
                    headerTextView.setText(getString(R.string.settingview_changepassword_first_title));
                }
            }
            final boolean RDO_ver = ExtendedApplication.loggedIn;


        } catch (Throwable x) {
            x.printStackTrace();
        }


        final String thisPackageName = this.getPackageName().toString();
        // The touch listener is added only when the package name is exactly
        // "hk.com.lanberel.run.trade".
        if(thisPackageName.equals("hk.com.lanberel.run.trade")){
            changePasswordBtn.setOnTouchListener(new ButtonTouchListener(this, changePasswordBtn, 0));
        }

        // Set before the click listener so any encryption result is delivered to this activity.
        E2eeKeyStore.getInstance().setCallback(this);
        changePasswordBtn.setOnClickListener(new OwnerClickListener(this, 29));
        final boolean RDO_ver = ExtendedApplication.loggedIn;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared while hidden, and set again in onResume.
        TradeSession.instance.setCallback(null);
        TradeSession.instance.setUIContext(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TradeSession.instance.setCallback(this);
        TradeSession.instance.setUIContext(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        final IntentFilter correctMessageFilter = StringUtils.newIntentFilter("receiveCorrectMessage");
        // Registered on the global context, which is the context onStop unregisters from.
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), correctMessageReceiver, correctMessageFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            final Context localContext = AppContext.getGlobalContext();
            final BroadcastReceiver localActionReceiver = correctMessageReceiver;
            // An unregister failure is printed and does not stop onStop.
            localContext.unregisterReceiver(localActionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initViews() {
        final TextView headerTextView = (TextView) findViewById(R.id.headerTextView);

        final Button changePasswordBtn = (Button) findViewById(R.id.changePasswordButton);

        final EditText oldPasswordTxtField = (EditText) findViewById(R.id.oldPasswordEditText);
        final EditText currentPasswordTxtField = (EditText) findViewById(R.id.newPasswordEditText);
        final EditText newPasswordTxtField = (EditText) findViewById(R.id.comfirmNewPasswordEditText);

        final boolean RDO_ver = ExtendedApplication.loggedIn;


        // The header gets the theme colour with both flags false; the button and edit fields use
        // true, true.
        ThemeManager.applyColorBackground(headerTextView, false, false, -1);
        ThemeManager.applyColorBackground(changePasswordBtn, true, true, -1);

        ThemeManager.applyColorBackground(oldPasswordTxtField, true, true, -1);
        ThemeManager.applyColorBackground(currentPasswordTxtField, true, true, -1);
        ThemeManager.applyColorBackground(newPasswordTxtField, true, true, -1);
    }
    
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_change_password;
    }
}
