/*
 * Raises one tuning parameter of an indicator by one when a view is clicked, updating both the
 * shown text and the string stored in the controller's adjustmentValues list for seriesIndex.
 */
package app.chart.tasks;

import android.view.View;
import android.widget.TextView;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import java.util.HashMap;
import java.util.List;

public final class IncrementClickListener implements View.OnClickListener {
    public final SLChartingViewController controller;
    public final int seriesIndex;
    public final HashMap maxValues;
    public final TextView valueView;

    public IncrementClickListener(SLChartingViewController controller, int seriesIndex, HashMap maxValues, TextView valueView) {
        this.controller = controller;
        this.seriesIndex = seriesIndex;
        this.maxValues = maxValues;
        this.valueView = valueView;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		// The clicked view's tag is the position within the parameter list; a non-numeric tag
		// throws NumberFormatException.
		String tagValue = v.getTag().toString();
		int tagVal = Integer.valueOf(tagValue).intValue();
		int curVal = Integer.valueOf(
				(String) ((List) controller.adjustmentValues.get(this.seriesIndex)).get(tagVal))
				.intValue();
		// The upper bound is looked up one-based, so tag 0 reads key "1 max" and tag 2 reads "3
		// max".
		int maxVal = Integer.valueOf(
				maxValues.get(String.valueOf(tagVal + 1) + " max").toString())
				.intValue();
		int toSet = -1;
		// At the maximum nothing changes; below it the value rises by one, so 13 with a maximum of
		// 14 becomes 14.
		if (curVal < maxVal) {
			toSet = curVal + 1;
			this.valueView.setText(String.valueOf(toSet));
			((List) controller.adjustmentValues.get(this.seriesIndex)).set(tagVal,
					String.valueOf(toSet));
		}
	}

}
