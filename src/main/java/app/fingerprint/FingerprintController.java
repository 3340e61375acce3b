/*
 * Shared state for fingerprint authentication: hardware and registration flags, a stopped flag,
 * and the listeners that results go to. notifyState posts a StateNotifyRunnable to the handler and
 * then calls stop. stop cancels the pending CancellationSignal held by the concrete
 * FingerprintAuthenticator. Once stopped, later notifyState calls return at once.
 */
package app.fingerprint;

import android.os.Handler;
import android.os.CancellationSignal;
import biometric.FingerprintAuthenticator;

public abstract class FingerprintController {

    public Handler handler;

    public int previousState;

    public int currentState;

    public boolean hardwareEnabled;

    public boolean fingerprintRegistered;

    public boolean stopped;

    public ErrorCallback errorListener;

    public StateListener listener;

    public final void stop() {
        stopped = true;
        // the pending authentication is held by the concrete authenticator
        FingerprintAuthenticator authenticator = (FingerprintAuthenticator) this;
        try {
            CancellationSignal callback = authenticator.authCallback;
            if (callback != null) {
                callback.cancel();
            }
        } catch (Throwable throwable) {
            // A failure while cancelling goes to the authenticator's errorListener, or is dropped
            // if none is set.
            ErrorCallback errorListener = authenticator.errorListener;
            if (errorListener != null) {
                errorListener.onError(throwable);
            }
        }

    }

    public final void notifyState(boolean success) {
        if (stopped) {
            return;
        }
        // success is only reported when no earlier state was recorded
        boolean notifySuccess = success && previousState == 0;
        previousState = currentState;
        // Without a listener nothing is posted, but stop still runs.
        if (listener != null) {
            StateNotifyRunnable runnable = new StateNotifyRunnable(this, notifySuccess, success);
            // The handler must be set whenever listener is, or this throws NullPointerException.
            handler.post(runnable);
        }
        stop();
    }
    public boolean isEnable() {
        return hardwareEnabled && fingerprintRegistered;
    }

    public boolean isHardwareEnable() {
        return hardwareEnabled;
    }

    public boolean isRegisteredFingerprint() {
        return fingerprintRegistered;
    }
}
