/*
 * Left drawer shown before login; it keeps all LeftDrawerBeforeLoginFragment behaviour and only
 * replaces the inflated layout with view_sec_left_drawer_before_login, without attaching it to the
 * container.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.pchk.trade.R;

public class SecLeftDrawerBeforeLoginFragment extends LeftDrawerBeforeLoginFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = null;
		rootView = inflater.inflate(R.layout.view_sec_left_drawer_before_login, container, false);
		
		// Inflate the layout for this fragment
		return rootView;
	}
	
}
