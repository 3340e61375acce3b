/*
 * An AppCompatImageButton that applies the shared press effect in both of its layout constructors
 * and adds nothing else.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.widget.PressEffects;

public class PressedEffectImageButton extends AppCompatImageButton {
    public PressedEffectImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        PressEffects.applyPressEffect(this);
    }

    public PressedEffectImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PressEffects.applyPressEffect(this);
    }
}
