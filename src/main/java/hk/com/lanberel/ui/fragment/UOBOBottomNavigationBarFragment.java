/*
 * Runs a six-tab bottom navigation bar. onActivityCreated registers a broadcast receiver for six
 * navigation actions, caches each tab's container, icon and label in public fields, and gives each
 * tab a BottomNavClickListener with an index from 0 to 5. onDestroyView unregisters the same
 * receiver, and applyTabStyles resets every tab's icon and text colour. The view fields stay null
 * until onActivityCreated has run, so applyTabStyles must not be called before it.
 */
package hk.com.lanberel.ui.fragment;

import app.calmevio.ActionReceiver;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.trade.ui.BottomNavClickListener;

import hk.com.lanberel.pchk.trade.R;

import utils.NumberFormatter;

import app.ui.BaseFragment;

import app.util.AppContext;

public class UOBOBottomNavigationBarFragment extends BaseFragment {

	/**
	 * These stay null until onActivityCreated assigns them from the inflated layout.
	 */
	public RelativeLayout tradeButton;
	public RelativeLayout watchlistButton;
	public RelativeLayout optionMasterButton;
	public RelativeLayout accountButton;
	public RelativeLayout ordersButton;
	public RelativeLayout settingButton;
	
	public ImageView tradeImage;
	public ImageView watchlistImage;
	public ImageView optionMasterImage;
	public ImageView accountImage;
	public ImageView ordersImage;
	public ImageView settingImage;
	public TextView tradeText;
	public TextView watchlistText;
	public TextView optionMasterText;
	public TextView accountText;
	public TextView ordersText;
	public TextView settingText;

	/**
	 * A single final receiver instance is created with the fragment, so the object unregistered in
	 * onDestroyView is the same one registered in onActivityCreated.
	 */
	public final ActionReceiver navigationReceiver = new ActionReceiver(this, 11);

	public void setBarHidden(boolean hidden){
		// GONE removes the bar from the layout entirely, and VISIBLE brings it back.
		this.getView().findViewById(R.id.bottomNavigationBarLayout).setVisibility(hidden ? View.GONE : View.VISIBLE);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity parentActivity = this.getActivity();

		// ----------------------------------
		// Broadcast Receivers
		// ----------------------------------
		IntentFilter navigationActionFilter = new IntentFilter();
		// The receiver hears only these six action names, so any new screen that must reach the
		// bar needs its action added here.
		navigationActionFilter.addAction("settingActivity");
		navigationActionFilter.addAction("webViewOpened");
		navigationActionFilter.addAction("derivativeSelectFragment");
		navigationActionFilter.addAction("UOBOStockOptionFragment");
		navigationActionFilter.addAction("watchlistFragment");
		navigationActionFilter.addAction("orderTradesFragment");
		NumberFormatter.registerReceiver(AppContext.getGlobalContext(), navigationReceiver, navigationActionFilter);
		
		tradeButton = (RelativeLayout) this.getView().findViewById(R.id.tradeButton);
		watchlistButton = (RelativeLayout) this.getView().findViewById(R.id.watchlistButton);
		optionMasterButton = (RelativeLayout) this.getView().findViewById(R.id.optionMasterButton);
		accountButton = (RelativeLayout) this.getView().findViewById(R.id.accountButton);
		ordersButton = (RelativeLayout) this.getView().findViewById(R.id.ordersButton);
		settingButton = (RelativeLayout) this.getView().findViewById(R.id.settingButton);
		
		tradeImage = (ImageView) this.getView().findViewById(R.id.tradeImage);
		watchlistImage = (ImageView) this.getView().findViewById(R.id.watchlistImage);
		optionMasterImage = (ImageView) this.getView().findViewById(R.id.optionMasterImage);
		accountImage = (ImageView) this.getView().findViewById(R.id.accountImage);
		ordersImage = (ImageView) this.getView().findViewById(R.id.ordersImage);
		settingImage = (ImageView) this.getView().findViewById(R.id.settingImage);
		tradeText = (TextView) this.getView().findViewById(R.id.tradeText);
		watchlistText = (TextView) this.getView().findViewById(R.id.watchlistText);
		optionMasterText = (TextView) this.getView().findViewById(R.id.optionMasterText);
		accountText = (TextView) this.getView().findViewById(R.id.accountText);
		ordersText = (TextView) this.getView().findViewById(R.id.ordersText);
		settingText = (TextView) this.getView().findViewById(R.id.settingText);

		// Each tab's index tells the shared listener class which tab was pressed, from 0 for trade
		// to 5 for settings.
		tradeButton.setOnClickListener(new BottomNavClickListener(this, 0));
		watchlistButton.setOnClickListener(new BottomNavClickListener(this, 1));
		optionMasterButton.setOnClickListener(new BottomNavClickListener(this, 2));
		accountButton.setOnClickListener(new BottomNavClickListener(this, 3));
		ordersButton.setOnClickListener(new BottomNavClickListener(this, 4));
		settingButton.setOnClickListener(new BottomNavClickListener(this, 5));

	}

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		// This has to be called one time to inflate the view
		return mInflater.inflate(R.layout.view_bottom_navigationbar, container, false);
	}

	@Override
	public void onDestroyView() {
		// Unregisters from the same global context that was passed at registration, and does so
		// before the view is torn down.
		AppContext.getGlobalContext().unregisterReceiver(navigationReceiver);
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Get Bundle of arguments for this fragment
		Bundle args = getArguments();
	}

	/**
	 * The BaseFragment pause, resume and setup hooks have no work to do for this bar.
	 */
	@Override
	public void pauseChildren() {

	}

	@Override
	public void resumeChildren() {

	}

	@Override
	public void setupViews() {

	}

	/**
	 * Sets every tab to its own icon and gives all six labels the same item text colour, which
	 * resets any highlighted state.
	 */
	public final void applyTabStyles() {
		tradeImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item1));
		watchlistImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item2));
		optionMasterImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item3));
		accountImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item4));
		ordersImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item5));
		settingImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item6));
		
		tradeText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		watchlistText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		optionMasterText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		accountText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		ordersText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		settingText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
	}
	
	/**
	 * The null check makes this a no-op when it is called before onActivityCreated has assigned
	 * tradeButton.
	 */
	public void setTradeButtonClickable(boolean clickable) {
		final Activity parentActivity = this.getActivity();
		// UI
		if(tradeButton!=null) {
			if (clickable) {
				tradeButton.setClickable(true);
			} else {
				tradeButton.setClickable(false);
			}
		}
	}
}
