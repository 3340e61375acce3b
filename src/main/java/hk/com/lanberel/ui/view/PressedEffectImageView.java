/*
 * An ImageView that applies the shared press effect in both of its layout constructors and adds no
 * other behaviour.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.widget.PressEffects;

public class PressedEffectImageView extends ImageView {
    public PressedEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PressEffects.applyPressEffect(this);
    }

    public PressedEffectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PressEffects.applyPressEffect(this);
    }
}
