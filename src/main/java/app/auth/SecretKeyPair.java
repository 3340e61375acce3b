/*
 * Holds a confidentiality key and an integrity key as a mutable pair. Pairs are compared by both
 * keys and rendered as two Base64 strings joined by a colon.
 */
package app.auth;

import android.util.Base64;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SecretKeyPair {

    public SecretKey confidentialityKey;
    public SecretKey integrityKey;

    /**
     * The integrity parameter is typed SecretKeySpec, although the field and setter accept any
     * SecretKey.
     */
    public SecretKeyPair(SecretKey confidentialityKey, SecretKeySpec integrityKey) {
        setConfidentialityKey(confidentialityKey);
        setIntegrityKey(integrityKey);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if ((o == null) ||
                getClass() != o.getClass()) {
            return false;
        }

        SecretKeyPair pair = (SecretKeyPair) o;

        // Both fields must be non-null here; a null field throws instead of comparing.
        if (!integrityKey.equals(pair.integrityKey)) {
            return false;
        }

        if (!confidentialityKey.equals(pair.confidentialityKey)) {
            return false;
        }

        return true;
    }

    public SecretKey getConfidentialityKey() {
        return confidentialityKey;
    }

    public SecretKey getIntegrityKey() {
        return integrityKey;
    }

    @Override
    public final int hashCode() {
        // With key hashes c and i, the result is (c + 31) * 31 + i; for example, c=1 and i=2 gives
        // 32*31+2 = 994, and larger values wrap on int overflow.
        int pairHash = (confidentialityKey.hashCode() + 31) * 31;
        return integrityKey.hashCode() + pairHash;
    }

    public void setConfidentialityKey(SecretKey confidentialityKey) {
        this.confidentialityKey = confidentialityKey;
    }

    public void setIntegrityKey(SecretKey integrityKey) {
        this.integrityKey = integrityKey;
    }

    @Override
    public final String toString() {
        // NO_WRAP keeps each value free of line breaks, and a colon is not in the Base64 alphabet,
        // so the colon separates the two keys.
        return Base64.encodeToString(getConfidentialityKey().getEncoded(), Base64.NO_WRAP) + ":"
                + Base64.encodeToString(getIntegrityKey().getEncoded(), Base64.NO_WRAP);
    }
}
