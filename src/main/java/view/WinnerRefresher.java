/*
 * Runnable for WinnerLandScapeView. Mode 0 loads the view's stock and period into its chart view
 * and redraws it. Any other mode wraps a shallow copy of stockDataList in a new StockData with
 * ChartFragment.PRICE_UNIT, refreshes it when it is not empty, stores it as quotePacket and passes
 * it to setQuoteKlinePacket.
 */
package view;

import app.market.request.StockData;
import app.trade.ui.ChartFragment;

import hk.com.lanberel.ui.view.WinnerLandScapeView;

import java.util.ArrayList;

public final class WinnerRefresher implements Runnable {
	public final int                 mode;
	public final WinnerLandScapeView view;
	
	public WinnerRefresher(final WinnerLandScapeView view, final int mode) {
		this.mode = mode;
		this.view = view;
	}
	
	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				this.view.chartView.setStock(this.view.stock);
				this.view.chartView.loadStock(this.view.period, this.view.stock.getCodeInfo());
				this.view.chartView.invalidate();
				return;
			}
			default: {
				this.view.quotePacket = new StockData(new ArrayList<>(this.view.stockDataList), ChartFragment.PRICE_UNIT);
				if (this.view.quotePacket.getDataSize() != 0) {
					this.view.quotePacket.refresh();
				}
				this.view.stock.getExchange();
				this.view.stock.getCode();
				this.view.stock.getStockName();
				this.view.setQuoteKlinePacket(this.view.quotePacket);
				return;
			}
		}
	}
}
