package tasks;

import android.os.CountDownTimer;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

/**
 * Reloads the chart's data each period while the chart screen is shown (the controller cancels it on pause).
 */
public final class RefreshCountdownTimer extends CountDownTimer {
	public final SLChartingViewController controller;

	public RefreshCountdownTimer(SLChartingViewController controller, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.controller = controller;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}

	@Override
	public final void onFinish() {
		if (!this.controller.loadingInProgress && !this.controller.crosshairActive) {
			this.controller.refreshChart();
		}
		start();
	}
}
