package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.Html;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trade.ui.ClickActionListener;

import registration.ButtonClickListener;
import app.auth.RegistrationConfirmListener;
import app.auth.HttpCallback;
import registration.RegistrationWebViewClient;
import app.auth.SecurePreferenceHelper;

import account.AccountManager;

import app.calmevio.ActionReceiver;

import app.compat.ReceiverCompat;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.uiview.SmsReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import network.TlsSocketFactories;

public class LanberelRegistrationView extends FrameLayout {
    public LinearLayout chooserLayout;
    public Button chooserButton;
    public Button chooserConfirmButton;

    public EditText bicEditText;
    public Button bicConfirmButton;
    public LinearLayout webViewLayout;
    public WebView webView;
    public LinearLayout bicLayout;

    public boolean initialized;

    public String authority;
    public String path;
    public String scheme;
    public String isGtsLiteUser;
    public String tokenOtpRefreshInterval;
    public String site;
    public String clientAccount;
    public String expiryDate;
    public String maskedAccount;
    public String loginId;

    public String bioAccount;
    public String swToken;
    public String brokerName;
    public String brokerImage;
    public String brokerInfoUrl;
    public String brokerInfoUrl2;
    public String registrationId;

    public String registrationUrl;
    public String registrationUrlAlt;
    public String decryptedBioAccountBase32;

    public String uobUrl;
    public String uobBackupUrl;
    public String cssUrl;
    public String cssBackupUrl;
    public String kimengUrl;
    public String kimengFUrl;

    public LanberelRegistrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bicEditText = null;
        bicConfirmButton = null;
        webViewLayout = null;
        bicLayout = null;
        chooserLayout = null;
        chooserButton = null;
        chooserConfirmButton = null;
        webView = null;
        initialized = false;
        authority = "";
        path = "";
        scheme = "";
        isGtsLiteUser = "";
        tokenOtpRefreshInterval = "";
        site = "";
        clientAccount = "";
        expiryDate = "";
        maskedAccount = "";
        loginId = "";
        bioAccount = "";
        swToken = "";
        brokerName = "";
        brokerImage = "";
        brokerInfoUrl = "";
        brokerInfoUrl2 = "";
        registrationId = "";
        registrationUrl = "";
        registrationUrlAlt = "";
        decryptedBioAccountBase32 = "";
        uobUrl = "http://203.0.113.77/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=UOB";
        uobBackupUrl = "http://203.0.113.94/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=UOBO";
        cssUrl = "https://registration-pre.example/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=CSS";
        cssBackupUrl = "";
        kimengUrl = "http://broker-test.example/mts.web/Web2/front/st/SoftwareTokenRegistrationWebView.aspx?sitecode=KIMENG";
        kimengFUrl = "http://broker-test.example/mts.web/Web2/front/st/clients/KIMENGF/SoftwareTokenRegistrationWebView.aspx?sitecode=KIMENGF";
        initViews();
    }

    public LanberelRegistrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bicEditText = null;
        bicConfirmButton = null;
        webViewLayout = null;
        bicLayout = null;
        chooserLayout = null;
        chooserButton = null;
        chooserConfirmButton = null;
        webView = null;
        this.initialized = false;
        authority = "";
        path = "";
        scheme = "";
        isGtsLiteUser = "";
        tokenOtpRefreshInterval = "";
        site = "";
        clientAccount = "";
        expiryDate = "";
        maskedAccount = "";
        loginId = "";
        bioAccount = "";
        swToken = "";
        brokerName = "";
        brokerImage = "";
        brokerInfoUrl = "";
        brokerInfoUrl2 = "";
        registrationId = "";
        registrationUrl = "";
        registrationUrlAlt = "";
        decryptedBioAccountBase32 = "";
        uobUrl = "http://203.0.113.77/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=UOB";
        uobBackupUrl = "http://203.0.113.94/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=UOBO";
        cssUrl = "https://registration-pre.example/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=CSS";
        cssBackupUrl = "";
        kimengUrl = "http://broker-test.example/mts.web/Web2/front/st/SoftwareTokenRegistrationWebView.aspx?sitecode=KIMENG";
        kimengFUrl = "http://broker-test.example/mts.web/Web2/front/st/clients/KIMENGF/SoftwareTokenRegistrationWebView.aspx?sitecode=KIMENGF";
        initViews();
    }

    public LanberelRegistrationView(Context context) {
        super(context);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.lanberel_view_registration, this);
        bicEditText = (EditText) findViewById(R.id.RegistrationBICEditText);
        bicConfirmButton = (Button) findViewById(R.id.RegistrationBICconfirmBtn);
        webViewLayout = (LinearLayout) findViewById(R.id.RegistrationWebViewLayout);
        bicLayout = (LinearLayout) findViewById(R.id.RegistrationBICLayout);
        chooserLayout = (LinearLayout) findViewById(R.id.RegistrationChooserLayout);
        chooserButton = (Button) findViewById(R.id.RegistrationChooserBtn);
        chooserConfirmButton = (Button) findViewById(R.id.RegistrationChooserconfirmBtn);
        webView = (WebView) findViewById(R.id.RegistrationWebViewView);

        bicEditText.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        String[] hostWhitelist = AccountManager.hostWhitelist;

        chooserLayout.setVisibility(GONE);
        bicLayout.setVisibility(VISIBLE);

        if (getContext().getPackageName().contains("uob")) {
            this.registrationUrl = uobUrl;
            this.registrationUrlAlt = uobBackupUrl;
        } else if (getContext().getPackageName().contains("css")) {
            this.registrationUrl = cssUrl;
            this.registrationUrlAlt = cssBackupUrl;
        } else if (getContext().getPackageName().contains("kimeng")) {
            this.registrationUrl = kimengUrl;
            this.registrationUrlAlt = kimengFUrl;
        }

        TextView tipsView = (TextView) findViewById(R.id.RegistrationChooserView_tips);
        tipsView.setText(Html.fromHtml(getResources().getString(R.string.registration_chooser_uob_registration_tips)));
        if (getContext().getPackageName().contains("uob")) {
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(INVISIBLE);
        }

        // Broadcast receiver for timer reset
        IntentFilter filter  = new IntentFilter("reset_timeout");
        ReceiverCompat.registerReceiver(getContext(), new ActionReceiver(this, 17), filter);

        initWebView();

        chooserButton.setOnClickListener(new ButtonClickListener(this,0));
        chooserConfirmButton.setOnClickListener(new ButtonClickListener(this,1));
        bicConfirmButton.setOnClickListener(new ButtonClickListener(this,2));

        try {
            SmsReceiver.smsListener = new HttpCallback(this, 2);
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new RegistrationWebViewClient(this, AccountManager.registrationPage, 4));
    }

    public static String extractDigits(int n, String input) {
        String output = "";
        for (int i=0; i<=input.length(); i++) {
            if (i == input.length() || AccountManager.getInstance().isNumeric(Character.toString(input.charAt(i))) || Character.toString(input.charAt(i)).equals(" ")) {
                if (i-1 >= 0) {
                    if (AccountManager.getInstance().isNumeric(Character.toString(input.charAt(i-1)))) {
                        output = output + Character.toString(input.charAt(i-1));
                        if (output.length() == n) {
                            return output;
                        }
                    } else {
                        output = "";
                    }
                }
            }
        }
        return "";
    }

    public static String getCachedUrl(String siteCode) {
        String url;
        if (AccountManager.getInstance().siteUrlMap.get(siteCode) != null) {
            url = AccountManager.getInstance().siteUrlMap.get(siteCode);
        } else {
            url = "";
        }
        return url;
    }

    // Reads the registration parameters carried by a scanned registration link
    public final void processRegistrationUri(Context context, Uri uri, boolean dismissable) {
        authority = uri.getAuthority();
        path = uri.getPath();
        scheme = uri.getScheme();
        String key = "";
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (name.equals("key")) {
                key = value;
                continue;
            }
            if (name.equals("isGtsLiteUser")) {
                isGtsLiteUser = value;
                continue;
            }
            if (name.equals("TokenOTPRefreshInterval")) {
                tokenOtpRefreshInterval = value;
            }
        }
        if (!AccountManager.getInstance().isNullOrEmpty(key)) {
            String decrypted = AccountManager.getInstance().decryptValue(key.trim());
            try {
                HashMap<String, String> params = new HashMap<>();
                String[] pairs = decrypted.trim().split("&");
                for (int i = 0; i < pairs.length; i++) {
                    if (pairs[i] != null) {
                        String[] pair = pairs[i].split("=");
                        params.put(pair[0], pair.length > 1 ? pair[1] : "");
                    }
                }
                String otp = params.get("otp");
                site = params.get("site");
                clientAccount = params.get("cacc");
                loginId = params.get("login_id");
                expiryDate = params.get("expiry_date");
                maskedAccount = params.get("masked_cacc");
                DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                Date expiry = format.parse(expiryDate);
                if (new Date().before(expiry)) {
                    downloadToken(context, false, dismissable);
                } else {
                    showDialog(getContext(), false, getResources().getString(R.string.error_qrcode_expire), -1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                e.toString();
            }
        }
    }

    public final void loadRegistrationPage(final String siteCode) {
        if (!getCachedUrl(siteCode).equals("")) {
            if (AccountManager.getInstance().getLanguage(getContext(), AccountManager.languageKey) == 2) {
                webView.loadUrl(getCachedUrl(siteCode)+"SoftwareTokenRegistrationWebView.aspx?site="+siteCode+ "&lang=big5");
            } else if (AccountManager.getInstance().getLanguage(getContext(), AccountManager.languageKey) == 3) {
                webView.loadUrl(getCachedUrl(siteCode)+"SoftwareTokenRegistrationWebView.aspx?site="+siteCode+ "&lang=gb");
            } else if (AccountManager.getInstance().getLanguage(getContext(), AccountManager.languageKey) == 1) {
                webView.loadUrl(getCachedUrl(siteCode)+"SoftwareTokenRegistrationWebView.aspx?site="+siteCode+ "&lang=eng");
            }
            hideKeyboard();
            webViewLayout.setVisibility(VISIBLE);
            bicLayout.setVisibility(GONE);
        } else {
            showDialog(getContext(), false, getResources().getString(R.string.error_reg_bic_no_connection), 2);
            AccountManager.getInstance().syncSettings(getContext());
        }
    }

    public final void fetchSiteMapping(final int attempt, final String siteCode) {
        AccountManager.siteCode = siteCode;

        String urlPath = "";
        if (attempt == 1) {
            urlPath = "https://mapping-primary.example/st/Web/siteMapping?action=getSiteMapping&site=" + siteCode;
        } else {
            urlPath = "https://mapping-secondary.example/st/Web/siteMapping?action=getSiteMapping&site=" + siteCode;
        }

        bicEditText.setText("");
        HttpURLConnection connection = null;

        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            final URL url = new URL(urlPath.trim());

            if (url.getHost().contains(AccountManager.hostWhitelist[0])) {
                connection = (HttpsURLConnection) url.openConnection();
                url.getHost();
                ((HttpsURLConnection) connection).setSSLSocketFactory(
                        TlsSocketFactories.getInstance().forHost(url.getHost()));
            }

            if (connection == null) {
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setReadTimeout(2500);
            connection.setConnectTimeout(2500);
            connection.setInstanceFollowRedirects(false);

            if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                in.close();

                String str = buffer.toString();
                try{
                    JSONObject jsonObject = new JSONObject(str);
                    String result = jsonObject.getString("result_code");

                    AccountManager.getInstance().syncSettings(getContext());

                    if ("0".equals(result)) {
                        String product = jsonObject.getString("prod_url");
                        String uat = jsonObject.getString("uat_url");

                        AccountManager.prodUrl = AccountManager.getInstance().decryptValue(product);
                        AccountManager.uatUrl = AccountManager.getInstance().decryptValue(uat);

                        if (AccountManager.getInstance().getLanguage(getContext(), AccountManager.languageKey) == 2) {
                            AccountManager.prodUrl = AccountManager.prodUrl.trim() + "SoftwareTokenRegistrationWebView.aspx?site=" + siteCode + "&lang=big5";
                            AccountManager.uatUrl = AccountManager.uatUrl.trim() + "SoftwareTokenRegistrationWebView.aspx?site=" +siteCode + "&lang=big5";
                        } else if (AccountManager.getInstance().getLanguage(getContext(), AccountManager.languageKey) == 3) {
                            AccountManager.prodUrl = AccountManager.prodUrl.trim() + "SoftwareTokenRegistrationWebView.aspx?site=" +siteCode + "&lang=gb";
                            AccountManager.uatUrl = AccountManager.uatUrl.trim() + "SoftwareTokenRegistrationWebView.aspx?site=" +siteCode +  "&lang=gb";
                        } else if (AccountManager.getInstance().getLanguage(getContext(), AccountManager.languageKey) == 1) {
                            AccountManager.prodUrl = AccountManager.prodUrl.trim() + "SoftwareTokenRegistrationWebView.aspx?site=" +siteCode + "&lang=eng";
                            AccountManager.uatUrl = AccountManager.uatUrl.trim() + "SoftwareTokenRegistrationWebView.aspx?site=" +siteCode + "&lang=eng";
                        }

                        webView.loadUrl(AccountManager.uatUrl);
                        hideKeyboard();
                        webViewLayout.setVisibility(VISIBLE);
                        bicLayout.setVisibility(GONE);
                    } else if ("1".equals(result)) {
                        showDialog(getContext(), false, getResources().getString(R.string.error_reg_input_valid_code), 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.toString();
                    showDialog(getContext(), false, getResources().getString(R.string.error_http_error), 1);
                }
            } else {
                connection.getResponseCode();
                if (attempt == 1) {
                    fetchSiteMapping(2, siteCode);
                } else {
                    loadRegistrationPage(siteCode);
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            exception.toString();
            if (attempt == 1) {
                fetchSiteMapping(2, siteCode);
            } else {
                loadRegistrationPage(siteCode);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final void downloadToken(final Context context, final boolean isRetry, final boolean dismissable) {
        StringBuilder builder = new StringBuilder();
        String urlPath = builder.append(scheme)
                .append("://")
                .append(authority)
                .append(path)
                .append("?")
                .append("site_id=")
                .append(site)
                .append("&")
                .append("app_site_id=")
                .append(AccountManager.appSiteId)
                .append("&")
                .append("client_acc=")
                .append(clientAccount)
                .append("&")
                .append("expiry_date=")
                .append(expiryDate)
                .append("&")
                .append("uuid=")
                .append(AccountManager.getInstance().getUuid(getContext(), AccountManager.deviceKey))
                .append("&")
                .append("device_id=")
                .append(Build.MODEL)
                .append("&")
                .append("isGtsLiteUser=")
                .append(isGtsLiteUser)
                .append("&")
                .append("bic=")
                .append(AccountManager.siteCode).toString();

        String amendUrl = "";
        if (isRetry) {
            amendUrl = urlPath + "&retry=true";

        } else {
            amendUrl = urlPath;
        }

        if (!AccountManager.cachedUrl.equals("")) {
            urlPath = AccountManager.cachedUrl;
        } else {
            urlPath = amendUrl;
        }

        HttpURLConnection connection=null;

        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            urlPath = urlPath.replace(" ","%20");
            URL url = new URL(urlPath);
            connection = (HttpURLConnection)url.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setInstanceFollowRedirects(false);

            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                InputStream in = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                in.close();

                String str = buffer.toString();
                try{
                    JSONObject jsonObject = new JSONObject(str);
                    String result = jsonObject.getString("result_code");

                    AccountManager.getInstance().syncSettings(getContext());

                    if ("0".equals(result)) {
                        String bioAccount = "";

                        if (jsonObject.has("bio_account")) {
                            bioAccount = jsonObject.getString("bio_account");
                        }

                        String swToken = jsonObject.getString("sw_token");
                        String brokerName = jsonObject.getString("broker_name");
                        String brokerImage = jsonObject.getString("broker_image");
                        String brokerInfoUrl = jsonObject.getString("broker_info_url");
                        String brokerInfoUrl2 = jsonObject.getString("broker_info_url2");
                        String registrationId = jsonObject.getString("registration_id");
                        String registrationDatetime = jsonObject.getString("registration_datetime");

                        this.bioAccount = bioAccount;
                        this.swToken = swToken;
                        this.brokerName = brokerName;
                        this.brokerImage = brokerImage;
                        this.brokerInfoUrl = brokerInfoUrl;
                        this.brokerInfoUrl2 = brokerInfoUrl2;
                        this.registrationId = registrationId;

                        if (jsonObject.has("login_id")) {
                            this.loginId = jsonObject.getString("login_id");
                        }

                        showDialog(context, dismissable, getResources().getString(R.string.message_new_pin_added), 0);
                    } else if ("1".equals(result)) {
                        String resultMsg = jsonObject.getString("result_msg");
                        showDialog(getContext(), false, resultMsg, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.toString();
                    if (AccountManager.cachedUrl.equals("")) {
                        String amendUrl2 = amendUrl + "&retry=true";
                        SecurePreferenceHelper helper2 = new SecurePreferenceHelper(getContext());
                        String encryptedUrl = helper2.encrypt(amendUrl2);
                        AccountManager.getInstance().storeValue(getContext(), AccountManager.tokenKey, encryptedUrl);
                    }
                    showDialog(getContext(), false, getResources().getString(R.string.error_reg_download_token), 3);
                }
            } else {
                connection.getResponseCode();
                if (AccountManager.cachedUrl.equals("")) {
                    String amendUrl2 = amendUrl + "&retry=true";
                    SecurePreferenceHelper helper2 = new SecurePreferenceHelper(getContext());
                    String encryptedUrl = helper2.encrypt(amendUrl2);
                    AccountManager.getInstance().storeValue(getContext(), AccountManager.tokenKey, encryptedUrl);
                }
                showDialog(getContext(), false, getResources().getString(R.string.error_reg_download_token), 3);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            exception.toString();
            if (AccountManager.cachedUrl.equals("")) {
                String amendUrl2 = amendUrl + "&retry=true";
                SecurePreferenceHelper helper2 = new SecurePreferenceHelper(getContext());
                String encryptedUrl = helper2.encrypt(amendUrl2);
                AccountManager.getInstance().storeValue(getContext(), AccountManager.tokenKey, encryptedUrl);
            }
            showDialog(getContext(), false, getResources().getString(R.string.error_reg_download_token), 3);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final void showDialog(final Context context, final boolean finish, final String message, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage(message);
        builder.setCancelable(false);

        if (type == 0) {
            builder.setTitle(getResources().getString(R.string.message_register_success));
        } else if (type == 1) {
            builder.setTitle(getResources().getString(R.string.message_register_fail));
        } else if (type == 3) {
            builder.setTitle(getResources().getString(R.string.message_register_fail));
        }

        builder.setPositiveButton(type != 3?R.string.alert_ok_title:R.string.alert_cancel_title,new RegistrationConfirmListener(this, type, context, finish));

        if (type == 3 ) {
            builder.setNegativeButton(R.string.alert_ok_retry, new ClickActionListener (this, 11));
        }
        builder.show();
    }

    public final void hideKeyboard(){
        if (((Activity)getContext()).getCurrentFocus()!= null){
            InputMethodManager imm = (InputMethodManager)(getContext())
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity)getContext())
                    .getCurrentFocus().getWindowToken(), 0);
        }
    }

    // a new session timeout was saved in the settings: the hosting screen restarts its idle timer
    public final void resetTimeout() {
        if (getContext() instanceof LanberelFragmentMainActivity) {
            ((LanberelFragmentMainActivity) getContext()).resetIdleTimer();
        }
    }

    public String getDecrypted_bio_account_base32() {
        return decryptedBioAccountBase32;
    }

    public void setDecrypted_bio_account_base32(String decryptedBioAccountBase32) {
        this.decryptedBioAccountBase32 = decryptedBioAccountBase32;
    }
}
