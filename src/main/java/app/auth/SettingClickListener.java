/*
 * Handles every tap on the settings screen: one listener class is created per control, and the
 * action code given at construction picks which branch of onClick runs. The branches read values
 * from the settings view's widgets, check them, store them through AccountManager's static helpers
 * and report the outcome through showMessage or a toast. Other branches swap which sub-layout of
 * the view is visible and load terms or about pages into a WebView, trying a primary server, then
 * a secondary one, then a bundled asset page. One branch downloads broker details for each
 * configured key, saves them, and records failures in the view's updateSuccess flag, which it then
 * reports and resets. Changing the language saves and applies the new setting, clears shared
 * navigation state and restarts the main activity.
 */
package app.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.trade.ui.ClickActionListener;
import account.AccountManager;
import text.StringBuilderHelper;
import util.StringUtils;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.pchk.trade.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener for the settings view whose branch is fixed by an integer action code: 0 sets the
 * session timeout in seconds, 1 and 2 open choice dialogs, 3 and 4 store a toggle, 5 to 7 switch
 * language, 8 to 10 show sub-pages, 11 changes the password, 12 refreshes broker info, and any
 * other code sets the idle timeout in minutes.
 */
public final class SettingClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click; it is final, so one instance always performs the same
     * action.
     */
    public final int action;
    /**
     * View whose input fields, layouts, web views and updateSuccess flag the branches read and
     * change; its context is also cast to Activity in several branches.
     */
    public final LanberelSettingView settingView;

    /**
     * Only stores the two values; all work happens in onClick.
     */
    public SettingClickListener(LanberelSettingView view, int action) {
        this.action = action;
        this.settingView = view;
    }

    /**
     * Runs on the thread that delivers clicks; every case ends with its own return, so exactly one
     * branch runs per click.
     */
    @Override
    public final void onClick(View view) {

        switch (this.action) {
            // Session timeout entered in seconds, checked for format and a minimum before it is
            // stored, broadcast and applied.
            case 0: {
                String input = settingView.sessionTimeoutInput.getText().toString();
                AccountManager.getInstance().getClass();
                // The pattern accepts only one or more ASCII digits, so an empty field, a sign,
                // spaces or a decimal point get the format error, while "0" passes here and is
                // caught by the minimum check below. Digit strings beyond the int range make
                // parseInt throw NumberFormatException.
                if (!input.matches("[0-9]+")) {
                    settingView.showMessage(2, settingView.getResources().getString(R.string.error_setting_idle_time_format));
                } else if (Integer.parseInt(input) < 1) {
                    settingView.showMessage(2, settingView.getResources().getString(R.string.error_setting_minimum_idle_time));
                } else {
                    // Seconds become milliseconds, so an input of "30" gives 30000. The int
                    // product stays correct only up to 2147483 seconds.
                    AccountManager.sessionTimeoutMillis = Integer.parseInt(input) * 1000;
                    AccountManager manager = AccountManager.getInstance();
                    Context context = settingView.getContext();
                    int newTimeout = Integer.parseInt(input) * 1000;
                    manager.getClass();
                    AccountManager.saveSessionTimeout(context, newTimeout);
                    // Sends a synthetic ACTION_UP at (0,0) to the root view right after the
                    // timeout is saved, so touch handlers in that view tree receive an event at
                    // that moment.
                    MotionEvent touchEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
                    settingView.getRootView().dispatchTouchEvent(touchEvent);
                    // Receivers registered for the "reset_timeout" action get the new value in
                    // milliseconds under the "newTimeout" extra; the idle-time branch at the end
                    // does not send this broadcast.
                    Intent intent = new Intent();
                    intent.setAction("reset_timeout");
                    intent.putExtra("newTimeout", AccountManager.sessionTimeoutMillis);
                    settingView.getContext().sendBroadcast(intent);
                    // The success message depends on a static flag, so a saved change can complete
                    // with no visible confirmation.
                    if (AccountManager.showSessionTimeoutMessage) {
                        settingView.showMessage(2, settingView.getResources().getString(R.string.message_idle_time_update_success));
                    }
                }
                return;
            }
            // Reads the first three entries of intChoices, so the array needs at least three
            // elements or this throws ArrayIndexOutOfBoundsException.
            case 1: {
                int[] choices = AccountManager.intChoices;
                int first = choices[0];
                int second = choices[1];
                int third = choices[2];
                // The cast requires the view's context to be an Activity; any other context throws
                // ClassCastException.
                Activity activity = (Activity) settingView.getContext();
                // The dialog hands the tapped item to this ClickActionListener, built with code 12
                // and a reference to this listener.
                ClickActionListener actionListener = new ClickActionListener(this, 12);
                settingView.getClass();
                String[] items = new String[choices.length];
                for (int i = 0; i < AccountManager.intChoices.length; i++) {
                    // Each int is turned into its decimal text with an empty suffix, so the dialog
                    // items match intChoices by index.
                    items[i] = StringBuilderHelper.appendAndToString(new StringBuilder(), AccountManager.intChoices[i], "");
                }
                // Uses the platform Holo dialog theme; the item list is the only content, with no
                // title or buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                builder.setItems(items, actionListener);
                builder.show();
                return;
            }
            // Same dialog pattern as case 1, but the items are copied straight from textChoices
            // and the picker uses code 13.
            case 2: {
                Activity activity = (Activity) settingView.getContext();
                ClickActionListener actionListener = new ClickActionListener(this, 13);
                settingView.getClass();
                String[] items = new String[AccountManager.textChoices.length];
                for (int i = 0; i < AccountManager.textChoices.length; i++) {
                    items[i] = AccountManager.textChoices[i];
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                builder.setItems(items, actionListener);
                builder.show();
                return;
            }
            // Cases 3 and 4 only store the toggle (false here, true in case 4) and give no
            // feedback on screen.
            case 3: {
                AccountManager manager = AccountManager.getInstance();
                Context context = settingView.getContext();
                manager.getClass();
                AccountManager.saveToggle(context, false);
                return;
            }
            case 4: {
                AccountManager manager = AccountManager.getInstance();
                Context context = settingView.getContext();
                manager.getClass();
                AccountManager.saveToggle(context, true);
                return;
            }
            // Language switch to code 2; cases 6 and 7 repeat it with codes 3 and 1.
            case 5: {
                AccountManager manager = AccountManager.getInstance();
                Context context = settingView.getContext();
                String languageKey = AccountManager.languageKey;
                manager.getClass();
                int savedLoginLanguage = AccountManager.getInt(context, languageKey);
                // Nothing happens when the stored code already equals the target, so tapping the
                // current language causes no restart.
                if (savedLoginLanguage != 2) {
                    AccountManager languageManager = AccountManager.getInstance();
                    Context languageContext = settingView.getContext();
                    languageManager.getClass();
                    // Saving comes before applying, so the stored value and the active locale
                    // agree before the activity is rebuilt.
                    AccountManager.saveLanguage(languageContext, 2);
                    AccountManager localeManager = AccountManager.getInstance();
                    Context localeContext = settingView.getContext();
                    localeManager.getClass();
                    AccountManager.applyLanguage(localeContext, 2);
                    // Resets the shared page marker and AuthFlow's initialized flag so the
                    // restarted activity starts its flow from the beginning.
                    AccountManager.currentPage = "P";
                    AuthFlow.initialized = false;
                    // The current activity is finished and a fresh main activity is started, so
                    // the screens are rebuilt in the new language.
                    Intent intent = new Intent(settingView.getContext(), LanberelFragmentMainActivity.class);
                    ((Activity) settingView.getContext()).finish();
                    settingView.getContext().startActivity(intent);
                }
                return;
            }
            // Same as case 5 with language code 3.
            case 6: {
                AccountManager manager = AccountManager.getInstance();
                Context context = settingView.getContext();
                String languageKey = AccountManager.languageKey;
                manager.getClass();
                int savedLoginLanguage = AccountManager.getInt(context, languageKey);
                if (savedLoginLanguage != 3) {
                    AccountManager languageManager = AccountManager.getInstance();
                    Context languageContext = settingView.getContext();
                    languageManager.getClass();
                    AccountManager.saveLanguage(languageContext, 3);
                    AccountManager localeManager = AccountManager.getInstance();
                    Context localeContext = settingView.getContext();
                    localeManager.getClass();
                    AccountManager.applyLanguage(localeContext, 3);
                    AccountManager.currentPage = "P";
                    AuthFlow.initialized = false;
                    Intent intent = new Intent(settingView.getContext(), LanberelFragmentMainActivity.class);
                    ((Activity) settingView.getContext()).finish();
                    settingView.getContext().startActivity(intent);
                }
                return;
            }
            // Same as case 5 with language code 1.
            case 7: {
                AccountManager manager = AccountManager.getInstance();
                Context context = settingView.getContext();
                String languageKey = AccountManager.languageKey;
                manager.getClass();
                int savedLoginLanguage = AccountManager.getInt(context, languageKey);
                if (savedLoginLanguage != 1) {
                    AccountManager languageManager = AccountManager.getInstance();
                    Context languageContext = settingView.getContext();
                    languageManager.getClass();
                    AccountManager.saveLanguage(languageContext, 1);
                    AccountManager localeManager = AccountManager.getInstance();
                    Context localeContext = settingView.getContext();
                    localeManager.getClass();
                    AccountManager.applyLanguage(localeContext, 1);
                    AccountManager.currentPage = "P";
                    AuthFlow.initialized = false;
                    Intent intent = new Intent(settingView.getContext(), LanberelFragmentMainActivity.class);
                    ((Activity) settingView.getContext()).finish();
                    settingView.getContext().startActivity(intent);
                }
                return;
            }
            // Shows the change-password sub-page: settingPage becomes "C", the shared back button
            // appears, help is hidden, and only changePasswordLayout of the four layouts stays
            // visible.
            case 8:
                AccountManager.settingPage = "C";
                LanberelFragmentMainActivity.backButton.setVisibility(View.VISIBLE);
                LanberelFragmentMainActivity.helpButton.setVisibility(View.GONE);
                settingView.mainLayout.setVisibility(View.GONE);
                settingView.changePasswordLayout.setVisibility(View.VISIBLE);
                settingView.termsLayout.setVisibility(View.GONE);
                settingView.aboutLayout.setVisibility(View.GONE);
                return;
            // Shows the terms sub-page with settingPage "T", using the same visibility pattern as
            // case 8.
            case 9: {
                AccountManager.settingPage = "T";
                LanberelFragmentMainActivity.backButton.setVisibility(View.VISIBLE);
                LanberelFragmentMainActivity.helpButton.setVisibility(View.GONE);
                settingView.mainLayout.setVisibility(View.GONE);
                settingView.changePasswordLayout.setVisibility(View.GONE);
                settingView.termsLayout.setVisibility(View.VISIBLE);
                settingView.aboutLayout.setVisibility(View.GONE);
                // The WebView is looked up and configured again on every tap, replacing any
                // earlier client and settings.
                settingView.termsWebView = (WebView) settingView.findViewById(R.id.SettingTandCWebView);
                // The client gets the view, the current session timeout and page flag 0; the about
                // page uses flag 1.
                settingView.termsWebView.setWebViewClient(new TimeoutWebViewClient(settingView, AccountManager.sessionTimeoutMillis, 0));
                settingView.termsWebView.getSettings().setJavaScriptEnabled(true);
                settingView.termsWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                // Clearing the cache, including disk files, forces the page to be fetched again
                // instead of showing a stored copy.
                settingView.termsWebView.clearCache(true);
                // Load the page from the first server, else from the second, else the bundled error page.
                AccountManager.getInstance().getClass();
                // This emptiness check decides between remote pages here and the inline HTML
                // below; the opposite check at the end guards that second path, so only one of the
                // two runs.
                if (AccountManager.isEmpty("")) {
                    AccountManager manager = AccountManager.getInstance();
                    Context context = settingView.getContext();
                    String languageKey = AccountManager.languageKey;
                    manager.getClass();
                    // The stored language code chooses the page variant: 2 loads the big5 pages, 3
                    // the gb pages, 1 the en pages.
                    if (AccountManager.getInt(context, languageKey) == 2) {
                        try {
                            AccountManager.getInstance().getClass();
                            // The second server is tried only when the reachability check throws
                            // IOException; if it returns false, nothing is loaded and the WebView
                            // keeps its previous content.
                            if (AccountManager.isUrlReachable("https://bic1.vendor.example/st_doc/common/vendor_disclaimer_big5.html")) {
                                settingView.termsWebView.loadUrl("https://bic1.vendor.example/st_doc/common/vendor_disclaimer_big5.html");
                            }
                        } catch (IOException e) {
                            // Second attempt uses the same page on the alternate host, with the
                            // same rule: it falls through only on an exception.
                            try {
                                AccountManager.getInstance().getClass();
                                if (AccountManager.isUrlReachable("https://bic2.vendor.example/st_doc/common/vendor_disclaimer_big5.html")) {
                                    settingView.termsWebView.loadUrl("https://bic2.vendor.example/st_doc/common/vendor_disclaimer_big5.html");
                                }
                            } catch (IOException e2) {
                                // Last fallback is a bundled asset page in the same language, so a
                                // network failure on both hosts still shows something.
                                WebView webView = settingView.termsWebView;
                                String[] pageNames = AccountManager.pageNames;
                                webView.loadUrl("file:///android_asset/network_problem_big5.html");
                            }
                        }
                    } else {
                        AccountManager gbManager = AccountManager.getInstance();
                        Context gbContext = settingView.getContext();
                        gbManager.getClass();
                        // Same three-step chain for language code 3.
                        if (AccountManager.getInt(gbContext, languageKey) == 3) {
                            try {
                                AccountManager.getInstance().getClass();
                                if (AccountManager.isUrlReachable("https://bic1.vendor.example/st_doc/common/vendor_disclaimer_gb.html")) {
                                    settingView.termsWebView.loadUrl("https://bic1.vendor.example/st_doc/common/vendor_disclaimer_gb.html");
                                }
                            } catch (IOException e) {
                                try {
                                    AccountManager.getInstance().getClass();
                                    if (AccountManager.isUrlReachable("https://bic2.vendor.example/st_doc/common/vendor_disclaimer_gb.html")) {
                                        settingView.termsWebView.loadUrl("https://bic2.vendor.example/st_doc/common/vendor_disclaimer_gb.html");
                                    }
                                } catch (IOException e2) {
                                    WebView webView = settingView.termsWebView;
                                    String[] pageNames = AccountManager.pageNames;
                                    webView.loadUrl("file:///android_asset/network_problem_gb.html");
                                }
                            }
                        } else {
                            AccountManager enManager = AccountManager.getInstance();
                            Context enContext = settingView.getContext();
                            enManager.getClass();
                            // Same chain for code 1; any other stored code matches none of the
                            // three branches and leaves the WebView without a new page.
                            if (AccountManager.getInt(enContext, languageKey) == 1) {
                                try {
                                    AccountManager.getInstance().getClass();
                                    if (AccountManager.isUrlReachable("https://bic1.vendor.example/st_doc/common/vendor_disclaimer_en.html")) {
                                        settingView.termsWebView.loadUrl("https://bic1.vendor.example/st_doc/common/vendor_disclaimer_en.html");
                                    }
                                } catch (IOException e) {
                                    try {
                                        AccountManager.getInstance().getClass();
                                        if (AccountManager.isUrlReachable("https://bic2.vendor.example/st_doc/common/vendor_disclaimer_en.html")) {
                                            settingView.termsWebView.loadUrl("https://bic2.vendor.example/st_doc/common/vendor_disclaimer_en.html");
                                        }
                                    } catch (IOException e2) {
                                        WebView webView = settingView.termsWebView;
                                        String[] pageNames = AccountManager.pageNames;
                                        webView.loadUrl("file:///android_asset/network_problem_en.html");
                                    }
                                }
                            }
                        }
                    }
                }
                AccountManager.getInstance().getClass();
                // Inline path: shows the stored terms HTML instead of a remote page.
                if (!AccountManager.isEmpty("")) {
                    settingView.termsWebView.clearCache(true);
                    // The trimmed footer is inserted just before the closing body tag; with
                    // "<body>T</body>" and footer "F" the result is "<body>TF</body>". If no
                    // closing tag is present, the footer is not added. A null base URL gives the
                    // content no origin for relative links.
                    settingView.termsWebView.loadDataWithBaseURL(null, AccountManager.termsHtml.trim().replace("</body>", AccountManager.termsFooterHtml.trim() + "</body>"), "text/html", "UTF-8", null);
                    // For one specific package name the page is loaded a second time without the
                    // footer, replacing the version just loaded.
                    if (settingView.getContext().getPackageName().equals("hk.com.lanberel.qmis.token")) {
                        settingView.termsWebView.clearCache(true);
                        settingView.termsWebView.loadDataWithBaseURL(null, AccountManager.termsHtml.trim(), "text/html", "UTF-8", null);
                    }
                }
                return;
            }
            // About sub-page: settingPage "A" and aboutLayout visible, set up like the terms
            // WebView but with client flag 1.
            case 10: {
                AccountManager.settingPage = "A";
                LanberelFragmentMainActivity.backButton.setVisibility(View.VISIBLE);
                LanberelFragmentMainActivity.helpButton.setVisibility(View.GONE);
                settingView.mainLayout.setVisibility(View.GONE);
                settingView.changePasswordLayout.setVisibility(View.GONE);
                settingView.termsLayout.setVisibility(View.GONE);
                settingView.aboutLayout.setVisibility(View.VISIBLE);
                settingView.aboutWebView = (WebView) settingView.findViewById(R.id.SettingAboutAppWebView);
                settingView.aboutWebView.setWebViewClient(new TimeoutWebViewClient(settingView, AccountManager.sessionTimeoutMillis, 1));
                settingView.aboutWebView.getSettings().setJavaScriptEnabled(true);
                settingView.aboutWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                settingView.aboutWebView.clearCache(true);
                AccountManager manager = AccountManager.getInstance();
                Context context = settingView.getContext();
                String languageKey = AccountManager.languageKey;
                manager.getClass();
                // Same language-code chain as the terms page, with about-page variants; it has no
                // inline-HTML alternative.
                if (AccountManager.getInt(context, languageKey) == 2) {
                    try {
                        AccountManager.getInstance().getClass();
                        if (AccountManager.isUrlReachable("https://bic1.vendor.example/st_doc/common/vendor_about_us_big5.html")) {
                            settingView.aboutWebView.loadUrl("https://bic1.vendor.example/st_doc/common/vendor_about_us_big5.html");
                        }
                    } catch (IOException e) {
                        try {
                            AccountManager.getInstance().getClass();
                            if (AccountManager.isUrlReachable("https://bic2.vendor.example/st_doc/common/vendor_about_us_big5.html")) {
                                settingView.aboutWebView.loadUrl("https://bic2.vendor.example/st_doc/common/vendor_about_us_big5.html");
                            }
                        } catch (IOException e2) {
                            WebView webView = settingView.aboutWebView;
                            String[] pageNames = AccountManager.pageNames;
                            webView.loadUrl("file:///android_asset/network_problem_big5.html");
                        }
                    }
                } else {
                    AccountManager gbManager = AccountManager.getInstance();
                    Context gbContext = settingView.getContext();
                    gbManager.getClass();
                    if (AccountManager.getInt(gbContext, languageKey) == 3) {
                        try {
                            AccountManager.getInstance().getClass();
                            if (AccountManager.isUrlReachable("https://bic1.vendor.example/st_doc/common/vendor_about_us_gb.html")) {
                                settingView.aboutWebView.loadUrl("https://bic1.vendor.example/st_doc/common/vendor_about_us_gb.html");
                            }
                        } catch (IOException e) {
                            try {
                                AccountManager.getInstance().getClass();
                                if (AccountManager.isUrlReachable("https://bic2.vendor.example/st_doc/common/vendor_about_us_gb.html")) {
                                    settingView.aboutWebView.loadUrl("https://bic2.vendor.example/st_doc/common/vendor_about_us_gb.html");
                                }
                            } catch (IOException e2) {
                                WebView webView = settingView.aboutWebView;
                                String[] pageNames = AccountManager.pageNames;
                                webView.loadUrl("file:///android_asset/network_problem_gb.html");
                            }
                        }
                    } else {
                        AccountManager enManager = AccountManager.getInstance();
                        Context enContext = settingView.getContext();
                        enManager.getClass();
                        if (AccountManager.getInt(enContext, languageKey) == 1) {
                            try {
                                AccountManager.getInstance().getClass();
                                if (AccountManager.isUrlReachable("https://bic1.vendor.example/st_doc/common/vendor_about_us_en.html")) {
                                    settingView.aboutWebView.loadUrl("https://bic1.vendor.example/st_doc/common/vendor_about_us_en.html");
                                }
                            } catch (IOException e) {
                                try {
                                    AccountManager.getInstance().getClass();
                                    if (AccountManager.isUrlReachable("https://bic2.vendor.example/st_doc/common/vendor_about_us_en.html")) {
                                        settingView.aboutWebView.loadUrl("https://bic2.vendor.example/st_doc/common/vendor_about_us_en.html");
                                    }
                                } catch (IOException e2) {
                                    WebView webView = settingView.aboutWebView;
                                    String[] pageNames = AccountManager.pageNames;
                                    webView.loadUrl("file:///android_asset/network_problem_en.html");
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Changes the locally stored password after checking the three input fields against
            // it.
            case 11: {
                AccountManager manager = AccountManager.getInstance();
                Context context = settingView.getContext();
                String passwordKey = AccountManager.passwordKey;
                manager.getClass();
                // The stored password is read before any checks; the comparison below calls equals
                // on it.
                String passwordFromSQLiteDB = AccountManager.getString(context, passwordKey);
                AccountManager oldManager = AccountManager.getInstance();
                String oldPassword = settingView.oldPasswordInput.getText().toString();
                oldManager.getClass();
                // The three checks are nested, and the return inside them is reached only when all
                // fields are non-empty, so any empty field falls through to the error toast at the
                // end.
                if (!AccountManager.isEmpty(oldPassword)) {
                    AccountManager newManager = AccountManager.getInstance();
                    String newPassword = settingView.newPasswordInput.getText().toString();
                    newManager.getClass();
                    if (!AccountManager.isEmpty(newPassword)) {
                        AccountManager confirmManager = AccountManager.getInstance();
                        String confirmPassword = settingView.confirmPasswordInput.getText().toString();
                        confirmManager.getClass();
                        if (!AccountManager.isEmpty(confirmPassword)) {
                            // Checks run in a fixed order and only the first failure is shown:
                            // wrong old password, then new password under 6 characters, then new
                            // equal to old, then confirmation mismatch.
                            if (!passwordFromSQLiteDB.equals(settingView.oldPasswordInput.getText().toString())) {
                                AccountManager.getInstance();
                                AccountManager.showToast(settingView.getContext(), settingView.getResources().getString(R.string.error_old_password_wrong));
                            } else if (settingView.newPasswordInput.getText().toString().length() < 6) {
                                AccountManager.getInstance();
                                AccountManager.showToast(settingView.getContext(), settingView.getResources().getString(R.string.error_new_password_too_short));
                            } else if (settingView.oldPasswordInput.getText().toString().equals(settingView.newPasswordInput.getText().toString())) {
                                AccountManager.getInstance();
                                AccountManager.showToast(settingView.getContext(), settingView.getResources().getString(R.string.error_same_password));
                            } else if (!settingView.newPasswordInput.getText().toString().equals(settingView.confirmPasswordInput.getText().toString())) {
                                AccountManager.getInstance();
                                AccountManager.showToast(settingView.getContext(), settingView.getResources().getString(R.string.error_input_password_not_match));
                            } else {
                                AccountManager saveManager = AccountManager.getInstance();
                                Context saveContext = settingView.getContext();
                                String confirmedPassword = settingView.confirmPasswordInput.getText().toString();
                                saveManager.getClass();
                                // The confirmation text is stored; at this point it equals the new
                                // password field.
                                AccountManager.saveString(saveContext, passwordKey, confirmedPassword);
                                // Clearing the fields after saving means a second tap reports
                                // empty fields and does not repeat the change.
                                settingView.oldPasswordInput.setText("");
                                settingView.newPasswordInput.setText("");
                                settingView.confirmPasswordInput.setText("");
                                AccountManager.getInstance();
                                AccountManager.showToast(settingView.getContext(), settingView.getResources().getString(R.string.message_change_pwd_success));
                            }
                            return;
                        }
                    }
                }
                // Reached only when at least one of the three password fields is empty.
                AccountManager.getInstance();
                AccountManager.showToast(settingView.getContext(), settingView.getResources().getString(R.string.error_password_fields_empty));
                return;
            }
            // Refreshes the broker image and name for each key in brokerInfoUrls and saves both
            // maps after each successful parse.
            case 12: {
                // Fetch each broker's info and store its image and name.
                Set<Map.Entry<String, String>> brokerUrls = AccountManager.brokerInfoUrls.entrySet();
                for (Map.Entry<String, String> entry : brokerUrls) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    AccountManager.getInstance().getClass();
                    // Inside this branch a mode parameter is appended and the URL is checked;
                    // outside it the configured URL is used unchanged.
                    if (AccountManager.isEmpty("")) {
                        try {
                            // The parameter is added before the check, so value carries it even
                            // when the check returns false without throwing.
                            value = value + "&mode=UAT";
                            AccountManager.getInstance().getClass();
                            AccountManager.isUrlReachable(value);
                        } catch (IOException e) {
                            // On IOException the backup map is scanned for the same key; when one
                            // matches, its URL plus the mode parameter replaces value, and when
                            // none does, value keeps the primary URL with the mode parameter.
                            for (Map.Entry<String, String> backupEntry : AccountManager.backupBrokerInfoUrls.entrySet()) {
                                String backupKey = backupEntry.getKey();
                                String backupValue = backupEntry.getValue();
                                if (backupKey.equals(key)) {
                                    String[] pageNames = AccountManager.pageNames;
                                    value = StringUtils.concat(backupValue, "&mode=UAT");
                                }
                            }
                        }
                    }
                    AccountManager.getInstance().getClass();
                    // Empty URLs are skipped without changing updateSuccess.
                    if (!AccountManager.isEmpty(value)) {
                        try {
                            // A badly formed URL throws MalformedURLException here, outside the
                            // inner try, so the outer catch handles it; its catch for IOException
                            // covers only the connection steps.
                            URL url = new URL(value);
                            HttpURLConnection conn = null;
                            try {
                                // A thread policy that permits everything lets the blocking
                                // network calls below run on the current thread, which for a click
                                // is the UI thread; the relaxed policy remains in force on that
                                // thread afterwards.
                                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                                conn = (HttpURLConnection) url.openConnection();
                                // Connecting and each read wait up to 5000 ms, so one slow host
                                // can block this loop for several seconds per key.
                                conn.setReadTimeout(5000);
                                conn.setConnectTimeout(5000);
                                // Redirects are not followed, so a 3xx reply counts as a non-200
                                // response.
                                conn.setInstanceFollowRedirects(false);
                                // Any status other than 200 skips the entry silently, leaving
                                // updateSuccess as it was.
                                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                    InputStream inputStream = conn.getInputStream();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                                    StringBuffer buffer = new StringBuffer();
                                    // readLine drops line breaks, so the body is the response
                                    // lines joined with nothing between them; JSON parsing is
                                    // unaffected.
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        } else {
                                            buffer.append(line);
                                        }
                                    }
                                    reader.close();
                                    inputStream.close();
                                    String body = buffer.toString();
                                    try {
                                        AccountManager manager = AccountManager.getInstance();
                                        Context context = settingView.getContext();
                                        manager.getClass();
                                        // Storage is opened before the response is parsed and
                                        // before both maps are saved.
                                        AccountManager.openStorage(context);
                                        JSONObject json = new JSONObject(body);
                                        // getString throws JSONException when a key is missing, so
                                        // a reply lacking either field stores nothing for that
                                        // key.
                                        String image = json.getString("broker_image");
                                        String name = json.getString("broker_name");
                                        // Both shared maps are updated in memory, then each is
                                        // saved in full under its own storage key, once per
                                        // successful broker.
                                        AccountManager.brokerImages.put(key, image);
                                        AccountManager.brokerNames.put(key, name);
                                        AccountManager imageManager = AccountManager.getInstance();
                                        Context imageContext = settingView.getContext();
                                        String imagesKey = AccountManager.brokerImagesKey;
                                        HashMap<String, String> tempImage = AccountManager.brokerImages;
                                        imageManager.getClass();
                                        AccountManager.saveMap(imageContext, imagesKey, tempImage);
                                        AccountManager nameManager = AccountManager.getInstance();
                                        Context nameContext = settingView.getContext();
                                        String namesKey = AccountManager.brokerNamesKey;
                                        HashMap<String, String> tempName = AccountManager.brokerNames;
                                        nameManager.getClass();
                                        AccountManager.saveMap(nameContext, namesKey, tempName);
                                    } catch (JSONException e) {
                                        // A parse failure marks the whole refresh as failed, but
                                        // the loop continues with the remaining keys.
                                        settingView.updateSuccess = false;
                                        e.printStackTrace();
                                        e.toString();
                                    }
                                }
                            } catch (IOException e) {
                                // Connection or read failures also mark the refresh as failed and
                                // move on to the next key.
                                settingView.updateSuccess = false;
                                e.printStackTrace();
                                e.toString();
                            } finally {
                                // The connection is released whether the entry succeeded, failed
                                // or got a non-200 reply.
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                        } catch (MalformedURLException e) {
                            settingView.updateSuccess = false;
                            e.printStackTrace();
                            e.toString();
                        }
                    }
                }
                // One summary message covers all keys: code 0 with the success text, or code 1
                // with the HTTP error text if any key failed. The flag is set back to true either
                // way, so the next refresh starts out successful.
                if (settingView.updateSuccess) {
                    settingView.showMessage(0, settingView.getResources().getString(R.string.message_info_update_success));
                    settingView.updateSuccess = true;
                } else {
                    settingView.showMessage(1, settingView.getResources().getString(R.string.error_http_error));
                    settingView.updateSuccess = true;
                }
                return;
            }
            // Any unmatched action code, including negative ones, sets the idle timeout, entered
            // in minutes, with the same input checks as case 0.
            default: {
                String input = settingView.idleTimeInput.getText().toString();
                AccountManager.getInstance().getClass();
                if (!input.matches("[0-9]+")) {
                    settingView.showMessage(2, settingView.getResources().getString(R.string.error_setting_idle_time_format));
                } else if (Integer.parseInt(input) < 1) {
                    settingView.showMessage(2, settingView.getResources().getString(R.string.error_setting_minimum_idle_time));
                } else {
                    // Minutes become milliseconds, so "5" gives 300000. The int product stays
                    // correct only up to 35791 minutes.
                    AccountManager.idleTimeoutMillis = Integer.parseInt(input) * 60000;
                    AccountManager manager = AccountManager.getInstance();
                    Context context = settingView.getContext();
                    int newTimeout = Integer.parseInt(input) * 60000;
                    manager.getClass();
                    AccountManager.saveIdleTimeout(context, newTimeout);
                    // Same synthetic touch as case 0, sent after the idle timeout is saved; this
                    // branch sends no broadcast.
                    MotionEvent touchEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
                    settingView.getRootView().dispatchTouchEvent(touchEvent);
                    // As in case 0, whether the confirmation appears depends on a static flag.
                    if (AccountManager.showIdleTimeoutMessage) {
                        settingView.showMessage(2, settingView.getResources().getString(R.string.message_idle_time_update_success));
                    }
                }
                return;
            }
        }
    }
}
