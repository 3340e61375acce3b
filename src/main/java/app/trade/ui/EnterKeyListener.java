/*
 * Consumes a key event exactly when its key code is Enter: onKey returns true for Enter, which
 * stops further handling of that event, and false for any other key; every mode value applies the
 * same test.
 */
package app.trade.ui;

import android.view.KeyEvent;
import android.view.View;

// reports whether the key event is the enter key
public final class EnterKeyListener implements View.OnKeyListener {
	public final int mode;

	public EnterKeyListener(int mode) {
		this.mode = mode;
	}

	@Override
	public final boolean onKey(View view, int i, KeyEvent keyevent) {
		switch(mode) {
		  case 0:
			  return keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
		  default: 
			  return keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
	}
}
