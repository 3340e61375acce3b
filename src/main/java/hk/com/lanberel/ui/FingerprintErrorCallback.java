package hk.com.lanberel.ui;

import android.util.Log;

import app.fingerprint.ErrorCallback;

/** The fingerprint service's exception listeners: the error is logged, the password stays the way in. */
public final class FingerprintErrorCallback implements ErrorCallback {
    public final int id;

    public FingerprintErrorCallback(int id) {
        this.id = id;
    }

    @Override
    public final void onError(Throwable throwable) {
        switch (this.id) {
            case 9:
                Log.w("LanberelInputPassword", "fingerprint", throwable);
                return;
            default:
                // 22, 23: ExtendedActivity's fingerprint login
                Log.w("ExtendedActivity", "fingerprint", throwable);
                return;
        }
    }
}
