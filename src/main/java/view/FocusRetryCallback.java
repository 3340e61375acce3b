/*
 * Autofocus callback that, in mode 0, ignores the focus result and posts the BarcodeScanner's
 * focusRunnable on its handler one second later. Other modes do nothing, and in mode 0 the
 * callback must be a BarcodeScanner or the cast throws.
 */
package view;

import android.hardware.Camera;
import android.view.KeyEvent;

import hk.com.lanberel.ui.view.BarcodeScanner;

public final class FocusRetryCallback implements Camera.AutoFocusCallback
{
	public final int          mode;
	public final KeyEvent.Callback callback;
	
	public FocusRetryCallback(final KeyEvent.Callback callback, final int mode)
	{
		super();
		this.mode = mode;
		this.callback = callback;
	}
	
	@Override
	public final void onAutoFocus(final boolean b, final Camera camera)
	{
		switch (this.mode)
		{
			case 0: {
				final BarcodeScanner barcodeScanner = (BarcodeScanner) this.callback;
				barcodeScanner.handler.postDelayed(barcodeScanner.focusRunnable, 1000L);
				return;
			}
		}
	}
}
