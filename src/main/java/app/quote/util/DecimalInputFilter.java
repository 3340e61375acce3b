/*
 * Android input filter that limits how many digits may follow the decimal point; returning null
 * accepts an edit and "" rejects it.
 */
package app.quote.util;

import android.text.InputFilter;
import android.text.Spanned;

public final class DecimalInputFilter implements InputFilter {
   public final int maxDecimalPlaces;

   public DecimalInputFilter(int maxDecimalPlaces) {
      this.maxDecimalPlaces = maxDecimalPlaces;
   }

   @Override
   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      int length = dest.length();
      int dotIndex = -1;

      for(int i = 0; i < length; ++i) {
         if (dest.charAt(i) == '.') {
            dotIndex = i;
            break;
         }
      }

      // With a dot present, a second "." is refused and edits ending at or before the dot pass.
      // With max 2, "1.2" (3 - 1 = 2, not above 2) accepts another digit, but "1.23" (3 > 2)
      // refuses one.
      if (dotIndex >= 0) {
         if (source.equals(".")) {
            return "";
         }

         if (dend <= dotIndex) {
            return null;
         }

         if (length - dotIndex > this.maxDecimalPlaces) {
            return "";
         }
      }

      return null;
   }
}
