package app.auth;

import android.os.Build;

import java.io.UnsupportedEncodingException;

/**
 * Exposes only ZERO; the static block runs once, when the class is first initialized.
 */
public abstract class DeviceIds {
    public static final int ZERO;

    static {
        ZERO = 0;

        // Device string built from the build fingerprint and serial; the encoded bytes are not kept.
        StringBuilder accum = new StringBuilder();

        String buildfp = Build.FINGERPRINT;
        // SERIAL is read reflectively.
        String buildSerial = null;

        try {
            // Any exception from the reflective read is swallowed, which leaves buildSerial null
            // so only the fingerprint is appended.
            buildSerial = (String) Build.class.getField("SERIAL").get(null);
        } catch (Exception ex3) {
            // ignore
        }

        if (buildfp != null)
            accum.append(buildfp);
        if (buildSerial != null)
            accum.append(buildSerial);

        try {
            accum.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // A RuntimeException thrown from a static block surfaces as
            // ExceptionInInitializerError.
            throw new RuntimeException("UTF-8 encoding not supported");
        }
    }
}
