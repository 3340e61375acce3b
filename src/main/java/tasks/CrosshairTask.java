package tasks;

import android.view.View;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;
import com.steema.teechart.DateTime;

/**
 * Posted when a finger goes down on the charts: if it is still down and has neither dragged nor pinched, the
 * crosshair and its value labels appear at the touched point.
 */
public final class CrosshairTask implements Runnable {
	public final SLChartingViewController controller;

	public CrosshairTask(SLChartingViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.dragActive || controller.pinchActive || controller.loadingInProgress) {
			return;
		}
		// lifting the finger moves lastTouchTime ahead of now
		if (DateTime.getNow().getTimeInMillis() < controller.lastTouchTime) {
			return;
		}
		if (controller.quoteRecords == null || controller.quoteRecords.size() == 0) {
			return;
		}
		controller.setCrosshairVisible(true);
		controller.updateCrosshairValues(controller.touchDownX);
		controller.clearButton.setVisibility(View.VISIBLE);
	}
}
