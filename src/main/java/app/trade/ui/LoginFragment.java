/*
 * Runs a login screen that acts as the response callback for TradeSession. resumeChildren
 * registers it and pauseChildren clears it, so server replies reach onResponse only while the
 * fragment is resumed. An init_session_response stores the server's public key and random number
 * in E2eeKeyStore and uses them to encrypt the typed password. It then sends a disclaimer request
 * and a client_auth request. A client_auth_response can open SecondPasswordDialog through
 * showAuthDialog, send a second-auth request in token mode, or continue straight on; a successful
 * client_2nd_auth_response rejoins that path, with software-token activation and expiry dates
 * gating it through alerts. Each successful branch ends in proceedToDisclaimer, and clientAuth,
 * authDialog, stopped and the static fields of SecondPasswordDialog carry state between these
 * steps.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.e2ee.client.SncE2EEClient;

import app.auth.SessionKeyFactory;
import app.util.JsonResultChecker;
import app.calmevio.ActionReceiver;
import app.format.NumberFormatter;
import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.marketinfo.AppConfig;
import e2ee.E2eeKeyStore;
import app.settings.AppSettings;
import app.settings.DeviceInfo;
import app.settings.ThemeManager;
import app.settings.ViewInflaterHolder;
import app.ui.BaseFragment;
import app.ui.BorderDrawable;
import app.util.StringUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.SecChangePasswordActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.CNActionBarFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.client_auth_response;
import hk.com.lanberel.xml.model.disclaimer_response;
import hk.com.lanberel.xml.model.force_change_pwd_response;
import hk.com.lanberel.xml.model.generate_e2e_session_response;
import hk.com.lanberel.xml.model.init_session_response;
import hk.com.lanberel.xml.model.resend_otp_response;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.system_feature_response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Implements ResponseCallback so TradeSession hands parsed replies to onResponse while this
 * fragment is its registered callback.
 */
public class LoginFragment extends BaseFragment implements ResponseCallback {

    public static View sharedView;
    /**
     * Shared instance returned by getInstance; the public constructors can still create other
     * instances.
     */
    public static final LoginFragment INSTANCE = new LoginFragment();
    /**
     * Set by showAuthDialog. Once set, resumeChildren no longer restores the username, and
     * proceedToDisclaimer clears both fields, restores the saved name and dismisses this dialog
     * before leaving.
     */
    public SecondPasswordDialog authDialog;
    /**
     * When non-null, proceedToDisclaimer loads this class by name and starts it instead of
     * DisclaimerActivity; if Class.forName throws, the DisclaimerActivity intent is kept and the
     * error is only printed.
     */
    public String activityClassName;
    /**
     * Passed on as the login-success activity class extra of the disclaimer intent, and as the
     * second argument of routeAfterLogin; null means the extra is not added.
     */
    public String disclaimerExtra;
    /**
     * Last client_auth_response that named an account or was a user auth. The
     * client_2nd_auth_response branch reads it without a null check, so it must be set before a
     * second-auth reply arrives.
     */
    public client_auth_response clientAuth;
    /**
     * Set by onStop and cleared at the end of resumeChildren; restoreSavedUsername blanks the
     * username field only while this is false.
     */
    public boolean stopped;
    /**
     * Account code sent with RequestSender.authenticateClient when an e2e session reply arrives;
     * the no-argument constructor starts it as an empty string.
     */
    public String selectedClientAcc;
    /**
     * Registered in onActivityCreated for three broadcast actions and unregistered in
     * onDestroyView; the two calls must stay paired.
     */
    public ActionReceiver sessionReceiver;

    public LoginFragment() {
        this.activityClassName = null;
        this.disclaimerExtra = null;
        this.clientAuth = null;
        this.stopped = false;
        this.selectedClientAcc = "";
        this.sessionReceiver = null;
    }

    public static LoginFragment getInstance() {
        return INSTANCE;
    }

    /**
     * Static helper that takes the fragment explicitly. It opens NewResetPasswordActivity with the
     * back buttons shown and the left drawer hidden, and copies the three reset-related fields of
     * the system feature reply into extras.
     */
    public static void startResetPassword(LoginFragment loginFragment, system_feature_response systemFeature_responseIn) {
        Intent intent = new Intent(loginFragment.getActivity(), NewResetPasswordActivity.class);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        intent.putExtra("PwdResetInputIDCode", systemFeature_responseIn.PwdResetInputIDCode);
        intent.putExtra("IDCodeInputPattern", systemFeature_responseIn.IDCodeInputPattern);
        intent.putExtra("DisableResetPasswordLinkSMS", systemFeature_responseIn.DisableResetPasswordLinkSMS);
        loginFragment.startActivity(intent);
    }

    /**
     * Checks for a package by name: getPackageInfo throws NameNotFoundException when it is absent,
     * and that case is logged and returned as false.
     */
    public static boolean isAppInstalled(Activity activity, String str) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppInstalled", "appNotInstalled");
            return false;
        }
    }

    /**
     * Returns the first matching mode in fixed priority: SMS code 1, email code 2, second password
     * 3, token 4, otherwise 0. For example, a reply allowing both SMS and token yields 1, so the
     * token branch in onResponse runs only when none of the first three apply.
     */
    public static int getAuthType(client_auth_response client_auth_responseVar) {
        if (client_auth_responseVar.shouldUseSMSAuthCode()) {
            return 1;
        }
        if (client_auth_responseVar.shouldUseEmailAuthCode()) {
            return 2;
        }
        if (client_auth_responseVar.shouldUse2ndPasswordAuth()) {
            return 3;
        }
        return client_auth_responseVar.shouldUseTokenAuth() ? 4 : 0;
    }

    /**
     * Left empty; all of this fragment's work happens in onResponse.
     */
    @Override
    public final void onFinished() {
    }

    /**
     * Dispatches on the runtime type of the reply. The specific reply types are tested first, and
     * the generic response check comes last, acting only on status "0".
     */
    @Override
    public final void onResponse(ApiRequest apiRequest, XMLApiResponseMessage XMLApiResponseMessage, int i) {
        String str = XMLApiResponseMessage.__lastUpdated;
        // Replaces the random code on the client auth reply stored in TradeSession with the one
        // from the resent OTP.
        if (XMLApiResponseMessage instanceof resend_otp_response) {
            TradeSession.instance.getClientAuthResponse().random_code = ((resend_otp_response) XMLApiResponseMessage).random_code;
        } else if (XMLApiResponseMessage instanceof generate_e2e_session_response) {
            generate_e2e_session_response generate_e2e_session_responseVar = (generate_e2e_session_response) XMLApiResponseMessage;
            ((ExtendedActivity) getActivity()).showProgressDialog();
            RequestSender.authenticateClient(getSelectedClientAcc(), generate_e2e_session_responseVar.public_key, generate_e2e_session_responseVar.ay_e2e_session_id);
        } else if (XMLApiResponseMessage instanceof client_auth_response) {
            client_auth_response client_auth_responseVar = (client_auth_response) XMLApiResponseMessage;
            // Acts only when the reply names a non-empty account code or is a user auth; any other
            // client_auth reply is ignored here.
            if ((client_auth_responseVar.client_acc_code != null && client_auth_responseVar.client_acc_code.length() > 0) || client_auth_responseVar.isUserAuth()) {
                this.clientAuth = client_auth_responseVar;
                // A second-step prompt is requested. Token mode (4) goes to the message-tag
                // branch, and other modes show the dialog, gated by token dates when a software
                // token is active.
                if (client_auth_responseVar.shouldPromotFor2ndPasswordAuthDialog()) {
                    if (getAuthType(client_auth_responseVar) != 4) {
                        String str2 = client_auth_responseVar.swtoken_activate;
                        // No active software token ("Y" is absent): show the second-step dialog
                        // straight away.
                        if (str2 == null || !str2.equals("Y")) {
                            showAuthDialog(getAuthType(client_auth_responseVar), client_auth_responseVar.getSecond_pwd_hints());
                        } else if (client_auth_responseVar.swtoken_activate_expiry_date == null || client_auth_responseVar.swtoken_activation_date == null) {
                            return;
                        } else {
                            try {
                                // Both dates are parsed as yyyy-MM-dd, which gives midnight at the
                                // start of that day in the default time zone, and each is compared
                                // with the current time.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date parse = simpleDateFormat.parse(client_auth_responseVar.swtoken_activate_expiry_date);
                                Date parse2 = simpleDateFormat.parse(client_auth_responseVar.swtoken_activation_date);
                                // If the activation day has been reached and the expiry day is not
                                // over, show the dialog. Past the expiry day, show the
                                // token-required alert, whose button uses HelpDialogClickListener
                                // mode 0. Before the activation day, show the dialog as if no
                                // token were active.
                                if (StringUtils.isSameDay(new Date(), parse2) || new Date().after(parse2)) {
                                    if (new Date().before(parse) || StringUtils.isSameDay(new Date(), parse)) {
                                        showAuthDialog(getAuthType(client_auth_responseVar), client_auth_responseVar.getSecond_pwd_hints());
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage(R.string.swtoken_require_error).setCancelable(false).setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new HelpDialogClickListener(this, 0));
                                        builder.create().show();
                                    }
                                } else {
                                    showAuthDialog(getAuthType(client_auth_responseVar), client_auth_responseVar.getSecond_pwd_hints());
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (client_auth_responseVar.msg_tag.equals("9526") || client_auth_responseVar.msg_tag.equals("9527")) {
                        // Also requires a cached entry for the login ID in
                        // ExtendedApplication.cacheMap; without one, nothing is sent.
                        if (ExtendedApplication.cacheMap.get(TradeSession.instance.getLoginID()) != null) {
                            String str3 = client_auth_responseVar.msg_tag;
                            if (str3.equals("9526")) {
                            }
                            // Builds a session key from the activity, the site code and the client
                            // account code, shows progress and sends the key with
                            // requestSecondAuth.
                            String buildSessionKey = SessionKeyFactory.buildSessionKey(getActivity(), ExtendedApplication.siteCode, TradeSession.instance.getClientAccCode());
                            ((ExtendedActivity) getActivity()).showProgressDialog();
                            Integer.parseInt(client_auth_responseVar.msg_tag);
                            RequestSender.requestSecondAuth(buildSessionKey);
                        }
                    } else {
                        showAuthDialog(getAuthType(client_auth_responseVar), client_auth_responseVar.getSecond_pwd_hints());
                    }
                } else {
                    String str4 = client_auth_responseVar.swtoken_activate;
                    // No second step and no active token: login is complete, so go on only if the
                    // session reports logged in.
                    if (str4 == null || !str4.equals("Y")) {
                        if (TradeSession.instance.isLoggedIn()) {
                            Log.e("Kit", "didLoginSuccess 2");
                            proceedToDisclaimer();
                        }
                    } else if (client_auth_responseVar.swtoken_activate_expiry_date == null || client_auth_responseVar.swtoken_activation_date == null) {
                        return;
                    } else {
                        try {
                            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                            Date parse3 = simpleDateFormat2.parse(client_auth_responseVar.swtoken_activate_expiry_date);
                            Date parse4 = simpleDateFormat2.parse(client_auth_responseVar.swtoken_activation_date);
                            // Token already activated: warn about the days left or require re-activation once expired
                            if (StringUtils.isSameDay(new Date(), parse4) || new Date().after(parse4)) {
                                if (new Date().before(parse3) || StringUtils.isSameDay(new Date(), parse3)) {
                                    Date date = new Date();
                                    // TimeUnit.DAYS.convert truncates toward zero before 2 is
                                    // added. With expiry midnight 3 days and 5 hours ahead, the
                                    // difference converts to 3 and the message shows 5. On the
                                    // expiry day itself the difference is negative but under a
                                    // day, so it converts to 0 and shows 2.
                                    long convert = TimeUnit.DAYS.convert(parse3.getTime() - date.getTime(), TimeUnit.MILLISECONDS) + 2;
                                    // Substitutes the count for the literal "%s" in the message
                                    // resource; a count of 1 switches to the separate singular
                                    // message.
                                    String replace = getResources().getString(R.string.swtoken_remain_day_msg).replace("%s", convert + "");
                                    if (convert == 1) {
                                        replace = getResources().getString(R.string.swtoken_remain_day1_msg);
                                    }
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                                    // The apply-now and bypass buttons use HelpDialogClickListener
                                    // modes 2 and 1, and the show listener gets the dialog with
                                    // mode 1. The dialog can't be cancelled, so one of the two
                                    // buttons must be used.
                                    builder2.setMessage(replace).setCancelable(false).setNegativeButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new HelpDialogClickListener(this, 2)).setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_byPassbtn), new HelpDialogClickListener(this, 1));
                                    AlertDialog create = builder2.create();
                                    create.setOnShowListener(new DialogButtonLayoutListener(create, 1));
                                    create.show();
                                } else {
                                    AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
                                    // Past the expiry day: a single apply-now button handled by
                                    // mode 3.
                                    builder3.setMessage(R.string.swtoken_require_error).setCancelable(false).setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new HelpDialogClickListener(this, 3));
                                    builder3.create().show();
                                }
                            } else if (TradeSession.instance.isLoggedIn()) {
                                Log.e("Kit", "didLoginSuccess 1");
                                proceedToDisclaimer();
                            }
                        } catch (ParseException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        } else if (XMLApiResponseMessage instanceof client_2nd_auth_response) {
            client_2nd_auth_response client_2nd_auth_responseVar = (client_2nd_auth_response) XMLApiResponseMessage;
            // Only a successful second auth goes on; a failed one is ignored here. The token-date
            // gating repeats the client_auth branch, using the stored clientAuth and listener
            // modes 4, 5 and 6.
            if (client_2nd_auth_responseVar.is2ndAuthSuccess()) {
                if (getAuthType(this.clientAuth) != 4) {
                    String str5 = this.clientAuth.swtoken_activate;
                    if (str5 == null || !str5.equals("Y")) {
                        if (TradeSession.instance.isLoggedIn()) {
                            Log.e("Kit", "didLoginSuccess 6");
                            proceedToDisclaimer();
                        }
                    } else if (this.clientAuth.swtoken_activate_expiry_date == null || this.clientAuth.swtoken_activation_date == null) {
                        return;
                    } else {
                        try {
                            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
                            Date parse5 = simpleDateFormat3.parse(this.clientAuth.swtoken_activate_expiry_date);
                            Date parse6 = simpleDateFormat3.parse(this.clientAuth.swtoken_activation_date);
                            if (StringUtils.isSameDay(new Date(), parse6) || new Date().after(parse6)) {
                                if (new Date().before(parse5) || StringUtils.isSameDay(new Date(), parse5)) {
                                    Date date2 = new Date();
                                    long convert2 = TimeUnit.DAYS.convert(parse5.getTime() - date2.getTime(), TimeUnit.MILLISECONDS) + 2;
                                    String replace2 = getResources().getString(R.string.swtoken_remain_day_msg).replace("%s", convert2 + "");
                                    if (convert2 == 1) {
                                        replace2 = getResources().getString(R.string.swtoken_remain_day1_msg);
                                    }
                                    AlertDialog.Builder builder4 = new AlertDialog.Builder(getActivity());
                                    builder4.setMessage(replace2).setCancelable(false).setNegativeButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new HelpDialogClickListener(this, 5)).setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_byPassbtn), new HelpDialogClickListener(this, 4));
                                    AlertDialog create2 = builder4.create();
                                    create2.setOnShowListener(new DialogButtonLayoutListener(create2, 2));
                                    create2.show();
                                } else {
                                    AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());
                                    builder5.setMessage(R.string.swtoken_require_error).setCancelable(false).setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new HelpDialogClickListener(this, 6));
                                    builder5.create().show();
                                }
                            } else if (TradeSession.instance.isLoggedIn()) {
                                Log.e("Kit", "didLoginSuccess 5");
                                proceedToDisclaimer();
                            }
                        } catch (ParseException e3) {
                            e3.printStackTrace();
                        }
                    }
                } else if (TradeSession.instance.isLoggedIn()) {
                    Log.e("Kit", "didLoginSuccess 7");
                    proceedToDisclaimer();
                }
            }
        } else {
            // Holds the encrypted PIN. If encryption throws, it stays empty and the auth request
            // still carries it.
            String str6 = "";
            if (XMLApiResponseMessage instanceof init_session_response) {
                init_session_response init_session_responseVar = (init_session_response) XMLApiResponseMessage;
                // Reads the username and password straight from the login fields, so the
                // fragment's view must still exist when this reply arrives.
                EditText editText = (EditText) getView().findViewById(R.id.passwordEditText);
                String obj = ((EditText) getView().findViewById(R.id.usernameEditText)).getText().toString();
                String password = editText.getText().toString();
                String str7 = init_session_responseVar.public_key;
                try {
                    // Stores the server's public key and random number in E2eeKeyStore, then
                    // encrypts the password with them. Only the encrypted result is put on a
                    // request.
                    E2eeKeyStore.setPublicKey(str7);
                    E2eeKeyStore.setRandomNo(init_session_responseVar.random_no);
                    try {
                        str6 = new SncE2EEClient().encryptPIN1(E2eeKeyStore.publicKey, E2eeKeyStore.randomNo, password);
                    } catch (Throwable th) {
                    }
                    // Records the login and session IDs on TradeSession and copies them into
                    // AppConfig; a failure here is only printed, and both requests below are still
                    // built.
                    TradeSession.instance.set__phillip_login_id(obj);
                    TradeSession.instance.set__phillip_session_id(init_session_responseVar.session_id);
                    AppConfig.getInstance().setPhillip_client_acc_id(TradeSession.instance.get__phillip_login_id());
                    AppConfig.getInstance().setPhillip_session_id(TradeSession.instance.get__phillip_session_id());
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                String loginId = TradeSession.instance.get__phillip_login_id();
                String sessionId = TradeSession.instance.get__phillip_session_id();
                // The disclaimer request goes first with those IDs; its reply is stored on
                // TradeSession by the disclaimer_response branch.
                ApiRequest disclaimerRequest = new ApiRequest();
                XMLRequestMessage disclaimerMessage = disclaimerRequest.getRequestMessage();
                disclaimerMessage.a_type = "disclaimer";
                disclaimerMessage.login_id = loginId;
                disclaimerMessage.session_id = sessionId;
                if (disclaimerRequest.isValid()) {
                    TradeSession.instance.sendRequest(disclaimerRequest);
                }
                String str8 = init_session_responseVar.session_id;
                // The client_auth request carries the typed login ID, the device ID, this reply's
                // session ID and the encrypted PIN. After the auth state is set to 1, it goes
                // through sendOrQueueRequest, unlike the disclaimer's sendRequest.
                ApiRequest authRequest = new ApiRequest();
                XMLRequestMessage authMessage = authRequest.getRequestMessage();
                authMessage.a_type = "client_auth";
                authMessage.type = "INTERNET";
                authMessage.login_id = obj;
                authMessage.log_login = "N";
                authMessage.master_user = "Y";
                authMessage.require_price_entitlement = "Y";
                authMessage.site_device_id = DeviceInfo.getUniqueId();
                authMessage.app_type = "2";
                authMessage.session_id = str8;
                authMessage.encrypted_pin = str6;
                if (authRequest.isValid()) {
                    TradeSession.instance.setClientAuthState(1);
                    TradeSession.instance.sendOrQueueRequest(authRequest);
                }
            } else if (XMLApiResponseMessage instanceof disclaimer_response) {
                TradeSession.instance.setPhillip_disclaimer((disclaimer_response) XMLApiResponseMessage);
            } else if (XMLApiResponseMessage instanceof force_change_pwd_response) {
                // Prints the reply, keeps its client ID as the account code when present, and
                // opens SecChangePasswordActivity with the back image shown and the left drawer
                // hidden.
                JsonResultChecker.printJson(XMLApiResponseMessage);
                try {
                    String str9 = ((force_change_pwd_response) XMLApiResponseMessage).client_id;
                    if (str9 != null) {
                        TradeSession.instance.setClientAccCode(str9);
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                Intent intent2 = new Intent(ExtendedApplication.getActivityFromFragment(this), SecChangePasswordActivity.class);
                intent2.putExtra(CNActionBarFragment.backImageButtonVisibleKey, true);
                intent2.putExtra(CNActionBarFragment.leftDrawerVisibleKey, false);
                startActivity(intent2);
            } else if ((XMLApiResponseMessage instanceof response) && XMLApiResponseMessage.getStatus() != null && XMLApiResponseMessage.getStatus().equals("0")) {
                if (TradeSession.instance.isLoggedIn() && "response".equals(XMLApiResponseMessage.type)) {
                    Log.e("Kit", "didLoginSuccess 8");
                    proceedToDisclaimer();
                }
            }
        }
    }

    public int getLayoutResourceId() {
        return R.layout.view_login;
    }

    public String getSelectedClientAcc() {
        return this.selectedClientAcc;
    }

    /**
     * Replaces plain colour backgrounds with BorderDrawable: the two buttons keep their own
     * colour, the button container takes the theme's control colour, and the header takes the main
     * colour with setEdges(true, true, false, false). Any view whose background is not a
     * ColorDrawable keeps it unchanged.
     */
    @Override
    public void setupViews() {
        TextView textView = (TextView) getView().findViewById(R.id.headerTextView);
        Button button = (Button) getView().findViewById(R.id.loginButton);
        Button button2 = (Button) getView().findViewById(R.id.resetPasswordButton);
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.loginButtonLayout);
        Objects.toString(textView);
        Objects.toString(button);
        Objects.toString(button2);
        Objects.toString(viewGroup);
        if (button.getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) button.getBackground()).getColor();
            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            BorderDrawable borderDrawable = new BorderDrawable();
            borderDrawable.setFillColor(color);
            button.setBackgroundDrawable(borderDrawable);
        }
        if (button2.getBackground() instanceof ColorDrawable) {
            int color2 = ((ColorDrawable) button2.getBackground()).getColor();
            int alpha2 = Color.alpha(color2);
            int red2 = Color.red(color2);
            int green2 = Color.green(color2);
            int blue2 = Color.blue(color2);
            BorderDrawable borderDrawable2 = new BorderDrawable();
            borderDrawable2.setFillColor(color2);
            button2.setBackgroundDrawable(borderDrawable2);
        }
        ThemeManager themeManager = ThemeManager.instance;
        if (viewGroup.getBackground() instanceof ColorDrawable) {
            int color3 = ((ColorDrawable) viewGroup.getBackground()).getColor();
            int alpha3 = Color.alpha(color3);
            int red3 = Color.red(color3);
            int green3 = Color.green(color3);
            int blue3 = Color.blue(color3);
            BorderDrawable borderDrawable3 = new BorderDrawable();
            borderDrawable3.setFillColor(themeManager.getControlColor());
            viewGroup.setBackgroundDrawable(borderDrawable3);
        }
        if (textView.getBackground() instanceof ColorDrawable) {
            int color4 = ((ColorDrawable) textView.getBackground()).getColor();
            int alpha4 = Color.alpha(color4);
            int red4 = Color.red(color4);
            int green4 = Color.green(color4);
            int blue4 = Color.blue(color4);
            BorderDrawable borderDrawable4 = new BorderDrawable();
            borderDrawable4.setFillColor(themeManager.getMainColor());
            borderDrawable4.setEdges(true, true, false, false);
            textView.setBackgroundDrawable(borderDrawable4);
        }
    }

    /**
     * Turns off account selection in the action bar and makes this fragment the session callback.
     * Its activity also becomes the UI context unless the package name contains ".tablet.". The
     * saved username is restored only if no second-step dialog has been shown yet.
     */
    @Override
    public void resumeChildren() {
        ((ExtendedActivity) getActivity()).getActionBarFragment().setClientAccSelectionEnabled(false);
        TradeSession instance = TradeSession.instance;
        instance.setCallback(this);
        instance.getCallback().toString();
        if (!getActivity().getPackageName().contains(".tablet.")) {
            instance.setUIContext((ExtendedActivity) getActivity());
        }
        if (this.authDialog == null) {
            restoreSavedUsername();
        }
        this.stopped = false;
    }

    /**
     * Registers sessionReceiver for three actions through NumberFormatter.registerReceiver and
     * wires the login and reset buttons to AuthClickListener modes 0 and 1. Checks on the package
     * name then adjust the screen for particular builds.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getActivity();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("swap_tradingToken");
        intentFilter.addAction("gotoDisclaimer");
        intentFilter.addAction("sendToLoginPage");
        this.sessionReceiver = new ActionReceiver(this, 7);
        NumberFormatter.registerReceiver(getContext(), this.sessionReceiver, intentFilter);
        EditText editText = (EditText) getView().findViewById(R.id.usernameEditText);
        EditText editText2 = (EditText) getView().findViewById(R.id.passwordEditText);
        Button button = (Button) getView().findViewById(R.id.loginButton);
        Button button2 = (Button) getView().findViewById(R.id.resetPasswordButton);
        // Reset button visibility follows the AppConfig flag, and INVISIBLE keeps its layout
        // space. Any exception is swallowed, leaving the button as inflated.
        try {
            if (AppConfig.getInstance().getReset_password_appear()) {
                button2.setVisibility(View.VISIBLE);
            } else {
                button2.setVisibility(View.INVISIBLE);
            }
            if (getActivity().getPackageName().equals("hk.com.lanberel.csys.trade")) {
                button2.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        // For this package, the hotline button shows fixed text and can't be clicked, and the
        // version label shows DeviceInfo's version with VersionTapListener attached.
        if (getActivity().getPackageName().equals("hk.com.lanberel.csys.trade")) {
            try {
                Button button3 = (Button) getView().findViewById(R.id.hotlineButton);
                TextView textView = (TextView) getView().findViewById(R.id.versionNumberTextView);
                button3.setText(getString(R.string.kehomebeforelogin_cs_text));
                button3.setClickable(false);
                textView.setText(DeviceInfo.getVersionLabel());
                textView.setOnTouchListener(new VersionTapListener(this));
            } catch (Exception e2) {
            }
        }
        if (button != null) {
            button.setOnClickListener(new AuthClickListener(this, 0));
        }
        if (button2 != null) {
            button2.setOnClickListener(new AuthClickListener(this, 1));
        }
        // For this package, UpperCaseTextWatcher is added to the username field.
        if (getActivity().getPackageName().equals("hk.com.lanberel.rhb.trade.de")) {
            EditText editText3 = (EditText) getView().findViewById(R.id.usernameEditText);
            editText3.addTextChangedListener(new UpperCaseTextWatcher(editText3, 0));
        }
    }

    /**
     * Unregisters, through the activity, the receiver registered in onActivityCreated.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(this.sessionReceiver);
    }

    @Override
    public final void onStart() {
        super.onStart();
        getArguments();
    }

    /**
     * Marks the fragment stopped so restoreSavedUsername won't clear a typed username during the
     * next resume.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.stopped = true;
    }

    /**
     * Undoes resumeChildren, so replies stop reaching this fragment while it is paused. It also
     * detaches the checkbox listener that restoreSavedUsername attaches.
     */
    @Override
    public final void pauseChildren() {
        TradeSession instance = TradeSession.instance;
        instance.setCallback((ResponseCallback) null);
        instance.setUIContext((ExtendedActivity) null);
        CheckBox checkBox = (CheckBox) getView().findViewById(R.id.saveUsernameCheckBox);
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        }
    }

    /**
     * Uses the fast path only when user settings allow skipping an agreed disclaimer, no forced
     * password change is pending, and the stored disclaimer version is at least the required one.
     * For example, stored 3 against required 2 hands off to routeAfterLogin, while stored 1 falls
     * through. Any throw here also falls through to the disclaimer screen.
     */
    public void proceedToDisclaimer() {
        String str = this.disclaimerExtra;
        try {
            if (TradeSession.instance.getUserSetting().SkipAgreedMobDisclaimer()) {
                if (!TradeSession.instance.getClientAuthResponse().force_change_pwd()) {
                    int MobDisclaimerVersion = TradeSession.instance.getUserSetting().MobDisclaimerVersion();
                    if (AppSettings.instance.getMobDisclaimerVersion() >= MobDisclaimerVersion) {
                        // The change-password alert text is passed only when the auth reply flags
                        // it; otherwise null is passed.
                        String str2 = TradeSession.instance.getClientAuthResponse().alert_change_pwd() ? getString(R.string.alert_change_password) : null;
                        if (AppSettings.instance.getSaveUsernameSetting()) {
                            EditText editText = (EditText) getView().findViewById(R.id.usernameEditText);
                            if (editText != null) {
                                String obj = editText.getText().toString();
                                SharedPreferences.Editor edit = ViewInflaterHolder.INSTANCE.getDefaultSharedPreferences().edit();
                                edit.putString(AppSettings.savedUsernameKey, obj);
                                edit.commit();
                            }
                        }
                        HKIDRAgreementActivity.routeAfterLogin(getActivity(), str, str2, false);
                        return;
                    }
                }
            }
        } catch (Throwable th) {
            th.getMessage();
            th.printStackTrace();
        }
        // DisclaimerActivity is the default target; a set and loadable activityClassName replaces
        // it, and the username is saved first when that setting is on.
        Intent intent = new Intent(getActivity(), DisclaimerActivity.class);
        if (this.activityClassName != null) {
            Throwable th2 = null;
            try {
                try {
                    if (AppSettings.instance.getSaveUsernameSetting()) {
                        EditText editText2 = (EditText) getView().findViewById(R.id.usernameEditText);
                        if (editText2 != null) {
                            String obj2 = editText2.getText().toString();
                            SharedPreferences.Editor edit2 = ViewInflaterHolder.INSTANCE.getDefaultSharedPreferences().edit();
                            edit2.putString(AppSettings.savedUsernameKey, obj2);
                            edit2.commit();
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }
                intent = new Intent(getActivity(), Class.forName(this.activityClassName));
            } catch (Exception e2) {
                th2 = e2;
            }
            if (th2 != null) {
                th2.printStackTrace();
            }
        }
        // After a login that went through the second-step dialog, both fields are cleared, the
        // saved name is refilled and the dialog is dismissed before leaving.
        if (this.authDialog != null) {
            ((EditText) getView().findViewById(R.id.usernameEditText)).setText("");
            ((EditText) getView().findViewById(R.id.passwordEditText)).setText("");
            restoreSavedUsername();
            this.authDialog.dismiss();
        }
        // Hides every action-bar button on the next screen and passes the disclaimer URL and its
        // extra from the user settings.
        intent.putExtra(ActionBarFragment.rightDrawerButtonVisibleKey, false);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, false);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, false);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        intent.putExtra(DisclaimerActivity.contentUrlExtra, TradeSession.instance.getUserSetting().getMobileDisclaimerURL());
        intent.putExtra(DisclaimerActivity.contentUrlExtraKey, TradeSession.instance.getUserSetting().getMobileDisclaimerURLExtra());
        if (str != null) {
            try {
                intent.putExtra(DisclaimerActivity.loginSuccessActivityClassExtra, str);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        startActivity(intent);
    }

    public void setSelectedClientAcc(String str) {
        this.selectedClientAcc = str;
    }

    /**
     * Does nothing when the checkbox is absent. With saving on, it fills in the saved name; with
     * saving off, it clears the field unless the fragment is stopped. It then syncs the checkbox
     * and attaches SettingsCheckListener.
     */
    public final void restoreSavedUsername() {
        CheckBox checkBox = (CheckBox) getView().findViewById(R.id.saveUsernameCheckBox);
        EditText editText = (EditText) getView().findViewById(R.id.usernameEditText);
        if (checkBox != null) {
            boolean saveUsernameSetting = AppSettings.instance.getSaveUsernameSetting();
            if (AppSettings.instance.getSaveUsernameSetting()) {
                if (editText != null) {
                    editText.setText(AppSettings.instance.getSavedUsername());
                }
            } else if (!this.stopped && editText != null) {
                editText.setText("");
            }
            checkBox.setChecked(AppSettings.instance.getSaveUsernameSetting());
            checkBox.setOnCheckedChangeListener(new SettingsCheckListener(0));
        }
    }

    /**
     * Opens SecondPasswordDialog as a non-cancelable dialog tagged "dialog" and keeps it in
     * authDialog. The mode is a getAuthType value, and the hint comes from the auth reply.
     */
    public final void showAuthDialog(int i, String str) {
        // The dialog reads its mode, owner and hint from static fields
        SecondPasswordDialog.loginMode = i;
        SecondPasswordDialog.loginDialogHelper = this;
        SecondPasswordDialog.secondPwCode = str;
        SecondPasswordDialog newInstance = new SecondPasswordDialog();
        newInstance.setArguments(new Bundle());
        this.authDialog = newInstance;
        newInstance.setCancelable(false);
        this.authDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Leaves every field at its Java default, so selectedClientAcc is null here rather than the
     * empty string the no-argument constructor sets.
     */
    public LoginFragment(int i) {
    }
}
