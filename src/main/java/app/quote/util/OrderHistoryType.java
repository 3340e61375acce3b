/*
 * Provides the five order history types, each pairing a localized title with a code: "", "UT",
 * "DT", "SL" or "OCO". getDefault builds them once from string resources of
 * ExtendedApplication.topActivity, so that activity must exist on first use. It caches both the
 * types and a parallel title array whose indexes match.
 */
package app.quote.util;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class OrderHistoryType {
   public static OrderHistoryType[] cachedTypes;
   public static String[] cachedTitles;
   public String title;
   public String value;

   /**
    * Null is treated as "" and so matches the first type; "SL" returns the fourth type's title,
    * and an unknown code returns "".
    */
   public static String getTitleForCode(String code) {
      if (code == null) {
         code = "";
      }

      OrderHistoryType[] types = getDefault();

      for(int i = 0; i < types.length; ++i) {
         if (types[i].value.equals(code)) {
            return types[i].title;
         }
      }

      return "";
   }

   public static OrderHistoryType[] getDefault() {
      OrderHistoryType[] types = cachedTypes;
      if (types != null) {
         return types;
      } else {
         // cachedTitles is filled alongside the types and cachedTypes is set last. A failed
         // resource read therefore leaves no cached types, and the next call builds them again.
         types = new OrderHistoryType[5];
         cachedTitles = new String[5];
         OrderHistoryType type = new OrderHistoryType();
         String title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_now);
         type.title = title;
         type.value = "";
         types[0] = type;
         cachedTitles[0] = title;
         type = new OrderHistoryType();
         title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_ut);
         type.title = title;
         type.value = "UT";
         types[1] = type;
         cachedTitles[1] = title;
         type = new OrderHistoryType();
         title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_dt);
         type.title = title;
         type.value = "DT";
         types[2] = type;
         cachedTitles[2] = title;
         type = new OrderHistoryType();
         title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_sl);
         type.title = title;
         type.value = "SL";
         types[3] = type;
         cachedTitles[3] = title;
         type = new OrderHistoryType();
         title = ExtendedApplication.topActivity.getString(R.string.orderhistory_type_oco);
         type.title = title;
         type.value = "OCO";
         types[4] = type;
         cachedTitles[4] = title;
         cachedTypes = types;
         return types;
      }
   }

   /**
    * Returns the cached titles, building the types first when none exist; the empty array covers a
    * cache that is still null after that.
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
}
