package tasks;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.pchk.trade.R;

import java.util.List;
import java.util.Map;

/**
 * The buttons of the chart screen: the chart-type and indicator panels, an indicator's parameters, search,
 * refresh, full screen and clearing the crosshair.
 */
public final class ChartClickListener implements View.OnClickListener {
	public final int action;
	public final SLChartingViewController controller;

	public ChartClickListener(SLChartingViewController controller, int action) {
		this.action = action;
		this.controller = controller;
	}

	public static void showPanel(View panel) {
		panel.setVisibility(View.VISIBLE);
		panel.bringToFront();
	}

	/** Indicator ids as the controller keeps them: 0 Bollinger band, 1 SMA, 2 EMA, 200 RSI, 201 MACD. */
	public static int indicatorIdOf(int closeViewId) {
		if (closeViewId == R.id.close_bband) {
			return 0;
		}
		if (closeViewId == R.id.close_sma) {
			return 1;
		}
		if (closeViewId == R.id.close_ema) {
			return 2;
		}
		if (closeViewId == R.id.close_rsi) {
			return 200;
		}
		return 201;
	}

	public final void rebuildIndicatorList() {
		this.controller.techChartList.removeAllViews();
		this.controller.buildTechChartList();
		this.controller.findViewById(R.id.clearbutton_techchart)
				.setVisibility(this.controller.enabledIndicatorIds.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				// the indicator list
				showPanel(controller.findViewById(R.id.techcharttypeView));
				return;
			case 1: {
				// a chart type: 0 area, 1 line, 2 candles (OHLC bars when zoomed in)
				int mode = view.getId() == R.id.charttypeitem0 ? 0 : view.getId() == R.id.charttypeitem1 ? 1 : 2;
				controller.setSeriesVisibility(mode);
				controller.findViewById(R.id.charttypeView).setVisibility(View.GONE);
				controller.scheduleRedraw();
				return;
			}
			case 2: {
				// the X beside an indicator's legend
				controller.enabledIndicatorIds.remove(Integer.valueOf(indicatorIdOf(view.getId())));
				view.setVisibility(View.GONE);
				controller.updateIndicatorVisibility();
				rebuildIndicatorList();
				controller.scheduleRedraw();
				return;
			}
			case 3:
				// clear all indicators
				controller.enabledIndicatorIds.clear();
				controller.updateIndicatorVisibility();
				rebuildIndicatorList();
				controller.scheduleRedraw();
				return;
			case 4: {
				// the parameters of the indicator of this row
				View row = view;
				while (row.getTag() == null && row.getParent() instanceof View) {
					row = (View) row.getParent();
				}
				SLChartingViewController.showTechChartAdjustments(controller, Integer.valueOf(row.getTag().toString()).intValue());
				return;
			}
			case 5: {
				// the indicator's parameters back to their defaults
				int indicatorId = controller.adjustingIndicatorId;
				Map info = (Map) controller.techChartRegistry.itemInfo.get(indicatorId);
				List values = (List) controller.adjustmentValues.get(indicatorId);
				if (info == null || values == null) {
					return;
				}
				ViewGroup list = (ViewGroup) controller.findViewById(R.id.techadjusmentviewlist);
				for (int index = 0; index < values.size(); index++) {
					String value = info.get(String.valueOf(index + 1) + " current").toString();
					values.set(index, value);
					// row 0 is the header
					View row = list.getChildAt(index + 1);
					if (row != null) {
						((TextView) row.findViewById(R.id.value_techchartadjusment)).setText(value);
					}
				}
				return;
			}
			case 6:
				// back from the parameters: apply them
				controller.findViewById(R.id.techadjusmentview).setVisibility(View.GONE);
				rebuildIndicatorList();
				controller.refreshChart();
				return;
			case 7: {
				// search a counter
				String code = controller.searchCounterField.getText().toString().trim().toUpperCase();
				InputMethodManager imm = (InputMethodManager) controller.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(controller.searchCounterField.getWindowToken(), 0);
				if (code.length() == 0) {
					return;
				}
				controller.stockInfo.setStockCode(code);
				controller.refreshChart();
				return;
			}
			case 8:
				// the settings menu: chart type or indicators
				showPanel((View) controller.findViewById(R.id.selectchart).getParent().getParent());
				return;
			case 9:
				controller.refreshChart();
				return;
			case 10:
				controller.setRequestedOrientation(
						controller.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
								? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
								: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				return;
			case 11:
				// clear the crosshair
				controller.uiHandler.removeCallbacks(controller.redrawTask);
				controller.setCrosshairVisible(false);
				controller.setSeriesVisibility(controller.chartTypeMode);
				controller.updateIndicatorVisibility();
				controller.clearButton.setVisibility(View.GONE);
				return;
			case 12:
				((View) view.getParent().getParent()).setVisibility(View.GONE);
				return;
			default:
				// 13: the chart types
				((View) view.getParent().getParent()).setVisibility(View.GONE);
				showPanel(controller.findViewById(R.id.charttypeView));
				return;
		}
	}
}
