package core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import session.AppSession;

/**
 * Keys of the charting screen's bundled data files. The assets sl_v2 and sl_tbc_v2 are UTF-8 JSON objects
 * under AES/CBC/PKCS5Padding, key = the 16 characters of comKey, IV = the 16 characters of comSec
 * (each the join of secure.SecretProviderB's and secure.SecretProviderA's halves). sl_v2 (copied to the
 * "Org" directory) holds the objects "fidmap" and "messages"; sl_tbc_v2 the indicator colours (storage.TechChartCatalog).
 */
public final class SecureKeys {
    public static SecureKeys instance;
    public static String comSec;
    public static String comKey;

    public static synchronized SecureKeys getInstance() {
        if (instance == null) {
            instance = new SecureKeys();
        }
        return instance;
    }

    public static void setKeys(String sec, String key) {
        comSec = sec;
        comKey = key;
    }

    /** The deciphered JSON object of a data file; an empty object when it cannot be read. */
    public static JSONObject decrypt(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(comKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(comSec.getBytes(StandardCharsets.UTF_8)));
            return new JSONObject(new String(cipher.doFinal(data, 0, read), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /** The object name of sl_v2 in the "Org" directory; an empty object when it is missing. */
    public static JSONObject load(String name) {
        File file = new File(AppSession.getInstance().getContext().getDir("Org", Context.MODE_PRIVATE), "sl_v2");
        JSONObject value = decrypt(file).optJSONObject(name);
        return value == null ? new JSONObject() : value;
    }
}
