/*
 * Shows a disclaimer page in a web view after login and, once the user agrees, routes on to the
 * next screen. onCreate sets up the buttons from an intent extra and starts two async fetches, one
 * tagged 0 for the content URL and one tagged 1 for the extra URL. loadContent merges contentHtml
 * and extraHtml when both are set and posts the result to the main thread after a short delay.
 * proceedAfterAuth checks the trade session for forced or suggested password changes and hands off
 * to HKIDRAgreementActivity.routeAfterLogin, which may in turn call launchNextActivity here.
 * showAgreement4A and showAgreement7 switch the web view to agreement pages and keep two flags in
 * step.
 */
package hk.com.lanberel.ui.activity;

import app.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ObservableWebView;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.view.AdsView;

import app.format.NumberFormatter;

import app.settings.LanguageManager;
import app.settings.HttpClientHolder;
import app.settings.AppSettings;
import app.settings.ThemeManager;
import app.settings.AppUtils;

import app.market.request.TradeSession;

import app.ui.BorderDrawable;

import app.click.DisclaimerClickListener;
import app.click.DisclaimerCallback;
import app.click.ChangePasswordReceiver;

import app.ui.dispatch.UiTask;

import app.util.AppContext;

public class DisclaimerActivity
extends ExtendedActivity
{
	/**
	 * Never reports a child match, whatever id, code or sender is passed.
	 */
	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	/**
	 * Intent extra keys are the app package name plus a suffix. This one is read in onCreate with
	 * a default of false, so the buttons show unless a caller sets it.
	 */
	public static final String bottomButtonHiddenExtra = StringUtils.concat(ExtendedApplication.appPackageName, new StringBuilder(), ".BOTTOM_BUTTON_HIDDEN");

	/**
	 * Base URL of the main disclaimer document; onCreate appends the language key to it.
	 */
	public static final String contentUrlExtra = StringUtils.concat(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_URL");

	public static final String contentPhillipExtra = StringUtils.concat(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_PHILLIP");

	/**
	 * Base URL of a second document that loadContent splices in just before the closing body tag.
	 */
	public static final String contentUrlExtraKey = StringUtils.concat(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_URL_EXTRA");

	/**
	 * Read in proceedAfterAuth to choose the activity that opens after login; a missing value
	 * leads to AfterLoginMainActivity.
	 */
	public static final String loginSuccessActivityClassExtra = StringUtils.concat(ExtendedApplication.appPackageName, new StringBuilder(), ".LOGIN_SUCCESS_ACTIVITY_CLASS");

	/**
	 * Registered on the global context in onCreate and unregistered from the same context in
	 * onDestroy; the two calls must stay paired.
	 */
	public final ChangePasswordReceiver changePwdReceiver = new ChangePasswordReceiver();

	/**
	 * Static, so it is shared by all instances and holds the class most recently launched by
	 * launchNextActivity.
	 */
	public static Class targetClass = null;

	public DisclaimerActivity()
	{
		// no client selection
		setClientSelectionEnabled(false);
	}

	/**
	 * Starts the named activity, or AfterLoginMainActivity when the name is null, with NEW_TASK
	 * plus CLEAR_TASK so the new activity becomes the only one in a fresh task. A non-null
	 * messagePrompt travels under ExtendedActivity.messagePromptKey. If the name cannot be
	 * resolved, the exception is only printed and nothing starts.
	 */
	public static void launchNextActivity(String activityName, String messagePrompt, Activity currentActivity)
	{
		String msgPromptExtraKey = ExtendedActivity.messagePromptKey;

		if (activityName != null) { // target activity is provided
			try {
				// Class.forName needs a fully qualified name; a bare class name throws
				// ClassNotFoundException, which the catch below absorbs.
				targetClass = Class.forName(activityName);

				Intent i = new Intent(currentActivity, targetClass);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

				if (messagePrompt != null) {
					i.putExtra(msgPromptExtraKey, messagePrompt);
				}

				currentActivity.startActivity(i);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else { // target activity is not given, launch AfterLoginMainActivity by default
			targetClass = AfterLoginMainActivity.class;

			Intent i = new Intent(currentActivity, AfterLoginMainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			if (messagePrompt != null) {
				i.putExtra(msgPromptExtraKey, messagePrompt);
			}

			currentActivity.startActivity(i);
		}
	}

	public ObservableWebView webView;

	public boolean showingAgreement4A = false;

	public boolean showingAgreement7 = false;

	public String contentHtml = null;

	public String extraHtml = null;

	public String mergedHtml = null;

	/**
	 * Returns activity_disclaimer only when the user setting LoginDisclaimerAgreeButtonRight is
	 * exactly "Y". Null, any other value, or any Throwable while reading the session all give
	 * activity_disclaimer_2.
	 */
	@Override
	public int getLayoutResourceId()
	{
		try {
			TradeSession session = TradeSession.instance;
			if (session.getUserSetting().LoginDisclaimerAgreeButtonRight!=null&&session.getUserSetting().LoginDisclaimerAgreeButtonRight.equals("Y"))
				return R.layout.activity_disclaimer;
		} catch (Throwable e){
		}

		return R.layout.activity_disclaimer_2;
	}

	/**
	 * Replaces a plain colour header background with a BorderDrawable filled with the theme's main
	 * colour, using edge flags (true, true, false, false). Any other kind of background is left as
	 * it is.
	 */
	@Override
	public void initViews()
	{
		TextView header = (TextView) findViewById(R.id.headerTextView);

		Drawable headerBg = header.getBackground();
		if (headerBg instanceof ColorDrawable) {
			((ColorDrawable) headerBg).getColor();

			final BorderDrawable borderDrawable = new BorderDrawable();
			borderDrawable.setFillColor(ThemeManager.instance.getMainColor());
			borderDrawable.setEdges(true, true, false, false);
			header.setBackgroundDrawable(borderDrawable);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The receiver is registered on the application context, not on this activity, so
		// onDestroy must unregister it from that same context.
		IntentFilter ci = StringUtils.newIntentFilter("changeForcePwdToFalse");
		NumberFormatter.registerReceiver(AppContext.getGlobalContext(), changePwdReceiver, ci);

		TextView header = (TextView) findViewById(R.id.headerTextView);

		boolean bottomButtonHidden = getIntent().getBooleanExtra(bottomButtonHiddenExtra, false);

		Button disagreeButton = (Button) findViewById(R.id.disagreeButton);
		Button agreeButton = (Button) findViewById(R.id.agreeButton);
		boolean cnVersion = ExtendedApplication.isCnVersion;
		View buttonArea = findViewById(R.id.bottomButtonsLayout);
		// When hidden, the whole button area is removed from layout and no click listeners are
		// attached.
		if (bottomButtonHidden) {
			buttonArea.setVisibility(View.GONE);
			disagreeButton.setVisibility(View.GONE);
			agreeButton.setVisibility(View.GONE);
		}
		else {
			// Index 0 on the listener marks disagree and index 1 marks agree.
			disagreeButton.setOnClickListener(new DisclaimerClickListener(this, 0));
			agreeButton.setOnClickListener(new DisclaimerClickListener(this, 1));
		}

		AdsView adsView = (AdsView) findViewById(R.id.kimengBannerImageView);

		// Setting INVISIBLE alone would still reserve the banner's space; forcing the height to 0
		// collapses it.
		if (!ExtendedApplication.instance.getBANNERENABLE()) {
			adsView.setVisibility(View.INVISIBLE);
			adsView.getLayoutParams().height = 0;
		}

		try {
			webView = (ObservableWebView) findViewById(R.id.contentWebView);

			String localeName = LanguageManager.INSTANCE.getXMLMessageLanguageKey();
			// The language key is appended directly, with no separator, to both URLs.
			String contentUrl = getIntent().getStringExtra(contentUrlExtra) + localeName;

			String extraUrl = getIntent().getStringExtra(contentUrlExtraKey) + localeName;

			getIntent().getStringExtra(contentPhillipExtra);

			if (contentUrl != null && extraUrl != null) {
				// Both fetches run in parallel and can finish in either order.
				HttpClientHolder.getInstance().fetchAsync(contentUrl, new DisclaimerCallback(this, 0)); // load async
				HttpClientHolder.getInstance().fetchAsync(extraUrl, new DisclaimerCallback(this, 1)); // load async
			}
			else { // simply load the contentUrl
				webView.loadUrl(contentUrl);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		AppUtils.disableWebViewZoom(webView);

		// Keeps the button's own colour but swaps in a BorderDrawable. Edges depend on
		// LoginDisclaimerAgreeButtonRight: "Y" gives (true, false, true, false), null gives (true,
		// false, false, true), and any other non-null value leaves the edges unset.
		Drawable disagreeBg = disagreeButton.getBackground();
		if (disagreeBg instanceof ColorDrawable) {
			int color = ((ColorDrawable) disagreeBg).getColor();

			final BorderDrawable borderDrawable = new BorderDrawable();
			borderDrawable.setFillColor(color);

			TradeSession sessions = TradeSession.instance;
			if (sessions.getUserSetting().LoginDisclaimerAgreeButtonRight!=null){
				if (sessions.getUserSetting().LoginDisclaimerAgreeButtonRight.equals("Y"))
				borderDrawable.setEdges(true, false, true, false);
			}
			else
				borderDrawable.setEdges(true, false, false, true);

			disagreeButton.setBackgroundDrawable(borderDrawable);
		}

		// Same colour-and-edge rule as the disagree button.
		Drawable agreeBg = agreeButton.getBackground();
		if (agreeBg instanceof ColorDrawable) {
			int color = ((ColorDrawable) agreeBg).getColor();

			final BorderDrawable borderDrawable = new BorderDrawable();
			borderDrawable.setFillColor(color);

			TradeSession sessions = TradeSession.instance;

			if (sessions.getUserSetting().LoginDisclaimerAgreeButtonRight!=null){
				if (sessions.getUserSetting().LoginDisclaimerAgreeButtonRight.equals("Y"))
					borderDrawable.setEdges(true, false, true, false);
			}
			else
				borderDrawable.setEdges(true, false, false, true);

			agreeButton.setBackgroundDrawable(borderDrawable);
		}
	}

	/**
	 * For example, content "<body>A</body>" with extra "<p>B</p>" becomes
	 * "<body>A<p>B</p></body>". String.replace swaps every "</body>" in the trimmed content and
	 * then appends one "</body>". The data posted is the merged text if present, else contentHtml,
	 * else null, and goes out as UiTask 20 after 100 ms. Because mergedHtml is never cleared, once
	 * it is set later calls keep posting it.
	 */
	public final void loadContent()
	{
		if (contentHtml != null && extraHtml != null) { // splice together the two html documents
			mergedHtml = contentHtml.trim().replace("</body>", extraHtml.trim()) + "</body>";
		}

		String dataString = null;

		if (mergedHtml != null) {
			dataString = mergedHtml;
		}
		else if (contentHtml != null) {
			dataString = contentHtml;
		}

		ExtendedApplication.instance.runOnMainThread(new UiTask(20, this, dataString), 100L);
	}

	@Override
	public void onDestroy()
	{
		// Matches the registration on the global context in onCreate.
		AppContext.getGlobalContext().unregisterReceiver(changePwdReceiver);
		super.onDestroy();
	}

	@Override
	public final void onBackPressed()
	{
		// disable back button
	}

	/**
	 * Returns without doing anything until the session's init is complete. For any package other
	 * than the one compared below, force_change_pwd set to "True" routes to a password-change
	 * screen with forceChangePassword true and stops here. alert_change_pwd set to "True" only
	 * attaches a prompt message. Otherwise the method routes to the activity named in
	 * loginSuccessActivityClassExtra.
	 */
	public final void proceedAfterAuth()
	{
		String alertMessage = null;

		TradeSession session = TradeSession.instance;

		if (!session.isInitCompleted()) { // session not ready, do nothing
			return;
		}

		boolean cnVersion = ExtendedApplication.isCnVersion;

		if (!getPackageName().equals("hk.com.lanberel.posang.trade")){
			// The comparison is exact and case-sensitive, so only the string "True" triggers it.
			if ("True".equals(session.getClientAuthResponse().force_change_pwd)) { // must change pwd
				try {
					// Securities mode passes a fully qualified name; the other branches pass the
					// bare name "ChangePasswordActivity". If launchActivityByName cannot resolve
					// that bare name, it falls back to opening ChangePasswordActivity directly.
					if (session.getUserSetting().isSecuritiesMode()){
						HKIDRAgreementActivity.routeAfterLogin(this, "hk.com.lanberel.ui.activity.SecChangePasswordActivity", "", true);
					}
					else
						HKIDRAgreementActivity.routeAfterLogin(this, "ChangePasswordActivity", "", true);
				}catch (Throwable e){
					HKIDRAgreementActivity.routeAfterLogin(this, "ChangePasswordActivity", "", true);
				}

				return;
			}
			else if ("True".equals(session.getClientAuthResponse().alert_change_pwd)) { // may change pwd
				alertMessage =  getString(R.string.alert_change_password);
			}
		}

		try {
			// When the setting says to skip an already-agreed disclaimer, its version is stored in
			// AppSettings; any failure here is only printed and routing continues.
			if (session.getUserSetting().SkipAgreedMobDisclaimer()) {
				AppSettings.instance.setMobDisclaimerVersion(session.getUserSetting().MobDisclaimerVersion());
			}
		}catch (Throwable t){
			t.printStackTrace();
		}

		String activityName = getIntent().getStringExtra(loginSuccessActivityClassExtra);

		// forceChangePassword is false, so routeAfterLogin ends in launchNextActivity unless it
		// shows the HKIDR agreement first.
		HKIDRAgreementActivity.routeAfterLogin(this, activityName, alertMessage, false);
	}

	/**
	 * A failed loadUrl is swallowed and the flags and header still update. Any other Throwable,
	 * such as one from reading the session, skips everything. The two flags are always left
	 * opposite.
	 */
	public final void showAgreement4A() {
		try {
			TradeSession sessions = TradeSession.instance;
			String agreement4ALink = sessions.getUserSetting().getMobileCMEAgreement4AURL();
			try {
				webView.loadUrl(agreement4ALink);
			}catch (Throwable e){
			}

			showingAgreement4A = true;
			showingAgreement7 = false;
			TextView view = (TextView)findViewById(R.id.headerTextView);
			view.setText(getString(R.string.disclaimerView_header_agreement4A));
		}catch (Throwable t){
		}
	}


	/**
	 * Mirror of showAgreement4A: it loads the agreement 7 URL and sets showingAgreement7 true and
	 * showingAgreement4A false.
	 */
	public final void showAgreement7() {

		try {
			TradeSession sessions = TradeSession.instance;
			String agreement7Link = sessions.getUserSetting().getMobileCMEAgreement7URL();
			try {
				webView.loadUrl(agreement7Link);
			}catch (Throwable e){
			}
		showingAgreement4A = false;
		showingAgreement7 = true;
		TextView view = (TextView)findViewById(R.id.headerTextView);
		view.setText(getString(R.string.disclaimerView_header_agreement7));
	}catch (Throwable t){
	}
	}
}
