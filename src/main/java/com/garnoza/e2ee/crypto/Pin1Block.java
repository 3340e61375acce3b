package com.garnoza.e2ee.crypto;

/** The block that is RSA-encrypted at login: the server's random number, SHA-1 of the PIN, random padding. */
public class Pin1Block {
    private final byte[] block;

    public Pin1Block(byte[] random, byte[] pinHash, byte[] padding) {
        block = concat(random, pinHash, padding);
    }

    public byte[] getBlock() {
        return block;
    }

    static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] out = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, pos, part.length);
            pos += part.length;
        }
        return out;
    }
}
