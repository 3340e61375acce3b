package relay;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import biometric.FingerprintAuthenticator;

/** The reader's result, relayed to ExtendedActivity's authenticator: a match or an error ends the check, a miss asks again. */
public final class AuthResultRelay extends FingerprintManagerCompat.AuthenticationCallback {
    public final int kind;
    public final FingerprintAuthenticator target;

    public AuthResultRelay(FingerprintAuthenticator target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        this.target.notifyState(true);
    }

    @Override
    public final void onAuthenticationFailed() {
        this.target.onNotMatch();
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        this.target.notifyState(false);
    }
}
