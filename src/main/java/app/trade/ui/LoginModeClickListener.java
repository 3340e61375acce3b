/*
 * Click handler that switches the fragment's host BeforeLoginMainActivity to page 1 when mode is 0
 * and to page 2 for any other mode; any other host activity makes the cast throw.
 */
package app.trade.ui;

import android.view.View;

import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

public final class LoginModeClickListener implements View.OnClickListener {
	public final int mode;
	public final HomeAfterLoginFragment owner;

	@Override
	public final void onClick(View v) {
		switch (mode) {
		case 0:
			((BeforeLoginMainActivity) owner.getActivity()).showPage(1);
			return;

		default:
			((BeforeLoginMainActivity) owner.getActivity()).showPage(2);
			return;
		}
	}

	public LoginModeClickListener(HomeAfterLoginFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
}
