package com.garnoza.e2ee.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Digest {
    private final MessageDigest digest;

    public Sha1Digest() throws NoSuchAlgorithmException {
        digest = MessageDigest.getInstance("SHA-1");
    }

    public void update(byte[] in, int off, int len) {
        digest.update(in, off, len);
    }

    public int getDigestSize() {
        return digest.getDigestLength();
    }

    public int doFinal(byte[] out, int off) {
        byte[] hash = digest.digest();
        System.arraycopy(hash, 0, out, off, hash.length);
        return hash.length;
    }
}
