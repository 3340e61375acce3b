package fingerprint;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import app.fingerprint.ErrorCallback;
import biometric.FingerprintAuthenticator;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The app's fingerprint service: whether the device can check a fingerprint, and whether the enrolled
 * fingerprints changed since the app last looked (a key bound to them stops working when they do).
 */
public final class ServiceHolder {
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    public static final String ENROLLMENT_KEY = "fingerprint_enrollment_key";

    public final Context context;
    public FingerprintAuthenticator authenticator;
    public ErrorCallback exceptionListener;
    public boolean supportAndroidL = false;

    public ServiceHolder(Context context) {
        this.context = context;
    }

    public void setSupportAndroidL(boolean supportAndroidL) {
        this.supportAndroidL = supportAndroidL;
    }

    public void setExceptionListener(ErrorCallback listener) {
        this.exceptionListener = listener;
    }

    public void initialize() {
        this.authenticator = new FingerprintAuthenticator(this.context, this.exceptionListener);
    }

    public boolean isFingerprintEnable() {
        return this.authenticator != null && this.authenticator.isEnable();
    }

    public boolean isFingerprintChanged() {
        if (!isFingerprintEnable() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(ENROLLMENT_KEY)) {
                createEnrollmentKey();
                return false;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(ENROLLMENT_KEY, null));
            return false;
        } catch (KeyPermanentlyInvalidatedException e) {
            try {
                createEnrollmentKey();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            if (this.exceptionListener != null) {
                this.exceptionListener.onError(e);
            }
            return false;
        }
    }

    public final void createEnrollmentKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(ENROLLMENT_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build());
        generator.generateKey();
    }
}
