/*
 * Enumerates twenty gauge pointer shapes as singleton constants numbered 0 to 19, built on the
 * library's Enum base with an int value. Each private constructor call increments the static
 * upperBound, so once the class is initialized, size() reports how many constants exist. fromInt
 * maps a stored number back to its constant.
 */
package com.steema.teechart.styles;

public class GaugePointerStyles extends com.steema.teechart.misc.Enum {
   private static final long serialVersionUID = 1L;

   /**
    * Counts the constructed constants. It has no initializer, so it starts at zero and static
    * initialization raises it to 20.
    */
   protected static int upperBound;
   public static final GaugePointerStyles RECTANGLE = new GaugePointerStyles(0);
   public static final GaugePointerStyles CIRCLE;
   public static final GaugePointerStyles TRIANGLE;
   public static final GaugePointerStyles DOWNTRIANGLE;
   public static final GaugePointerStyles CROSS;
   public static final GaugePointerStyles DIAGCROSS;
   public static final GaugePointerStyles STAR;
   public static final GaugePointerStyles DIAMOND;
   public static final GaugePointerStyles SMALLDOT;
   public static final GaugePointerStyles NOTHING;
   public static final GaugePointerStyles LEFTTRIANGLE;
   public static final GaugePointerStyles RIGHTTRIANGLE;
   public static final GaugePointerStyles SPHERE;
   public static final GaugePointerStyles POLISHEDSPHERE;
   public static final GaugePointerStyles HEXAGON;
   public static final GaugePointerStyles HAND;
   public static final GaugePointerStyles CENTER;
   public static final GaugePointerStyles TICK;
   public static final GaugePointerStyles MINORTICK;
   public static final GaugePointerStyles COLORLINE;

   static {
      CIRCLE = new GaugePointerStyles(1);
      TRIANGLE = new GaugePointerStyles(2);
      DOWNTRIANGLE = new GaugePointerStyles(3);
      CROSS = new GaugePointerStyles(4);
      DIAGCROSS = new GaugePointerStyles(5);
      STAR = new GaugePointerStyles(6);
      DIAMOND = new GaugePointerStyles(7);
      SMALLDOT = new GaugePointerStyles(8);
      NOTHING = new GaugePointerStyles(9);
      LEFTTRIANGLE = new GaugePointerStyles(10);
      RIGHTTRIANGLE = new GaugePointerStyles(11);
      SPHERE = new GaugePointerStyles(12);
      POLISHEDSPHERE = new GaugePointerStyles(13);
      HEXAGON = new GaugePointerStyles(14);
      HAND = new GaugePointerStyles(15);
      CENTER = new GaugePointerStyles(16);
      TICK = new GaugePointerStyles(17);
      MINORTICK = new GaugePointerStyles(18);
      COLORLINE = new GaugePointerStyles(19);
   }

   private GaugePointerStyles(int value) {
      super(value);
      // Every constant passes through here exactly once, which keeps upperBound equal to the
      // number of constants.
      ++upperBound;
   }

   /**
    * Numbers 0 to 18 map to their own constants. Every other value, including 19, negative numbers
    * and anything above 19, yields COLORLINE.
    */
   public static GaugePointerStyles fromInt(int value) {
      GaugePointerStyles result;
      switch(value) {
         case 0:
            result = RECTANGLE;
            break;
         case 1:
            result = CIRCLE;
            break;
         case 2:
            result = TRIANGLE;
            break;
         case 3:
            result = DOWNTRIANGLE;
            break;
         case 4:
            result = CROSS;
            break;
         case 5:
            result = DIAGCROSS;
            break;
         case 6:
            result = STAR;
            break;
         case 7:
            result = DIAMOND;
            break;
         case 8:
            result = SMALLDOT;
            break;
         case 9:
            result = NOTHING;
            break;
         case 10:
            result = LEFTTRIANGLE;
            break;
         case 11:
            result = RIGHTTRIANGLE;
            break;
         case 12:
            result = SPHERE;
            break;
         case 13:
            result = POLISHEDSPHERE;
            break;
         case 14:
            result = HEXAGON;
            break;
         case 15:
            result = HAND;
            break;
         case 16:
            result = CENTER;
            break;
         case 17:
            result = TICK;
            break;
         case 18:
            result = MINORTICK;
            break;
         default:
            result = COLORLINE;
      }

      return result;
   }

   public static int size() {
      // Returns 20 after initialization, one more than the highest value.
      return upperBound;
   }

}
