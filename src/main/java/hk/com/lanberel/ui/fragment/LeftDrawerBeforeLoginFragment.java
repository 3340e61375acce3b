/*
 * Shows the pre-login left drawer list using an adapter owned by the host activity, which must be
 * a BeforeLoginMainActivity or the cast fails. Item clicks go to StatementItemClickListener with
 * code 1, together with this fragment and the same adapter.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

import app.ui.BaseFragment;

import app.trade.adapter.LeftDrawerAdapter;
import app.trade.ui.StatementItemClickListener;

public class LeftDrawerBeforeLoginFragment extends BaseFragment {
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_left_drawer_before_login, container, false);
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ListView leftDrawerListView = (ListView)getView().findViewById(R.id.leftDrawerList);
		LeftDrawerAdapter leftDrawerListViewAdapter = null;
		if (getActivity().getClass().getName().contains("QuotePriceActivity")) {
			if (ExtendedApplication.loggedIn) {
				leftDrawerListViewAdapter = ((BeforeLoginMainActivity)getActivity()).getLeftDrawerListViewAdapter();
			} else {
				leftDrawerListViewAdapter = ((BeforeLoginMainActivity)getActivity()).getLeftDrawerListViewAdapter();
			}
		} else {
			leftDrawerListViewAdapter = ((BeforeLoginMainActivity)getActivity()).getLeftDrawerListViewAdapter();
		}
		// The adapter is supplied by the activity rather than built here, so the activity controls
		// which entries appear; the click listener receives that same adapter instance.
		leftDrawerListView.setAdapter(leftDrawerListViewAdapter);
		leftDrawerListView.setOnItemClickListener(new StatementItemClickListener(1, this, leftDrawerListViewAdapter));
	}

	@Override
    public void onStart() {
		super.onStart();
		getArguments();
	}
	
	@Override
	public void setupViews() {
	}

	@Override
	public void pauseChildren() {
	}

	@Override
	public void resumeChildren() {
	}
	
}
