/*
 * Animates a series by flattening its mandatory values to a start value and then stepping them
 * back toward their saved values, refreshing the chart after every step. execute copies the series
 * into a new series of the same class, wraps the run in beginUpdate and endUpdate, and clears
 * iStop while it runs. doAnimation then moves each point from the start value to the backup's
 * value. drawEvery splits the points into consecutive groups that are animated one after another,
 * and the step resolver decides which step follows each one.
 */
package com.steema.teechart.tools;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.events.DefaultResolvers;
import com.steema.teechart.events.NumberResolver;
import com.steema.teechart.languages.Language;
import com.steema.teechart.styles.Series;
import com.steema.teechart.styles.ValueList;

/**
 * Runs a basic animation on the series rendering.
 */
public class SeriesAnimation extends ToolSeries {
    private static final long serialVersionUID = 1L;

    /**
     * Copy made by execute; its mandatory values are the targets each point moves toward, and it
     * is disposed when execute ends.
     */
    private Series backup;

    /**
     * True while no animation runs; execute only starts when it is set, clears it for the run and
     * restores it in a finally block.
     */
    private boolean iStop;
    /**
     * Interpolation steps per group, 100 by default; step N places a point N/steps of the way from
     * the start value to its target.
     */
    private int steps;
    private boolean startAtMin;
    /**
     * Used only when startAtMin is false; otherwise the smallest mandatory value is the start.
     */
    private double startValue;
    /**
     * Size of each group of points animated together; 0 animates all points in one pass.
     */
    private int drawEvery;

    /**
     * Transient, so it is not serialized; readResolve and removeStepResolver put the default back.
     */
    protected transient NumberResolver customStep = DefaultResolvers.NUMBER_RESOLVER;

    public SeriesAnimation() {
        this((IBaseChart) null);
    }

    /**
     * Creates a new series animation tool.
     */
    public SeriesAnimation(IBaseChart chart) {
        super(chart);

        steps = 100;
        startAtMin = true;
        iStop = true;
    }

    /**
     * Takes the chart from the given series, so the series must not be null.
     */
    public SeriesAnimation(Series iSeries) {
        this(iSeries.getChart());
        this.iSeries = iSeries;
    }

    /**
     * Renders animation
     */
    private void doAnimation() {
        double lValue;
        int lLastStep; 
        int lFirst, lLast;
        double lMinY;

        final ValueList mand = iSeries.getMandatory();

        // Chosen before the values are overwritten, so the minimum comes from the original data.
        lMinY = startAtMin ? mand.getMinimum() : startValue;

        // Resets all values to the start value
        for (int N = 0; N < iSeries.getCount(); N++) {
            // Writes straight into the value array, so every point starts flat at the start value
            // before the first refresh.
            mand.value[N] = lMinY;
        }

        updateChart();

        lValue = 1.0 / steps;

        final ValueList refMand = backup.getMandatory();

        // Index of the last group. With 10 points and drawEvery 3 this is 10 / 3 = 3, so groups
        // 0..3 cover points 0-2, 3-5, 6-8 and 9.
        lLastStep = drawEvery == 0 ? 0 : iSeries.getCount() / drawEvery;

        // An even split leaves no partial group: 9 points with drawEvery 3 give 3, reduced to 2,
        // so groups 0..2 cover 0-2, 3-5 and 6-8.
        if ((drawEvery != 0) && ((iSeries.getCount() % drawEvery) == 0)) {
            lLastStep--;
        }

        for (int lStep = 0; lStep <= lLastStep; lStep++) {
            lFirst = drawEvery * lStep;

            if (drawEvery == 0) {
                lLast = iSeries.getCount() - 1;
            } else {
                lLast = Math.min(iSeries.getCount() - 1, lFirst + drawEvery
                        - 1);
            }

            int value;
            // N advances to one more than the resolver's answer, so a resolver can skip or repeat
            // steps; the loop ends once N exceeds steps.
            for (int N = 0; N <= steps; N = value + 1) {
                for (int R = lFirst; R <= lLast; R++) {
                    // Linear interpolation: with start 0, target 50, steps 100 and N 50 the value
                    // is 0 + 50 * 50 * 0.01 = 25, and N equal to steps gives the target itself.
                    mand.value[R] = lMinY
                            + (N * (refMand.value[R] - lMinY)) * lValue;
                }

                value = customStep.getNumber(this, N);
                updateChart();

                // Checked after every step; execute clears iStop before calling here, so a group
                // runs all its steps unless iStop is set again meanwhile.
                if (iStop) {
                    break;
                }
            }
        }
    }

    private void updateChart() {
        chart.getParent().refreshControl();
    }

    /**
     * <p>
     * Executes the animation. Nothing happens while an animation is already
     * running.
     * </p>
     * <p>
     * The method <b>does not</b> create another thread. It runs in the same
     * thread.
     * </p>
     */
    public void execute() throws InstantiationException, IllegalAccessException {

        if (iSeries != null) {
            if (iStop) {
                // Creating a series of the same runtime class can throw the two reflection
                // exceptions this method declares.
                backup = Series.newFromType(iSeries.getClass());

                try {
                    backup.assignValues(iSeries);

                    iSeries.beginUpdate();

                    // Marks the tool busy, so a nested execute call does nothing.
                    iStop = false;

                    try {
                        doAnimation();
                    } finally {
                        // Reset in finally so a failure during the animation cannot leave the tool
                        // marked busy, and endUpdate still runs.
                        iStop = true;
                        iSeries.endUpdate();
                    }
                } finally {
                    // The outer finally disposes the backup even when copying values or animating
                    // fails.
                    backup.dispose();
                }
            }
        }
    }

    @Override
    public String getDescription() {
        return Language.getString("SeriesAnimTool"); //$NON-NLS-1$
    }

    public int getDrawEvery() {
        return this.drawEvery;
    }

    public boolean getStartAtMin() {
        return this.startAtMin;
    }

    public double getStartValue() {
        return this.startValue;
    }

    public int getSteps() {
        return this.steps;
    }

    @Override
    public String getSummary() {
        return Language.getString("SeriesAnimationSummary"); //$NON-NLS-1$
    }

    @Override
    public Object readResolve() {
        // Deserialization leaves the transient resolver null, so the default is restored first.
        customStep = DefaultResolvers.NUMBER_RESOLVER;
        return super.readResolve();
    }

    public void removeStepResolver() {
        customStep = DefaultResolvers.NUMBER_RESOLVER;
    }

    public void setDrawEvery(int drawEvery) {
        this.drawEvery = drawEvery;
    }

    public void setStartAtMin(boolean startAtMin) {
        this.startAtMin = startAtMin;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    /**
     * A null resolver falls back to the default instead of being stored.
     */
    public void setStepResolver(NumberResolver r) {
        if (r != null) {
            customStep = r;
        } else {
            removeStepResolver();
        }
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
