package com.garnoza.e2ee.client;

/**
 * Implementations return the encrypted PIN block as a hex string. SncE2EEClient hashes each PIN
 * with SHA-1 before RSA encryption.
 */
public interface PinEncryptor {

	/**
	 * @param pubKeyValue  Value of the public key: modulus and exponent in Hex
	 *                     form, separated by ':'
	 * @param randNum      Random number in Hex form
	 * @param pin  		   PIN value in ASCII form
	 */
	String encryptPIN1(String pubKeyValue, String randNum, String pin) throws Exception;

	/**
	 * @param pubKeyValue  Value of the public key: modulus and exponent in Hex
	 *                     form, separated by ':'
	 * @param randNum      Random number in Hex form
	 * @param oldPin  	   Old PIN value in ASCII form
	 * @param newPin  	   New PIN value in ASCII form
	 */
	String encryptPIN2(String pubKeyValue, String randNum, String oldPin, String newPin) throws Exception;
}
