package relay;

import android.hardware.fingerprint.FingerprintManager;

import biometric.FingerprintAuthenticator;

/** The reader's result, relayed to ExtendedActivity's authenticator: a match or an error ends the check, a miss asks again. */
public final class AuthResultRelay extends FingerprintManager.AuthenticationCallback {
    public final int kind;
    public final FingerprintAuthenticator target;

    public AuthResultRelay(FingerprintAuthenticator target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        this.target.complete(true);
    }

    @Override
    public final void onAuthenticationFailed() {
        this.target.onNotMatch();
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        this.target.complete(false);
    }
}
