package com.garnoza.e2ee.crypto;

/** The block of a PIN change: the server's random number, SHA-1 of the old and of the new PIN, random padding. */
public class Pin2Block {
    private final byte[] block;

    public Pin2Block(byte[] random, byte[] oldPinHash, byte[] newPinHash, byte[] padding) {
        block = Pin1Block.concat(random, oldPinHash, newPinHash, padding);
    }

    public byte[] getBlock() {
        return block;
    }
}
