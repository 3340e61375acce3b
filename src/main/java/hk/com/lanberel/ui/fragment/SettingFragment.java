/*
 * Runs the settings screen, where the user picks a language, a theme and a rise/fall colour
 * scheme, changes passwords, clears the cache, logs out and sets a default order quantity.
 * onCreateView inflates the layout, and onActivityCreated then wires each button to a
 * SettingClickListener whose integer code tells it which action to run. resumeChildren and
 * pauseChildren form a pair. The first loads the stored quantity and registers this fragment as
 * the TradeSession callback, and the second saves the quantity and clears that callback. The theme
 * and colour helpers convert between stored setting codes and positions in the choice lists shown
 * to the user.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.trade.ui.SettingClickListener;
import app.trade.ui.SettingsCheckListener;
import app.trade.ui.VersionTapListener;

import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.logout_log_enq_response;

import java.util.ArrayList;

import app.settings.ViewInflaterHolder;
import app.settings.DeviceInfo;
import app.settings.AppSettings;
import app.settings.LanguageManager;
import app.settings.ThemeManager;

import app.market.request.TradeSession;
import app.market.request.ResponseCallback;
import app.market.request.ApiRequest;

import app.ui.BaseFragment;

public class SettingFragment extends BaseFragment implements ResponseCallback {

	/**
	 * Maps the stored theme code to its position in the choice list, using the same {12, 10} order
	 * as setCurrentThemeSettingChoiceByUIIndex. For example, a stored 10 gives 1, and a code not
	 * in the array gives 0.
	 */
	public int getCurrentThemeSettingChoiceUIIndex(){
		int result = -1;
		
		int chosenType = AppSettings.instance.getThemeSetting();
		int[] themeChoices = {12, 10};
		for(int i=0;i<themeChoices.length;i++){
			if (themeChoices[i]==chosenType){
				result=i;
				break;
			}
		}
		
		// An unknown stored code falls back to the first entry, so the list always has a valid
		// selection.
		if (result<0){
			result=0;
		}
		return result;
	}
	
/**
 * getThemeSettingChoiceHeader<br/>
 * <br/>
 * To show the the header of the style choice setting<br/>
 * 
 * @return The header as string<br/>
 */
	public String getThemeSettingChoiceHeader() {
		return ExtendedApplication.appContext.getString(R.string.settingview_changetheme_title);
	}
/**
 * getThemeSettingChoiceString<br/>
 * <br/>
 * To show the list of avaible style<br/>
 * 
 * @return The list of the avaible style string<br/>
 */	
	public String[] getThemeSettingChoiceString() {

		ArrayList<String> returnStringArrayList = new ArrayList<String>();

		returnStringArrayList.add(ExtendedApplication.appContext.getString(R.string.settingview_theme0));
		returnStringArrayList.add(ExtendedApplication.appContext.getString(R.string.settingview_theme1));
		
		return returnStringArrayList.toArray(new String[returnStringArrayList.size()]);
	}
	
	/**
	 * Maps the stored rise/fall colour code to a list position using getUpDownColourChoice. A
	 * stored 11 gives 1, and any code not in the array gives 0.
	 */
	public int getCurrentUpDownColourChoiceUIIndex(){
		int result = -1;
		
		int chosenType = AppSettings.instance
				.getUpDownColourSetting();
		try{
			int[] choices = getUpDownColourChoice();
			for(int i=0;i<choices.length;i++){
				if (choices[i] == chosenType){
					result = i;
					break;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		if(result<0){
			result = 0;
		}
		return result;
	}
	
	public String getUpDownColourChoiceHeader() {
		return ExtendedApplication.appContext.getString(R.string.settingchangeupdowncolour_header_text);
	}
	
	/**
	 * Labels are added in the same order as the codes in getUpDownColourChoice, so position 0 is
	 * green-rise and position 1 is red-rise.
	 */
	public String[] getUpDownColourChoiceString() {
		ArrayList<String> returnStringArrayList = new ArrayList<String>();

		returnStringArrayList.add(ExtendedApplication.appContext.getString(R.string.settingchangeupdowncolour_greenrisereddown));
		returnStringArrayList.add(ExtendedApplication.appContext.getString(R.string.settingchangeupdowncolour_redrisegreendown));
		return returnStringArrayList.toArray(new String[returnStringArrayList.size()]);
	}
	
	/**
	 * Gives the stored codes in UI order, and is shared by the getter and the setter so both map
	 * positions the same way.
	 */
	public int[] getUpDownColourChoice(){
		String dummyKey = AppSettings.themeSettingKey;	// read but not used
		int[] usesChoices = new int[] {
				10, //Green Rise, Red Foll
				11	//Red Rise, Green Fall
		}; 
		return usesChoices;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// UI data
		Activity parentActivity = this.getActivity();

		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		TextView headerTextView = (TextView) getView().findViewById(R.id.headerTextView);
		Button setTCButton = (Button) getView().findViewById(R.id.setTCButton);
		Button setSCButton = (Button) getView().findViewById(R.id.setSCButton);
		Button setENButton = (Button) getView().findViewById(R.id.setENButton);
		Button changePasswordButton = (Button) getView().findViewById(R.id.changePasswordButton);
		Button change2ndPasswordButton = (Button) getView().findViewById(R.id.change2ndPasswordButton);
		Button pushMessageSettingButton = (Button) getView().findViewById(R.id.pushMessageSettingButton);
		Button changeThemeButton = (Button) getView().findViewById(R.id.changeThemeButton);
		Button changeUpDownColourButton = (Button) getView().findViewById(R.id.changeUpDownColourButton);
		Button clearCacheButton = (Button) getView().findViewById(R.id.clearCacheButton);
		EditText orderQtyEditText = (EditText) getView().findViewById(R.id.orderQtyEditText);
		TextView versionNumberTextView = (TextView) getView().findViewById(R.id.versionNumberTextView);

		// The logout button is looked up inside the try, so if it is missing from the layout the
		// resulting exception is only logged and the rest of the setup still runs.
		try {
			Button logoutButton = (Button) this.getView().findViewById(R.id.logoutButtonForTabBarNav);
			if (TradeSession.instance.isLoggedIn()) {
				if (ExtendedApplication.loggedIn){
				}
			} else {
				// The button is hidden when there is no trade session, but it still gets its
				// listener (code 3) below.
				logoutButton.setVisibility(View.GONE);
			}
			
			logoutButton.setOnClickListener(new SettingClickListener(this, 3));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		Switch tradeSettingswitch = (Switch) this.getView().findViewById(R.id.tradeSettingLayoutswitch);
		// The switch starts from the stored confirmation-timeout flag, and its changes go to
		// SettingsCheckListener with code 1.
		tradeSettingswitch.setChecked(AppSettings.instance.getComfirmationTimeoutOnOff());
		tradeSettingswitch.setOnCheckedChangeListener(new SettingsCheckListener(1));
		
		String versionLabel = DeviceInfo.getVersionLabel(); 
		versionNumberTextView.setText(versionLabel);
		
		// The tap listener on the version label is attached for every package name except this
		// one.
		if (!getActivity().getPackageName().equals("com.example.brokerapp.trade.de")){
			versionNumberTextView.setOnTouchListener(new VersionTapListener(this));

		}

		// listeners
		setTCButton.setOnClickListener(new SettingClickListener(this, 4));
		setSCButton.setOnClickListener(new SettingClickListener(this, 5));
		setENButton.setOnClickListener(new SettingClickListener(this, 6));
		
		
		if (changePasswordButton!=null) {
			try {
				// When the auth response reports that second-password updates are supported, the
				// first button is relabelled. Any failure while reading the auth response is
				// logged and the default label is kept.
				if (TradeSession.instance.getClientAuthResponse().should2ndPasswordUpdateSupported()){
					changePasswordButton.setText(this.getString(R.string.settingview_changepassword_first_title));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}			
		
		changePasswordButton.setOnClickListener(new SettingClickListener(this, 7));
		change2ndPasswordButton.setOnClickListener(new SettingClickListener(this, 8));
		// The push message button is optional in the layout, so it is null-checked before use.
		if (pushMessageSettingButton != null) {
			pushMessageSettingButton.setOnClickListener(new SettingClickListener(this, 9));

		}
		changeThemeButton.setOnClickListener(new SettingClickListener(this, 0));
		changeUpDownColourButton.setOnClickListener(new SettingClickListener(this, 1));
		if (!ExtendedApplication.loggedIn) {
			// Non logged in
		} else {
			// Logged in
		}

		clearCacheButton.setOnClickListener(new SettingClickListener(this, 2));

		if (pushMessageSettingButton != null) {
			// The push message button is shown only when the trade session is logged in and the
			// news feed is enabled. Otherwise it is removed from the layout.
			if (TradeSession.instance.isLoggedIn() && ExtendedApplication.enableNewsFeed) {
				if (!ExtendedApplication.loggedIn) {
					// Non logged in
					pushMessageSettingButton.setVisibility(View.VISIBLE);
				} else {
					// Logged in
					pushMessageSettingButton.setVisibility(View.VISIBLE);
				}
			} else {
				pushMessageSettingButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {

		// This has to be called one time to inflate the view
		return mInflater.inflate(R.layout.view_setting, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops the logout callback while the screen is paused.
		TradeSession.instance.setLogoutCallback(null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Get Bundle of arguments for this fragment
		Bundle args = getArguments();
	}

	@Override
	public void pauseChildren() {
		EditText orderQtyEditText = (EditText) getView().findViewById(R.id.orderQtyEditText);
		try {
			// Text that is empty or not a number throws NumberFormatException. The exception is
			// caught, so nothing is saved. For example, "250" is stored as 250, while "0" or "-5"
			// pass parsing but are ignored by the check below.
			int orderQty = Integer.parseInt(orderQtyEditText.getText().toString());
			if (orderQty>0){
				SharedPreferences.Editor editor = ViewInflaterHolder.instance.getDefaultSharedPreferences().edit();
				editor.putInt(AppSettings.defaultOrderQuantityKey, orderQty);
				// commit() writes the value synchronously, so it is on disk before the screen goes
				// away.
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		// Undoes the registration made in resumeChildren, so trade responses stop reaching this
		// fragment while it is paused.
		TradeSession.instance.setCallback(null);
	}

	/**
	 * Hides all three ticks, then shows the one for the current language code. A code other than
	 * 1, 2 or 3 leaves no tick visible.
	 */
	public void updateLanguageTicks(boolean reloadData) {
		int appLanguage = LanguageManager.INSTANCE.getCurrentAppLangauge();
		if (TradeSession.instance.isLoggedIn()) {
			if (ExtendedApplication.loggedIn){
			}
		}

		ImageView tcImageTick = (ImageView) getView().findViewById(R.id.tcImageTick);
		ImageView scImageTick = (ImageView) getView().findViewById(R.id.scImageTick);
		ImageView enImageTick = (ImageView) getView().findViewById(R.id.enImageTick);

		tcImageTick.setVisibility(View.INVISIBLE);
		scImageTick.setVisibility(View.INVISIBLE);
		enImageTick.setVisibility(View.INVISIBLE);

		// 1: English, 2: Traditional Chinese, 3: Simplified Chinese
		if (appLanguage == 1) {
			enImageTick.setVisibility(View.VISIBLE);
		} else if (appLanguage == 2) {
			tcImageTick.setVisibility(View.VISIBLE);
		} else if (appLanguage == 3) {
			scImageTick.setVisibility(View.VISIBLE);
		}

		if (ExtendedApplication.loggedIn){
		}

		// Reload global data (all local data are invalid)
		if (reloadData) {
			OrderValidity.cachedValidities = null;
			OrderHistoryType.cachedTypes = null;
			// Reload global data
			ExtendedApplication.instance.onAppReady();
		}
	}

	@Override
	public void resumeChildren() {

		//Default Order Quantity
		EditText orderQtyEditText = (EditText) getActivity().findViewById(R.id.orderQtyEditText);
		int defaultVal = AppSettings.instance.getDefaultOrderQuantity();
		String defaultValString = defaultVal+"";
		orderQtyEditText.setText(defaultValString);
		
		// Registers this fragment as the callback so that onResponse receives trade responses.
		// pauseChildren clears this again.
		TradeSession.instance.setCallback(this);

		// Handle TC, SC, EN icons
		updateLanguageTicks(false);
	}

	@Override
	public final void onResponse(final ApiRequest response, final XMLApiResponseMessage responseMessage, final int requestHandle) {
		// Only a logout enquiry response leads to the login screen. Every other response is
		// ignored.
		if ((null != responseMessage) && (responseMessage instanceof logout_log_enq_response)) {
			ExtendedApplication.instance.startLoginActivity(null);
		}
	}

	@Override
	public final void onFinished() {

	}

	@Override
	public final void setupViews() {
		TextView headerTextView = (TextView) getView().findViewById(R.id.headerTextView);
		Button setTCButton = (Button) getView().findViewById(R.id.setTCButton);
		Button setSCButton = (Button) getView().findViewById(R.id.setSCButton);
		Button setENButton = (Button) getView().findViewById(R.id.setENButton);
		Button changePasswordButton = (Button) getView().findViewById(R.id.changePasswordButton);
		Button change2ndPasswordButton = (Button) getView().findViewById(R.id.change2ndPasswordButton);
		Button pushMessageSettingButton = (Button) getView().findViewById(R.id.pushMessageSettingButton);
		Button changeThemeButton = (Button) getView().findViewById(R.id.changeThemeButton);
		Button changeUpDownColourButton = (Button) getView().findViewById(R.id.changeUpDownColourButton);
		Button clearCacheButton = (Button) getView().findViewById(R.id.clearCacheButton);
		EditText orderQtyEditText = (EditText) getView().findViewById(R.id.orderQtyEditText);
		TextView versionNumberTextView = (TextView) getView().findViewById(R.id.versionNumberTextView);

		// Applies theme colours to each control. The header gets both flags false, and every other
		// control gets both true.
		ThemeManager.applyColorBackground(headerTextView, false, false, -1);
		ThemeManager.applyColorBackground(setTCButton, true, true, -1);
		ThemeManager.applyColorBackground(setSCButton, true, true, -1);
		ThemeManager.applyColorBackground(setENButton, true, true, -1);
		ThemeManager.applyColorBackground(changePasswordButton, true, true, -1);
		ThemeManager.applyColorBackground(change2ndPasswordButton, true, true, -1);
		ThemeManager.applyColorBackground(pushMessageSettingButton, true, true, -1);
		ThemeManager.applyColorBackground(changeThemeButton, true, true, -1);
		ThemeManager.applyColorBackground(changeUpDownColourButton, true, true, -1);
		ThemeManager.applyColorBackground(clearCacheButton, true, true, -1);
		ThemeManager.applyColorBackground(orderQtyEditText, true, true, -1);
	}

	/**
	 * Stores the theme code for a list position, so 0 stores 12 and 1 stores 10. An out-of-range
	 * index throws inside the try and leaves -1, which is what gets stored.
	 */
	public void setCurrentThemeSettingChoiceByUIIndex(int uiIndex) {
		int result = -1;
		try{
			String dummyKey = AppSettings.themeSettingKey;
			int[] choices = new int[] {12, 10};
			result=choices[uiIndex];
		}catch (Exception e){
			// an invalid index keeps -1
		}
		AppSettings.setThemeSetting(result);
	}
	
	/**
	 * Stores the rise/fall code for a list position, so 0 stores 10 and 1 stores 11. An
	 * out-of-range index stores -1.
	 */
	public void setCurrentUpDownloadChoiceByUIIndex(int uiIndex) {
		int result = -1;
		try{
			int[] choices = this.getUpDownColourChoice();
			result=choices[uiIndex];
		}catch (Exception e){
			// an invalid index keeps -1
		}
		AppSettings.setUpDownColourSetting(result);
	}
	
	/**
	 * Returns the child fragment in the action bar container, or null when that container holds no
	 * fragment.
	 */
	public ActionBarFragment getActionBarFragment(){
		Fragment f = this.getChildFragmentManager().findFragmentById(R.id.actionbarFragment);
		if (f!=null){
			return (ActionBarFragment)f;
		}
		return null;
	}

	/**
	 * Returns the child fragment in the footer container, or null when that container holds no
	 * fragment.
	 */
	public FooterBarFragment getFooterBarFragment(){
		Fragment f = this.getChildFragmentManager().findFragmentById(R.id.footbarFragment);
		if (f!=null){
			return (FooterBarFragment)f;
		}
		return null;
	}	
}
