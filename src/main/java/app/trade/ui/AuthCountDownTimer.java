/*
 * Provides one countdown timer for several screens, ticking every 1000 ms, with kind choosing what
 * each tick and the finish do. Kind 0 drives the account summary auto-refresh, 1 and 2 the resend
 * timers of two dialogs, 3 a ProgressHolder whose remaining seconds are mirrored in AccountManager
 * maps, 4 the main activity's expiry restart, 5 the OTP resend text, and any other kind the
 * passcode display. The owner is cast to the type matching kind, so a mismatched pair throws
 * ClassCastException at the first tick.
 */
package app.trade.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import account.AccountManager;
import app.auth.AuthFlow;
import app.auth.ProgressHolder;
import app.market.request.TradeSession;
import app.order.confirm.LoginMethodDialog;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.OTPActivity;
import hk.com.lanberel.ui.activity.ShowPasscodeActivity;

public final class AuthCountDownTimer extends CountDownTimer
{
    public final int kind;
    public final Object owner;
    private void onTickPlaceholder(long millisUntilFinished) {}
    
    @Override
    public void onFinish()
	{
		switch (kind)
		{
			case 0:
			{
				// The reloading text is shown only when allowBackNav is set; the refresh click
				// below happens in either case.
				if (ExtendedApplication.instance.allowBackNav)
					((AccountSummaryFragment)owner).footerTimeView.setText(((AccountSummaryFragment)owner).savedFooterText + ((AccountSummaryFragment)owner).getActivity().getResources().getString(R.string.footer_reloading_text));
				((AccountSummaryFragment)owner).refreshButton.callOnClick();	
				break;
			}
			case 1:
			{
				// If both the email and SMS flags are true, the SMS button wins because it is
				// checked second.
				if (TradeSession.instance.getClientAuthResponse().shouldUseEmailAuthCode())
					((SecondPasswordDialog)owner).activeResendButton = ((Button)((SecondPasswordDialog)owner).dialogView.findViewById(R.id.EMAILresendBtn));
				if (TradeSession.instance.getClientAuthResponse().shouldUseSMSAuthCode())
					((SecondPasswordDialog)owner).activeResendButton = ((Button)((SecondPasswordDialog)owner).dialogView.findViewById(R.id.SMSresendBtn));
				((SecondPasswordDialog)owner).activeResendButton.setEnabled(true);
				((SecondPasswordDialog)owner).activeResendButton.setTextColor(Color.rgb(0, 191, 255));
				((SecondPasswordDialog)owner).resendTimer.cancel();
				break;
			}
			case 2:
			{
				((LoginMethodDialog)owner).resendButton.setEnabled(true);
				((LoginMethodDialog)owner).resendButton.setTextColor(Color.rgb(0, 191, 255));
				((LoginMethodDialog)owner).countDownTimer.cancel();
				break;
			}
             case 3:
			{
   				((ProgressHolder)owner).primaryView.setVisibility(View.INVISIBLE);
   				((ProgressHolder)owner).secondaryView.setVisibility(View.VISIBLE);
   				((ProgressHolder)owner).timerText.setVisibility(View.INVISIBLE);
   				((ProgressHolder)owner).progressBar.setVisibility(View.INVISIBLE);
				// The same key, keyParts[3], is removed from all three maps, clearing what onTick
				// stored for this holder.
				AccountManager.pendingTimerKeys.remove(((ProgressHolder)owner).keyParts[3]);
				AccountManager.pendingTimerIds.remove(((ProgressHolder)owner).keyParts[3]);
				AccountManager.pendingTimerValues.remove(((ProgressHolder)owner).keyParts[3]);
	   			((ProgressHolder)owner).authFlow.fragment.setBusy(false);
				break;
			}
			case 4:
            {
				// The shared idle timer is cancelled before the restart, and then the session is
				// marked expired.
				LanberelFragmentMainActivity.idleTimer.cancel();
                ((LanberelFragmentMainActivity)owner).restartApplication();
				AccountManager.sessionExpired = true;
				break;
            }  
            case 5:
            {
                ((OTPActivity)owner).otpCountDownTimer.cancel();
        
                // The message is shown underlined with no seconds suffix, replacing the counting
                // text written by onTick.
                SpannableString content = new SpannableString(((OTPActivity)owner).getResources().getString(R.string.otp_message_4));
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                ((OTPActivity) owner).resendTextView.setText(content);
                ((OTPActivity) owner).resendEnabled = false;   
				break;
            } 
            default:
			{
				// Every kind not listed above falls here, so its owner must be a
				// ShowPasscodeActivity.
				ShowPasscodeActivity activity = (ShowPasscodeActivity) owner;
				activity.submitButton.setEnabled (true);
				activity.submitButton.setAlpha (1f);
				activity.timerCaption.setText (activity.getResources().getText(R.string.login_fringerprint_show_passcode_timer_expired_caption).toString());
			}
    	}
    }

    @Override
    public void onTick(long millisUntilFinished)
	{
		switch (kind)
		{
			case 0:
			{
				if (ExtendedApplication.instance.allowBackNav)
					((AccountSummaryFragment)owner).footerTimeView.setText(((AccountSummaryFragment)owner).savedFooterText + ((AccountSummaryFragment)owner).getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000));
				break;
			}
			case 1:
			{
				// Remaining seconds in a two-digit field: 45500 ms gives 45 and shows "00:45".
				String timeinString = String.format("00:%02d", millisUntilFinished / 1000);
				try
				{
					// The text view is looked up again on each tick, chosen by the same
					// email-then-SMS order as onFinish; any failure only skips this tick.
					if (TradeSession.instance.getClientAuthResponse().shouldUseEmailAuthCode())
						((SecondPasswordDialog)owner).illustrationText = ((TextView)((SecondPasswordDialog)owner).dialogView.findViewById(R.id.EMAILresendTimer));
					if (TradeSession.instance.getClientAuthResponse().shouldUseSMSAuthCode())
						((SecondPasswordDialog)owner).illustrationText = ((TextView)((SecondPasswordDialog)owner).dialogView.findViewById(R.id.SMSresendTimer));
					((SecondPasswordDialog)owner).illustrationText.setText(String.format("00:%02d", millisUntilFinished / 1000));
				}
				catch (Throwable exception)
				{
					exception.getMessage();
				}
	
				break;
			}
			case 2:
			{
				String timeinString = String.format("00:%02d", millisUntilFinished / 1000);
				try
				{
					((LoginMethodDialog)owner).resendTimer = (TextView)((LoginMethodDialog)owner).rootView.findViewById(R.id.SMSresendTimer);
					((LoginMethodDialog)owner).resendTimer.setText(String.format("00:%02d", millisUntilFinished / 1000));
				}
				catch (Throwable exception)
				{
					exception.getMessage();
				}
	
				break;
			}
            case 3:
            {
                ((ProgressHolder)owner).timerText.setText(millisUntilFinished / 1000 + "");
                ((ProgressHolder)owner).progressBar.setProgress((int)(millisUntilFinished / 1000));
                // The remaining seconds are stored as text, for example "42", under the key that
                // onFinish removes.
                AccountManager.pendingTimerValues.put(((ProgressHolder)owner).keyParts[3], millisUntilFinished / 1000 + "");
                break;
            }
			case 4:
			{
				break;
			}
            case 5:
            {
                // The seconds are appended in brackets, for example 57 s left gives the message
                // plus " (57)".
                SpannableString content = new SpannableString(((OTPActivity)owner).getResources().getString(R.string.otp_message_4) + " (" + (millisUntilFinished / 1000) + ")");
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                ((OTPActivity) owner).resendTextView.setText(content);
                break;
            }
            default:
			{
				ShowPasscodeActivity activity = (ShowPasscodeActivity) owner;
				activity.submitButton.setEnabled (false);
				activity.submitButton.setAlpha (0.5f);
				// The caption's "%s" is replaced with the remaining seconds, and remainingMillis
				// keeps the exact millis.
				String str = activity.getResources().getText(R.string.login_fringerprint_show_passcode_timer_caption).toString().replace("%s", "" + (millisUntilFinished / 1000));
				activity.timerCaption.setText (str);
				activity.remainingMillis = millisUntilFinished;
				break;
			}
        }
    }



    // --- CONSTRUCTORS ---


    public AuthCountDownTimer(Object instance, long millis, int mode)
    {
        // General form: any owner and kind with a caller-chosen length, used by the account
        // summary with kind 0.
        super (millis, 1000);
        kind = mode;
        owner = instance;
    }

    public AuthCountDownTimer(LoginMethodDialog instance)
    {
        // 60500 ms, so the first tick shows 60 (60500 / 1000).
        super (61000 - 500, 1000);
        kind = 2;
        owner = instance;
    }

    public AuthCountDownTimer(OTPActivity instance)
    {
        // OTP resend countdown of 100 seconds.
        super (100000, 1000);
        kind = 5;
        owner = instance;
    }

    public AuthCountDownTimer(ProgressHolder instance)
    {
        // Ninety-second countdown, matching the bar values written in onTick.
        super (90000, 1000);
        kind = 3;
        owner = instance;
    }

}
