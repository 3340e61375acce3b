package app.auth;

import android.content.Context;
import android.util.Base64;

import hk.com.lanberel.ExtendedApplication;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The software token's keys: AES/CBC/PKCS5 (key: the first 16 bytes of SHA-256 of the key text, zero IV)
 * for the registration data and the result intent; and the one-time codes of the second factor, TOTP
 * (HMAC-SHA1, 30 s, 6 digits) over the account's key held since login (ExtendedApplication.cacheMap).
 */
public final class SessionKeyFactory {

    public static byte[] encrypt(byte[] data, byte[] key, int mode) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    // Base64 cipher text under the key text, back to UTF-8 text.
    public static String decrypt(String encrypted, String key) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        byte[] plain = encrypt(Base64.decode(encrypted, Base64.DEFAULT), key.getBytes("UTF-8"), Cipher.DECRYPT_MODE);
        return new String(plain, "UTF-8");
    }

    // The current one-time code of the account; "" when this device holds no key for it.
    public static String generateToken(Context context, String siteId, String userCode) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        Object secret = userCode == null ? null : ExtendedApplication.cacheMap.get(userCode);
        if (secret == null) {
            return "";
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.toString().getBytes(), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000L).array());
        int offset = hash[hash.length - 1] & 0x0F;
        int binary = ((hash[offset] & 0x7F) << 24) | ((hash[offset + 1] & 0xFF) << 16)
                | ((hash[offset + 2] & 0xFF) << 8) | (hash[offset + 3] & 0xFF);
        return String.format("%06d", binary % 1000000);
    }

    public static String buildSessionKey(Context context, String siteCode, String accountCode) {
        try {
            return generateToken(context, siteCode, accountCode);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String createSessionKey(Context context, String siteCode, String accountCode) {
        return buildSessionKey(context, siteCode, accountCode);
    }
}
