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
        SLChartingViewController pThis = controller;

		DateTime cal = DateTime.getNow();
		double newTime = cal.getTimeInMillis();
		if (newTime - pThis.lastTouchTime < 200) {

		} else if (pThis.pinchActive || pThis.dragActive) {

		} else {
			if (pThis.crosshairActive) {
				pThis.setCrosshairVisible(false);
				pThis.setSeriesVisibility(pThis.chartTypeMode);
				if (pThis.priceChart.getBackground() != null) {
					pThis.priceChart.getBackground().setAlpha(0);
					pThis.volumeChart.getBackground().setAlpha(0);
					if (pThis.enabledIndicatorIds
							.contains(200)) {
						pThis.rsiChart.getBackground().setAlpha(0);
					}
					if (pThis.enabledIndicatorIds
							.contains(201)) {
						pThis.macdChart.getBackground().setAlpha(0);
					}
				}
			}
			pThis.updateCrosshairValues(pThis.touchDownX);
			pThis.priceChart.setBackground(new BitmapDrawable(AppSession
					.getInstance().getMainActivity().getResources(),
					pThis.upIconBitmap));
			pThis.priceChart.setVisibility(View.INVISIBLE);
			for (int i = 0; i < pThis.priceChart.getSeriesCount(); i++)
				pThis.priceChart.getSeries(i).setVisible(false);
			pThis.priceChart.getPanel().setColor(Color.transparent);
			pThis.priceChart.getWalls().getBack().setColor(Color.transparent);
			pThis.priceChart.setVisibility(View.VISIBLE);
			pThis.volumeChart.setBackground(new BitmapDrawable(AppSession
					.getInstance().getMainActivity().getResources(),
					pThis.downIconBitmap));
			pThis.volumeChart.setVisibility(View.INVISIBLE);

			for (int i = 0; i < pThis.volumeChart.getSeriesCount(); i++)
				pThis.volumeChart.getSeries(i).setVisible(false);
			pThis.volumeChart.getPanel().setColor(Color.transparent);
			pThis.volumeChart.getWalls().getBack().setColor(Color.transparent);
			pThis.volumeChart.setVisibility(View.VISIBLE);

			if (pThis.enabledIndicatorIds.contains(200)) {
				pThis.rsiChart.setBackground(new BitmapDrawable(AppSession
						.getInstance().getMainActivity().getResources(),
						pThis.neutralIconBitmap));
				for (int i = 0; i < pThis.rsiChart.getSeriesCount(); i++)
					pThis.rsiChart.getSeries(i).setVisible(false);
				pThis.rsiChart.setVisibility(View.INVISIBLE);
				pThis.rsiChart.getPanel().setColor(
						Color.transparent);
				pThis.rsiChart.getWalls().getBack()
						.setColor(Color.transparent);
				pThis.rsiChart.setVisibility(View.VISIBLE);

			}
			if (pThis.enabledIndicatorIds.contains(201)) {
				pThis.macdChart.setBackground(new BitmapDrawable(AppSession
						.getInstance().getMainActivity().getResources(),
						pThis.selectedIconBitmap));
				for (int i = 0; i < pThis.macdChart.getSeriesCount(); i++)
					pThis.macdChart.getSeries(i).setVisible(false);
				pThis.macdChart.setVisibility(View.INVISIBLE);
				pThis.macdChart.getPanel().setColor(
						Color.transparent);
				pThis.macdChart.getWalls().getBack()
						.setColor(Color.transparent);
				pThis.macdChart.setVisibility(View.VISIBLE);
			}
			pThis.setCrosshairVisible(true);
		}
	}
}
