/*
 * Shows a news detail screen in a window with no title bar and points the footer's disclaimer link
 * at a URL that ends in the current language key. On pause and on resume it reports to the
 * application object, which can then tell whether the app is in the background; any failure of
 * those calls is ignored.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.Window;

import app.settings.LanguageManager;

import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.fragment.FooterBarFragment;

public class AYNewsDetailActivity extends NewsDetailActivity {
	public static final int DEFAULT_VALUE = 0;

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_aynewsdetail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is added to the window, which is why it
		// comes ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The footer fragment is looked up after super.onCreate so that the layout holding
		// footbarFragment exists; a missing fragment or a failed cast is caught and printed.
		try {
			((FooterBarFragment) getFragmentManager().findFragmentById(R.id.footbarFragment)).setDisclaimerURL(ExtendedApplication.disclaimerUrlDzhi + LanguageManager.INSTANCE.getXMLMessageLanguageKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			((ExtendedApplication) getApplication()).markAppBackgrounded();
		} catch (final Throwable localThrowable) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			((ExtendedApplication) getApplication()).onActivityResumed(this);
		} catch (final Throwable localThrowable) {
		}
	}

}
