/*
 * Converts between raw bytes and upper-case hexadecimal text in both directions. Encoding looks
 * each nibble up in a 16-character table, and decoding looks each input character up in a table
 * built once in the static block. The String helpers use ISO-8859-1 on the text side, so each char
 * below 256 maps to exactly one byte.
 */
package com.garnoza.e2ee.crypto;

import java.io.UnsupportedEncodingException;

/**
 * Codec to encode data in Hex form.
 *
 */
public final class HexCodec {
	
    private static final int TABLE_SIZE = 255;
    private static byte[] decodeTable = new byte[TABLE_SIZE];
    private static final byte[] hexChars = "0123456789ABCDEF".getBytes();

    static {
		for (int i = 0; i < TABLE_SIZE; i++) {
			decodeTable[i] = (byte)-1;
		}
		for (int i='9';i>='0';i--) decodeTable[i] = (byte)(i - '0');
		for (int i='F';i>='A';i--) decodeTable[i] = (byte)(i - 'A' + 10);
		for (int i='f';i>='a';i--) decodeTable[i] = (byte)(i - 'a' + 10);
    }

    public static String hexEncode(String inStr) throws UnsupportedEncodingException {
		return new String(toHex(inStr.getBytes("ISO-8859-1")));
	}
	
    public static String hexDecode(String inStr) throws UnsupportedEncodingException {
		byte[] tmpData = fromHex(inStr.getBytes());
		return new String(tmpData, "ISO-8859-1");
	}
	    
	public static byte[] toHex(byte[] inData) {
		int inSize = inData.length;
		byte[] spaceHextInBuf = new byte[inSize * 2];
		
		for (int i = 0; i < inSize; i++) {
	    	// The high nibble comes first: byte 0x3C becomes '3' then 'C', so the output is twice
	    	// the input length.
	    	spaceHextInBuf[2*i  ] = hexChars[(inData[i] & 0xF0)>>4];
	    	spaceHextInBuf[2*i+1] = hexChars[ inData[i] & 0x0F];
        }
		return spaceHextInBuf;
    }

    /**
     * Each byte takes three characters, so the result ends in a space; bytes 0x0A, 0xFF give "0A
     * FF ".
     */
    public static String toSpacedHex(byte[] inData) {
		int inSize = inData.length;
		byte[] spaceHextInBuf = new byte[inSize * 3];
		
		for (int i = 0; i < inSize; i++) {
	    	spaceHextInBuf[3*i  ] = hexChars[(inData[i] & 0xF0)>>4];
	    	spaceHextInBuf[3*i+1] = hexChars[ inData[i] & 0x0F];
            spaceHextInBuf[3*i+2] = ' ';
        }
		return new String(spaceHextInBuf);
    }

	public static byte[] fromHex(byte[] inData) {
		byte[] returnVal;
		boolean even = ((inData.length % 2) == 0);
		int index = 0;
		// Odd-length input decodes its first digit as a byte on its own: "ABC" gives 0x0A, 0xBC.
		int bufSize = even ? (inData.length / 2) : (inData.length / 2) + 1;
		if (even) {
			returnVal = new byte[bufSize];
			
			for (int i = 0; i < bufSize; i++) {
				// Java evaluates the two index++ operands left to right, so the first character of
				// each pair becomes the high nibble.
				returnVal[i] = (byte)((decodeTable[inData[index++]])<<4 | decodeTable[inData[index++]]);
			}
		} else {
			returnVal = new byte[bufSize];
			returnVal[0] = decodeTable[inData[index++]];

			for (int i = 1; i < bufSize; i ++) {
				returnVal[i] = (byte)((decodeTable[inData[index++]])<<4 | decodeTable[inData[index++]]);
			}	
		}
		return returnVal;
	}

    /**
     * Round-trips the first argument through toHex and fromHex and prints both results.
     */
    public static void main(String args[]) throws Exception {
        String inStr = args[0];
        System.out.println("Doing Hex Encoding...");
        System.out.println("Input String: [" + inStr + "]");
        String tmpStr = new String(HexCodec.toHex(inStr.getBytes()));
        System.out.println("Output Hex: [" + tmpStr + "]");

        System.out.println("Doing Hex Decoding...");
        tmpStr = new String(HexCodec.fromHex(tmpStr.getBytes()));
        System.out.println("Output Aiisc: [" + tmpStr + "]");
    }
}
