package biometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import app.fingerprint.CallbackRunnable;
import app.fingerprint.ErrorCallback;
import app.fingerprint.FingerprintController;

/**
 * The device's own fingerprint reader (Android 6 and later). currentState is the number of reads allowed,
 * previousState the failed reads so far. The listener hears onCompleted() on a match, onRetry() on a finger that
 * does not match while reads are left, onFailed() when the check fails, and onAuthenticated() when the reader was
 * locked before the first read (FingerprintController.notifyState).
 */
public final class FingerprintAuthenticator extends FingerprintController {
    public FingerprintManager manager;
    public FingerprintManager.CryptoObject cryptoHolder;
    public CancellationSignal authCallback;

    public FingerprintAuthenticator(Context context, ErrorCallback errorCallback) {
        this.handler = new Handler(Looper.getMainLooper());
        this.errorListener = errorCallback;
        try {
            if (isAvailable()) {
                this.manager = context.getSystemService(FingerprintManager.class);
            }
            if (this.manager != null) {
                this.hardwareEnabled = this.manager.isHardwareDetected();
                this.fingerprintRegistered = this.manager.hasEnrolledFingerprints();
            }
        } catch (Throwable t) {
            if (errorCallback != null) {
                errorCallback.onError(t);
            }
        }
    }

    /** Whether this Android can run the fingerprint check. */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The check ended: the finger matched, or the reader gave up. */
    public final void complete(boolean matched) {
        if (!matched) {
            notifyState(false);
            return;
        }
        if (!this.stopped && this.listener != null) {
            this.handler.post(new CallbackRunnable(this));
        }
        stop();
    }

    /** A finger was read that does not match: another try while reads are left, else the check fails. */
    public final void onNotMatch() {
        if (this.stopped) {
            return;
        }
        this.previousState++;
        if (this.previousState < this.currentState) {
            if (this.listener != null) {
                this.handler.post(new CallbackRunnable(this, 1));
            }
            return;
        }
        notifyState(false);
    }
}
