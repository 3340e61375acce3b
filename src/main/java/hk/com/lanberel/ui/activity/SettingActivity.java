package hk.com.lanberel.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.SettingFragment;

/**
 * The settings screen opened from the menu bar: hosts SettingFragment.
 */
public class SettingActivity
extends ExtendedActivity
{
	public SettingFragment fragment = new SettingFragment();

	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	@Override
	public final void initViews()
	{
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_setting;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.settingFragment, fragment);
		ft.commit();
	}
}
