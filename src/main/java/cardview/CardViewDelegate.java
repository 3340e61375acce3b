/*
 * Lets a card expose its background setter, padding flag and corner radius.
 */
package cardview;

import android.graphics.drawable.Drawable;

public interface CardViewDelegate {
    void setBackgroundDrawable(Drawable drawable);
    boolean isCompatPaddingEnabled();
    float getRadius();
}
