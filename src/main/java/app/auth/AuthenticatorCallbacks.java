/*
 * Relays countdown and account-sync events to an authenticator activity, updating its busy flag,
 * its countdown progress and a pending launch intent. Each callback first returns at once when the
 * activity is finishing, so a closing screen is never changed.
 */
package app.auth;

import android.content.Intent;

import appcontext.AppContextHolder;
import app.otp.CountdownListener;
import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;

public final class AuthenticatorCallbacks implements CountdownListener, AccountSyncListener {
    public final AuthenticatorActivity activity;

    public AuthenticatorCallbacks(AuthenticatorActivity paramAuthenticatorActivity) {
        this.activity = paramAuthenticatorActivity;
    }

    @Override
    public void onIntentReady(Intent paramIntent) {
        if (this.activity.isFinishing())
            return;
        // The intent is stored on the activity before the dialog opens, so code that runs while
        // that dialog is showing can read activity.launchIntent; IntentLaunchClickListener with
        // action 0 starts exactly this field.
        this.activity.launchIntent = paramIntent;
        this.activity.showDialog(12);
    }

    @Override
    public void onReset() {
        if (this.activity.isFinishing())
            return;
        // A reset clears the busy state and fills the countdown bar again, since progress 1.0 is a
        // full time step.
        this.activity.setBusy(false);
        this.activity.setCountdownProgress(1.0D);
    }

    @Override
    public void onSyncStarted() {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.setBusy(true);
        AppContextHolder.getOptionalFeatures();
    }

    @Override
    public void onTimerFinished() {
        if (this.activity.isFinishing())
            return;
        // Only the flag is cleared here; the progress bar keeps whatever value the last tick set.
        this.activity.countdownActive = false;
    }

    @Override
    public void onTimerTick(long paramLong) {
        if (this.activity.isFinishing())
            return;
        // Progress is the remaining time as a fraction of one time step
        AuthenticatorActivity localAuthenticatorActivity = this.activity;
        double d1 = paramLong;
        // The time step is multiplied by 1000 as a long and then widened to double. If getTimeStep
        // returns 30, d2 is 30000, and a tick value of 15000 gives progress 0.5.
        double d2 = localAuthenticatorActivity.totpCounter.getTimeStep() * 1000L;
        localAuthenticatorActivity.setCountdownProgress(d1 / d2);
    }
}
