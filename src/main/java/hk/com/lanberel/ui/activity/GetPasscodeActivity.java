/*
 * Lets the user get a passcode for a chosen client account, by fingerprint when a session exists
 * for that account, or else through the submit button. The broadcast receiver for
 * "receive_fingerprint_get_passcode" is registered in onStart and removed in onStop, so results
 * are received only between those two calls. openShowPasscode passes the account on to
 * ShowPasscodeActivity and finishes this activity.
 */
package hk.com.lanberel.ui.activity;

import app.calmevio.ActionReceiver;

import app.util.StringUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import auth.DialogCallback;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import app.format.NumberFormatter;

import app.click.GenericClickListener;

public class GetPasscodeActivity
extends ExtendedActivity
{
	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	public Button submitButton = null;

	public EditText passcodeEditText = null;

	/**
	 * Created once per activity and reused across every start and stop cycle.
	 */
	public final ActionReceiver passcodeReceiver = new ActionReceiver(this, 27);

	public String chosenClientAcc;

	@Override
	public final void onStart()
	{
		super.onStart();
		IntentFilter ci = StringUtils.newIntentFilter("receive_fingerprint_get_passcode");
		// Paired with the unregister call in onStop.
		NumberFormatter.registerReceiver(getBaseContext(), this.passcodeReceiver,ci);
	}

	@Override
	public final void onStop()
	{
		super.onStop();

		try {
			// Exceptions are swallowed, for example when the receiver is not currently registered.
			this.unregisterReceiver(this.passcodeReceiver);
		}
		catch (Exception e) {
		}
	}

	@Override
	public final void initViews()
	{

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		this.passcodeEditText = (EditText) this.findViewById(R.id.login_fringerprint_get_passcode_textview);
		this.submitButton = (Button) this.findViewById(R.id.get_passcode_submit_btn);

		this.chosenClientAcc = intent.getStringExtra("chosen_client_acc");

		// Fingerprint authentication starts only when sessionMap has an entry for the account;
		// otherwise the submit button is the only way forward.
		if (ExtendedApplication.sessionMap.get(this.chosenClientAcc) != null) {
			this.showFingerprintDialog();
			this.startFingerprintAuthentication(this, DialogCallback.STATUS_GET_PASSCODE);
		}

		this.submitButton.setOnClickListener(new GenericClickListener(this, 0));
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.view_get_passcode;
	}


	public final void openShowPasscode()
	{
		// The back buttons are shown and the drawer button is hidden on the next screen. finish()
		// removes this activity, so back does not return here.
		Intent intent = new Intent(this, ShowPasscodeActivity.class);
		intent.putExtra("chosen_client_acc", this.chosenClientAcc);
		intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
		intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
		startActivity(intent);
		finish();
	}
}
