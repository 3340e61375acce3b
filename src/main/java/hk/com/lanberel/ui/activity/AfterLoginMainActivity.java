/*
 * Hosts the post-login screens in one fragment container and switches between them by an integer
 * tab index. showTab opens a separate quote activity for index 0, and for indices 1 to 6 it builds
 * the tab's fragment on its first visit, caches it and shows it, reusing the cached instance on
 * later visits. currentTab and fragmentCache are the shared state: currentTab stops the tab
 * already on screen from being shown again, and fragmentCache must exist before showTab runs, so
 * onCreate creates it first and then opens tab 4.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import app.trade.ui.AccountPortfolioFragment;
import app.trade.ui.AccountSummaryFragment;
import app.trade.ui.BaseOrderHistoryFragment;
import app.trade.ui.ProductSelectFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.SettingFragment;
import hk.com.lanberel.ui.fragment.WatchListFragment;

import java.util.HashMap;

public class AfterLoginMainActivity extends ExtendedActivity {
	/**
	 * -1 means no tab has been shown yet, so the first showTab call never matches the tab already
	 * shown.
	 */
	public int currentTab = -1;
	/**
	 * Maps an Integer tab index to the Fragment built for it; it uses raw types, so values are
	 * cast when read.
	 */
	public HashMap fragmentCache;

	public AfterLoginMainActivity() {
	}

	@Override
	public final boolean matchesChild(int expectedMask, int tabIndex, Object params) {
		return false;
	}

	@Override
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The cache must exist before showTab reads from it on the next line.
		this.fragmentCache = new HashMap();
		showTab(4);
	}

	@Override
	public final void initViews() {

	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_after_login_main;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu paramMenu) {
		return true;
	}

	/**
	 * closeDrawer runs first, so the drawer closes even when the call returns early.
	 */
	public final void showTab(int fragmentID) {
		closeDrawer();
		FragmentTransaction localFragmentTransaction;
		Fragment newFragment;

		// Index 0 opens QuotePriceActivity with the back buttons shown, the left drawer button
		// hidden and the order-history header hidden, and no fragment is swapped.
		if (fragmentID == 0) {
			Intent intent = new Intent(this, QuotePriceActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			intent.putExtra(BaseOrderHistoryFragment.headerVisibleExtra, false);
			startActivity(intent);
			return;
		}

		localFragmentTransaction = getFragmentManager().beginTransaction();
		newFragment = null;

		// Selecting the tab that is already shown leaves the screen unchanged.
		if (this.currentTab == fragmentID) {
			return;
		}

		// Returns null on the first visit to a tab, which sends the code into the construction
		// branch below.
		newFragment = (Fragment) this.fragmentCache.get(Integer.valueOf(fragmentID));

		if (fragmentID == 0) {
			getActionBarFragment().setRightDrawerVisible(true);
			getFooterBarFragment().setVisible(false);
		} else {
			getActionBarFragment().setRightDrawerVisible(false);
			getFooterBarFragment().setVisible(true);
		}
		// On a cache hit, tabs 2 and 3 get their order filter set again, because both are
		// BaseOrderHistoryFragment instances that differ only in filter and header text. An index
		// outside 0 to 6 matches no branch, so null is cached and passed to replace.
		if (newFragment == null) {

			if (fragmentID == 0) {
				newFragment = new ProductSelectFragment(0);
			} else if (fragmentID == 1) {
				newFragment = new WatchListFragment();
			} else if (fragmentID == 2) {
				// The header text is read through ExtendedApplication.topActivity rather than this
				// activity.
				newFragment = new BaseOrderHistoryFragment();
				((BaseOrderHistoryFragment) newFragment).setFilter(BaseOrderHistoryFragment.osOrderFilter);
				((BaseOrderHistoryFragment) newFragment).setHeaderText(ExtendedApplication.topActivity.getString(R.string.orderhistory_pending_header_text));
			} else if (fragmentID == 3) {
				newFragment = new BaseOrderHistoryFragment();
				((BaseOrderHistoryFragment) newFragment).setFilter(BaseOrderHistoryFragment.clientOrderFilter);
				((BaseOrderHistoryFragment) newFragment).setHeaderText(ExtendedApplication.topActivity.getString(R.string.orderhistory_journal_header_text));
			} else if (fragmentID == 4) {
				// The account summary starts with HKD as its base currency and with its adapter
				// and portfolio cleared.
				newFragment = new AccountSummaryFragment();
				((AccountSummaryFragment) newFragment).baseCurrency = "HKD";
				((AccountSummaryFragment) newFragment).adapter = null;
				((AccountSummaryFragment) newFragment).portfolio = null;
			} else if (fragmentID == 5) {
				newFragment = new AccountPortfolioFragment();
			} else if (fragmentID == 6) {
				newFragment = new SettingFragment();
			}

			this.fragmentCache.put(Integer.valueOf(fragmentID), newFragment);
		}
		else if (fragmentID == 2)
				((BaseOrderHistoryFragment) newFragment).setFilter(BaseOrderHistoryFragment.osOrderFilter);
		else if (fragmentID == 3)
				((BaseOrderHistoryFragment) newFragment).setFilter(BaseOrderHistoryFragment.clientOrderFilter);

		// replace removes whatever fragment the container held, and currentTab is updated only
		// after the commit has been scheduled.
		localFragmentTransaction.replace(R.id.fragmentContainerLayout, newFragment);
		localFragmentTransaction.commit();
		this.currentTab = fragmentID;
	}
}
