/*
 * Holds an RSA modulus and exponent, built either from BigIntegers or from a hex
 * "modulus:exponent" string.
 */
package com.garnoza.e2ee.crypto;

import java.math.BigInteger;
import java.util.StringTokenizer;

public class RsaKeyParameters extends AsymmetricKeyParameters {

    public static final int RADIX = 16;
    private BigInteger modulus;
    private BigInteger exponent;

    public RsaKeyParameters(String modulusEpoent) {
		// Passes false for the isPrivate flag that the other constructor forwards.
		super(false);
		
		// StringTokenizer skips empty tokens; "C5:10001" gives modulus 197 and exponent 65537.
		// Input without exactly two tokens leaves both fields null.
		StringTokenizer st = new StringTokenizer(modulusEpoent, ":");

		if (st.countTokens() != 2) return;

		this.modulus  = new BigInteger(st.nextToken(), RADIX);
		this.exponent = new BigInteger(st.nextToken(), RADIX);
	}

    public RsaKeyParameters(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
		super(isPrivate);
		
		this.modulus  = modulus;
		this.exponent = exponent;
	}

	public BigInteger getExponent() {
		return exponent;
	}

	public BigInteger getModulus() {
		return modulus;
	}
}
