/*
 * Drives the action bar buttons that sit in the host activity's layout. After the activity is
 * created, it reads boolean extras from the launching intent, keyed by the static key strings, to
 * decide which back, drawer, search, refresh and edit buttons show, and it wires click listeners
 * to them. Every button is found through activity.findViewById, so each may be absent and is
 * null-checked, and several setters also need the main DrawerLayout before they act. Public
 * setters let the activity change visibility, header text and the logo later. Picking a product in
 * search opens the market detail screen, and usage figures are forwarded as a broadcast.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.trade.ui.CNActionBarClickListener;
import app.trade.ui.ActionClickListener;
import app.trade.ui.ActivityHolder;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.util.ArrayList;
import java.util.Objects;

import app.settings.LanguageManager;
import app.settings.UsageListener;

import app.ui.BaseFragment;

import app.callback.CNProductSearchDialog;
import app.callback.CNProductSelectListener;

import app.order.ProductSelection;

/**
 * This fragment is a action bar
 */
public class CNActionBarFragment extends BaseFragment implements CNProductSelectListener, UsageListener {

    /**
     * Each intent extra key is prefixed with the application package name. The keys are evaluated
     * once, when the class is initialized, so ExtendedApplication.appContext must be non-null by
     * the time this class is first touched.
     */
    public static final String backButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".BACK_BUTTON_VISIBLE";
    public static final String backImageButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".BACK_IMAGEBUTTON_VISIBLE";
    public static final String leftDrawerVisibleKey = ExtendedApplication.appContext.getPackageName() + ".LEFTDRAWER_BUTTON_VISIBLE";
    /**
     * Used as the fallback in onActivityCreated, so the left drawer button shows unless the
     * launching intent explicitly passes false for leftDrawerVisibleKey.
     */
    public static final boolean leftDrawerVisibleDefault = true;
    public static final String rightDrawerVisibleKey = ExtendedApplication.appContext.getPackageName() + ".RIGHTDRAWER_BUTTON_VISIBLE";
    public static final String portfolioRefreshVisibleKey = ExtendedApplication.appContext.getPackageName() + ".PORTFOLIO_REFRESH_BUTTON_VISIBLE";
    public static final String searchButtonVisibleKey = ExtendedApplication.appContext.getPackageName() + ".SEARCH_BUTTON_VISIBLE";
    public static final String searchButtonWithPortfolioVisibleKey = ExtendedApplication.appContext.getPackageName() + ".SEARCH_BUTTON_WITH_PORTFOLIO_VISIBLE";

    /**
     * Holds the callback registered through setClientAccSelectionCallbackInterface and is null
     * until that is called.
     */
    public ActivityHolder clientAccSelectionCallback = null;

    /**
     * Looked up at the end of onActivityCreated. It stays null if the layout has no such view, and
     * then the calls in setClientAccSelectionEnabled throw and are swallowed by its catch.
     */
    public Button clientAccSelectionButton = null;
    /**
     * These two are kept as fields, unlike the other buttons, which are only local lookups, so
     * that getPortfolioRefreshButton and getWatchlistEditButton can hand them out.
     * watchlistEditButton stays null when no such resource id exists.
     */
    public ImageButton portfolioRefreshButton = null;
    public ImageButton watchlistEditButton = null;
    public CNProductSearchDialog fragmentListener;

    /**
     * These hold the last values passed to onUsageUpdate; balance stores the totalQuota argument.
     */
    public int totalAllocated;
    public int balance;
    public int usedBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, and the buttons are not searched in this view
        // but through the activity. They can only be found once the view is in the activity's
        // hierarchy, which is why the wiring happens in onActivityCreated.
        return inflater.inflate(R.layout.view_cn_sec_actionbar, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lookups go through the activity's whole view hierarchy, so they can find buttons outside
        // this fragment's own layout; any of them may be null.
        Activity activity = getActivity();

        Button backActionButton = (Button)activity.findViewById(R.id.backActionButton);
        ImageButton backActionImageButton = (ImageButton) activity.findViewById(R.id.backActionImageButton);
        ImageButton leftDrawerOpenActionButton = (ImageButton)activity.findViewById(R.id.leftDrawerOpenActionButton);
        ImageButton rightDrawerOpenActionButton = (ImageButton)activity.findViewById(R.id.rightDrawerOpenActionButton);
        ImageButton searchButton = (ImageButton)activity.findViewById(R.id.searchButton);
        ImageButton portfolioSearchButton = (ImageButton)activity.findViewById(R.id.portfolioSearchButton);
        Resources resources = ExtendedApplication.appContext.getResources();
        // getIdentifier returns 0 when no id with this name exists in the package resources, so
        // the lookup is skipped and the field stays null.
        if(resources.getIdentifier("watchlistEditButton", "id", ExtendedApplication.appContext.getPackageName()) != 0) {
            //  if watchlistEditButton found
            watchlistEditButton = (ImageButton)activity.findViewById(R.id.watchlistEditButton);
        }
        portfolioRefreshButton = (ImageButton)activity.findViewById(R.id.portfolioRefreshButton);
        ImageView headerLogoImageViewbg = (ImageView)activity.findViewById(R.id.headerLogoImageViewbg);

        DrawerLayout mainDrawerLayout = (DrawerLayout)activity.findViewById(R.id.mainDrawerLayout);
        // A missing extra defaults to false, except the left drawer flag, which defaults to true.
        // For example, onProductSelected starts the detail screen with backImageButtonVisibleKey
        // and portfolioRefreshVisibleKey set to true and leftDrawerVisibleKey set to false, so
        // that screen hides its left drawer button.
        boolean leftDrawerVisible = activity.getIntent().getBooleanExtra(leftDrawerVisibleKey, leftDrawerVisibleDefault);
        boolean rightDrawerVisible = activity.getIntent().getBooleanExtra(rightDrawerVisibleKey, false);
        boolean portfolioRefreshButtonVisible = activity.getIntent().getBooleanExtra(portfolioRefreshVisibleKey, false);
        boolean backButtonVisible = activity.getIntent().getBooleanExtra(backButtonVisibleKey, false);
        boolean backImageButtonVisible = activity.getIntent().getBooleanExtra(backImageButtonVisibleKey, false);
        boolean searchButtonVisible = activity.getIntent().getBooleanExtra(searchButtonVisibleKey, false);
        boolean searchButtonWithPortfolioVisible = activity.getIntent().getBooleanExtra(searchButtonWithPortfolioVisibleKey, false);
        if(backActionButton != null){
            if(backButtonVisible) {
                // For one specific application package, the back button stays hidden even when the
                // intent asks for it.
                if(!getActivity().getPackageName().equals("hk.com.lanberel.kdf.trade.de")) {
                    backActionButton.setVisibility(View.VISIBLE);
                }else{
                    backActionButton.setVisibility(View.GONE);
                }
            }else{
                backActionButton.setVisibility(View.GONE);
            }
        }
        if(backActionImageButton != null){
            if(backImageButtonVisible) {
                if(ExtendedApplication.loggedIn) {
                    backActionImageButton.setVisibility(View.GONE);
                }else{
                    backActionImageButton.setVisibility(View.GONE);
                }
            }else{
                backActionImageButton.setVisibility(View.GONE);
            }
        }
        if(leftDrawerOpenActionButton != null) {
            if(leftDrawerVisible) {
                leftDrawerOpenActionButton.setVisibility(View.VISIBLE);
            }else{
                leftDrawerOpenActionButton.setVisibility(View.GONE);
            }
        }

        // The right drawer button is hidden first; setRightDrawerVisible then decides its final
        // state and also locks or unlocks the right drawer.
        if(rightDrawerOpenActionButton != null) {
            rightDrawerOpenActionButton.setVisibility(View.GONE);
        }

        setRightDrawerVisible(rightDrawerVisible);

        if(searchButton != null) {
            searchButton.setVisibility(View.GONE);
        }
        if(searchButton != null) {
            if(searchButtonVisible) {
                searchButton.setVisibility(View.VISIBLE);
            }else{
                // hide it
                if(ExtendedApplication.loggedIn){
                    // INVISIBLE keeps the button's space in the bar while logged in, whereas GONE
                    // lets the neighbouring views close the gap.
                    searchButton.setVisibility(View.INVISIBLE);
                }else{
                    searchButton.setVisibility(View.GONE);
                }
            }
        }

        if(portfolioSearchButton != null) {
            if(searchButtonWithPortfolioVisible) {
                portfolioSearchButton.setVisibility(View.VISIBLE);
            }else{
                portfolioSearchButton.setVisibility(View.GONE);
            }
        }

        // Both buttons are reset to hidden here, and setPortfolioRefreshButtonVisible then applies
        // the intent flag. The watchlist edit button has no intent flag, so it stays hidden until
        // setWatchlistEditButtonVisible is called.
        if(portfolioRefreshButton!=null){
            portfolioRefreshButton.setVisibility(View.GONE);
        }

        if(watchlistEditButton!=null){
            watchlistEditButton.setVisibility(View.GONE);
        }

        setPortfolioRefreshButtonVisible(portfolioRefreshButtonVisible);

        Objects.toString(leftDrawerOpenActionButton);
        Objects.toString(rightDrawerOpenActionButton);
        Objects.toString(mainDrawerLayout);

        // Clicks are handled by CNActionBarClickListener with one action code per button: 0 back,
        // 1 back image, 2 left drawer, 3 right drawer, with 4 used later for client account
        // selection. The left drawer listener is attached only when a DrawerLayout exists.
        if (backActionButton != null) {
            backActionButton.setOnClickListener(new CNActionBarClickListener(this, 0));
        }
        if (backActionImageButton != null) {
            backActionImageButton.setOnClickListener(new CNActionBarClickListener(this, 1));
        }
        if (leftDrawerOpenActionButton != null && mainDrawerLayout != null) {
            leftDrawerOpenActionButton.setOnClickListener(new CNActionBarClickListener(this, 2));
        }
        if (rightDrawerOpenActionButton != null) {
            rightDrawerOpenActionButton.setOnClickListener(new CNActionBarClickListener(this, 3));
        }

        // ActionClickListener has its own code space: 0 for refresh and 1 for watchlist edit.
        // These listeners are also attached only when the DrawerLayout is present.
        if(portfolioRefreshButton != null && mainDrawerLayout != null){
            portfolioRefreshButton.setOnClickListener(new ActionClickListener(0));
        }

        if(watchlistEditButton != null && mainDrawerLayout != null){
            watchlistEditButton.setOnClickListener(new ActionClickListener(1));
        }

        // Any Throwable from the lookup or the cast is ignored, which leaves
        // clientAccSelectionButton null.
        try {
            clientAccSelectionButton = (Button) getActivity().findViewById(R.id.clientAccSelectionButton);
        } catch (Throwable e) {
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        getArguments();
    }

    @Override
    public void setupViews() {
        //INIT VIEW
        Activity activity = getActivity();

        Button backActionButton = (Button)activity.findViewById(R.id.backActionButton);

    }

    @Override
    public void pauseChildren() {
    }

    @Override
    public void resumeChildren() {

    }

    /**
     * Acts only when both the button and the DrawerLayout are found, so it does nothing in an
     * activity without a DrawerLayout; setbackButtonWithoutDrawerLayoutVisible covers that case.
     */
    public void setbackButtonVisible(boolean visible) {
        Activity activity = getActivity();
        Button backActionButton = (Button)activity.findViewById(R.id.backActionButton);
        DrawerLayout mainDrawerLayout = (DrawerLayout)activity.findViewById(R.id.mainDrawerLayout);

        if(backActionButton != null && mainDrawerLayout != null) {
            if(visible) {
                backActionButton.setVisibility(View.VISIBLE);
            } else {
                backActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same rule as setbackButtonVisible: it does nothing unless the activity has both
     * the image button and the DrawerLayout.
     */
    public void setbackImageButtonVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton backActionImageButton = (ImageButton)activity.findViewById(R.id.backActionImageButton);
        DrawerLayout mainDrawerLayout = (DrawerLayout)activity.findViewById(R.id.mainDrawerLayout);

        if(backActionImageButton != null && mainDrawerLayout != null) {
            if(visible) {
                backActionImageButton.setVisibility(View.VISIBLE);
            } else {
                backActionImageButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The button is looked up again instead of using the field, so this works even when the field
     * was left null, but it still requires the DrawerLayout.
     */
    public void setWatchlistEditButtonVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton watchlistEditButton = (ImageButton)activity.findViewById(R.id.watchlistEditButton);
        DrawerLayout mainDrawerLayout = (DrawerLayout)activity.findViewById(R.id.mainDrawerLayout);

        if (watchlistEditButton != null && mainDrawerLayout != null) {
            if (visible) {
                watchlistEditButton.setVisibility(View.VISIBLE);
            } else {
                watchlistEditButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Besides toggling the button, this sets the lock mode of all drawers, because no gravity
     * argument is given. Hiding locks every drawer closed so it cannot be swiped open, and showing
     * unlocks them all, which also lifts a right-drawer lock set by setRightDrawerVisible.
     */
    public void setLeftDrawerVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton leftDrawerOpenActionButton = (ImageButton)activity.findViewById(R.id.leftDrawerOpenActionButton);
        DrawerLayout drawerLayout = (DrawerLayout)activity.findViewById(R.id.mainDrawerLayout);
        if(leftDrawerOpenActionButton != null && drawerLayout != null) {
            if(visible) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                leftDrawerOpenActionButton.setVisibility(View.VISIBLE);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                leftDrawerOpenActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles only the button; the drawer lock mode is left unchanged and no DrawerLayout is
     * needed.
     */
    public void setLeftDrawerWithoutDrawerLayoutVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton leftDrawerOpenActionButton = (ImageButton)activity.findViewById(R.id.leftDrawerOpenActionButton);
        if(leftDrawerOpenActionButton != null) {
            if(visible) {
                leftDrawerOpenActionButton.setVisibility(View.VISIBLE);
            } else {
                leftDrawerOpenActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like setbackButtonVisible but does not require a DrawerLayout.
     */
    public void setbackButtonWithoutDrawerLayoutVisible(boolean visible) {
        Activity activity = getActivity();
        Button backActionButton = (Button)activity.findViewById(R.id.backActionButton);
        if(backActionButton != null ) {
            if(visible) {
                backActionButton.setVisibility(View.VISIBLE);
            } else {
                backActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The size is in density-independent pixels, so 18 gives 18dp text, which does not follow the
     * user's font scale the way sp would.
     */
    public void setHeaderLogoTextSize(int size) {
        Activity activity = getActivity();
        TextView headerLogoTextView = (TextView)activity.findViewById(R.id.headerLogoTextView);
        if (headerLogoTextView != null) {
            headerLogoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    /**
     * For "AShare", the logo follows the current language code: 1, 2 and 3 pick the eng, tc and sc
     * drawables, and any other code leaves the image unchanged. Any other dataType gets the
     * default logo. dataType must not be null because equals is called on it, and nothing happens
     * without the DrawerLayout.
     */
    public void setheaderLogoImageViewbg(String dataType) {
        Activity activity = getActivity();
        ImageView headerLogoImageViewbg = (ImageView)activity.findViewById(R.id.headerLogoImageViewbg);
        DrawerLayout mainDrawerLayout = (DrawerLayout)activity.findViewById(R.id.mainDrawerLayout);
        if (headerLogoImageViewbg != null && mainDrawerLayout != null) {
            if (dataType.equals("AShare")) {
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                    headerLogoImageViewbg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_eng));
                } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
                    headerLogoImageViewbg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_tc));
                } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
                    headerLogoImageViewbg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_ashare_logo_bg_sc));
                }
            } else {
                headerLogoImageViewbg.setImageDrawable(getResources().getDrawable(R.drawable.nav_header_logo_bg));
            }
        }
    }

    /**
     * Unlike most setters here, this one acts without a DrawerLayout; only the refresh button has
     * to exist.
     */
    public void setPortfolioRefreshButtonVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton portfolioRefreshButton = (ImageButton)activity.findViewById(R.id.portfolioRefreshButton);
        DrawerLayout mainDrawerLayout = (DrawerLayout)activity.findViewById(R.id.mainDrawerLayout);
        if (portfolioRefreshButton != null) {
            if (visible) {
                portfolioRefreshButton.setVisibility(View.VISIBLE);
            } else {
                portfolioRefreshButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the field set in onActivityCreated, which may be null.
     */
    public ImageButton getPortfolioRefreshButton() {
        return portfolioRefreshButton;
    }

    public ImageButton getWatchlistEditButton() {
        return watchlistEditButton;
    }

    /**
     * Works in two passes. When the DrawerLayout exists, the right drawer is unlocked or locked
     * closed together with the button. Then, while logged in, the button's visibility is set again
     * from the flag, even without a DrawerLayout. When logged out and there is no DrawerLayout,
     * nothing changes.
     */
    public void setRightDrawerVisible(boolean visible) {
        Activity activity = getActivity();
        ImageButton rightDrawerOpenActionButton = (ImageButton)activity.findViewById(R.id.rightDrawerOpenActionButton);
        DrawerLayout mainDrawerLayout = (DrawerLayout)activity.findViewById(R.id.mainDrawerLayout);

        if (rightDrawerOpenActionButton != null && mainDrawerLayout != null) {
            if (visible) {
                mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                rightDrawerOpenActionButton.setVisibility(View.VISIBLE);
            } else {
                mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                rightDrawerOpenActionButton.setVisibility(View.GONE);
            }
        }

        if(rightDrawerOpenActionButton != null) {
            if (ExtendedApplication.loggedIn) {
                if (visible) {
                    rightDrawerOpenActionButton.setVisibility(View.VISIBLE);
                } else {
                    rightDrawerOpenActionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setheaderLogoTextViewStr(String text) {
        Activity activity = getActivity();
        TextView headerLogoTextView = (TextView)activity.findViewById(R.id.headerLogoTextView);
        if (headerLogoTextView != null) {
            headerLogoTextView.setText(text);
        }
    }

    @Override
    public void onProductSelected(product_lite_response_product productinfo) {
        Activity activity = getActivity();
        ImageButton backActionImageButton = (ImageButton)activity.findViewById(R.id.backActionImageButton);

        String fromActivity =  activity.getClass().getName();
        Intent intent;
        if(fromActivity.contains("CNMarketDetailActivity")){
            backActionImageButton.callOnClick();
        }

        intent = new Intent(ExtendedApplication.getActivityFromFragment(this), CNMarketDetailActivity.class);
        // These extras configure the new screen's action bar through the keys above, so its
        // onActivityCreated shows the back image and refresh flags and hides the left drawer
        // button.
        intent.putExtra(CNActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(CNActionBarFragment.portfolioRefreshVisibleKey, true);
        intent.putExtra(CNActionBarFragment.leftDrawerVisibleKey, false);
        intent.putExtra("fromSearch", true);
        // The shared ProductSelection singleton is reset before the code, exchange and name are
        // filled in, so fields left from an earlier selection do not carry over.
        ProductSelection.getInstance().reset();
        ProductSelection.getInstance().setProduct_code(productinfo.product_code);
        ProductSelection.getInstance().setExchange_code(productinfo.exchange_code);
        ProductSelection.getInstance().setProduct_name(productinfo.name);
        startActivity(intent);
    }

    @Override
    public void onUsageUpdate(int totalQuota, int totalAllocated, int usedBalance) {
        this.totalAllocated = totalAllocated;
        this.balance = totalQuota;
        this.usedBalance = usedBalance;

        Intent updateIntent = new Intent();
        updateIntent.setAction("updateQuotemeter");
        updateIntent.putExtra("totalAllocated", ""+this.totalAllocated);
        updateIntent.putExtra("balance", ""+this.balance);
        updateIntent.putExtra("used_balance", ""+this.usedBalance);
        getActivity().sendBroadcast(updateIntent);
    }

    @Override
    public void onUsageList(String type, int cnt, ArrayList<String> skip, ArrayList<String> add) {

    }

    /**
     * Register a callback to client account selection button
     */
    public void setClientAccSelectionCallbackInterface(ActivityHolder callback){
        this.clientAccSelectionCallback = callback;
    }

    public void setClientAccSelectionEnabled(boolean enabled){
        // When enabled, the button is shown and given click action code 4; when disabled, it is
        // hidden and its click listener removed. Any failure, such as the button being null
        // because the lookup in onActivityCreated found nothing, is swallowed.
        try{
            if(enabled){
                clientAccSelectionButton.setVisibility(View.VISIBLE);

                clientAccSelectionButton.setOnClickListener(new CNActionBarClickListener(this, 4));
                // With debug logging on, each touch turns the button background red. Returning
                // false lets the touch go on to normal click handling.
                if(ExtendedApplication.debugLogging) {
                    clientAccSelectionButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            v.setBackgroundResource(android.R.color.holo_red_light);
                            return false;
                        }
                    });
                }

            }else{
                clientAccSelectionButton.setVisibility(View.GONE);

                clientAccSelectionButton.setOnClickListener(null);

            }
        }catch(Throwable e){

        }
    }
}
