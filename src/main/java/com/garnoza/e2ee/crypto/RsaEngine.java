package com.garnoza.e2ee.crypto;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/** Raw RSA (no padding) on the JDK's own provider. */
public class RsaEngine {
    private Cipher cipher;
    private int blockSize;

    public void init(boolean forEncryption, Parameters params) throws Exception {
        if (params instanceof ParametersWrapper) {
            params = ((ParametersWrapper) params).getWrapped();
        }
        RsaKeyParameters key = (RsaKeyParameters) params;
        BigInteger modulus = key.getModulus();
        KeyFactory factory = KeyFactory.getInstance("RSA");
        Key rsaKey = key.isPrivate()
                ? factory.generatePrivate(new RSAPrivateKeySpec(modulus, key.getExponent()))
                : factory.generatePublic(new RSAPublicKeySpec(modulus, key.getExponent()));
        cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, rsaKey);
        blockSize = (modulus.bitLength() + 7) / 8;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public byte[] processBlock(byte[] in, int off, int len) throws Exception {
        return cipher.doFinal(in, off, len);
    }
}
