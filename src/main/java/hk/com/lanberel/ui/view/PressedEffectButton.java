package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import app.widget.StringUtils;

public class PressedEffectButton extends Button {
    public PressedEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StringUtils.applyPressEffect(this);
    }

    public PressedEffectButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StringUtils.applyPressEffect(this);
    }
}
