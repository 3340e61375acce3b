package com.garnoza.e2ee.crypto;

import java.io.ByteArrayOutputStream;

/** Collects the input and runs it through the engine one block at a time. */
public class BufferedCipher {
    private final RsaEngine engine;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public BufferedCipher(RsaEngine engine) {
        this.engine = engine;
    }

    public void init(boolean forEncryption, Parameters params) throws Exception {
        buffer.reset();
        engine.init(forEncryption, params);
    }

    public byte[] processBlock(byte[] in, int off, int len) throws Exception {
        buffer.write(in, off, len);
        byte[] data = buffer.toByteArray();
        buffer.reset();
        return engine.processBlock(data, 0, data.length);
    }
}
