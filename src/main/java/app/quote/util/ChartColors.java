/*
 * Holds chart colours as int values and picks the colour for a price change. On every call,
 * getColorForChange rewrites the shared positive and negative colours, and the contents of both
 * pair arrays, from the "color_type" setting. Other readers of those statics therefore see
 * whichever scheme was applied last.
 */
package app.quote.util;

import app.config.AppEnvironment;

public abstract class ChartColors {
   public static int positiveColor = -1553589;
   public static int negativeColor = -14045669;
   public static int defaultColor = -14724726;
   public static final int[] positiveColorPair = new int[]{-1048576, -15689215};
   public static final int[] negativeColorPair = new int[]{-427141, -8138373};
   public static int colorPairSelected = -14724726;
   /** Rise and fall colours of the intraday chart's high and low labels and of its volume bars. */
   public static final int[] priceLabelColors = new int[]{-1553589, -14045669};
   public static final int[] volumeColors = new int[]{-1553589, -14045669};
   public static final int[] chartColorsA;
   public static final int[] chartColorsB;

   static {
      chartColorsA = new int[]{-3323316, -7655111, -15837023};
      chartColorsB = new int[]{-3323316, -7655111, -15837023};
      AppEnvironment.getInstance().getContext().getResources();
      // Replaces the declared starting values of both fields, so they begin equal.
      colorPairSelected = -7763575;
      defaultColor = -7763575;
   }

   /**
    * Types 0 and 1 swap the positive and negative values; any other type keeps the previous
    * scheme. A zero value, or one equal to reference, gets the neutral colour. Otherwise
    * Float.compare decides: value 10.5 against 10 gives positiveColor and 9.8 gives negativeColor.
    */
   public static int getColorForChange(float value, float reference) {
      int colorType = AppEnvironment.getInstance().getParamConfig().getIntValue("color_type");
      if (colorType == 0) {
         positiveColor = -1553589;
         negativeColor = -14045669;
         positiveColorPair[0] = -1048576;
         positiveColorPair[1] = -15689215;
         negativeColorPair[0] = -427141;
         negativeColorPair[1] = -8138373;
      } else if (colorType == 1) {
         positiveColor = -14045669;
         negativeColor = -1553589;
         positiveColorPair[0] = -15689215;
         positiveColorPair[1] = -1048576;
         negativeColorPair[0] = -8138373;
         negativeColorPair[1] = -427141;
      }

      int color = -7763573;
      if (value != 0.0F) {
         int compare = Float.compare(value, reference);
         if (compare > 0) {
            color = positiveColor;
         } else if (compare != 0) {
            color = negativeColor;
         }
      }

      return color;
   }
}
