package app.auth;

/** RFC 4648 Base32 (A-Z, 2-7) without padding: the form authenticator secrets are written in. */
public final class Base32Encoder {
    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();

    public static String encode(byte[] data) {
        StringBuilder builder = new StringBuilder((data.length * 8 + 4) / 5);
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                builder.append(ALPHABET[(buffer >> (bits - 5)) & 0x1f]);
                bits -= 5;
            }
        }
        if (bits > 0) {
            builder.append(ALPHABET[(buffer << (5 - bits)) & 0x1f]);
        }
        return builder.toString();
    }
}
