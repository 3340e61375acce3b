package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.widget.StringUtils;

public class PressedEffectImageButton extends AppCompatImageButton {
    public PressedEffectImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StringUtils.applyPressEffect(this);
    }

    public PressedEffectImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StringUtils.applyPressEffect(this);
    }
}
