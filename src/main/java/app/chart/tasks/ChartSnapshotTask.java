/*
 * Replaces the live chart drawing with still bitmaps once touch input has settled, so that the
 * crosshair is drawn over a static image. The touch time and the gesture flags on the controller
 * decide whether anything happens. The bitmaps installed as backgrounds are the ones that
 * ChartUpdateTask kind 0 captures from each chart's drawing cache, so that capture has to run
 * first for the backgrounds to hold images. The RSI and MACD charts are handled only when
 * indicators 200 and 201 are enabled.
 */
package app.chart.tasks;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;
import com.steema.teechart.DateTime;
import com.steema.teechart.drawing.Color;

import session.AppSession;

public final class ChartSnapshotTask implements Runnable {
    public final SLChartingViewController controller;

    public ChartSnapshotTask(SLChartingViewController controller) {
        this.controller = controller;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {

		DateTime cal = DateTime.getNow();
		double newTime = cal.getTimeInMillis();
		// Work is skipped within 200 ms of the last touch: with lastTouchTime 1000 and now 1150
		// the gap is 150, so nothing happens; an active pinch or drag also skips it.
		if (newTime - controller.lastTouchTime < 200) {

		} else if (controller.pinchActive || controller.dragActive) {

		} else {
			// When a crosshair is already showing, it is hidden, series visibility is restored for
			// chartTypeMode, and any existing snapshot backgrounds are made fully transparent
			// before new ones are installed.
			if (controller.crosshairActive) {
				controller.setCrosshairVisible(false);
				controller.setSeriesVisibility(controller.chartTypeMode);
				// The volume, RSI and MACD backgrounds are changed only when the price chart has a
				// background, because the snapshots below are installed on all charts together.
				if (controller.priceChart.getBackground() != null) {
					controller.priceChart.getBackground().setAlpha(0);
					controller.volumeChart.getBackground().setAlpha(0);
					if (controller.enabledIndicatorIds
							.contains(200)) {
						controller.rsiChart.getBackground().setAlpha(0);
					}
					if (controller.enabledIndicatorIds
							.contains(201)) {
						controller.macdChart.getBackground().setAlpha(0);
					}
				}
			}
			// Crosshair values are refreshed for the touch-down x position before the charts are
			// frozen.
			controller.updateCrosshairValues(controller.touchDownX);
			controller.priceChart.setBackground(new BitmapDrawable(AppSession
					.getInstance().getMainActivity().getResources(),
					controller.upIconBitmap));
			// Each chart is hidden while its series are turned off and its panel and back wall
			// made transparent, then shown again, so only the bitmap background stays visible.
			controller.priceChart.setVisibility(View.INVISIBLE);
			for (int i = 0; i < controller.priceChart.getSeriesCount(); i++)
				controller.priceChart.getSeries(i).setVisible(false);
			controller.priceChart.getPanel().setColor(Color.transparent);
			controller.priceChart.getWalls().getBack().setColor(Color.transparent);
			controller.priceChart.setVisibility(View.VISIBLE);
			controller.volumeChart.setBackground(new BitmapDrawable(AppSession
					.getInstance().getMainActivity().getResources(),
					controller.downIconBitmap));
			controller.volumeChart.setVisibility(View.INVISIBLE);

			for (int i = 0; i < controller.volumeChart.getSeriesCount(); i++)
				controller.volumeChart.getSeries(i).setVisible(false);
			controller.volumeChart.getPanel().setColor(Color.transparent);
			controller.volumeChart.getWalls().getBack().setColor(Color.transparent);
			controller.volumeChart.setVisibility(View.VISIBLE);

			if (controller.enabledIndicatorIds.contains(200)) {
				controller.rsiChart.setBackground(new BitmapDrawable(AppSession
						.getInstance().getMainActivity().getResources(),
						controller.neutralIconBitmap));
				for (int i = 0; i < controller.rsiChart.getSeriesCount(); i++)
					controller.rsiChart.getSeries(i).setVisible(false);
				controller.rsiChart.setVisibility(View.INVISIBLE);
				controller.rsiChart.getPanel().setColor(
						Color.transparent);
				controller.rsiChart.getWalls().getBack()
						.setColor(Color.transparent);
				controller.rsiChart.setVisibility(View.VISIBLE);

			}
			if (controller.enabledIndicatorIds.contains(201)) {
				controller.macdChart.setBackground(new BitmapDrawable(AppSession
						.getInstance().getMainActivity().getResources(),
						controller.selectedIconBitmap));
				for (int i = 0; i < controller.macdChart.getSeriesCount(); i++)
					controller.macdChart.getSeries(i).setVisible(false);
				controller.macdChart.setVisibility(View.INVISIBLE);
				controller.macdChart.getPanel().setColor(
						Color.transparent);
				controller.macdChart.getWalls().getBack()
						.setColor(Color.transparent);
				controller.macdChart.setVisibility(View.VISIBLE);
			}
			// The crosshair is shown again only after every chart carries its snapshot.
			controller.setCrosshairVisible(true);
		}
	}
}
