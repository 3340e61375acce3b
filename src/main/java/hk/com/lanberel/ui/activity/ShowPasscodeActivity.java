package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.auth.SessionKeyFactory;
import app.trade.ui.AuthCountDownTimer;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * Shows the passcode (session key) of the chosen client account for a limited time; the button makes a new one
 * once it has expired (AuthCountDownTimer kind 6).
 */
public class ShowPasscodeActivity
extends ExtendedActivity
{
	public static final long PASSCODE_VALID_MILLIS = 60000L;

	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	public String chosenClientAcc;

	public TextView passcodeText = null;

	public TextView timerCaption = null;

	public Button submitButton = null;

	public long remainingMillis;

	public AuthCountDownTimer countDownTimer;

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
		this.chosenClientAcc = getIntent().getStringExtra("chosen_client_acc");
		this.passcodeText = (TextView) this.findViewById(R.id.show_passcode_textview);
		this.timerCaption = (TextView) this.findViewById(R.id.show_passcode_timer_caption);
		this.submitButton = (Button) this.findViewById(R.id.show_passcode_submit_btn);
		this.submitButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View view) {
				showPasscode();
			}
		});
		showPasscode();
	}

	public final void showPasscode()
	{
		this.passcodeText.setText(SessionKeyFactory.createSessionKey(this, ExtendedApplication.siteCode, this.chosenClientAcc));
		if (this.countDownTimer != null) {
			this.countDownTimer.cancel();
		}
		this.countDownTimer = new AuthCountDownTimer(this, PASSCODE_VALID_MILLIS, 6);
		this.countDownTimer.start();
	}

	@Override
	public final void onDestroy()
	{
		if (this.countDownTimer != null) {
			this.countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_show_passcode;
	}
}
