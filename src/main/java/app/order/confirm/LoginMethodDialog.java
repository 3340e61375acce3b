/*
 * Dialog for verifying a password reset with one of four views (SMS, email, second password,
 * token), chosen through the static authMethod. authMethod and resetActivity are static and must
 * be set before the dialog is shown; ActionClickListener reads resetActivity when the code is
 * submitted. Only method 1 gets working buttons and a resend countdown. The window is full width
 * with a transparent background, a dimmed backdrop and panning for the keyboard, and it ignores
 * touches outside.
 */
package app.order.confirm;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;

import app.trade.ui.AuthCountDownTimer;
import app.trade.ui.OwnerClickListener;

public final class LoginMethodDialog extends DialogFragment {

	public View rootView = null;
	/**
	 * Static selector shared by all instances: 1 SMS, 2 email, 3 second password, 4 token,
	 * matching the views shown in setAuthMethodView.
	 */
	public static int authMethod;
	public static NewResetPasswordActivity resetActivity;
	public Button resendButton;
	public TextView resendTimer;
	/**
	 * Created together with the fragment; it is started only when a resend button exists.
	 */
	public final AuthCountDownTimer countDownTimer = new AuthCountDownTimer(this);
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(this.getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootView = this.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_view, null);
		setAuthMethodView(rootView);

		// Under any other method the resend fields stay null, so the timer block below is skipped.
		if (authMethod == 1) {
			resendButton = (Button) rootView.findViewById(R.id.SMSresendBtn);
			resendTimer = (TextView) rootView.findViewById(R.id.SMSresendTimer);
		}
		if (resendButton != null) {
			// The resend button starts disabled and greyed out while the countdown runs.
			resendButton.setEnabled(false);
			resendButton.setTextColor(Color.rgb(169,169,169));
			countDownTimer.start();
		}

		if (authMethod == 1) {
			Button leftButton = (Button) rootView.findViewById(R.id.left_button);
			Button rightButton = (Button) rootView.findViewById(R.id.right_button);
			EditText vcodeEditText = (EditText) rootView.findViewById(R.id.smsloginViewCode);
			leftButton.setOnClickListener(new OwnerClickListener(this, 15));
			// Confirm sends the typed code with ActionClickListener mode 0; the left button uses
			// OwnerClickListener code 15.
			rightButton.setOnClickListener(new ActionClickListener(0, this, vcodeEditText));
		}
		// A fully transparent background lets the layout's own drawing show through.
		ColorDrawable cd = new ColorDrawable(0x00FFFFFF);
		dialog.getWindow().setBackgroundDrawable(cd);
		dialog.getWindow().setContentView(rootView);
		dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		//dim the bg
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount=0.8f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Hides all four views and then shows the one for authMethod; any other value leaves all of
	 * them hidden.
	 */
	public void setAuthMethodView(View v) {
		View smsview = v.findViewById(R.id.smsloginView);
		View emailview = v.findViewById(R.id.emailloginView);
		View secondpwview = v.findViewById(R.id.secondpwloginView);
		View tokenview = v.findViewById(R.id.tokenloginView);
		smsview.setVisibility(View.GONE);
		emailview.setVisibility(View.GONE);
		secondpwview.setVisibility(View.GONE);
		tokenview.setVisibility(View.GONE);
		if (authMethod == 1) {
			smsview.setVisibility(View.VISIBLE);
		} else if (authMethod == 2) {
			emailview.setVisibility(View.VISIBLE);
		} else if (authMethod == 3) {
			secondpwview.setVisibility(View.VISIBLE);
		} else if (authMethod == 4) {
			tokenview.setVisibility(View.VISIBLE);
		}
	}

}
