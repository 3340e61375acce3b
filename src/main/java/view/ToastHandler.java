/*
 * Handler whose mode comes from its constructor: the no-argument constructor gives mode 0, and the
 * looper constructor takes any mode. In mode 0 every message shows the same long toast on the top
 * activity. In any other mode the message's obj is run as a Runnable, so it must be one or the
 * cast throws.
 */
package view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import hk.com.lanberel.ExtendedApplication;

public final class ToastHandler extends Handler
{
	public final int mode;
	
	public ToastHandler() {
		super();
		this.mode = 0;
	}
	
	@Override
	public final void handleMessage(final Message message) {
		switch (this.mode) {
			case 0:
				if (message == null || message.obj == null) {
					Toast.makeText(ExtendedApplication.topActivity, "无数据返回，请稍后再试！", Toast.LENGTH_LONG).show();
				}
				else {
					Toast.makeText(ExtendedApplication.topActivity, "无数据返回，请稍后再试！", Toast.LENGTH_LONG).show();
				}
				return;
			case 1:
				((Runnable)message.obj).run();
				return;
			default:
				((Runnable)message.obj).run();
				return;
		}
	}
	
	public ToastHandler(final Looper looper, final int mode) {
		super(looper);
		this.mode = mode;
	}
}
