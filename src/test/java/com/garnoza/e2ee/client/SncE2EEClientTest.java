package com.garnoza.e2ee.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garnoza.e2ee.crypto.HexCodec;
import com.garnoza.e2ee.crypto.RsaEngine;
import com.garnoza.e2ee.crypto.RsaKeyParameters;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import org.junit.Test;

public class SncE2EEClientTest {
    private static final String RANDOM = "0011223344556677";

    private final KeyPair keys = newKeys();

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String publicKeyValue() {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        return key.getModulus().toString(16) + ":" + key.getPublicExponent().toString(16);
    }

    private byte[] decrypt(String encryptedHex) throws Exception {
        RSAPrivateKey key = (RSAPrivateKey) keys.getPrivate();
        RsaEngine engine = new RsaEngine();
        engine.init(false, new RsaKeyParameters(true, key.getModulus(), key.getPrivateExponent()));
        byte[] encrypted = HexCodec.fromHex(encryptedHex.getBytes());
        return engine.processBlock(encrypted, 0, encrypted.length);
    }

    private static byte[] sha1(String pin) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(pin.getBytes());
    }

    @Test
    public void loginPinDecryptsToRandomAndPinHash() throws Exception {
        String encrypted = new SncE2EEClient().encryptPIN1(publicKeyValue(), RANDOM, "secret1");
        assertEquals(256, encrypted.length());
        byte[] block = decrypt(encrypted);
        byte[] tail = Arrays.copyOfRange(block, block.length - 48, block.length);
        assertArrayEquals(HexCodec.fromHex(RANDOM.getBytes()), Arrays.copyOfRange(tail, 0, 8));
        assertArrayEquals(sha1("secret1"), Arrays.copyOfRange(tail, 8, 28));
    }

    @Test
    public void pinChangeCarriesOldAndNewHash() throws Exception {
        byte[] block = decrypt(new SncE2EEClient().encryptPIN2(publicKeyValue(), RANDOM, "old1", "new2"));
        byte[] tail = Arrays.copyOfRange(block, block.length - 68, block.length);
        assertArrayEquals(sha1("old1"), Arrays.copyOfRange(tail, 8, 28));
        assertArrayEquals(sha1("new2"), Arrays.copyOfRange(tail, 28, 48));
    }
}
