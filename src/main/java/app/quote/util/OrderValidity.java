/*
 * Provides order validity choices, each a localized title paired with a code, cached in static
 * arrays. getDefault builds five ("", "FAK", "FOK", "GTD", "GTW") once from string resources of
 * ExtendedApplication.topActivity. getDefaultWithGTC rebuilds four ("", "FAK", "FOK", "GTC") on
 * every call and overwrites both caches. getTitleForCode and getDefaultTitleArray read whichever
 * list was cached last, so the order of these calls decides their results.
 */
package app.quote.util;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class OrderValidity {
   public static OrderValidity[] cachedValidities;
   public static String[] cachedTitles;
   public String title;
   public String value;

   /**
    * Null is treated as "", matching the first entry. After getDefaultWithGTC has run, "GTD"
    * returns "" and "GTC" finds its title; before it, the reverse holds.
    */
   public static String getTitleForCode(String code) {
      if (code == null) {
         code = "";
      }

      OrderValidity[] validities = getDefault();

      for(int i = 0; i < validities.length; ++i) {
         if (validities[i].value.equals(code)) {
            return validities[i].title;
         }
      }

      return "";
   }

   public static OrderValidity[] getDefault() {
      OrderValidity[] validities = cachedValidities;
      if (validities != null) {
         return validities;
      } else {
         // Both caches are written here, cachedValidities last, so a failed resource read leaves
         // it null and the next call retries.
         validities = new OrderValidity[5];
         cachedTitles = new String[5];
         OrderValidity validity = new OrderValidity();
         String title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_today);
         validity.title = title;
         validity.value = "";
         validities[0] = validity;
         cachedTitles[0] = title;
         validity = new OrderValidity();
         title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_fak);
         validity.title = title;
         validity.value = "FAK";
         validities[1] = validity;
         cachedTitles[1] = title;
         validity = new OrderValidity();
         title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_fok);
         validity.title = title;
         validity.value = "FOK";
         validities[2] = validity;
         cachedTitles[2] = title;
         validity = new OrderValidity();
         title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtd);
         validity.title = title;
         validity.value = "GTD";
         validities[3] = validity;
         cachedTitles[3] = title;
         validity = new OrderValidity();
         title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtw);
         validity.title = title;
         validity.value = "GTW";
         validities[4] = validity;
         cachedTitles[4] = title;
         cachedValidities = validities;
         return validities;
      }
   }

   /**
    * Returns cachedTitles as last written by either builder, building the five default entries
    * only when none exist.
    */
   public static String[] getDefaultTitleArray() {
      String[] titles = cachedTitles;
      if (titles != null) {
         return titles;
      } else {
         getDefault();
         titles = cachedTitles;
         return titles != null ? titles : new String[0];
      }
   }

   /**
    * Ignores the cache: each call creates new objects and replaces cachedValidities and
    * cachedTitles. Arrays obtained earlier keep the old entries, while later lookups see the GTC
    * list.
    */
   public static OrderValidity[] getDefaultWithGTC() {
      OrderValidity[] validities = new OrderValidity[4];
      cachedTitles = new String[4];
      OrderValidity validity = new OrderValidity();
      String title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_today);
      validity.title = title;
      validity.value = "";
      validities[0] = validity;
      cachedTitles[0] = title;
      validity = new OrderValidity();
      title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_fak);
      validity.title = title;
      validity.value = "FAK";
      validities[1] = validity;
      cachedTitles[1] = title;
      validity = new OrderValidity();
      title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_fok);
      validity.title = title;
      validity.value = "FOK";
      validities[2] = validity;
      cachedTitles[2] = title;
      validity = new OrderValidity();
      title = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtc);
      validity.title = title;
      validity.value = "GTC";
      validities[3] = validity;
      cachedTitles[3] = title;
      cachedValidities = validities;
      return validities;
   }
}
