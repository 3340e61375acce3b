/*
 * Shows the parent activity's news detail screen with a different layout, and sets the window up
 * before creation. The theme and title-less window are applied before the parent's onCreate, and
 * the footer's disclaimer link is set after it. Pause and resume are reported to the application
 * object for lifecycle tracking.
 */
package hk.com.lanberel.ui.cn.activity;

import android.os.Bundle;
import android.view.Window;

import app.quote.util.LifecycleApplication;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.AYNewsDetailActivity;
import hk.com.lanberel.ui.fragment.FooterBarFragment;

import global.GlobalHolder;

import app.settings.LanguageManager;
import app.settings.ThemeManager;

/**
 * News Deatil overide AYNewsDetailActivity by using cn resource layout file.
 */
public class CNNewsDetailActivity extends AYNewsDetailActivity {

	public static final int defaultDisplayMode;

	static {
		defaultDisplayMode = 0;
	}

	@Override
	public int getLayoutResourceId() {
		// The parent builds the screen from this resource id instead of its own layout.
		return R.layout.activity_cnnewsdetail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content view is set, so this
		// must stay ahead of super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ThemeManager themeManager = ThemeManager.instance;
		// The theme is set before super.onCreate so that views inflated during creation pick it
		// up.
		super.setTheme(themeManager.getActiveAndroidTheme());
		GlobalHolder.getAGlobal();
		this.getClass().toString();

		boolean currentLoginStatus = ExtendedApplication.loggedIn;

		this.setTheme(themeManager.getActiveAndroidTheme());
		super.onCreate(savedInstanceState);
		try {
			// The fragment lookup runs only after super.onCreate, once the layout exists; a
			// missing fragment (null) or one of another type throws, and the trace is printed
			// while the screen still opens. The link is the base disclaimer URL with the current
			// language key appended.
			FooterBarFragment footBarFg = (FooterBarFragment) getFragmentManager().findFragmentById(R.id.footbarFragment);
			footBarFg.setDisclaimerURL(ExtendedApplication.disclaimerUrl + LanguageManager.instance.getXMLMessageLanguageKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// If the application object is not a LifecycleApplication the cast throws, and every
		// Throwable here is swallowed so pausing never fails.
		try {
			((LifecycleApplication) this.getApplication()).markAppBackgrounded();
		} catch (Throwable e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// As in onPause, a failed cast or callback error is swallowed so resuming continues.
		try {
			((LifecycleApplication) this.getApplication()).onActivityResumed(this);
		} catch (Throwable e) {

		}
	}
}
