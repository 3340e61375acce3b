/*
 * Drives the top action bar of whichever activity hosts it: once that activity exists, boolean
 * extras on its intent decide which back, drawer, search and refresh buttons show, and click
 * listeners are attached. Every view is looked up in the activity, not the fragment, so each may
 * be null and is checked first. Public setters let the activity change the bar later, and several
 * of them act only when a DrawerLayout with id mainDrawerLayout is present. Visibility also
 * depends on the shared ExtendedApplication.loggedIn flag and on the current language code, which
 * picks header logo images.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.trade.ui.ActionBarClickListener;
import app.trade.ui.ActivityHolder;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.Objects;

import app.ui.BaseFragment;

import app.callback.CNProductSearchDialog;
import app.callback.ActionBarCallback;
import app.callback.ClientAccSearchDialog;

import app.settings.LanguageManager;
import app.settings.ThemeManager;
import app.trade.ui.ViewTouchListener;

/**
 * The top action bar button fragment
 */
public class ActionBarFragment extends BaseFragment implements ActionBarCallback {

	/**
	 * The keys are built from the package name during class initialisation, so
	 * ExtendedApplication.appContext must already be set when this class loads, or initialisation
	 * fails with a NullPointerException.
	 */
	public static final String leftDrawerButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".LEFTDRAWER_BUTTON_VISIBLE";
	public static final String rightDrawerButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".RIGHTDRAWER_BUTTON_VISIBLE";
	public static final String portfolioRefreshButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".PORTFOLIO_REFRESH_BUTTON_VISIBLE";
	public static final String backButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".BACK_BUTTON_VISIBLE";
	public static final String backImageButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".BACK_IMAGEBUTTON_VISIBLE";
	public static final String backImageButtonRightKey = ExtendedApplication.appContext.getPackageName() + ".BACK_IMAGEBUTTON_RIGHT";
	public static final String searchButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".SEARCH_BUTTON_VISIBLE";
	public static final String searchButtonWithPortfolioVisibleKey = ExtendedApplication.appContext.getPackageName() + ".SEARCH_BUTTON_WITH_PORTFOLIO_VISIBLE";

	/**
	 * When the intent lacks the left drawer extra the button is shown; every other intent flag
	 * defaults to false.
	 */
	public static final boolean leftDrawerButtonVisibleDefault = true;

	public CNProductSearchDialog actionBarListener;
	public ClientAccSearchDialog presenter;

	/**
	 * Stored only through setClientAccSelectionCallbackInterface.
	 */
	public ActivityHolder clientAccSelectionCallback = null;
	/**
	 * Stays null until onActivityCreated finds it; setClientAccSelectionEnabled and
	 * setPortfolioRefreshButtonVisible catch the exception a null button causes.
	 */
	public Button clientAccSelectionButton = null;
	/**
	 * Both buttons are cached here for the getters; the watchlist one stays null when the app
	 * defines no watchlistEditButton id.
	 */
	public ImageButton portfolioRefreshButton = null;
	public ImageButton watchlistEditButton = null;
	public ImageView headerLogoImageViewBg = null;

	public ImageButton getPortfolioRefreshButton() {
		return portfolioRefreshButton;
	}

	public ImageButton getWatchlistEditButton() {
		return watchlistEditButton;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.view_actionbar, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The lookup runs here rather than in onCreateView because the buttons belong to the
		// activity's layout, which is only complete once the activity is created.
		final Activity activity = getActivity();
		final Button backButton = (Button) activity.findViewById(R.id.backActionButton);
		final ImageButton backImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);
		final ImageButton leftDrawerButton = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);
		final ImageButton rightDrawerButton = (ImageButton) activity.findViewById(R.id.rightDrawerOpenActionButton);
		final ImageButton searchButton = (ImageButton) activity.findViewById(R.id.searchButton);
		final ImageButton portfolioSearchButton = (ImageButton) activity.findViewById(R.id.portfolioSearchButton);

		// Only look up the watchlist edit button when the app defines that id
		int identifier = ExtendedApplication.appContext.getResources().getIdentifier("watchlistEditButton", "id", ExtendedApplication.appContext.getPackageName());
		// getIdentifier returns 0 when no resource of that name exists, so a non-zero result is
		// what allows the lookup.
		if (identifier != 0) {
			watchlistEditButton = (ImageButton) activity.findViewById(R.id.watchlistEditButton);
		}
		portfolioRefreshButton = (ImageButton) activity.findViewById(R.id.portfolioRefreshButton);

		headerLogoImageViewBg = (ImageView) activity.findViewById(R.id.headerLogoImageViewbg);
		final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);
		// Each flag comes from the intent that started the activity, falling back to the default
		// when the extra is absent.
		boolean leftDrawerVisible = activity.getIntent().getBooleanExtra(leftDrawerButtonVisibleKey, leftDrawerButtonVisibleDefault);
		boolean rightDrawerVisible = activity.getIntent().getBooleanExtra(rightDrawerButtonVisibleKey, false);

		boolean portfolioRefreshButtonVisible = activity.getIntent().getBooleanExtra(portfolioRefreshButtonVisibleKey, false);
		boolean backButtonVisible = activity.getIntent().getBooleanExtra(backButtonVisibleKey, false);
		boolean backImageButtonVisible = activity.getIntent().getBooleanExtra(backImageButtonVisibleKey, false);
		boolean backImageButtonRight = activity.getIntent().getBooleanExtra(backImageButtonRightKey, false);
		boolean searchButtonVisible = activity.getIntent().getBooleanExtra(searchButtonVisibleKey, false);
		boolean searchButtonWithPortfolioVisible = activity.getIntent().getBooleanExtra(searchButtonWithPortfolioVisibleKey, false);

		if (backButton != null) {

			// The back button is shown only when the flag is true and the package name does not
			// contain the given string; for example, flag true in a matching package still gives
			// GONE.
			if (backButtonVisible) {
				boolean currentLoginStatus = ExtendedApplication.loggedIn;
				if (getActivity().getPackageName().contains("com.example.broker.trade.de")) {
					backButton.setVisibility(View.GONE);
				} else {
					backButton.setVisibility(View.VISIBLE);
				}

			} else {
				backButton.setVisibility(View.GONE);
			}
		}

		if (backImageButton != null) {
			if (backImageButtonVisible) {
				boolean currentLoginStatus = ExtendedApplication.loggedIn;
				backImageButton.setVisibility(View.GONE);

			} else {
				backImageButton.setVisibility(View.GONE);
			}

			// The button is moved to the right edge by adding the right-align rule and removing
			// the left one, and its image is swapped for the close_btn drawable, found by name.
			// The cast assumes the parent is a RelativeLayout.
			if (backImageButtonRight) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backImageButton.getLayoutParams();
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				backImageButton.setLayoutParams(layoutParams);
				int backImageButtonResId = getResources().getIdentifier("close_btn", "drawable", getActivity().getPackageName());
				backImageButton.setImageResource(backImageButtonResId);
			}
		}

		// Only visibility changes here; unlike setLeftDrawerVisible, the drawer's lock mode is
		// left alone.
		if (leftDrawerButton != null) {
			if (leftDrawerVisible) {
				leftDrawerButton.setVisibility(View.VISIBLE);
			} else {
				leftDrawerButton.setVisibility(View.GONE);
			}
		}

		if (rightDrawerButton != null) {

			// The button is hidden first, so setRightDrawerVisible can only show it. With the flag
			// true it becomes visible when a drawer layout exists or the user is logged in; with
			// neither it stays GONE.
			rightDrawerButton.setVisibility(View.GONE);

		}
		setRightDrawerVisible(rightDrawerVisible);

		if (searchButton != null) {
			searchButton.setVisibility(View.GONE);

		}

		// The flag true gives VISIBLE. The flag false gives INVISIBLE when logged in, which keeps
		// its space, and GONE when logged out.
		if (searchButton != null) {
			if (searchButtonVisible) {
				searchButton.setVisibility(View.VISIBLE);
			} else {
				if (ExtendedApplication.loggedIn) {
					searchButton.setVisibility(View.INVISIBLE);
				} else {
					searchButton.setVisibility(View.GONE);
				}
			}
		}

		if (portfolioSearchButton != null) {
			if (searchButtonWithPortfolioVisible) {
				portfolioSearchButton.setVisibility(View.VISIBLE);
			} else {
				portfolioSearchButton.setVisibility(View.GONE);
			}
		}

		// The refresh button is hidden and then set by the flag. On a first run
		// clientAccSelectionButton is still null here, since it is looked up at the end of this
		// method, so a false flag ends in GONE through the catch.
		if (portfolioRefreshButton != null) {
			portfolioRefreshButton.setVisibility(View.GONE);
		}

		if (watchlistEditButton != null) {
			watchlistEditButton.setVisibility(View.GONE);
		}
		setPortfolioRefreshButtonVisible(portfolioRefreshButtonVisible);

		Objects.toString(leftDrawerButton);
		Objects.toString(rightDrawerButton);
		Objects.toString(drawerLayout);

		if (backButton != null) {

			// The codes passed to the listeners are 0 back, 1 back image, 2 left drawer, 3 right
			// drawer, 4 refresh, 5 watchlist edit, and 6 client account (set later). Codes 2 to 5
			// are attached only when a drawer layout exists.
			backButton.setOnClickListener(new ActionBarClickListener(this, 0));
		}

		if (backImageButton != null) {

			backImageButton.setOnClickListener(new ActionBarClickListener(this, 1));
		}

		if (leftDrawerButton != null && drawerLayout != null) {

			leftDrawerButton.setOnClickListener(new ActionBarClickListener(this, 2));
		}

		if (rightDrawerButton != null && drawerLayout != null) {

			rightDrawerButton.setOnClickListener(new ActionBarClickListener(this, 3));
		}

		if (portfolioRefreshButton != null && drawerLayout != null) {

			portfolioRefreshButton.setOnClickListener(new ActionBarClickListener(this, 4));
		}

		if (watchlistEditButton != null && drawerLayout != null) {

			watchlistEditButton.setOnClickListener(new ActionBarClickListener(this, 5));
		}

		// The bar's background takes the active theme's navigation header colour.
		if (getView() != null)
			getView().setBackgroundColor(ThemeManager.instance.getNavHeaderColor());

		// A view of another type under this id throws ClassCastException, which is swallowed, so
		// the field stays null.
		try {
			clientAccSelectionButton = (Button) getActivity().findViewById(R.id.clientAccSelectionButton);
		} catch (Throwable t) {

		}
	}

	/*
	 * init view
	 */
	@Override
	public void setupViews() {
		Button backButton = (Button) getActivity().findViewById(R.id.backActionButton);
	}

	@Override
	public void resumeChildren() {

	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle args = getArguments();
	}

	@Override
	public void pauseChildren() {

	}

	public ActionBarFragment() {
	}

	public void setClientAccSelectionCallbackInterface(ActivityHolder callback) {
		clientAccSelectionCallback = callback;
	}

	/**
	 * Enable/Disable client account selection option in action bar
	 * 
	 * @param enabled
	 */
	public void setClientAccSelectionEnabled(boolean enabled) {
		// When the button is null, because this runs before onActivityCreated or the layout lacks
		// it, the exception is swallowed and the call does nothing.
		try {
			if (enabled) {
				clientAccSelectionButton.setVisibility(View.VISIBLE);
				clientAccSelectionButton.setOnClickListener(new ActionBarClickListener(this, 6));

				// The touch listener is added only when debug logging is on; disabling clears the
				// click listener but leaves any touch listener in place.
				if (ExtendedApplication.debugLogging) {
					clientAccSelectionButton.setOnTouchListener(new ViewTouchListener(this, 1));
				}

			} else {
				clientAccSelectionButton.setVisibility(View.GONE);
				clientAccSelectionButton.setOnClickListener(null);
			}
		} catch (Throwable t) {

		}
	}

	/**
	 * Both views must exist or nothing changes. Hiding the button also locks the drawer closed so
	 * it cannot be swiped open, and showing it unlocks the drawer again.
	 */
	public void setLeftDrawerVisible(boolean visible) {
		Activity activity = getActivity();
		ImageButton leftDrawerButton = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

		if (leftDrawerButton != null && drawerLayout != null) {
			if (visible) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				leftDrawerButton.setVisibility(View.VISIBLE);
			} else {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				leftDrawerButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows or hides the left drawer button without checking for a drawer layout
	 */
	public void setLeftDrawerWithoutDrawerLayoutVisible(boolean visible) {
		// Only visibility changes here; the drawer lock mode is left as it is.
		Activity activity = getActivity();
		ImageButton leftDrawerButton = (ImageButton) activity.findViewById(R.id.leftDrawerOpenActionButton);

		if (leftDrawerButton != null) {
			if (visible) {
				leftDrawerButton.setVisibility(View.VISIBLE);
			} else {
				leftDrawerButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears the foreground logo and puts the language-specific logo into the background view,
	 * also replacing the cached headerLogoImageViewBg. Code 3 picks nav_header_logo_sc, 2 picks
	 * nav_header_logo_tc and any other picks nav_header_logo. The view must contain both ids, or
	 * the calls on null throw.
	 */
	public void setMultiLangActionBarBgForOldApp(View view) {
		ImageView headerLogoImageView = (ImageView) view.findViewById(R.id.headerLogoImageView);
		headerLogoImageView.setImageDrawable(null);
		headerLogoImageViewBg = (ImageView) view.findViewById(R.id.headerLogoImageViewbg);
		if (LanguageManager.instance.getCurrentAppLangauge() == 3) {
			headerLogoImageViewBg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_sc));
		} else if (LanguageManager.instance.getCurrentAppLangauge() == 2) {
			headerLogoImageViewBg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_tc));
		} else
			headerLogoImageViewBg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo));
	}

	/**
	 * Uses the same language mapping as setMultiLangActionBarBgForOldApp but sets the foreground
	 * logo, so the view must contain headerLogoImageView.
	 */
	public void setMultiLangActionBarLogo(View view) {
		ImageView headerLogoImageView = (ImageView) view.findViewById(R.id.headerLogoImageView);
		if (LanguageManager.instance.getCurrentAppLangauge() == 3) {
			headerLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_sc));
		} else if (LanguageManager.instance.getCurrentAppLangauge() == 2) {
			headerLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_tc));
		} else
			headerLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo));
	}

	/**
	 * The button is looked up again in the activity, hiding the cached field. True gives VISIBLE.
	 * False gives GONE when the client account button is GONE, INVISIBLE when it has any other
	 * visibility, and GONE if that button is null.
	 */
	public void setPortfolioRefreshButtonVisible(boolean visible) {
		Activity activity = getActivity();
		ImageButton portfolioRefreshButton = (ImageButton) activity.findViewById(R.id.portfolioRefreshButton);
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

		if (portfolioRefreshButton != null) {
			if (visible) {
				portfolioRefreshButton.setVisibility(View.VISIBLE);
			} else {
				try {
					if (clientAccSelectionButton.getVisibility() == View.GONE) {
						portfolioRefreshButton.setVisibility(View.GONE);
					} else {
						portfolioRefreshButton.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					portfolioRefreshButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The first block changes the lock mode of the right drawer (Gravity.RIGHT) only when a drawer
	 * layout exists. The second sets visibility again for logged-in users even without a drawer
	 * layout; with a drawer layout present and logged out, only the first block applies.
	 */
	public void setRightDrawerVisible(boolean visible) {
		Activity activity = getActivity();
		ImageButton rightDrawerButton = (ImageButton) activity.findViewById(R.id.rightDrawerOpenActionButton);
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

		if (rightDrawerButton != null && drawerLayout != null) {
			if (visible) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
				rightDrawerButton.setVisibility(View.VISIBLE);
			} else {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
				rightDrawerButton.setVisibility(View.GONE);
			}
		}

		if (rightDrawerButton != null && ExtendedApplication.loggedIn) {
			if (visible) {
				rightDrawerButton.setVisibility(View.VISIBLE);
			} else {
				rightDrawerButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requires a drawer layout as well as the button; it reads the button from the activity, not
	 * the cached field.
	 */
	public void setWatchlistEditButtonVisible(boolean visible) {
		Activity activity = getActivity();
		ImageButton watchlistEditButton = (ImageButton) activity.findViewById(R.id.watchlistEditButton);
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

		if (watchlistEditButton != null && drawerLayout != null) {
			if (visible) {
				watchlistEditButton.setVisibility(View.VISIBLE);
			} else {
				watchlistEditButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Without a drawer layout nothing changes, whatever the argument;
	 * setbackButtonWithoutDrawerLayoutVisible covers that case.
	 */
	public void setbackButtonVisible(boolean visible) {
		Activity activity = getActivity();
		Button backButton = (Button) activity.findViewById(R.id.backActionButton);
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

		if (backButton != null) {
			boolean currentLoginStatus = ExtendedApplication.loggedIn;
			if (drawerLayout != null) {
				if (visible) {
					backButton.setVisibility(View.VISIBLE);
				} else {
					backButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shows or hides the back button without checking for a drawer layout
	 */
	public void setbackButtonWithoutDrawerLayoutVisible(boolean visible) {
		Activity activity = getActivity();
		Button backButton = (Button) activity.findViewById(R.id.backActionButton);

		if (backButton != null) {
			if (visible) {
				backButton.setVisibility(View.VISIBLE);
			} else {
				backButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * As with the back button, visibility changes only when a drawer layout is present.
	 */
	public void setbackImageButtonVisible(boolean visible) {
		Activity activity = getActivity();
		ImageButton backImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);

		if (backImageButton != null && drawerLayout != null) {
			if (visible) {
				backImageButton.setVisibility(View.VISIBLE);
			} else {
				backImageButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Needs both the header background view and a drawer layout, and loginBy must not be null,
	 * since equals is called on it.
	 */
	public void setheaderLogoImageViewbg(String loginBy) {
		Activity activity = getActivity();
		ImageView backImageButton = (ImageView) activity.findViewById(R.id.headerLogoImageViewbg);
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.mainDrawerLayout);
		if (backImageButton != null && drawerLayout != null) {
			// The match is exact and case-sensitive. For "AShare", language codes 1, 2 and 3 each
			// pick their own background, and any other code leaves the image unchanged; any other
			// loginBy gets nav_header_logo_bg.
			if (loginBy.equals("AShare")) {
				if (LanguageManager.instance.getCurrentAppLangauge() == 1) {
					backImageButton.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_eng));
				} else if (LanguageManager.instance.getCurrentAppLangauge() == 2) {
					backImageButton.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_tc));
				} else if (LanguageManager.instance.getCurrentAppLangauge() == 3) {
					backImageButton.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_sc));
				}
			} else {
				backImageButton.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_bg));
			}
		}

	}

	/**
	 * The text is set only when the activity has a headerLogoTextView; a null string is passed
	 * through as given.
	 */
	public void setheaderLogoTextViewStr(String str) {
		Activity activity = getActivity();
		TextView backImageButton = (TextView) activity.findViewById(R.id.headerLogoTextView);

		if (backImageButton != null) {
			backImageButton.setText(str);
		}

	}

}
