/*
 * Hosts the pre-login screen: a left drawer whose rows map to drawer positions, with position 0 a
 * login page and 1 a settings page, shown one at a time in a fragment container. onCreate reads
 * the trade session's login state, may switch to HKCN mode and theme, builds the fragment cache
 * through initFragments, registers a broadcast receiver when logged in, and sends an update-check
 * request carrying app, device, language, time and a hashed request key. showPage is where pages
 * are switched: it hides the current fragment and its children, then shows a cached fragment or
 * adds a new one. Each switch records the page left in backStack, so the back key can walk back
 * through earlier pages. Push intents read in onResume become clicks on drawer rows, and
 * broadcasts to Receiver either start the login activity, resume the current page or call
 * showPage.
 */
package hk.com.lanberel.ui.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ListView;

import app.trade.ui.ClickActionListener;
import app.trade.ui.LoginFragment;
import app.ui.BaseFragment;
import app.auth.HttpCallback;
import app.settings.DeviceInfo;
import app.settings.LanguageManager;
import app.settings.HttpClientHolder;
import app.settings.AppSettings;
import app.settings.TaskRunnable;
import app.market.request.TradeSession;
import app.trade.adapter.LeftDrawerAdapter;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.SettingFragment;

import java.util.ArrayList;
import java.util.HashMap;

import util.NumberFormatter;

import org.json.JSONObject;

import text.HtmlBuilder;

import app.callback.MainTabFragment;

import app.util.AppContext;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;

public class BeforeLoginMainActivity extends ExtendedActivity implements app.callback.MarketInfoHost {

	/**
	 * Registered only when the session is logged in during onCreate; onDestroy tolerates it never
	 * having been registered.
	 */
	public final Receiver receiver = new Receiver();

	/**
	 * Fragment currently shown in the container; null until the first showPage.
	 */
	public Fragment currentFragment = null;

	/**
	 * Drawer position of currentFragment; -1 means nothing has been shown yet, and pushBackStack
	 * then records nothing.
	 */
	public int currentPosition = -1;

	/**
	 * Maps an Integer drawer position to the Fragment created for it; while null, initFragments
	 * treats the activity as not yet set up, clears old tagged fragments and shows page 0.
	 */
	public HashMap fragmentCache = null;

	public final boolean backStackEnabled = true;
	
	/**
	 * Set by the back key just before showPage so the page being left is not pushed again;
	 * pushBackStack clears it on its next call.
	 */
	public boolean skipBackStackPush = false;

	/**
	 * Integer positions shown before, newest last; the back key pops from the end.
	 */
	public final ArrayList backStack = new ArrayList();

	/**
	 * Login state captured once in onCreate; ForceReload broadcasts are ignored while it is false.
	 */
	public boolean loggedIn = false;

	@Override
	public final boolean matchesChild(int taskId, int childIndex, Object tag) {
		return false;
	}

	/**
	 * Builds a fresh adapter with login then setting, matching positions 0 and 1 in
	 * createFragment; initFragments uses its count to know how many "page_" tags to clear.
	 */
	public LeftDrawerAdapter getLeftDrawerListViewAdapter() {
		LeftDrawerAdapter adapter;

		adapter = new LeftDrawerAdapter();

		adapter.addNamedIconItem(getString(R.string.leftdrawer_login_title_text),
				"left_drawer_login");
		adapter.addNamedIconItem(getString(R.string.leftdrawer_setting_title_text),
				"left_drawer_setting");

		return adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// If reading the session throws, loggedIn stays false and the HKCN setup below is skipped.
		try {
			final TradeSession tradeSession = TradeSession.instance;
			loggedIn = tradeSession.isLoggedIn();
		} catch (Throwable e) {
			// Ignore
		}

		System.gc();
		
		// HKCN mode is applied only for a logged-in session whose setting is "Y"; the theme
		// becomes 101 when the CN theme setting is 101 and 100 for any other value.
		if (loggedIn) {
			String hkcnSetting = AppSettings.instance.getHKCNModeSetting();
			if ("Y".equals(hkcnSetting)) {
				ExtendedApplication.hkcnMode = true;
				
				if (AppSettings.instance.getCNModeThemeSetting() == 101) {
					AppSettings.setThemeSetting(101);
				} else {
					AppSettings.setThemeSetting(100);
				}
			}
		}

		this.initFragments();

		// The receiver goes onto the application-wide context, the same one onDestroy unregisters
		// from.
		if (TradeSession.instance.isLoggedIn()) {
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ForceLogout");
			intentFilter.addAction("ForceReload");
			intentFilter.addAction("fromQuoteToPortfolio");
			intentFilter.addAction("fromQuoteToProduct");
			intentFilter.addAction("QuotePriceToFragment");
			intentFilter.addAction("refreshExpireTime");
			NumberFormatter.registerReceiver(AppContext.getGlobalContext(), this.receiver, intentFilter);
		}

		// 判断是否需要更新版本 
		long reqTime = System.currentTimeMillis() / 1000;//获取秒
		LanguageManager manager = LanguageManager.INSTANCE;
		String langKey = "";
		String key = manager.getWebserviceLocale();
		// Maps the web service locale to a language code: "eng" to "en", "big5" to "tc", "gb" to
		// "sc"; any other locale leaves langKey empty, so the query carries "&lang=" with no
		// value.
		if(key.equals("eng")){
			langKey = "en";
		}else if(key.equals("big5")){
			langKey = "tc";
		}else if(key.equals("gb")){
			langKey = "sc";
		}
		String reqkeyP = "";
		// Every parameter is prefixed with "&" and the whole string is appended unchanged to
		// updateUrl further down.
		reqkeyP = "&app_id=" + getPackageName().toString() + "&version=" + DeviceInfo.getAppVersion();
		reqkeyP = HtmlBuilder.concat(reqkeyP, "&lang=").append(langKey).toString();
		reqkeyP = HtmlBuilder.concat(reqkeyP, "&device_id=").append(DeviceInfo.getUniqueId()).toString();
		reqkeyP = HtmlBuilder.concat(reqkeyP, "&model=").append(DeviceInfo.getDeviceModel()).toString();
		//加reqtime时间
		reqkeyP += "&req_time=" + reqTime;

		//从application获取当前启动环境，如果是正式环境，则使用正式的key，否则使用测试的key
		//如果需要配置正式的更新服务地址，请修改ExtendedApplication的updateUrlWs
		//如果是正式环境，生成key的密码后面加上prd
		int env = ExtendedApplication.instance.appEnv;
		// appEnv 3 selects the web service update URL and the production key suffix; any other
		// value uses the mobile URL and the other suffix.
		boolean isPrd = env == 3;
		String updateUrl;
		if (isPrd) {
			updateUrl = ExtendedApplication.updateUrlWs;
			// req_key is a hash of the request time in seconds followed by a fixed suffix; the two
			// empty strings only force string concatenation, so for reqTime 42 the hashed text is
			// "42" plus the suffix.
			reqkeyP = HtmlBuilder.concat(reqkeyP, "&req_key=")
			                     .append(NumberFormatter.hash("" + "" + reqTime + "YOUR_PRD_REQ_KEY_SALT"))
			                     .toString();
		} else {
			updateUrl = ExtendedApplication.updateUrlMobile;
			reqkeyP = HtmlBuilder.concat(reqkeyP, "&req_key=")
			                     .append(NumberFormatter.hash("" + "" + reqTime + "YOUR_REQ_KEY_SALT"))
			                     .toString();
		}
		String fullUrl = updateUrl + reqkeyP;
		try {
			// The response goes to an HttpCallback built with this activity and code 29; a failure
			// to start the request is printed and the activity still starts.
			HttpClientHolder.getInstance().fetchAsync(fullUrl, new HttpCallback(this, 29));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {

		try {
			if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
				// If the current fragment is not a MainTabFragment the cast throws and is
				// swallowed, so the back key falls through to the page back stack.
				MainTabFragment mainTabCurrentFragment = (MainTabFragment) this.currentFragment;
				if (mainTabCurrentFragment.popHistory()) {
					return true;
				}
			}
		} catch (Throwable e) {
		}

		try {
			if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot() && this.backStackEnabled) {
				// The popped position is shown with skipBackStackPush set, so the page being left
				// is not pushed again and repeated presses walk backward until the stack is empty.
				if (this.backStack.size() > 0) {
					skipBackStackPush = true;
					showPage((Integer) this.backStack.remove(this.backStack.size() - 1));
					return true;
				}
			}
		} catch (Throwable t) {
		}

		// With no history left, back on the task root asks for confirmation; OK runs a
		// ClickActionListener with code 17 and cancel only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.alert_really_quit)
					.setPositiveButton(R.string.alert_ok_title,
							new ClickActionListener(this, 17))
					.setNegativeButton(R.string.alert_cancel_title, null).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes the new intent's push extras visible to getIntent in onResume, which
		// runs after this.
		setIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		final Intent intent = getIntent();
		String from = "";
		String type = null;

		// Only intents whose fromPath is "xinge" are handled; their extras are removed after
		// reading so a later onResume does not replay the same push.
		try {
			if (intent.getExtras() != null) {
				if (intent.getStringExtra("fromPath") != null) {
					from = intent.getStringExtra("fromPath");
					if (from.equals("xinge")) {
						try {
							if (intent.hasExtra("customData")) {

								JSONObject json = new JSONObject(intent.getStringExtra("customData"));
								if (json.has("type")) {
									type = json.getString("type");
								}

								if (json.has("client_acc_code")) {
									json.getString("client_acc_code ");
								}

								if (json.has("user_code")) {

									json.getString("user_code");
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
						intent.removeExtra("fromPath");
						intent.removeExtra("customData");

						if (type != null) {
							ListView leftDrawerList = (ListView) findViewById(R.id.leftDrawerList);
							LeftDrawerAdapter adapter = (LeftDrawerAdapter) leftDrawerList.getAdapter();
							int index = -1;

							// Push type codes "10", "11", "12" and "14" map to indexes 0 to 3; any
							// other type keeps -1.
							switch (type) {
							case "10":
								index = 0;
								break;
							case "11":
								index = 1;
								break;
							case "12":
								index = 2;
								break;
							case "14":
								index = 3;
								break;
							default:
								break;
							}
							// When logged in, only index 1 (order journal) and index 3 (price
							// alert) act, by clicking the drawer row whose title matches; e.g.
							// type "14" gives index 3 and clicks the price alert row.
							if (TradeSession.instance.isLoggedIn()) {
								switch (index) {
								case 1: {
									int orderJournalPosition = adapter.indexOfTitle(getString(R.string.leftdrawer_orderjournal_title_text));
									leftDrawerList.performItemClick(
											leftDrawerList,
											orderJournalPosition,
											leftDrawerList.getItemIdAtPosition(orderJournalPosition));
									break;
								}
								case 3: {
									int priceAlertPosition = adapter.indexOfTitle(getString(R.string.leftdrawer_price_alert_title_text));
									leftDrawerList.performItemClick(
											leftDrawerList,
											priceAlertPosition,
											leftDrawerList.getItemIdAtPosition(priceAlertPosition));
									break;
								}
								default:
									break;
								}
							} else {
								switch (type) {
								case "10":
									index = 0;
									break;
								case "13":
									index = 3;
									break;
								default:
									break;
								}
								// Without login every push opens the login page
								int loginPosition = adapter.indexOfTitle(getString(R.string.leftdrawer_login_title_text));
								leftDrawerList.performItemClick(
										leftDrawerList,
										loginPosition,
										leftDrawerList.getItemIdAtPosition(loginPosition));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean hkcnMode = ExtendedApplication.hkcnMode;
	}

	@Override
	public final void initViews() {
	}

	/**
	 * Highlights the drawer row for page when both the list and its adapter exist, then calls
	 * initFragments, which does nothing once fragmentCache is non-null.
	 */
	public void updateDrawerSelection(final int page) {

		final Runtime runtime = Runtime.getRuntime();
		final long maxHeapSize = runtime.maxMemory();
		final long allocatedHeapSize = runtime.totalMemory();
		final long freeHeapSize = runtime.freeMemory();

		final ListView leftDrawerList = (ListView) findViewById(R.id.leftDrawerList);
		if (leftDrawerList != null) {
			LeftDrawerAdapter adapter = (LeftDrawerAdapter) leftDrawerList.getAdapter();
			if (adapter != null) {
				adapter.setSelectedPosition(page);
			}
		}
		BeforeLoginMainActivity.this.initFragments();

	}

	/**
	 * Pushes currentPosition, the page being left, not thisPage; e.g. showing 0 then showPage(1)
	 * pushes 0, and back then pops 0 and shows it with the skip flag set, pushing nothing.
	 */
	public void pushBackStack(final int thisPage) {

		final Runtime runtime = Runtime.getRuntime();
		final long maxHeapSize = runtime.maxMemory();
		final long allocatedHeapSize = runtime.totalMemory();
		final long freeHeapSize = runtime.freeMemory();

		if (this.skipBackStackPush) {
			this.skipBackStackPush = false;
			return;
		}

		final int page = this.currentPosition;

		if (!backStackEnabled || page == -1) {
			return;
		}

		this.backStack.add(Integer.valueOf(page));

		return;
	}

	/**
	 * Position 0 yields a LoginFragment, 1 a SettingFragment, any other position null.
	 */
	public Fragment createFragment(int position) {
		Fragment result = null;

		switch (position) {
		case 0:
			result = new LoginFragment();
			break;
		case 1:
			result = new SettingFragment();
			break;
		default:
			result = null;
			break;
		}

		return result;
	}

	public final void showPage(final int position) {

		this.dismissProgressDialog();

		boolean hkcnMode = ExtendedApplication.hkcnMode;

		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

		// Reselecting the shown position only refreshes the drawer highlight; no fragment changes.
		if (this.currentPosition == position) {
			updateDrawerSelection(position);
			return;
		}

		Fragment fragment;
		boolean addFragment = false;
		Integer position_ = position;

		// A cache miss creates the fragment and caches it, and it is then added to the container
		// rather than shown.
		fragment = (Fragment) this.fragmentCache.get(position_);
		if (fragment == null) {
			fragment = createFragment(position);
			addFragment = !this.fragmentCache.values().contains(fragment);
			this.fragmentCache.put(position_, fragment);
		} else {
			addFragment = false;
		}

		//for left drawer
		this.pushBackStack(position);

		if (this.currentFragment == fragment) {
			updateDrawerSelection(position);
			return;
		}

		// The old page and the children listed by getChildFragmentIds are hidden in their own
		// committed transaction before a new one is begun; then the page is paused through
		// BaseFragment.pauseChildren or, when it is not a BaseFragment, TabBarFragment.onHidden.
		if (this.currentFragment != null) {
			try {
				final BaseFragment basefragment = (BaseFragment) this.currentFragment;
				try {
					final FragmentManager childFragmentManager = basefragment.getChildFragmentManager();
					final int[] childFragmentIds = basefragment.getChildFragmentIds();
					for (int i = 0; i < childFragmentIds.length; ++i) {
						final BaseFragment childFragment = (BaseFragment) childFragmentManager.findFragmentById(childFragmentIds[i]);
						fragmentTransaction.hide((Fragment) childFragment);
					}
				} catch (Throwable t) {
					t.getMessage();
					t.printStackTrace();
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			fragmentTransaction.hide(this.currentFragment);
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
			fragmentTransaction.commit();

			final FragmentManager fragmentManager2 = getFragmentManager();
			fragmentTransaction = fragmentManager2.beginTransaction();

			try {
				final Class currentFragmentClass = this.currentFragment.getClass();
				final String currentFragmentClassName = currentFragmentClass.toString();
				((BaseFragment) this.currentFragment).pauseChildren();
			} catch (Throwable ex) {
				((TabBarFragment) this.currentFragment).onHidden();
			}
		}

		// A cached fragment is shown again with its children, each detached and reattached in the
		// same transaction so its view is rebuilt; then resumeChildren, or onVisible for a
		// non-BaseFragment, restarts it.
		if (!addFragment) {
			fragmentTransaction.show(fragment);
			try {
				final BaseFragment basefragment = (BaseFragment) fragment;
				try {
					final FragmentManager childFragmentManager = basefragment.getChildFragmentManager();
					final int[] childFragmentIds = basefragment.getChildFragmentIds();
					for (int j = 0; j < childFragmentIds.length; ++j) {
						final BaseFragment childFragment = (BaseFragment) childFragmentManager.findFragmentById(childFragmentIds[j]);
						fragmentTransaction.show((Fragment) childFragment);
						fragmentTransaction.detach((Fragment) childFragment);
						fragmentTransaction.attach((Fragment) childFragment);
					}
				} catch (Throwable t2) {
					t2.getMessage();
					t2.printStackTrace();
				}
			} catch (Throwable t3) {
				t3.printStackTrace();
			}
			try {
				final Class fragmentClass2 = fragment.getClass();
				final String fragmentClassName = fragmentClass2.toString();
				((BaseFragment) fragment).resumeChildren();
			} catch (Throwable ex2) {
				((TabBarFragment) fragment).onVisible();
			}
		} else {
			final Class fragmentClass3 = fragment.getClass();
			final String fragmentClassName2 = fragmentClass3.toString();
			// New fragments get the tag "page_" plus the position, the tag initFragments searches
			// for when clearing leftovers.
			fragmentTransaction.add(R.id.fragmentContainerLayout, fragment, "page_" + position);
		}

		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		// currentFragment is set before the commit and currentPosition after it; both describe the
		// new page once showPage returns.
		this.currentFragment = fragment;
		fragmentTransaction.commit();
		this.currentPosition = position;

		updateDrawerSelection(position);
	}

	/**
	 * The body runs only while fragmentCache is null, so in practice once per activity instance.
	 */
	public final void initFragments() {
		// to select the correct entry first
		final int page = 0;

		if (this.fragmentCache == null) {
			try {
				final FragmentManager fragmentManager = getFragmentManager();
				final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				final LeftDrawerAdapter adapter = getLeftDrawerListViewAdapter();
				final int count = adapter.getCount();
				for (int i = 0; i < count; ++i) {
					// Removes fragments tagged page_0 up to page_(count-1) still held by the
					// fragment manager, then pops its back stack once per entry counted.
					final Fragment fragment = fragmentManager.findFragmentByTag("page_" + i);
					if (fragment != null) {
						fragmentTransaction.remove(fragment);
					}
				}
				fragmentTransaction.commit();
				final FragmentManager fragmentManager2 = getFragmentManager();
				final int backStackEntryCount = fragmentManager2.getBackStackEntryCount();
				for (int j = 0; j < backStackEntryCount; ++j) {
					fragmentManager2.popBackStack();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The cache must exist before showPage(0), because showPage reads and fills it.
			this.fragmentCache = new HashMap();
			this.showPage(page);

			boolean hkcnMode = ExtendedApplication.hkcnMode;

			//show ADs dialog
			boolean FinishHintFlag = ExtendedApplication.getShowADs();
			// When the application asks for ads, a TaskRunnable with code 5 runs after
			// adsDelaySeconds, converted to milliseconds for postDelayed.
			if (FinishHintFlag) {
				Handler handler = new Handler();
				handler.postDelayed(new TaskRunnable(this, 5), ExtendedApplication.adsDelaySeconds * 1000);

			}
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_before_login_main;
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		try {
			// An IllegalArgumentException here means the receiver was never registered, as happens
			// when onCreate found no logged-in session.
			AppContext.getGlobalContext().unregisterReceiver(this.receiver);
		} catch (IllegalArgumentException e) {
			// Not registered
		}
		super.onDestroy();
	}

	/**
	 * Dispatches the registered broadcast actions; any exception, including a missing or
	 * non-numeric page extra, is printed and that broadcast is dropped.
	 */
	public class Receiver extends BroadcastReceiver {

		@Override
		public final void onReceive(final Context context, final Intent receivedIntent) {
			if (receivedIntent == null) {
				return;
			}

			try {
				final String action = receivedIntent.getAction();
				if (action.equals("ForceLogout")) {
					receivedIntent.getAction();
					// ForceLogout passes the optional message_prompt extra to the application's
					// login-activity starter.
					final String messageKey = (String) receivedIntent.getSerializableExtra("message_prompt");

					ExtendedApplication app = ExtendedApplication.instance;
					app.startLoginActivity(messageKey);

					return;
				}
				if (receivedIntent.getAction().equals("ForceReload")) {
					// ForceReload acts only for a session logged in at creation: it resumes the
					// current page, then shows a progress dialog on the top activity unless the
					// last trade request was one of the three listed types.
					if (!BeforeLoginMainActivity.this.loggedIn) {
						return;
					}
					try {

						final Integer page = Integer.valueOf(BeforeLoginMainActivity.this.currentPosition);
						final Fragment fragment = (Fragment) BeforeLoginMainActivity.this.fragmentCache.get(page);
						try {
							((BaseFragment) fragment).resumeChildren();
						} catch (Throwable ex) {
							((TabBarFragment) fragment).onVisible();
						}
						try {
							final TradeSession tradeSession = TradeSession.instance;
							if (!tradeSession.lastRequestType.equals("connection_session_setting") &&
									!tradeSession.lastRequestType.equals("user_setting") &&
									!tradeSession.lastRequestType.equals("register_order_trade")) {
								((ExtendedActivity) ExtendedApplication.topActivity).showProgressDialog();
							}
						} catch (Throwable t) {
						}

						boolean hkcnMode = ExtendedApplication.hkcnMode;
					} catch (Throwable t2) {
					}
					return;
				}

				if (receivedIntent.getAction().equals("fromQuoteToPortfolio")) {
					// The navigation actions read a page number from differently named string
					// extras ("portfolioPage", "fromQuoteToProduct", "position") and pass it to
					// showPage; e.g. "1" shows the settings page.
					final int page2 = Integer.parseInt(receivedIntent.getStringExtra("portfolioPage"));
					BeforeLoginMainActivity.this.showPage(page2);

					return;
				}
				if (receivedIntent.getAction().equals("fromQuoteToProduct")) {
					final int page2 = Integer.parseInt(receivedIntent.getStringExtra("fromQuoteToProduct"));
					BeforeLoginMainActivity.this.showPage(page2);
					return;
				}
				if (receivedIntent.getAction().equals("QuotePriceToFragment")) {
					final int page2 = Integer.parseInt(receivedIntent.getStringExtra("position"));
					BeforeLoginMainActivity.this.showPage(page2);
					return;
				}

				if (receivedIntent.getAction().equals("refreshExpireTime")) {
					boolean hkcnMode = ExtendedApplication.hkcnMode;
					return;
				}

			} catch (Throwable t3) {
				t3.printStackTrace();
			}
		}
	}
}
