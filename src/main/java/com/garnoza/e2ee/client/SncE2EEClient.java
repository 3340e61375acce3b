/*
 * Produces the hex string sent for a PIN check or a PIN change. Each PIN is turned into bytes with
 * the platform default charset and hashed with SHA-1, the server's hex random number is decoded,
 * and 20 fresh random bytes are drawn. These pieces are packed into a Pin1Block or Pin2Block. The
 * packed block is RSA-encrypted with the "modulus:exponent" key, and the ciphertext is hex-encoded
 * for return. No state is kept between calls.
 */
package com.garnoza.e2ee.client;

import com.garnoza.e2ee.crypto.BufferedCipher;
import com.garnoza.e2ee.crypto.HexCodec;
import com.garnoza.e2ee.crypto.Pin1Block;
import com.garnoza.e2ee.crypto.Pin2Block;
import com.garnoza.e2ee.crypto.RsaEngine;
import com.garnoza.e2ee.crypto.RsaKeyParameters;
import com.garnoza.e2ee.crypto.Sha1Digest;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SncE2EEClient implements PinEncryptor {

	/**
	 * A new SecureRandom is created on every call, so each encryption gets its own padding bytes.
	 */
	private byte[] randomBytes(int n) throws Exception {
		SecureRandom rand = new SecureRandom();
		byte[] randomBytes = new byte[n];
		rand.nextBytes(randomBytes);
		return randomBytes;
	}

	/**
	 * Only the name "SHA-1" is handled; any other name returns null. The output buffer is sized by
	 * getDigestSize.
	 */
	private byte[] sha1Digest(String algorithm, byte[] message) throws NoSuchAlgorithmException {
		byte[] baOut = null;
		if("SHA-1".equals(algorithm)){
			Sha1Digest dig = new Sha1Digest();
			dig.update(message, 0, message.length);
			baOut = new byte[dig.getDigestSize()];
			dig.doFinal(baOut, 0);
		}
		return baOut;
	}

	/**
	 * The key string must hold the hex modulus and exponent separated by ':', as RsaKeyParameters
	 * parses it.
	 */
	private byte[] rsaEncrypt(byte[] plainMessage, String modulusEpoent) throws Exception {
		RsaEngine cipher = new RsaEngine();
		cipher.init(true, new RsaKeyParameters(modulusEpoent));
		BufferedCipher bufBlockCipher = new BufferedCipher(cipher);
        bufBlockCipher.init(true, new RsaKeyParameters(modulusEpoent));
		return bufBlockCipher.processBlock(plainMessage, 0, plainMessage.length);
	}

	public String encryptPIN1(String pubKeyValue, String randNum, String pin) throws Exception {
		byte[] ascPin = pin.getBytes();
		byte[] sha1BlockPin = sha1Digest("SHA-1", ascPin);

		byte[] rndPad = randomBytes(20);
		// randNum is read as hex text; an odd digit count puts the leading digit into a byte of
		// its own.
		byte[] hexRand = HexCodec.fromHex(randNum.getBytes());
		Pin1Block pin1 = new Pin1Block(hexRand, sha1BlockPin, rndPad);

		// RSA Encrypt
		byte[] rsaByte = pin1.getBlock();

		byte[] rsaEncryptedBlock = rsaEncrypt(rsaByte, pubKeyValue);
		return new String(HexCodec.toHex(rsaEncryptedBlock));
	}

	public String encryptPIN2(String pubKeyValue, String randNum, String oldPin, String newPin) throws Exception {
		byte[] ascOldPin = oldPin.getBytes();
		byte[] sha1OldBlockPin = sha1Digest("SHA-1", ascOldPin);

		byte[] ascNewPin = newPin.getBytes();
		byte[] sha1NewBlockPin = sha1Digest("SHA-1", ascNewPin);

		byte[] rndPad = randomBytes(20);
		byte[] hexRand = HexCodec.fromHex(randNum.getBytes());
		Pin2Block pin2 = new Pin2Block(hexRand, sha1OldBlockPin, sha1NewBlockPin, rndPad);

		// RSA Encrypt
		byte[] rsaByte = pin2.getBlock();
		
		byte[] rsaEncryptedBlock = rsaEncrypt(rsaByte, pubKeyValue);
		return new String(HexCodec.toHex(rsaEncryptedBlock));
	}



}
