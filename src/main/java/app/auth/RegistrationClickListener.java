/*
 * Handles clicks on the registration view, choosing by an integer code. Code 1 hides the site
 * chooser and loads the chosen site's registration page with a language parameter. Any value other
 * than 0 and 1 reads the typed BIC, shows the loading indicator and posts a UiTask that carries
 * it. Choices in this class are made by comparing button text with string resources, or by the
 * saved language preference.
 */
package app.auth;

import android.app.Activity;
import android.view.View;

import app.ui.dispatch.UiTask;
import account.AccountManager;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.pchk.trade.R;

public final class RegistrationClickListener implements View.OnClickListener {

    public final int action;
    public final LanberelRegistrationView registrationView;

    public RegistrationClickListener(LanberelRegistrationView registrationView, int action){
        this.action = action;
        this.registrationView = registrationView;
    }

    @Override
    public final void onClick(View paramView) {
        switch (action) {
            case 0: {
                Activity localActivity = (Activity) registrationView.getContext();
                String[] arrayOfString = AccountManager.allowedDomains;
                throw null;
            }
            case 1: {
                // The chooser is hidden first, so it closes even when no page is loaded below.
                registrationView.chooserLayout.setVisibility(View.GONE);
                // The site is recognised by the button's visible label, compared with string
                // resources. A label that matches neither option loads nothing.
                String str = registrationView.chooserButton.getText().toString();
                // Load the page of the chosen site in the current app language
                if (str.equals(registrationView.getContext().getResources().getString(R.string.registration_chooser_uob_securities))) {
                    AccountManager.getInstance();
                    // The language preference maps 1 to eng, 2 to big5 and 3 to gb. Any other
                    // value, including an unset one, loads no page.
                    int i = AccountManager.getIntPref(registrationView.getContext(), AccountManager.languageKey);
                    if (i == 2) {
                        // The parameter starts with "&", so it joins a query that registrationUrl
                        // already carries; with language 2 the loaded address is registrationUrl
                        // followed by "&lang=big5".
                        registrationView.webView.loadUrl(registrationView.registrationUrl + "&lang=big5");
                    } else if (i == 3) {
                        registrationView.webView.loadUrl(registrationView.registrationUrl + "&lang=gb");
                    } else if (i == 1) {
                        registrationView.webView.loadUrl(registrationView.registrationUrl + "&lang=eng");
                    }
                } else if (str.equals(registrationView.getContext().getResources().getString(R.string.registration_chooser_uob_futures))) {
                    AccountManager.getInstance();
                    int i = AccountManager.getIntPref(registrationView.getContext(), AccountManager.languageKey);
                    if (i == 2) {
                        // The futures option uses registrationUrlAlt with the same language
                        // mapping as the securities option.
                        registrationView.webView.loadUrl(registrationView.registrationUrlAlt + "&lang=big5");
                    } else if (i == 3) {
                        registrationView.webView.loadUrl(registrationView.registrationUrlAlt + "&lang=gb");
                    } else if (i == 1) {
                        registrationView.webView.loadUrl(registrationView.registrationUrlAlt + "&lang=eng");
                    }
                }
                return;
            }
            default: {
                // trim removes surrounding whitespace, so " ABC " is passed on as "ABC".
                String str = registrationView.bicEditText.getText().toString().trim();
                AccountManager.getInstance();
                AccountManager.showLoading(registrationView.getContext());
                AccountManager.getInstance();
                // The loading indicator is shown before the task is posted. UiTask receives this
                // listener and the trimmed text, and it runs 200 ms later.
                AccountManager.postDelayed2(new UiTask(14, this, str), 200L);
                return;
            }
        }
    }
}
