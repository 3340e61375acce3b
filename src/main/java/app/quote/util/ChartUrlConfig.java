/*
 * Holds a URL format together with a product code and a delay type, and fills them into the
 * format. getDefault lazily creates one shared instance whose fields start empty.
 */
package app.quote.util;

public final class ChartUrlConfig {
   public static ChartUrlConfig defaultInstance;
   public String urlFormat;
   public String productCode;
   public String delayType;

   public static ChartUrlConfig getDefault() {
      if (defaultInstance == null) {
         ChartUrlConfig config = new ChartUrlConfig();
         config.urlFormat = "";
         config.productCode = "";
         config.delayType = "";
         defaultInstance = config;
      }

      return defaultInstance;
   }

   /**
    * Fills the first two %s with productCode and delayType and writes "%s" back into the third. So
    * "x/%s/%s/%s" with "700" and "D" gives "x/700/D/%s", ready for one more format call.
    */
   public String getChartFormatedURL() {
      return String.format(this.urlFormat, this.productCode, this.delayType, "%s");
   }

   public void setDelayType(String delayType) {
      this.delayType = delayType;
   }

   public void setProductCode(String productCode) {
      this.productCode = productCode;
   }

   public void setURLFormat(String urlFormat) {
      this.urlFormat = urlFormat;
   }
}
