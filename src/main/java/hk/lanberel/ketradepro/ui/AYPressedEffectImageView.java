package hk.lanberel.ketradepro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.widget.PressEffects;

public class AYPressedEffectImageView extends ImageView {
    public AYPressedEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PressEffects.applyPressEffect(this);
    }

    public AYPressedEffectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PressEffects.applyPressEffect(this);
    }
}
