/*
 * Dispatches clicks on the main screen by mode: 0 acts as back navigation, 1 toggles the shared
 * edit button between edit and tick icons and broadcasts a mainEditBtnClick intent, and any other
 * value opens a full-screen help dialog. The help dialog picks its page from the saved language
 * preference. It tries a first help host, then a second, and falls back to a bundled
 * network-problem page. The edit button is a static field of the activity, so its tag holds the
 * current icon's drawable id and is shared by every listener instance.
 */
package app.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import account.AccountManager;
import appcontext.AppContextHolder;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.pchk.trade.R;
import app.trade.ui.ActivityWebViewClient;

import java.io.IOException;

public final class MainActionListener implements View.OnClickListener {

    public final LanberelFragmentMainActivity activity;
    public final int mode;

    /**
     * mode is fixed per instance and picks the branch in onClick.
     */
    public MainActionListener(LanberelFragmentMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            // Requires editButton's tag to already hold an Integer drawable id; a null tag makes
            // the unboxing below throw NullPointerException.
            case 1: {
                // Toggle the edit button between the edit and tick icons.
                if (((Integer) LanberelFragmentMainActivity.editButton.getTag()).intValue() == R.drawable.edit) {
                    LanberelFragmentMainActivity.editButton.setTag(Integer.valueOf(R.drawable.tick));
                    LanberelFragmentMainActivity.editButton.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.tick));
                } else if (((Integer) LanberelFragmentMainActivity.editButton.getTag()).intValue() == R.drawable.tick) {
                    LanberelFragmentMainActivity.editButton.setTag(Integer.valueOf(R.drawable.edit));
                    LanberelFragmentMainActivity.editButton.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.edit));
                }

                // Notify receivers that the edit button was clicked.
                Intent editButtonClickIntent = new Intent();
                // The broadcast is sent on every click in this mode, even if the tag matched
                // neither icon and nothing was toggled.
                editButtonClickIntent.setAction("mainEditBtnClick");
                editButtonClickIntent.putExtra("mainEditBtnClick", "mainEditBtnClick");
                activity.sendBroadcast(editButtonClickIntent);
                break;
            }
            default: {
                // Create custom dialog object
                final Dialog dialog = new Dialog(activity);
                // Window features must be requested before setContentView, so this call has to
                // come first.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.help_dialog);

                // A copy of the dialog's window attributes, set to full width and height; it is
                // applied only after dialog.show() at the end.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                WebView webViewHelp = (WebView) dialog.findViewById(R.id.webView_dialog);
                webViewHelp.getSettings().setJavaScriptEnabled(true);
                // The web client receives this listener and the code 2; the password screen's
                // listener passes 3 for its own help dialog.
                webViewHelp.setWebViewClient(new ActivityWebViewClient(this, 2));
                // Close button of the help dialog
                Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);

                AccountManager accountManager = AccountManager.getInstance();
                Context appContext = AppContextHolder.getContext();
                String sharedPrefKey = AccountManager.languageKey;

                accountManager.getClass();
                // lang 1, 2 and 3 select the eng, big5 and gb pages; any other value matches no
                // branch and leaves the WebView without a loaded page.
                int lang = AccountManager.getIntPreference(appContext, sharedPrefKey);

                // Configure cloud help page
                if (lang == 2) {
                    // A false reachability result is turned into an IOException, so one catch
                    // handles both a false answer and a thrown error. For example, with lang 2, if
                    // the first host is down and the second is up, the second host's big5 page
                    // loads.
                    try {
                        AccountManager.getInstance().getClass();

                        if (AccountManager
                                .isReachable("https://help1.example/st_doc/common/help.html?lang=big5&webViewMode=Y"))
                            webViewHelp.loadUrl(
                                    "https://help1.example/st_doc/common/help.html?lang=big5&webViewMode=Y");
                        else
                            throw new IOException("Help server not reachable");
                    } catch (IOException e) {
                        try {
                            AccountManager.getInstance().getClass();

                            if (AccountManager
                                    .isReachable("https://help2.example/st_doc/common/help.html?lang=big5&webViewMode=Y"))
                                webViewHelp.loadUrl(
                                        "https://help2.example/st_doc/common/help.html?lang=big5&webViewMode=Y");
                            else
                                throw new IOException("Help server not reachable");
                        } catch (IOException e2) {
                            // Reached only when both hosts fail; the asset page is bundled with
                            // the app and needs no network.
                            webViewHelp.loadUrl("file:///android_asset/network_problem_big5.html");
                        }
                    }
                } else if (lang == 3) {

                    // Same first-host, second-host, asset fallback, using the gb query and the gb
                    // asset page.
                    try {
                        AccountManager.getInstance().getClass();

                        if (AccountManager
                                .isReachable("https://help1.example/st_doc/common/help.html?lang=gb&webViewMode=Y"))
                            webViewHelp.loadUrl(
                                    "https://help1.example/st_doc/common/help.html?lang=gb&webViewMode=Y");
                        else
                            throw new IOException("Help server not reachable");
                    } catch (IOException e2) {

                        try {
                            AccountManager.getInstance().getClass();

                            if (AccountManager
                                    .isReachable("https://help2.example/st_doc/common/help.html?lang=gb&webViewMode=Y"))
                                webViewHelp.loadUrl(
                                        "https://help2.example/st_doc/common/help.html?lang=gb&webViewMode=Y");
                            else
                                throw new IOException("Help server not reachable");
                        } catch (IOException e3) {

                            webViewHelp.loadUrl("file:///android_asset/network_problem_gb.html");
                        }
                    }
                } else if (lang == 1) {

                    // Same fallback again, using the eng query and the English asset page.
                    try {
                        AccountManager.getInstance().getClass();

                        if (AccountManager
                                .isReachable("https://help1.example/st_doc/common/help.html?lang=eng&webViewMode=Y"))
                            webViewHelp.loadUrl(
                                    "https://help1.example/st_doc/common/help.html?lang=eng&webViewMode=Y");
                        else
                            throw new IOException("Help server not reachable");
                    } catch (IOException e2) {

                        try {
                            AccountManager.getInstance().getClass();

                            if (AccountManager
                                    .isReachable("https://help2.example/st_doc/common/help.html?lang=eng&webViewMode=Y"))
                                webViewHelp.loadUrl(
                                        "https://help2.example/st_doc/common/help.html?lang=eng&webViewMode=Y");
                            else
                                throw new IOException("Help server not reachable");
                        } catch (IOException e3) {

                            webViewHelp.loadUrl("file:///android_asset/network_problem_en.html");
                        }
                    }
                }

                // The close button dismisses the dialog through DialogDismissListener mode 1;
                // setCancelable(false) above disables dismissal by back press or outside touch.
                dialogButton.setOnClickListener(new DialogDismissListener(dialog, 1));

                dialog.show();
                // Set after show() so the MATCH_PARENT size applies to the window of the shown
                // dialog.
                dialog.getWindow().setAttributes(lp);
            }
        }
    }
}
