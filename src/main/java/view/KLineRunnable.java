/*
 * Runnable for KLineView tasks chosen by mode. Mode 0 redraws; mode 1 moves or keeps the cursor
 * after a hit test; mode 2 turns a held press in touch mode 1 into touch mode 3. Any other mode
 * marks the view pressed and schedules mode 2 as the long-press check.
 */
package view;

import android.view.ViewConfiguration;

import hk.com.lanberel.ui.view.KLineView;

public final class KLineRunnable implements Runnable {
	public final int    mode;
	public final KLineView    view;
	
	public KLineRunnable(final KLineView view, final int mode) {
		this.mode = mode;
		this.view = view;
	}
	
	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				this.view.invalidate();
				return;
			}
			case 1: {
				final KLineView view = this.view;
				// hit-tests the point (0, 0) against the plot, the cursor box and the cursor line
				final float plotLeft = view.plotLeft;
				if (0.0f > plotLeft && 0.0f < plotLeft + view.plotWidth) {
					final int plotTop = view.plotTop;
					if (0.0f > plotTop && 0.0f < plotTop + view.mainChartHeight) {
						if (!view.isCursorShow()) {
							view.cursorIndex = view.indexAtX(0.0f);
							view.postRedraw();
						}
						else {
							// With the cursor shown, the index moves only when 0 lies outside both
							// the point box's horizontal and vertical spans and more than 50 from
							// cursorX; every other case just redraws.
							final float pointLeft = view.pointLeft;
							if (!(0.0f > pointLeft) || !(0.0f < pointLeft + view.pointWidth)) {
								final int pointTop = view.pointTop;
								if (!(0.0f > pointTop) || !(0.0f < pointTop + view.pointHeight)) {
									final float cursorX = view.cursorX;
									if (!(0.0f >= cursorX - 50.0f) || !(0.0f <= cursorX + 50.0f)) {
										view.cursorIndex = view.indexAtX(0.0f);
										view.postRedraw();
										return;
									}
								}
							}
							view.postRedraw();
						}
					}
				}
				return;
			}
			case 2: {
				final KLineView view = this.view;
				if (view.isPressed() && 1 == view.touchMode) {
					view.touchMode = 3;
				}
				return;
			}
			default: {
				final KLineView view = this.view;
				if (!view.multiTouch) {
					view.setPressed(true);
					if (view.longPressRunnable == null) {
						view.longPressRunnable = new KLineRunnable(view, 2);
					}
					// The long-press runnable is created once and reused, and its delay is the
					// system long-press timeout minus 800 ms.
					view.postDelayed(view.longPressRunnable, ViewConfiguration.getLongPressTimeout() - 800);
				}
				return;
			}
		}
	}
}
