/*
 * A Button that installs a PressEffectTouchListener from both inflation constructors, so the touch
 * handling comes with the view rather than being set by each screen.
 */
package hk.com.lanberel.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import touch.PressEffectTouchListener;

public class PressedEffectButton extends Button {

	public PressedEffectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		PressEffectTouchListener pressedEffect = new PressEffectTouchListener(2);
		pressedEffect.alpha = 1f;
		// The listener keeps the alpha the button has right after inflation, so a value set later
		// through setAlpha is not picked up.
		pressedEffect.alpha = this.getAlpha();
		this.setOnTouchListener(pressedEffect);
	}

	public PressedEffectButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		PressEffectTouchListener pressedEffect = new PressEffectTouchListener(2);
		pressedEffect.alpha = 1f;
		pressedEffect.alpha = this.getAlpha();
		this.setOnTouchListener(pressedEffect);
	}
}
