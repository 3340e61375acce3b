package e2ee;

/** Receives the PINs E2eeKeyStore has encrypted for a password change. */
public interface ApiCallback {
    // "<e2ee_sid>,<old and new PIN block, RSA-encrypted, hex>"
    default void onEncryptedOldAndNew(String encrypted) {
    }

    // the confirmed new PIN block, RSA-encrypted, hex
    default void onEncryptedConfirm(String encrypted) {
    }

    default void onEncryptChangePinForm(String encrypted) {
        onEncryptedOldAndNew(encrypted);
    }

    default void onEncryptPinForm(String encrypted) {
        onEncryptedConfirm(encrypted);
    }

    default boolean matchesChild(int actionId, int loadingFlag, Object subObj) {
        return false;
    }
}
