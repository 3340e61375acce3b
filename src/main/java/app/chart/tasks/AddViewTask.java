/*
 * Adds the given RelativeLayout to the controller's techChartList when run, so that the view
 * change can be queued as a Runnable; kind picks a switch branch, but both branches add the layout
 * in the same way.
 */
package app.chart.tasks;

import android.widget.RelativeLayout;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

public final class AddViewTask implements Runnable {
    public final int kind;
    public final SLChartingViewController controller;
    public final RelativeLayout layout;

    public AddViewTask(SLChartingViewController controller, RelativeLayout layout, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.layout = layout;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
        switch (kind) {
            case 0:
                controller.techChartList.addView(layout);
                break;
            default:
                controller.techChartList.addView(layout);
                break;
        }
	}
}
