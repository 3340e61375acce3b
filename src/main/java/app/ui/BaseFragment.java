/*
 * Base class for app fragments that ties view setup, a broadcast receiver and client-account
 * selection to the fragment lifecycle. Once the host activity is created, the subclass builds its
 * views in setupViews, a receiver for the "calllWillAppear" action is registered, and
 * onDestroyView unregisters it again. onPause and onResume hand off to pauseChildren and
 * resumeChildren, which walk the child fragments whose ids are in childFragmentIDs; each walk is
 * gated on the activity having a drawer layout or on liveCycleEnabled being set. Visibility
 * helpers show or hide the fragment through a fragment transaction.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.trade.ui.FundOrderFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import app.market.request.TradeSession;

import app.callback.MarketInfoListener;

import app.calmevio.ActionReceiver;

import app.compat.ReceiverCompat;

public abstract class BaseFragment extends Fragment implements MarketInfoListener, ListActionListener {

	/**
	 * Called from onActivityCreated, after the fragment's view exists and before the receiver is
	 * registered.
	 */
	public abstract void setupViews();

	/**
	 * The default ignores the callback; a subclass must override this to keep it.
	 */
	public void setCallback(final FragmentCallback callback) {
	}

 /**
  * Ids looked up in the child FragmentManager; the empty default means no children are paused or
  * resumed, and setVisible then uses the parent manager.
  */
 public int[] childFragmentIDs = new int[] {};
	public ActionReceiver receiver;
 /**
  * Overwritten on every isInsideDrawer call, so it holds only the latest result.
  */
 public Boolean insideDrawerCache = null;
	/**
	 * When true, children are paused and resumed even when the activity has no drawer layout.
	 */
	public boolean liveCycleEnabled = false;

	public BaseFragment() {
		super();
	}

	@Override
	public boolean matchesChild(final int first, final int second, final Object object) {
		// Ignores its arguments: the answer depends only on whether this instance is a
		// FundOrderFragment.
		return this instanceof FundOrderFragment;
	}

	/**
	 * Set in onAttach only when the context is an ExtendedActivity; otherwise it stays null and
	 * getMActivity returns null.
	 */
	public ExtendedActivity activity;

	/**
	 * Same field as getChildFragmentIDs; the array itself is returned, so callers can change its
	 * entries.
	 */
	public int[] getChildFragmentIds() {
		return this.childFragmentIDs;
	}

	public int[] getChildFragmentIDs() {
		return this.childFragmentIDs;
	}

	public void setChildFragmentIDs(int[] ids) {

		this.childFragmentIDs = ids;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		this.setupViews();

		// A new receiver is created for each view, so every registration here needs the matching
		// unregistration in onDestroyView.
		this.receiver = new ActionReceiver(this, 21);

		// The logout button may be absent from a layout, or getView may fail; either way the error
		// is printed and setup continues.
		try {

			if (this.getView().findViewById(R.id.logoutButtonForTabBarNav) != null) {

				((Button) this.getView().findViewById(R.id.logoutButtonForTabBarNav)).setVisibility(View.GONE);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		ReceiverCompat.registerReceiver(getContext(), this.receiver, new IntentFilter("calllWillAppear"));

		// Account selection is configured only when the trade session is logged in while the
		// application-wide loggedIn flag is still false.
		TradeSession session = TradeSession.instance;
		if (session.isLoggedIn() && !ExtendedApplication.loggedIn) {

			if (this.getActivity() instanceof ExtendedActivity) {
				ExtendedActivity hostActivity = (ExtendedActivity) this.getActivity();
				// Any failure in this block is swallowed, so the action bar keeps whatever was set
				// before the failing call.
				try {
					// The selector is switched on or off to match; the callback, the current code
					// and selection mode are set only for multiple clients.
					boolean multipleClients = hostActivity.hasMultipleClients();
					hostActivity
							.getActionBarFragment()
							.setClientAccSelectionEnabled(multipleClients);
					if (multipleClients) {
						hostActivity
								.getActionBarFragment()
								.setClientAccSelectionCallbackInterface(hostActivity);
						// Pushes the session's current account code only when at least one managed
						// client code exists.
						if (session
								.getClientAuthResponse()
								.managed_client_codes()
								.length > 0) {
							hostActivity
									.updateClientAccCode(session
											.getClientAccCode());
						}
						hostActivity.setClientSelectionEnabled(true);
					}
				} catch (Throwable e) {
				}
			}
		}

	}

	@Override
	public final void onAttach(Context context) {

		super.onAttach(context);

		if (context instanceof ExtendedActivity) {

			this.activity = (ExtendedActivity) context;
		}
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Pairs with the registration in onActivityCreated, which must have run for this view.
		this.getActivity().unregisterReceiver(this.receiver);

	}

	@Override
	public void onPause() {

		super.onPause();

		Boolean bool = this.isAdded();
		String info = this.getClass().toString();
		bool = this.isHidden();

		bool = this.isVisible();

		// Children are paused only while this fragment is added and not hidden, and only inside a
		// drawer or with liveCycleEnabled.
		if (this.isAdded() && !this.isHidden() && (this.isInsideDrawer() || this.liveCycleEnabled)) {
			this.pauseChildren();
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		Boolean bool = this.isAdded();
		String info = this.getClass().toString();
		bool = this.isHidden();

		bool = this.isVisible();

		// resumeChildren applies its own check on top of this one before it reaches any child.
		if (this.isAdded() && !this.isHidden() && (this.isInsideDrawer() || this.liveCycleEnabled)) {
			this.resumeChildren();
		}
	}

 public void resumeChildren() {

		// only reaches the children while this fragment is not shown
		if ((!this.isAdded() || this.isHidden()) && (this.isInsideDrawer() || this.liveCycleEnabled)) {

			FragmentManager fm = this.getChildFragmentManager();

			for (int i = 0; i < this.getChildFragmentIds().length; i++) {

				try {
					// A missing id, or a child that is not a BaseFragment, throws and is skipped
					// so the remaining children are still handled.
					BaseFragment fragment = ((BaseFragment) fm.findFragmentById(this.getChildFragmentIds()[i]));
					fragment.resumeChildren(); // resume its children
				} catch (Throwable e) {
				}
			}
		}
	}

	/**
	 * Recurses into each listed child's own pauseChildren; the walk stops at fragments that are
	 * neither inside a drawer nor live-cycle enabled.
	 */
	public void pauseChildren() {
		this.isHidden();
		if (this.isInsideDrawer() || this.liveCycleEnabled) {
			FragmentManager fm = this.getChildFragmentManager();

			for (int i = 0; i < this.getChildFragmentIds().length; i++) {

				try {
					((BaseFragment) fm.findFragmentById(this.getChildFragmentIds()[i])).pauseChildren();
				} catch (Throwable e) {
				}
			}
		}
	}

	public boolean isInsideDrawer() {

		// Looks the drawer up in the activity's view tree on every call; any failure, such as no
		// attached activity, counts as not inside a drawer.
		try {

			Activity activity = this.getActivity();
			this.insideDrawerCache = (activity.findViewById(R.id.mainDrawerLayout) != null) ? true : false;
		} catch (Throwable e) {
			this.insideDrawerCache = false;
		}

		return this.insideDrawerCache.booleanValue();
	}

	public ExtendedActivity getMActivity() {
		return this.activity;
	}

	public void setVisible(boolean visible) {
		FragmentManager fragmentManager;
		// Fragments with child ids are shown or hidden through their child manager, all others
		// through the manager that holds them.
		if (this.getChildFragmentIDs().length != 0) {
			fragmentManager = this.getChildFragmentManager();
		} else {
			fragmentManager = this.getFragmentManager();
		}

		if (visible) {
			FragmentTransaction ft = fragmentManager.beginTransaction();

			// commit schedules the transaction; the change happens later on the main thread, not
			// on return.
			ft.show(this).commit();
		} else
			fragmentManager
					.beginTransaction()
					.hide(this)
					.commit();
	}

	public void setVisibleAnimated(boolean visible) {
		// Always goes through the child manager and applies the platform fade animators to both
		// show and hide.
		FragmentManager fragmentManager = this.getChildFragmentManager();
		if (visible)
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
					.show(this)
					.commit();
		else
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
					.hide(this)
					.commit();

	}

	/**
	 * Takes effect at the next pause or resume check.
	 */
	public void setFragmentLiveCycle(boolean liveCycleEnabled) {
		this.liveCycleEnabled = liveCycleEnabled;
	}
}
