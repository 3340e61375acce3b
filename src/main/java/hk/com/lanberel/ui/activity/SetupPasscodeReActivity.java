package hk.com.lanberel.ui.activity;

import app.click.ActionReceiver;
import app.click.GenericClickListener;

import app.util.StringUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import app.format.NumberFormatter;

/**
 * Confirms a new passcode (entered again), then goes on to the token registration.
 */
public class SetupPasscodeReActivity
extends ExtendedActivity
{
	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	public EditText passcodeInput = null;

	public Button submitButton = null;

	public String passcode;

	public final ActionReceiver fingerprintReceiver = new ActionReceiver(this, 1);

	@Override
	public final void onStop()
	{
		super.onStop();

		try {
			this.unregisterReceiver(this.fingerprintReceiver);
		}
		catch (Exception e) {
		}
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		IntentFilter filter = StringUtils.newIntentFilter("receive_fingerprint");
		NumberFormatter.registerReceiver(getBaseContext(), this.fingerprintReceiver, filter);
	}

	public final void applyThemeColors()
	{

	}

	@Override
	public final void initViews()
	{

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IntentFilter filter = StringUtils.newIntentFilter("receive_fingerprint");
		NumberFormatter.registerReceiver(getBaseContext(), this.fingerprintReceiver, filter);

		this.passcode = getIntent().getStringExtra("setup_passcode_input_passcode");
		this.passcodeInput = (EditText) this.findViewById(R.id.setup_passcode_re_input_passcode);
		this.submitButton = (Button) this.findViewById(R.id.setup_passcode_re_submit_btn);

		this.submitButton.setOnClickListener(new GenericClickListener(this, 8));
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_setup_passcode_re;
	}

	public final void proceedToRegistration()
	{
		if (this.fingerprintDialog != null) {
			this.fingerprintDialog.cancel();
		}
		Intent intent = new Intent(this, SetupPasscodeRegistrationActivity.class);
		intent.putExtra("setup_passcode_input_passcode", this.passcode);
		intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
		intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
		startActivity(intent);
		finish();
	}
}
