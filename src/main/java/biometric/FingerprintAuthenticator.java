package biometric;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.fingerprint.ErrorCallback;
import app.fingerprint.FingerprintController;

/**
 * The device's own fingerprint reader (Android 6 and later), read through FingerprintManagerCompat.
 */
public final class FingerprintAuthenticator extends FingerprintController {
    public FingerprintManagerCompat manager;
    public FingerprintManagerCompat.CryptoObject cryptoHolder;
    public CancellationSignal authCallback;

    public FingerprintAuthenticator(Context context, ErrorCallback errorCallback) {
        this.handler = new Handler(Looper.getMainLooper());
        this.errorListener = errorCallback;
        try {
            this.manager = FingerprintManagerCompat.from(context);
            this.hardwareEnabled = this.manager.isHardwareDetected();
            this.fingerprintRegistered = this.manager.hasEnrolledFingerprints();
        } catch (Throwable t) {
            if (errorCallback != null) {
                errorCallback.onError(t);
            }
        }
    }

    /** Whether this Android can run the fingerprint check. */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
