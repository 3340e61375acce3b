/*
 * Builds the signed-in home screen: a grid of eight image and text tiles, optional login and
 * setting buttons, and a version label. The tiles take their images from static PCHKApplication
 * bitmaps and their titles from string resources. Grid clicks go to a ListItemClickListener with
 * code 9, and the two buttons share HomeButtonClickListener with codes 0 and 1. The inflated root
 * view is cached in the fragment and returned on later onCreateView calls instead of being
 * inflated again.
 */
package app.trade.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.calmevio.ListItemClickListener;
import app.settings.DeviceInfo;
import app.trade.adapter.ImageTextArrayAdapter;
import app.trade.adapter.ImageTextItem;
import app.ui.BaseFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.PCHKApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class HomeAfterLoginFragment extends BaseFragment {
	// Cached root view, reused across view recreations
	public View rootView;

	public HomeAfterLoginFragment() {
		this.rootView = null;
	}

	@Override
	public final void setupViews() {
	}

	@Override
	public final void resumeChildren() {
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = this.getActivity();
		// Tiles appear in the order they are added here. Each pairs a string resource title with
		// an image held in a static field of PCHKApplication.
		ArrayList items = new ArrayList();
		GridView gridView = (GridView)this.getView().findViewById(R.id.kimengHomeGridView);
		ImageTextArrayAdapter gridAdapter = new ImageTextArrayAdapter(activity, R.layout.cell_kimeng_custom_grid_after_login, items);
		Bitmap watchlistImage = PCHKApplication.landing2Image2;
		String watchlistTitle = this.getString(R.string.leftdrawer_watchlist_title_text);
		items.add(new ImageTextItem(watchlistTitle, watchlistImage));
		Bitmap portfolioImage = PCHKApplication.landing2Image5;
		String portfolioTitle = this.getString(R.string.RUN_home_accountprofolio_title_text);
		items.add(new ImageTextItem(portfolioTitle, portfolioImage));
		Bitmap ipoImage = PCHKApplication.landing2Image10;
		String ipoTitle = this.getString(R.string.leftdrawer_ipoapplist_title_text);
		items.add(new ImageTextItem(ipoTitle, ipoImage));
		Bitmap journalImage = PCHKApplication.landing2Image6;
		String journalTitle = this.getString(R.string.leftdrawer_orderjournal_title_text);
		items.add(new ImageTextItem(journalTitle, journalImage));
		Bitmap pendingImage = PCHKApplication.landing2Image7;
		String pendingTitle = this.getString(R.string.leftdrawer_pendingorder_title_text);
		items.add(new ImageTextItem(pendingTitle, pendingImage));
		Bitmap tradeImage = PCHKApplication.landing2Image3;
		String tradeTitle = this.getString(R.string.leftdrawer_bs_title_text);
		items.add(new ImageTextItem(tradeTitle, tradeImage));
		Bitmap cashImage = PCHKApplication.landing2Image12;
		String cashTitle = this.getString(R.string.RUN_home_cashinout_title_text);
		items.add(new ImageTextItem(cashTitle, cashImage));
		boolean loggedIn = ExtendedApplication.loggedIn;
		Bitmap settingImage = PCHKApplication.landing2Image11;
		String settingTitle = this.getString(R.string.RUN_home_setting_title_text);
		items.add(new ImageTextItem(settingTitle, settingImage));
		gridView.setAdapter(gridAdapter);
		ListItemClickListener itemClickListener = new ListItemClickListener(this, 9);
		gridView.setOnItemClickListener(itemClickListener);
		Button loginButton = (Button)this.getView().findViewById(R.id.loginButton);
		Button settingButton = (Button)this.getView().findViewById(R.id.settingButton);
		HomeButtonClickListener buttonListener;
		// Both buttons are optional in the layout, so each gets its listener only when it is
		// found. Code 0 marks the login button and 1 the setting button.
		if(loginButton != null) {
			buttonListener = new HomeButtonClickListener(this, 0);
			loginButton.setOnClickListener(buttonListener);
		}

		if(settingButton != null) {
			buttonListener = new HomeButtonClickListener(this, 1);
			settingButton.setOnClickListener(buttonListener);
		}

		TextView versionView = (TextView)this.getView().findViewById(R.id.versionNumberTextView);
		String versionLabel = DeviceInfo.getVersionLabel();
		// The version text is set, and then the same view is hidden with GONE, so it takes no
		// space in the layout.
		versionView.setText(versionLabel);
		TextView hiddenVersionView = (TextView)this.getView().findViewById(R.id.versionNumberTextView);
		int visibility = View.GONE;
		hiddenVersionView.setVisibility(visibility);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A cached view may still be attached to the container from an earlier creation. Android
		// allows a view only one parent, so it is detached before being returned again.
		if(this.rootView != null) {
			ViewGroup parent = (ViewGroup)this.rootView.getParent();
			if(parent != null) {
				parent.removeView(this.rootView);
			}
		} else {
			// attachToRoot is false because the framework adds the returned view to the container
			// itself.
			this.rootView = inflater.inflate(R.layout.view_kimeng_home_after_login, container, false);
		}

		return this.rootView;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Bundle arguments = this.getArguments();
	}

	@Override
	public final void pauseChildren() {
	}

	public HomeAfterLoginFragment(int i) {
	}
}
