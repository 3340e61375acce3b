/*
 * Runs the passcode screen. onCreate, or onRequestPermissionsResult after a permission request,
 * calls initSession. initSession copies stored settings into static AccountManager fields, wipes
 * saved passcode and accounts when the stored device ID differs from the current ANDROID_ID, and
 * sets passwordMode to "N" or "C". onResume may start a fingerprint check in modes "C" and "D",
 * then either queries an upgrade service before building views, or routes to the main screen, the
 * password views or a session-timeout dialog by static flags. onNewIntent decrypts and parses an
 * encrypted "para" request from another app and shows a swap dialog, while sendResultIntent
 * encrypts a reply and starts the caller's return action.
 */
package hk.com.lanberel.LanberelAuthenticator;

import account.AccountManager;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appcontext.AppContextHolder;

import app.auth.HttpCallback;
import app.auth.PasswordClickListener;
import app.auth.PasswordDialogListener;
import app.auth.SessionKeyFactory;
import auth.SwapNoListener;
import auth.SwapYesListener;

import biometric.FingerprintAuthenticator;

import app.calmevio.ActionReceiver;

import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;


import app.trade.ui.ConfirmDialogClickListener;

import fingerprint.ServiceHolder;

import format.NumberFormatter;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.FingerprintErrorCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LanberelInputPasswordActivity extends Activity {

    /**
     * Holds this activity so the reset calls in initSession and the session-timeout dialog in
     * onResume can use it as their context.
     */
    public LanberelInputPasswordActivity activity;
    public TextView tipsText;

    /**
     * Set from the "srcapp" extra of a new intent; after a request is handled, onNewIntent resets
     * it to "".
     */
    public String srcApp;
    /**
     * Encrypted request from a new intent; reset to "" once handled, and that non-null "" then
     * overrides the launching intent's value so the same request is not parsed twice.
     */
    public String para;

    public int storedState;

    /**
     * An empty value means no passcode has been set yet, which selects mode "N" in initSession.
     */
    public String storedPasscode;
    /**
     * Device ID saved on first run; compared with the current ANDROID_ID to detect data restored
     * onto another device.
     */
    public String deviceId;

    /**
     * Filled from the upgrade response in onResume when that JSON has all three expected keys.
     */
    public String downloadLink;

    public ImageView backButton;
    public ImageView helpButton;

    public static final int ZERO_VALUE = 0;

    /**
     * The array is empty, so the check loop in onCreate runs zero times and initSession is reached
     * directly.
     */
    public final String[] requiredPermissions = new String[]{};

    /**
     * Session setup either runs now or is deferred until the permission result arrives; both paths
     * end in initSession.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        // Package names containing ".partnerbank." skip the permission check entirely.
        if (!getPackageName().contains(".partnerbank.")) {
            if (requiredPermissions != null) {
                for (String permission : requiredPermissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 10 matches the case in onRequestPermissionsResult;
                        // returning here leaves initSession to that callback.
                        ActivityCompat.requestPermissions(this, requiredPermissions, 10);
                        return;
                    }

                }
            }
            initSession();
        } else {
            initSession();
        }
    }

    /**
     * Builds a reply query string, encrypts it with the current session key, Base64-encodes and
     * URL-encodes it, and starts the activity named by returnAction with the result in the "para"
     * extra.
     */
    public static void sendResultIntent(String srcApp, String resultCode, String returnAction, String userCode, String token, String time) {
        try {

            // Values are joined as given, so the receiver splits on '&' and '='; for example
            // resultCode "0" and time "T" produce "...&resultCode=0&...&time=T".
            String para = "srcApp=" + srcApp +
                    "&resultCode=" + resultCode +
                    "&UserCode=" + userCode +
                    "&token=" + token +
                    "&time=" + time;

            // AccountManager.sessionKey must already be set, since getBytes is called on it; mode
            // argument 1 is passed through to SessionKeyFactory.encrypt.
            byte[] paraEn = SessionKeyFactory.encrypt(para.getBytes("UTF-8"), AccountManager.sessionKey.getBytes("UTF-8"), 1);
            // NO_WRAP keeps the Base64 text on one line, and URL encoding then turns its '+', '/'
            // and '=' characters into %2B, %2F and %3D so the extra survives as one token.
            String encodedParam = Base64.encodeToString(paraEn, Base64.NO_WRAP);
            String encodedParams = URLEncoder.encode(encodedParam, "UTF-8");

            // A null return action, or the literal text "null", means there is no caller to
            // answer, so nothing is started.
            if (!(returnAction == null) && !returnAction.equals("null")) {
                Intent result = new Intent(returnAction);
                result.putExtra("para", encodedParams);
                // AccountManager.appContext is a base context rather than an Activity, so starting
                // an activity from it requires FLAG_ACTIVITY_NEW_TASK.
                result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AccountManager.appContext.startActivity(result);
            }
        } catch (InvalidKeyException e) {
            // Every failure is only printed; the caller gets no result and no reply is sent.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads persisted settings into static AccountManager fields, detects a device change and
     * clears data when one is found, picks the initial password mode and records appContext for
     * later static callers.
     */
    public void initSession() {
        ActionReceiver serviceReceiver;
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the "receive_password" action through an ActionReceiver registered on the
        // application context.
        intentFilter.addAction("receive_password");
        serviceReceiver = new ActionReceiver(this, 14);
        NumberFormatter.registerReceiver(AppContextHolder.getContext(), serviceReceiver, intentFilter);

        storedPasscode = AccountManager.getInstance().loadString(this, AccountManager.passcodeKey);

        AccountManager.appCode = AccountManager.getInstance().readSetting(this, AccountManager.appCodeKey);

        AccountManager.webSocket = AccountManager.getInstance().readSetting(this, AccountManager.webSocketKey);

        AccountManager.hostName = AccountManager.getInstance().readSetting(this, AccountManager.hostNameKey);
        AccountManager.extraSetting = AccountManager.getInstance().readSetting(this, AccountManager.extraSettingKey);
        // Locale text such as "en_US" gives 1, "zh_TW_#Hant" gives 2 and "zh_CN_#Hans" gives 3;
        // any other locale leaves language at its previous value.
        if (Locale.getDefault().toString().contains("en")) {
            AccountManager.language = 1;
        } else if (Locale.getDefault().toString().contains("Hant")) {
            AccountManager.language = 2;
        } else if (Locale.getDefault().toString().contains("Hans")) {
            AccountManager.language = 3;
        }

        storedState = AccountManager.getInstance().readInt(this, AccountManager.stateKey);
        AccountManager.getInstance().applyStoredState(this, storedState);

        // On first run the preference is empty, so the current ANDROID_ID is written and the
        // comparison below matches.
        deviceId = getSharedPreferences(getPackageName() + AccountManager.prefsSuffix, Context.MODE_PRIVATE).getString(AccountManager.deviceIdKey, "");
        if (AccountManager.getInstance().isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            AccountManager.getInstance().writeString(this, AccountManager.deviceIdKey, deviceId);
        }
        // ANDROID_ID differs after a factory reset or when data comes from another device or
        // signing key, which is what the check below catches.
        String currDeviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The stored data belongs to another device: clear it and the saved accounts
        if (!deviceId.equals(currDeviceId)) {
            AccountManager.getInstance().storeString(activity, AccountManager.passcodeKey, "");
            AccountManager.getInstance().storeString(activity, AccountManager.accountKey, "");
            AccountManager.getInstance().writeSetting(activity, AccountManager.userSettingKey, "");
            // Persists the in-memory status and mode flags as they are now; they are reloaded from
            // storage further down.
            AccountManager.getInstance().writeStatusFlag(activity, AccountManager.statusFlag);
            AccountManager.getInstance().writeModeFlag(activity, AccountManager.modeFlag);
            storedPasscode = "";
            deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            AccountManager.getInstance().writeString(this, AccountManager.deviceIdKey, deviceId);

            // A null where clause deletes every row of the accounts table.
            AppContextHolder.getAccountDb().db.delete("accounts", null, null);
        }

        // An empty passcode means first use ("N", create a new one); otherwise the user must
        // confirm it ("C").
        if (AccountManager.getInstance().isEmpty(storedPasscode)) {
            AccountManager.passwordMode = "N";
        } else {
            AccountManager.passwordMode = "C";
        }

        AccountManager.getInstance().setUUID(this);

        // Read after the possible reset so the statics reflect what is now stored.
        AccountManager.statusFlag = AccountManager.getInstance().readStatusFlag(this);
        AccountManager.modeFlag = AccountManager.getInstance().readModeFlag(this);

        // sendResultIntent and showSwapDialog read this context, so they depend on initSession
        // having run.
        AccountManager.appContext = this.getBaseContext();

    }

    /**
     * Inflates the password layout, wires the back (0) and help (1) buttons to
     * PasswordClickListener, sets the tip text and then adjusts passwordMode for a pending user
     * deletion.
     */
    public void initViews() {
        setContentView(R.layout.lanberel_input_password);
        tipsText = findViewById(R.id.input_password_tips);
        backButton = findViewById(R.id.input_password_back_btn);
        helpButton = findViewById(R.id.input_password_qs_btn);
        ImageView logoView = findViewById(R.id.input_password_logo);

        logoView.setImageDrawable(getResources().getDrawable(R.drawable.lanberel_apps_logo_uat));

        backButton.setOnClickListener(new PasswordClickListener(this, 0));

        helpButton.setOnClickListener(new PasswordClickListener(this, 1));

        // Uses passwordMode as it stands before the adjustment just below.
        updateTips();

        // Mode "N" is left alone; any other mode becomes "D" when a user is waiting to be deleted,
        // otherwise "C". For example "R" with no pending user becomes "C".
        if (!"N".equals(AccountManager.passwordMode)
                && AccountManager.getInstance().isEmpty(AccountManager.getInstance().getUserToBeDelete())) {
            AccountManager.passwordMode = "C";
        } else if (!"N".equals(AccountManager.passwordMode)) {
            AccountManager.passwordMode = "D";
            // Delete mode shows the back button and hides help, and onBackPressed returns to the
            // main screen in that state.
            backButton.setVisibility(View.VISIBLE);
            helpButton.setVisibility(View.GONE);
        }


    }

    /**
     * Handles a request from another app: picks the newest "para" and "srcapp" values, decrypts
     * and parses the request into AccountManager fields, generates a token and asks the user
     * through the swap dialog.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String bic = bundle.getString("bic");
            srcApp = bundle.getString("srcapp");
            para = bundle.getString("para");
        }

        // getIntent() still returns the launching intent here because setIntent is never called,
        // so this reads the original extras.
        Bundle backBundle = getIntent().getExtras();
        if (backBundle != null || para != null) {
            String bic = "";
            String srcApp = "";
            String para = "";

            if (backBundle != null) {
                bic = backBundle.getString("bic");
                srcApp = backBundle.getString("srcapp");
                para = backBundle.getString("para");
            }

            // Values from the newer intent win over the launching intent's values.
            if (this.para != null) {
                srcApp = this.srcApp;
                para = this.para;
            }

            if (para != null && !para.isEmpty()) {
                // The key is cleared before initSessionKey so decryption uses the key it supplies.
                AccountManager.sessionKey = "";
                // Set true before parsing; the branch below reads it after initSessionKey and
                // decryption.
                AccountManager.swapRequested = true;

                try {
                    AccountManager.getInstance().initSessionKey(AppContextHolder.getContext());

                    String decodedParams = URLDecoder.decode(para, "UTF-8");
                    para = SessionKeyFactory.decrypt(decodedParams, AccountManager.sessionKey);

                    // A decrypted request such as "SiteID=A&ReturnAction=x%2Ey&UserCode=U&Time=T"
                    // yields siteID "A", returnAction "x%2Ey", userCode "U" and time "T".
                    String[] splitedParam = para.split("&");

                    String siteID = "";
                    String userCode = "";
                    String token = "";
                    String time = "";

                    String returnAction = "";
                    if (splitedParam.length > 0) {
                        for (int rCount = 0; rCount < splitedParam.length; rCount++) {
                            // Matching is by substring in this order, so a pair is taken by the
                            // first key name it contains; only the text between the first and any
                            // second '=' is kept.
                            if (splitedParam[rCount].contains("SiteID")) {
                                siteID = splitedParam[rCount].split("=", -1)[1];
                            } else if (splitedParam[rCount].contains("SrcApp")) {
                                String requestSrcApp = splitedParam[rCount].split("=", -1)[1];
                            } else if (splitedParam[rCount].contains("ReturnAction")) {
                                returnAction = splitedParam[rCount].split("=", -1)[1];
                            } else if (splitedParam[rCount].contains("UserCode")) {
                                userCode = splitedParam[rCount].split("=", -1)[1];
                            } else if (splitedParam[rCount].contains("Time")) {
                                time = splitedParam[rCount].split("=", -1)[1];
                            }
                        }
                    }
                    AccountManager.siteId = siteID;
                    // The stored source app comes from the intent extra, not from the decrypted
                    // SrcApp pair.
                    AccountManager.srcApp = srcApp;
                    // The return action is URL-decoded a second time here, so "x%2Ey" becomes
                    // "x.y".
                    AccountManager.returnAction = URLDecoder.decode(returnAction, "UTF-8");
                    AccountManager.userCode = userCode;
                    AccountManager.requestTime = time;
                    this.srcApp = "";
                    this.para = "";

                    if (AccountManager.swapRequested) {

                        // The token is derived from the parsed site ID and user code and handed to
                        // the dialog together with the other reply values.
                        token = SessionKeyFactory.generateToken(AppContextHolder.getContext(), AccountManager.siteId, AccountManager.userCode);

                        showSwapDialog(AccountManager.srcApp, AccountManager.returnAction, AccountManager.userCode, token, AccountManager.requestTime);
                    } else {
                        Intent api = new Intent(AppContextHolder.getContext(), LanberelFragmentMainActivity.class);
                        startActivity(api);
                    }
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                    AccountManager.getInstance().showErrorDialog(this, getResources().getString(R.string.error_no_user_found));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    AccountManager.getInstance().showErrorDialog(this, getResources().getString(R.string.error_no_user_found));
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                    AccountManager.getInstance().showErrorDialog(this, getResources().getString(R.string.error_no_user_found));
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                    AccountManager.getInstance().showErrorDialog(this, getResources().getString(R.string.error_no_user_found));
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                    AccountManager.getInstance().showErrorDialog(this, getResources().getString(R.string.error_no_user_found));
                } catch (BadPaddingException e) {
                    e.toString();
                    e.printStackTrace();
                    // Only a padding failure sets decryptFailed; onResume then shows the password
                    // views instead of opening the main screen.
                    AccountManager.decryptFailed = true;
                    AccountManager.getInstance().showErrorDialog(this, getResources().getString(R.string.error_no_user_found));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    AccountManager.getInstance().showErrorDialog(this, getResources().getString(R.string.error_no_user_found));
                }

            }

        }

    }

    /**
     * Chooses the tip text from passwordMode, using the fingerprint wording when fingerprint is
     * enabled; an unlisted mode leaves the text unchanged.
     */
    public void updateTips() {
        boolean fingerprintEnable = AccountManager.getInstance().isFingerprintEnabled(AppContextHolder.getContext());

        switch (AccountManager.passwordMode) {
            case "N":
                tipsText.setText(getString(R.string.input_pw_new));
                break;
            case "C":
                if (fingerprintEnable) {
                    tipsText.setText(getString(R.string.input_pw_forcheck));
                } else {
                    tipsText.setText(getString(R.string.input_pw_forcheck_nofingerprint));
                }
                break;
            case "D":
                if (fingerprintEnable) {
                    tipsText.setText(getString(R.string.input_pw_fordelete));
                } else {
                    tipsText.setText(getString(R.string.input_pw_fordelete_nofingerprint));
                }
                break;
            case "R":
                // The retype string is parsed as HTML, so it can carry markup.
                tipsText.setText(Html.fromHtml(getString(R.string.input_pw_retype)));
                break;
        }
    }

    /**
     * Runs on every return to the screen: starts a fingerprint check when confirming or deleting,
     * then either checks for an upgrade before building views or routes by the static session
     * flags.
     */
    @Override
    public void onResume() {
        super.onResume();

        AccountManager.resumed = true;

        boolean fingerprintEnable = AccountManager.getInstance().isFingerprintEnabled(AppContextHolder.getContext());
        // Start fingerprint authentication when checking or deleting
        if ((AccountManager.passwordMode.equals("C") || AccountManager.passwordMode.equals("D")) && fingerprintEnable) {
            Context context = AppContextHolder.getContext();
            // The fingerprint service is created once and kept in a static field, so later resumes
            // reuse it.
            if (AccountManager.fingerprintService == null) {
                AccountManager.fingerprintService = new ServiceHolder(context);
                AccountManager.fingerprintService.setSupportAndroidL(true);
                AccountManager.fingerprintService.setExceptionListener(new FingerprintErrorCallback(9));
                AccountManager.fingerprintService.initialize();
            }
            ServiceHolder service = AccountManager.fingerprintService;
            // A fresh listener is attached on each resume.
            FingerprintStateListener fingerprintCallback = new FingerprintStateListener(context, 1);
            if (service.isFingerprintEnable()) {
                FingerprintAuthenticator authenticator = service.authenticator;
                // Resets the authenticator's fields before each attempt so a stopped or finished
                // earlier attempt does not carry over.
                authenticator.currentState = 60;
                authenticator.listener = fingerprintCallback;
                authenticator.stopped = false;
                authenticator.previousState = 0;
                boolean supported = true;
                try {
                    // If the availability check throws, supported stays true and authentication is
                    // still attempted.
                    if (!FingerprintAuthenticator.isAvailable()) {
                        supported = false;
                    } else {
                        // no key is bound to this check
                        authenticator.cryptoHolder = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (supported) {
                    try {
                        // The new cancellation signal is stored on the authenticator, which is
                        // stopped again in onPause.
                        CancellationSignal signal = authenticator.authCallback = new CancellationSignal();
                        // With a null handler, FingerprintManager delivers the callback results on
                        // the main thread.
                        authenticator.manager.authenticate(authenticator.cryptoHolder, signal, 0, new HttpCallback(authenticator, 26), null);
                    } catch (Throwable e) {
                        // Any failure to start is passed to the error listener when present, then
                        // the attempt is completed as unsuccessful.
                        if (authenticator.errorListener != null) {
                            authenticator.errorListener.onError(e);
                        }
                        authenticator.complete(false);
                    }
                }
            }
        }

            // When checkVersion is set, the views are built only after the upgrade check;
            // otherwise the screen routes by the session flags.
            if (AccountManager.checkVersion) {
                int upgradeResult = 0;
                HttpURLConnection httpCon = null;

                try {
                    // Allowing all operations lets this network call run on the calling thread
                    // without a NetworkOnMainThreadException.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String version = pInfo.versionName;
                    // The installed versionName is sent as a query parameter.
                    String upgradeUrl = "https://bic1.vendor.example/st/Web/SoftwareTokenAuthenticatorVersion?isIOS=false&isAndroid=true&versionNo=" + version;

                    URL url = new URL(upgradeUrl);
                    httpCon = (HttpURLConnection) url.openConnection();

                    // Three-second connect and read timeouts bound the wait; with redirects not
                    // followed, a 3xx response is not HTTP_OK and the result stays 0.
                    httpCon.setReadTimeout(3000);
                    httpCon.setConnectTimeout(3000);
                    httpCon.setInstanceFollowRedirects(false);

                    if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        InputStream is = httpCon.getInputStream();
                        InputStreamReader tempInStream = new InputStreamReader(is);
                        BufferedReader inBuff = new BufferedReader(tempInStream);
                        StringBuffer strBuff = new StringBuffer();

                        String line;
                        // Lines are joined without separators, which leaves a JSON body intact.
                        while ((line = inBuff.readLine()) != null) {
                            strBuff.append(line);
                        }

                        inBuff.close();
                        is.close();
                        String response = strBuff.toString();

                        try {
                            // getString throws if any of the three keys is missing, leaving
                            // upgradeResult at 0.
                            JSONObject version_json = new JSONObject(response);
                            String downloadLink = version_json.getString("download_link");
                            String isForceUpgrade = version_json.getString("is_force_upgrade");
                            String isOptionalUpgrade = version_json.getString("is_optional_upgrade");

                            this.downloadLink = downloadLink;

                            // Exact "True" text is required and force wins; for example force
                            // "False" with optional "True" gives 1.
                            if (isForceUpgrade.equals("True")) {
                                upgradeResult = 2;
                            } else if (isOptionalUpgrade.equals("True")) {
                                upgradeResult = 1;
                            } else {
                                upgradeResult = 0;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (httpCon != null) {
                        httpCon.disconnect();
                    }
                }

                // Result 0 covers both "up to date" and every failed check, so the screen still
                // opens.
                if (upgradeResult == 0) {
                    initViews();
                } else if (upgradeResult == 1 || upgradeResult == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setMessage(R.string.message_new_version_upgrade);

                    // The dialog cannot be dismissed by back or outside touch, so a forced upgrade
                    // leaves only the update button.
                    builder.setCancelable(false);

                    builder.setPositiveButton(R.string.alert_update, new PasswordDialogListener(this, 1));
                    // Only an optional upgrade can be cancelled
                    if (upgradeResult == 1) {
                        builder.setNegativeButton(R.string.alert_cancel_title, new PasswordDialogListener(this, 0));
                    }
                    builder.show();


                }
            } else {
                AccountManager.getInstance().getUserToBeDelete();
                // Replacing null with "" lets the equals calls below run without null checks.
                if (AccountManager.getInstance().getUserToBeDelete() == null) {
                    AccountManager.getInstance().setUserToBeDelete("");
                }

                // Confirm mode with no timeout and no pending deletion goes straight to the main
                // screen, unless decryption of a request failed, in which case the password views
                // are shown.
                if (AccountManager.passwordMode.equals("C") && !AccountManager.sessionTimeout && AccountManager.getInstance().getUserToBeDelete().equals("")) {
                    // The main screen's idle timer is cancelled before reopening that screen.
                    if (LanberelFragmentMainActivity.idleTimer != null) {
                        LanberelFragmentMainActivity.idleTimer.cancel();
                    }
                    if (!AccountManager.decryptFailed) {
                        Intent intent = new Intent(getApplication(), LanberelFragmentMainActivity.class);
                        startActivity(intent);
                    } else {
                        initViews();
                    }
                } else {
                    // A pending deletion or a session timeout shows the password views; the
                    // timeout message is shown only while paused is false.
                    if (!AccountManager.getInstance().getUserToBeDelete().equals("")) {
                        initViews();
                    }
                    if (AccountManager.sessionTimeout) {
                        initViews();
                        if (!AccountManager.paused) {
                            String message = getResources().getString(R.string.message_session_timeout);
                            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                            dialogBuilder.setMessage(message);
                            dialogBuilder.setCancelable(false);
                            // Listener code 17 is passed through to ConfirmDialogClickListener.
                            ConfirmDialogClickListener okListener = new ConfirmDialogClickListener(17);
                            dialogBuilder.setPositiveButton(R.string.alert_ok_title, okListener);
                            dialogBuilder.create().show();
                        }
                    }
                }
            }
    }

    /**
     * Stops any running fingerprint attempt so it does not continue in the background, and records
     * that the screen was paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AccountManager.fingerprintService != null) {
            if (AccountManager.fingerprintService.authenticator != null) {
                AccountManager.fingerprintService.authenticator.stop();
            }
        }

        AccountManager.paused = true;
    }

    /**
     * For request code 10, initSession runs whether the permissions were granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0) {
                    StringBuilder permissionMessage = new StringBuilder();
                    for (String permission : permissions) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            permissionMessage.append("\n").append(permission);
                        }
                    }
                }

                initSession();
            }

        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * With a user pending deletion, back returns to the main screen; otherwise an exit
     * confirmation is shown.
     */
    @Override
    public void onBackPressed() {
        if (!AccountManager.getInstance().isEmpty(AccountManager.getInstance().getUserToBeDelete())) {
            Intent api = new Intent(getApplication(), LanberelFragmentMainActivity.class);
            startActivity(api);
        } else {
            AccountManager.getInstance().showExitDialog(this, getResources().getString(R.string.message_exit));
        }
    }


    /**
     * Asks whether to complete the swap, passing the reply values to SwapYesListener and, for most
     * packages, SwapNoListener.
     */
    public void showSwapDialog(final String srcApp, final String returnAction, final String userCode, final String token, final String time) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(
                        AccountManager.appContext.getResources().getString(
                                R.string.swap_copy_caption));
        builder.setPositiveButton(R.string.alert_swap_yes_title, new SwapYesListener(srcApp, returnAction, userCode, token, time));
        // Two specific package names get no negative button, leaving only the yes choice.
        if (!AccountManager.appContext.getPackageName().equals("hk.com.vendor.partnerbank.token") && !AccountManager.appContext.getPackageName().equals("hk.com.vendor.partnerbankuser.token")) {
            builder.setNegativeButton(R.string.alert_no_title,
                    new SwapNoListener(srcApp, returnAction, userCode, token, time, 1));
        }

        AlertDialog alert11 = builder.create();
        alert11.show();

        // Buttons exist only after show(), so centring is applied afterwards; the cast relies on
        // the dialog's button bar laying buttons out in a LinearLayout.
        Button pbutton = alert11
                .getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) pbutton.getLayoutParams();
        positiveButtonLL.gravity = Gravity.CENTER;
        pbutton.setLayoutParams(positiveButtonLL);

        Button nButton = alert11
                .getButton(DialogInterface.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) nButton.getLayoutParams();
        negativeButtonLL.gravity = Gravity.CENTER;
        nButton.setLayoutParams(negativeButtonLL);

    }


}
