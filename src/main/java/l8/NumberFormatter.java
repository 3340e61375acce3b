package l8;

import app.market.request.TradeSession;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class NumberFormatter {

    // The optional whole-message cipher of the trading session: Blowfish/ECB/NoPadding under the session's
    // encryptionKey; the caller pads the message to whole 8-byte blocks. null when it cannot.
    public static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TradeSession.instance.encryptionKey.getBytes("UTF-8"), "Blowfish"));
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
