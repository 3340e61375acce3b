/*
 * Login screen fragment that inflates view_sec_login, looks up its widgets and wires them to
 * listeners. Account buttons go to AccountActionClickListener with distinct kind codes, the notice
 * button to ViewClickListener, and the legal and terms texts get clickable spans. The current app
 * language code picks the logo and button drawables and the spinner's starting position. Choosing
 * a different spinner entry stores a new code and calls clearSessionAndReload. applyUsernameMode
 * switches between saved-session, manual-entry and plain-account username layouts, and stopped2
 * records whether the fragment has passed onStop.
 */
package app.trade.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.market.request.TradeSession;
import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;
import app.settings.LanguageManager;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class SecureLoginFragment extends LoginFragment implements AdapterView.OnItemSelectedListener
{
  public LinearLayout usernameSelectionLayout;
  public EditText usernameEditText;
  /**
   * Username field inside usernameSelectionLayout, shown only in the manual-entry mode of
   * applyUsernameMode.
   */
  public EditText usernameSelectionEditText;
  public EditText passwordEditText;
  /**
   * Shows the selected client account in the saved-session and plain-account modes; its clicks go
   * to AccountActionClickListener kind 2.
   */
  public Button usernameButton;
  public Button usernameSelectionButton;
  public Button fingerprintButton;
  /**
   * Stays visible in every mode: enabled at full opacity, or disabled at half opacity in
   * manual-entry mode.
   */
  public Button passcodeButton;
  public CheckBox saveUsernameCheckBox;
  public Spinner languageSpinner;
  /**
   * Set in onStop and cleared in resumeChildren; while true, applyUsernameMode keeps the
   * manual-entry text instead of clearing it.
   */
  public boolean stopped2 = false;

  public TextView fingerprintRegistrationView;

  public TextView legalDescriptionView;
    public TextView termsTextView;
  public ImageView bankLogoView;
  public ImageButton changePasswordNoticeButton;
  public LinearLayout fingerprintLoginLayout;

  @Override
  public void setupViews() {
  }

  @Override
  public void resumeChildren() {
    super.resumeChildren();
    boolean loggedIn = ExtendedApplication.loggedIn;
    // The save-username box is shown again on each resume; the null check covers a layout where
    // the lookup found nothing.
    if (this.saveUsernameCheckBox != null)
      this.saveUsernameCheckBox.setVisibility(CheckBox.VISIBLE);

    // Cleared on resume so the next applyUsernameMode call may again reset the manual-entry field.
    this.stopped2 = false;
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    boolean loggedIn = ExtendedApplication.loggedIn;
    View view = layoutInflater.inflate(R.layout.view_sec_login, viewGroup, false);

    // All lookups share one try block, so a failed cast is only printed, and fields after it stay
    // null. Each use below is null-checked, so setup continues with whatever was found.
    try {
      this.legalDescriptionView = ((TextView)view.findViewById(R.id.legalDescription));
      this.fingerprintLoginLayout = (LinearLayout)view.findViewById(R.id.fingerPrintLoginLayout);
      this.fingerprintRegistrationView = ((TextView)view.findViewById(R.id.fingerPrintLogin_registrationView));
      this.fingerprintButton = ((Button)view.findViewById(R.id.fingerPrintLogin_fingerprintButton));
      this.passcodeButton = ((Button)view.findViewById(R.id.fingerPrintLogin_passcodeButton));
      this.usernameSelectionLayout = ((LinearLayout)view.findViewById(R.id.linearlayoutWithSelection));
      this.usernameEditText = ((EditText)view.findViewById(R.id.usernameEditText));
      this.passwordEditText = ((EditText)view.findViewById(R.id.passwordEditText));
      this.usernameButton = ((Button)view.findViewById(R.id.usernameButton));
      this.usernameSelectionEditText = ((EditText)view.findViewById(R.id.usernameEditTextWithSelection));
      this.usernameSelectionButton = ((Button)view.findViewById(R.id.usernameButtonWithSelection));
      this.saveUsernameCheckBox = ((CheckBox)view.findViewById(R.id.saveUsernameCheckBox));
      this.languageSpinner = ((Spinner)view.findViewById(R.id.setLanguageSpinner));
      WebView bannerWebView = (WebView)view.findViewById(R.id.bannerWebView);
      this.bankLogoView = ((ImageView)view.findViewById(R.id.uoboLoginLogo));
        this.changePasswordNoticeButton = ((ImageButton)view.findViewById(R.id.changePasswordNoticeButton));
      termsTextView = (TextView)view.findViewById(R.id.termOfUseTextView);

      ImageView image = (ImageView)view.findViewById(R.id.loginImage);
    } catch (Throwable e) {
      e.printStackTrace();
    }

    boolean loggedIn2 = ExtendedApplication.loggedIn;

    // Language code 1 picks one logo drawable and every other code picks the other.
    if (this.bankLogoView != null) {
      if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1)
        this.bankLogoView.setImageResource(R.drawable.login_logo_uob);
      else
        this.bankLogoView.setImageResource(R.drawable.login_logo_uob_cn);
    }

      if (this.changePasswordNoticeButton != null) {
          this.changePasswordNoticeButton.setOnClickListener(new ViewClickListener(this, layoutInflater, viewGroup, 0));
      }

    // Language code 3 selects the _sc drawables, code 2 the _tc drawables, and any other code the
    // unsuffixed ones, for the registration view and both login buttons.
    if ((this.fingerprintRegistrationView != null) && (this.passcodeButton != null))
      if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
        this.fingerprintRegistrationView.setBackground(getResources().getDrawable(R.drawable.reg_token_sc));
        this.passcodeButton.setBackground(getResources().getDrawable(R.drawable.passcode_sc));
        this.fingerprintButton.setBackground(getResources().getDrawable(R.drawable.finger_pin_sc));
      } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
        this.fingerprintRegistrationView.setBackground(getResources().getDrawable(R.drawable.reg_token_tc));
        this.passcodeButton.setBackground(getResources().getDrawable(R.drawable.passcode_tc));
        this.fingerprintButton.setBackground(getResources().getDrawable(R.drawable.finger_pin_tc));
      } else {
        this.fingerprintRegistrationView.setBackground(getResources().getDrawable(R.drawable.reg_token));
        this.passcodeButton.setBackground(getResources().getDrawable(R.drawable.passcode));
        this.fingerprintButton.setBackground(getResources().getDrawable(R.drawable.finger_pin));
      }

    // The fingerprint layout and the registration view start hidden here whatever the language or
    // login state.
    if (this.fingerprintLoginLayout != null) {
      this.fingerprintLoginLayout.setVisibility(LinearLayout.GONE);
    }

    if (this.fingerprintRegistrationView != null) {
      this.fingerprintRegistrationView.setVisibility(TextView.GONE);

      this.fingerprintRegistrationView.setOnClickListener(new AccountActionClickListener(this, 1));
    }

    if (this.languageSpinner != null) {
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_exchange_select, getResources().getStringArray(R.array.uobo_lang));

      adapter.setDropDownViewResource(17367049);
      this.languageSpinner.setAdapter(adapter);
      this.languageSpinner.setOnItemSelectedListener(this);

      // Maps language code to spinner position: 2 to 1, 3 to 2, anything else to 0. If
      // onItemSelected fires for this position, the code already matches, so no reload follows.
      if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2)
        this.languageSpinner.setSelection(1);
      else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3)
        this.languageSpinner.setSelection(2);
      else {
          this.languageSpinner.setSelection(0);
      }
    }
    if (this.legalDescriptionView != null) {
        // Both spans mark the same terms_and_conditions phrase, once in each legal description
        // string; each string must contain that phrase, since indexOf gives -1 otherwise and
        // setSpan rejects a negative start.
        ClickableSpan termsAndConditionsOnClickListener = new DisclaimerLinkSpan(0);
      ClickableSpan privacyPolicyOnClickListener = new DisclaimerLinkSpan(1);
      String termsAndConditionsClickable = getResources().getString(R.string.terms_and_conditions);
      SpannableString ss = new SpannableString(getResources().getString(R.string.legalDescription));
      int start;
      start = getResources().getString(R.string.legalDescription).indexOf(termsAndConditionsClickable);
      ss.setSpan(termsAndConditionsOnClickListener, start, start + termsAndConditionsClickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      SpannableString ss2 =new SpannableString(getResources().getString(R.string.legalDescription2));
      int start2;
      start2 = getResources().getString(R.string.legalDescription2).indexOf(termsAndConditionsClickable);
      ss2.setSpan(privacyPolicyOnClickListener, start2, start2 + termsAndConditionsClickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      // TextUtils.concat joins the two spanned strings with a space and keeps their spans;
      // LinkMovementMethod makes the spans respond to taps.
      this.legalDescriptionView.setText(TextUtils.concat(ss,	" ",ss2));
      this.legalDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Kinds given to AccountActionClickListener: passcode 0, registration 1, username 2, selection
    // username 3, fingerprint 4.
    if (this.usernameButton != null) {
      this.usernameButton.setOnClickListener(new AccountActionClickListener(this, 2));
    }

    if (this.usernameSelectionButton != null) {
      this.usernameSelectionButton.setOnClickListener(new AccountActionClickListener(this, 3));
    }

    if (this.fingerprintButton != null) {
      this.fingerprintButton.setOnClickListener(new AccountActionClickListener(this, 4));
    }

    if (this.passcodeButton != null) {
      this.passcodeButton.setOnClickListener(new AccountActionClickListener(this, 0));
    }

    if (termsTextView != null) {
        final String termsOfUseClickableText = getContext().getString(R.string.loginview_terms_of_use_text_clickable);
        final String termsOfUseText = getContext().getString(R.string.loginview_terms_of_use_text);
        TextView termsView = termsTextView;

        SpannableString termsSpannable = new SpannableString(termsOfUseText);

        // Same rule as the legal text: the clickable phrase must occur in the full terms text for
        // the span range to be valid.
        int startLocation = termsOfUseText.indexOf(termsOfUseClickableText);
        ClickableSpan clickableSpan = new TermsClickableSpan(this);
        termsSpannable.setSpan(clickableSpan, startLocation, startLocation + termsOfUseClickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsView.setText(termsSpannable);
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    return view;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // Clears the background of the spinner's first child view, then maps positions 0, 1, 2 to
    // language codes 1, 2, 3. It reloads only when the chosen code differs from the current one,
    // so picking the active language again does nothing, and positions above 2 return early.
    try {
      ((TextView)adapterView.getChildAt(0)).setBackgroundColor(Color.TRANSPARENT);
      if (i == 0) {
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
          LanguageManager.INSTANCE.setCurrentAppLanguage(1);
          clearSessionAndReload(true);
        }
      }
      else if (i == 1) {
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 2) {
          LanguageManager.INSTANCE.setCurrentAppLanguage(2);
          clearSessionAndReload(true);
        }
      }
      else {
        if (i != 2)
          return;
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 3) {
          LanguageManager.INSTANCE.setCurrentAppLanguage(3);
          clearSessionAndReload(true);
        }
      }
    }
    catch (Exception e) {
      // Any failure in the cast, the language change or the reload is only printed.
      e.printStackTrace();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
  }

  @Override
  public void onStop() {
    super.onStop();
    this.stopped2 = true;
  }

  public void clearSessionAndReload(boolean paramBoolean) {
    if (TradeSession.instance.isLoggedIn()) {
      boolean loggedIn = ExtendedApplication.loggedIn;
    }

    // Nulls the static OrderValidity and OrderHistoryType caches so later readers find no cached
    // lists, then asks the application instance to run onAppReady again.
    OrderValidity.cachedValidities = null;
    OrderHistoryType.cachedTypes = null;
    ExtendedApplication.instance.onAppReady();
  }

  /**
   * Picks the username layout for a client account. An account with a sessionMap entry shows the
   * account and fingerprint buttons with the passcode button enabled. "manual" shows the selection
   * field and dims the passcode button. Any other account shows only the account button. The
   * button text always comes from getSelectedClientAcc, not from clientAcc.
   */
  public void applyUsernameMode(String clientAcc) {
    usernameButton.setText(getSelectedClientAcc());

    if (ExtendedApplication.sessionMap.get(clientAcc) != null) {
      this.usernameEditText.setVisibility(EditText.GONE);
        this.usernameSelectionLayout.setVisibility(LinearLayout.GONE);
      this.usernameSelectionEditText.setVisibility(EditText.GONE);
      this.usernameButton.setVisibility(Button.VISIBLE);
      this.fingerprintButton.setVisibility(Button.VISIBLE);
        this.passcodeButton.setEnabled(true);
        this.passcodeButton.setAlpha(1.0F);
    }
    else {
      this.fingerprintButton.setVisibility(Button.GONE);

      // Checked only after the session lookup finds nothing, so a session stored under "manual"
      // would take the first branch.
      if (clientAcc.equals("manual")) {
        this.usernameEditText.setVisibility(EditText.GONE);
          this.usernameSelectionLayout.setVisibility(LinearLayout.VISIBLE);
        this.usernameSelectionEditText.setVisibility(EditText.VISIBLE);
        // After onStop, stopped2 is true, so the typed username is kept until resumeChildren
        // clears the flag.
        if (!this.stopped2)
          this.usernameSelectionEditText.setText("");
        this.usernameButton.setVisibility(Button.GONE);

        this.passcodeButton.setEnabled(false);
        this.passcodeButton.setAlpha(0.5F);
      } else {
        this.usernameEditText.setVisibility(EditText.GONE);
        this.usernameSelectionEditText.setVisibility(EditText.GONE);
          this.usernameSelectionLayout.setVisibility(LinearLayout.GONE);
        this.usernameButton.setVisibility(Button.VISIBLE);
        this.passcodeButton.setEnabled(true);

        this.passcodeButton.setAlpha(1.0F);
      }
    }
  }

  public SecureLoginFragment() {
  }

  public SecureLoginFragment(int i) {
    super(0);
  }
}
