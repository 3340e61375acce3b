package hk.com.lanberel.ui.activity.openAccount;

import android.os.Bundle;
import android.widget.Button;

import app.order.confirm.ActionClickListener;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * Online account opening: tells the client what the video statement asks, then (ActionClickListener 3) opens
 * the video recording with the KYC token.
 */
public class NotificateActivtiy extends ExtendedActivity {
	public String token;
	public Button nextButton;

	@Override
	public final boolean matchesChild(int id, int childCode, Object sender) {
		return false;
	}

	@Override
	public final void initViews() {
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_notificate;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.token = getIntent().getStringExtra("token");
		if (this.token == null) {
			this.token = ExtendedApplication.loginToken;
		}
		this.nextButton = (Button) findViewById(R.id.notificateNextButton);
		this.nextButton.setOnClickListener(new ActionClickListener(3, this, this.token));
	}

	/** Shows the progress while the next screen is being opened. */
	public final void process(String... messages) {
		showProgressDialog(messages);
	}

	public final void showProfileResult() {
		dismissProgressDialog();
	}
}
