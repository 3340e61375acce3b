package hk.com.lanberel.ui.activity;

import app.click.ActionReceiver;
import app.click.GenericClickListener;

import app.util.StringUtils;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import app.format.NumberFormatter;

/**
 * Sets the passcode of the software token (and optionally fingerprint): a new passcode goes on to be confirmed
 * (SetupPasscodeReActivity), the current one to the token registration.
 */
public class SetupPasscodeActivity
extends ExtendedActivity
{
	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	public EditText passcodeInput = null;

	public CheckBox passcodeCheckBox = null;

	public Button submitButton = null;

	public final ActionReceiver fingerprintReceiver = new ActionReceiver(this, 0);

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
		IntentFilter filter = StringUtils.newIntentFilter("receive_fingerprint_re_register");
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
		IntentFilter filter = StringUtils.newIntentFilter("receive_fingerprint_re_register");
		NumberFormatter.registerReceiver(getBaseContext(), this.fingerprintReceiver, filter);

		this.passcodeInput = (EditText) this.findViewById(R.id.setup_passcode_input_passcode);
		this.passcodeCheckBox = (CheckBox) this.findViewById(R.id.setup_passcode_fingerprint_checkbox);
		this.submitButton = (Button) this.findViewById(R.id.setup_passcode_submit_btn);

		this.submitButton.setOnClickListener(new GenericClickListener(this, 7));
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_setup_passcode;
	}
}
