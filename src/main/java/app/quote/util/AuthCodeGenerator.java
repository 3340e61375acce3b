/*
 * Builds authentication codes for two quote web services: three fields are joined with "|", padded
 * with spaces to a multiple of 8 characters, encrypted with Blowfish under a key from the user
 * settings and hex-encoded. The two public getters differ only in which session values they pass
 * to buildAuthCode.
 */
package app.quote.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.market.request.TradeSession;
import app.settings.LanguageManager;

public final class AuthCodeGenerator {
   public static final AuthCodeGenerator INSTANCE = new AuthCodeGenerator();

   /**
    * Uses Blowfish/ECB/NoPadding, so data must already be a whole number of 8-byte blocks; mode 1
    * is Cipher.ENCRYPT_MODE. Any failure, such as an unusable key or a wrong block length, is
    * printed and returns null.
    */
   public static byte[] encryptBlowfish(String key, byte[] data) {
      byte[] encrypted;
      try {
         SecretKeySpec spec = new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
         cipher.getClass().toString();
         cipher.init(1, spec);
         int length = data.length;
         encrypted = cipher.doFinal(data);
      } catch (Throwable e) {
         e.printStackTrace();
         encrypted = null;
      }

      return encrypted;
   }

   /**
    * Writes each byte as two lowercase hex digits, high nibble first; the masks drop the sign, so
    * byte 0xAF (-81) gives "af". A null array returns null.
    */
   public static String toHex(byte[] bytes) {
      if (bytes == null) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder(bytes.length * 2);

         for(int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            builder.append("0123456789abcdef".charAt((b & 0xf0) >> 4));
            builder.append("0123456789abcdef".charAt(b & 0xf));
         }

         return builder.toString();
      }
   }

   /**
    * Padding is 8 minus the length mod 8, so text already filling whole blocks still gains 8
    * spaces: "a|b|c" (5 chars) gets 3 and a 16-char text gets 8. A failed encryption returns null,
    * while an exception thrown here returns "".
    */
   public static String buildAuthCode(String first, String second, String third, String key) {
      try {
         String plain = first + "|" + second + "|" + third;
         // Pad with spaces to the Blowfish block size
         int padding = 8 - plain.length() % 8;
         for (int i = 0; i < padding; i++) {
            plain = plain + " ";
         }
         return toHex(encryptBlowfish(key, plain.getBytes("UTF-8")));
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   public String getLanberelWebServiceAuthCode() {
      // Both session lookups fall back to their defaults when they throw, so a missing session
      // still yields a code.
      String siteId = "SampleSite";
      try {
         siteId = TradeSession.instance.getConnectionSessionSetting().SiteID;
      } catch (Throwable e) {
      }

      DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      String timestamp = format.format(new Date());
      String key = "";
      try {
         key = TradeSession.instance.getUserSetting().LanberelSHKWSEncryptionKey();
      } catch (Throwable e) {
      }

      return buildAuthCode(siteId, "*", timestamp, key);
   }

   public String getLanberelWebServiceLanguage() {
      return LanguageManager.instance.getXMLMessageLanguageKey();
   }

   public String getNVQuoteWebServiceAuthCode() {
      TradeSession session = TradeSession.instance;
      String siteCode = session.getUserSetting().QuoteMeterSiteCode;
      String exchangeCode = "";
      try {
         // Takes element 3 of the HKEX entitlement array, or "" when that entry is missing or too
         // short. The other setting lookups are unguarded, so their failures reach the caller.
         exchangeCode = ((String[]) session.buildEntitlementMap().get("HKEX"))[3];
      } catch (Throwable e) {
      }

      return buildAuthCode(siteCode, exchangeCode, session.getUserSetting().QuoteMeterDateTime(), session.getUserSetting().QuoteMeterSecretKey);
   }
}
