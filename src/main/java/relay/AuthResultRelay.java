package relay;

import android.hardware.fingerprint.FingerprintManager;

import biometric.FingerprintAuthenticator;

/** The system's fingerprint result, relayed to ExtendedActivity's authenticator (as HttpCallback 26 for the token app). */
public final class AuthResultRelay extends FingerprintManager.AuthenticationCallback {
    public final int kind;
    public final Object target;

    public AuthResultRelay(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        ((FingerprintAuthenticator) this.target).complete(true);
    }

    @Override
    public final void onAuthenticationFailed() {
        ((FingerprintAuthenticator) this.target).onNotMatch();
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        ((FingerprintAuthenticator) this.target).complete(false);
    }
}
