/*
 * Draws a linear gauge: one value shown as a filled bar along a horizontal or vertical track, with
 * tick marks, labels, minor ticks, red and green range bands, and a pointer at the highest value
 * set so far. setValues first sizes this series' slot among the chart's gauge series. drawAxis
 * then builds the track rectangle (iAxisRectangle) from iNewRectangle, draws the title, ticks and
 * labels, and finishes with the colour bands. drawHand fills the track from the minimum up to the
 * current value, and draw adds the maximum pointer. Every position scales (value - minimum) by the
 * track length divided by iRange.
 */
package com.steema.teechart.styles;

import calc.PixelMath;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.GradientDirection;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;
import com.steema.teechart.languages.Language;
import com.steema.teechart.misc.Utils;

import java.text.DecimalFormat;

public class LinearGauge extends CustomGauge {
    /**
     * Created on first use by getMaxValueIndicator and drawn at maxValue by drawMaxValueIndicator.
     */
    private GaugeSeriesPointer maxValueIndicator;
    private ChartBrush valueAreaBrush;
    private boolean useValueColorPalette;
    /**
     * Track rectangle, rebuilt by calcAxisRectangle on every drawAxis call. drawHand,
     * drawColorLines, getPixelValue and drawMaxValueIndicator read it, so they depend on drawAxis
     * having run for the current layout.
     */
    private Rectangle iAxisRectangle;
    /**
     * Highest value passed to setValue since construction or the last Reset. It starts at 0, so
     * until Reset copies the current value, values at or below 0 never move it.
     */
    private double maxValue;

    public LinearGauge() {
        this(((IBaseChart) null));
    }

    /**
     * Seeds one point of 0 so the gauge has a value to show. Sets a default range of 0..100, a red
     * band over 80..100 and a green band over 0..40. Hides the hand pen so the bar is drawn by its
     * brush alone.
     */
    public LinearGauge(IBaseChart iBaseChart) {
        super(iBaseChart);
        super.add(0);
        this.calcVisiblePoints = false;
        this.fmaximum = 100;
        this.fredLineStartValue = 80;
        this.fredLineEndValue = 100;
        this.fgreenLineStartValue = 0;
        this.fgreenLineEndValue = 40;
        this.useValueColorPalette = false;
        super.setGaugeColorPalette(BlackPalette);
        super.getHand().getPen().setVisible(false);
    }

    /**
     * The track runs along 80% of the face in the main direction and is as thick as the ticks'
     * vertical size. Example: a horizontal face at x 10 with width 300 and a tick size of 6 gives
     * w 240 and a left edge of 10 + 150 - 120 = 40. The locals named y and x hold the left and
     * top, matching the (x, y, width, height) order used below.
     */
    private void calcAxisRectangle() {
        int horizSize;
        int w;
        int x;
        int y;
        if (super.getHorizontal()) {
            int i = super.getTicks().getVertSize();
            w = Utils.round(this.iNewRectangle.width * 0.8);
            y = this.iNewRectangle.x + (this.iNewRectangle.width / 2) + (w / -2);
            // The top edge comes from PixelMath.centered, given the face height, the track
            // thickness, 2 and the face top.
            x = PixelMath.centered(this.iNewRectangle.height, i, 2, this.iNewRectangle.y);
            horizSize = i;
        }
        else {
            // In the vertical case horizSize holds the track's height (its length) and w its
            // thickness.
            horizSize = Utils.round(this.iNewRectangle.height * 0.8);
            w = super.getTicks().getVertSize();
            y = this.iNewRectangle.x + (this.iNewRectangle.width / 2) + (w / -2);
            x = PixelMath.centered(this.iNewRectangle.height, horizSize, 2, this.iNewRectangle.y);
        }

        this.iAxisRectangle = new Rectangle(y, x, w, horizSize);
    }

    /**
     * Horizontally, the pointer sits on the bottom edge at the value's offset from the left.
     * Vertically, it sits on the right edge, and the offset is measured up from the bottom because
     * values grow upward.
     */
    private void drawMaxValueIndicator(IGraphics3D iGraphics3D) {
        if (this.getMaxValueIndicator().getVisible()) {
            if (this.getHorizontal()) {
                this.getMaxValueIndicator().draw(iGraphics3D, false, this.iAxisRectangle.getLeft() + this.getPixelValue(this.maxValue), this.iAxisRectangle.getBottom(), this.getMaxValueIndicator().getHorizSize(), this.getMaxValueIndicator().getVertSize(), this.getMaxValueIndicator().getBrush().getColor(), this.getMaxValueIndicator().getStyle());
            }
            else {
                this.getMaxValueIndicator().draw(iGraphics3D, false, this.iAxisRectangle.getRight(), this.iAxisRectangle.getTop() + (this.iAxisRectangle.height - this.getPixelValue(this.maxValue)), this.getMaxValueIndicator().getHorizSize(), this.getMaxValueIndicator().getVertSize(), this.getMaxValueIndicator().getBrush().getColor(), this.getMaxValueIndicator().getStyle());
            }
        }
    }

    /**
     * Converts a value to a pixel offset from the track's start. Example: track width 200, range
     * 100, minimum 0, value 70 gives 70 * 2 = 140.
     */
    private int getPixelValue(double n) {
        double n2;
        if (this.getHorizontal()) {
            n2 = this.iAxisRectangle.getWidth() / this.iRange;
        }
        else {
            n2 = this.iAxisRectangle.getHeight() / this.iRange;
        }
        return Utils.round((n - super.getMinimum()) * n2);
    }

    /**
     * Restarts the maximum pointer from the current value.
     */
    public void Reset() {
        this.maxValue = this.getValue();
    }

    /**
     * After the base class, shrinks the rectangle to a bar that is at most half the cross size and
     * at most one equal slot per series, minus 3 pixels, and keeps the full length along the
     * track.
     */
    @Override
    public void calcOrigRectangle() {
        super.calcOrigRectangle();
        int n;
        if (this.getHorizontal()) {
            n = this.iOrigRectangle.height / 2;
        }
        else {
            n = this.iOrigRectangle.width / 2;
        }
        int seriesCount = super.getChart().getSeriesCount();
        int index = super.getChart().getSeries().indexOf(this);
        int n2;
        if (this.getHorizontal()) {
            n2 = this.iOrigRectangle.height / seriesCount;
        }
        else {
            n2 = this.iOrigRectangle.width / seriesCount;
        }
        // If any series in the chart is not a CustomGauge, the base rectangle is kept unchanged.
        int i = 0;
        while (i < seriesCount) {
            if (super.getChart().getSeries(i) instanceof CustomGauge) {
                ++i;
            }
            else {
                return;
            }
        }
        int n3;
        int w;
        if (this.getHorizontal()) {
            n3 = Math.min(n, n2) - 3;
            w = this.iOrigRectangle.width;
        }
        else {
            w = Math.min(n, n2) - 3;
            n3 = this.iOrigRectangle.height;
        }
        int x = this.iOrigRectangle.x;
        int y = this.iOrigRectangle.y;
        // A single gauge moves in by a quarter of the cross size. Example: a vertical width of 400
        // gives thickness min(200, 400) - 3 = 197 and x + 100. With two gauges, index 1 moves by
        // one slot of 200.
        if (seriesCount == 1) {
            if (this.getHorizontal()) {
                y += n / 2;
            }
            else {
                x += n / 2;
            }
        }
        else if (this.getHorizontal()) {
            y += n2 * index;
        }
        else {
            x += n2 * index;
        }
        this.iOrigRectangle = new Rectangle(x, y, w, n3);
    }

    /**
     * The maximum pointer is drawn after the base drawing, with graphics prepared from the
     * pointer's own pen and brush.
     */
    @Override
    public void draw() {
        super.draw();
        if (this.getAxis() != null) {
            this.drawMaxValueIndicator(super.prepareGraphics(this.getMaxValueIndicator().getPen(), this.getMaxValueIndicator().getBrush()));
        }
    }

    /**
     * Draws the track decorations, or, when the axis is absent or hidden, only computes the track
     * rectangle. The colour bands are drawn in both cases.
     */
    @Override
    public void drawAxis(IGraphics3D iGraphics3D) {
        if (this.getAxis() != null && this.getAxis().getVisible()) {
            double increment;
            // An increment of 0 means "automatic" and becomes a tenth of the range; a range of 100
            // gives 10.
            if ((increment = this.getAxis().getIncrement()) == 0) {
                this.getAxis().setIncrement(this.iRange / 10);
            }
            increment = this.getAxis().getIncrement();
            this.calcAxisRectangle();
            iGraphics3D.setPen(this.getAxis().getAxisPen());
            iGraphics3D.setBrush(this.getValueAreaBrush());
            // Shrinks the track by the axis pen width and shifts it up-left by half that width, so
            // the stroke stays inside the face.
            if (this.getAxis().getAxisPen().getVisible() && this.getAxis().getAxisPen().getWidth() > 0) {
                this.iAxisRectangle.inflate(-this.getAxis().getAxisPen().getWidth(), -this.getAxis().getAxisPen().getWidth());
                this.iAxisRectangle.offset(-Utils.round(this.getAxis().getAxisPen().getWidth() / 2d), -Utils.round(this.getAxis().getAxisPen().getWidth() / 2d));
            }
            // n is the track length in pixels along the value direction.
            int n = this.getHorizontal() ? this.iAxisRectangle.width : this.iAxisRectangle.height;
            if (this.getAxis().getTitle().getVisible() && this.getAxis().getTitle().getCaption().length() > 0) {
                iGraphics3D.setFont(this.getAxis().getTitle().getFont());
                int textWidth = iGraphics3D.textWidth(this.getAxis().getTitle().getCaption());
                int fontHeight = iGraphics3D.getFontHeight();
                // Horizontal titles sit half a font height below the track, roughly centred.
                // Vertical titles are rotated 90 degrees beside the right edge.
                if (this.getHorizontal()) {
                    iGraphics3D.textOut(Utils.round(this.iAxisRectangle.getLeft() + n / 2 - textWidth * 0.6), Utils.round(this.iAxisRectangle.getBottom() + fontHeight * 0.5), this.getAxis().getTitle().getCaption());
                }
                else {
                    iGraphics3D.rotateLabel(Utils.round(this.iAxisRectangle.getRight() + fontHeight * 0.5), Utils.round(this.iAxisRectangle.getTop() + n / 2 + textWidth * 0.6), this.getAxis().getTitle().getCaption(), 90.0);
                }
            }
            if (this.getAxis().getTicks().getVisible() || this.getAxis().getLabels().getVisible()) {
                // The axis ticks take their length and pen from this series' tick settings.
                this.getAxis().getTicks().setLength(this.getTicks().getVertSize());
                this.getAxis().getTicks().assign(this.getTicks().getPen());
                iGraphics3D.setFont(this.getAxis().getLabels().getFont());
                iGraphics3D.setPen(this.getTicks().getPen());
                iGraphics3D.getFontHeight();
                // Both a zero range and a zero increment skip major ticks, which also keeps n2
                // finite.
                if (this.iRange != 0 && increment != 0) {
                    double minimum;
                    // Horizontal labels count up from the minimum at the left. Vertical labels
                    // count down from the maximum at the top.
                    if (this.getHorizontal()) {
                        minimum = this.getMinimum();
                    }
                    else {
                        minimum = this.getMaximum();
                    }
                    // Pixels per increment. Example: length 200, range 100, increment 10 gives 20.
                    double n2 = n / this.iRange * increment;
                    if (this.getHorizontal()) {
                        int n3 = 0;
                        // The do-while always draws at least one tick. With 0..100 in steps of 10
                        // it draws 11 ticks at values 0 through 100, and the counter n3 stays in
                        // step with the label value.
                        do {
                            final int c = PixelMath.addScaled(n2, n3, this.iAxisRectangle.x);
                            final int y = this.iAxisRectangle.y;
                            final Point point = new Point(c, y);
                            final Point point2 = new Point(point.x, point.y + this.iAxisRectangle.height);
                            // Endpoints half a tick width either side of the top and bottom points
                            // give drawAxisTick the tick's width at both edges.
                            final Point point3 = new Point(PixelMath.subtractScaled(this.getTicks().getHorizSize(), 0.5, point.x), point.y);
                            final Point point4 = new Point(PixelMath.addScaled(this.getTicks().getHorizSize(), 0.5, point.x), point.y);
                            final Point point5 = new Point(PixelMath.subtractScaled(this.getTicks().getHorizSize(), 0.5, point2.x), point2.y);
                            final Point point6 = new Point(PixelMath.addScaled(this.getTicks().getHorizSize(), 0.5, point2.x), point2.y);
                            this.drawAxisTick(iGraphics3D, point, point4, point3, point2, point6, point5);
                            if (this.getAxis().getLabels().getVisible()) {
                                final String format = new DecimalFormat(this.getValueFormat()).format(minimum);
                                // The label is placed one font height above the track and shifted
                                // left by 0.6 of its width.
                                iGraphics3D.textOut(PixelMath.subtractScaled(iGraphics3D.textWidth(format), 0.6, point.x), point.y - iGraphics3D.getFontHeight(), format);
                            }
                            minimum += increment;
                            ++n3;
                        } while (minimum <= this.getMaximum() || minimum < this.getMaximum());
                    }
                    else {
                        // Vertical labels start at the maximum on top and count down.
                        int n5 = 0;
                        do {
                            // Ticks are spaced downward from the top by n2 per step, while the
                            // label value falls by one increment per step.
                            final Point point7 = new Point(this.iAxisRectangle.getLeft(), PixelMath.addScaled(n2, n5, this.iAxisRectangle.getTop()));
                            final Point point8 = new Point(point7.x + this.iAxisRectangle.width, point7.y);
                            final Point point9 = new Point(point7.x, PixelMath.subtractScaled(this.getTicks().getHorizSize(), 0.5, point7.y));
                            final Point point10 = new Point(point7.x, PixelMath.addScaled(this.getTicks().getHorizSize(), 0.5, point7.y));
                            final Point point11 = new Point(point8.x, PixelMath.subtractScaled(this.getTicks().getHorizSize(), 0.5, point8.y));
                            final Point point12 = new Point(point8.x, PixelMath.addScaled(this.getTicks().getHorizSize(), 0.5, point8.y));
                            this.drawAxisTick(iGraphics3D, point7, point10, point9, point8, point12, point11);
                            if (this.getAxis().getLabels().getVisible()) {
                                final String format2 = new DecimalFormat(this.getValueFormat()).format(minimum);
                                // The label sits left of the track, shifted by 1.1 of its width
                                // and raised by 0.4 of the font height.
                                iGraphics3D.textOut(PixelMath.subtractScaled(iGraphics3D.textWidth(format2), 1.1, point7.x), PixelMath.subtractScaled(iGraphics3D.getFontHeight(), 0.4, point7.y), format2);
                            }
                            minimum -= increment;
                            ++n5;
                        } while (minimum >= this.getMinimum() || minimum > this.getMinimum());
                    }
                }
                if (this.iRange != 0 && this.getAxis().getMinorTicks().getVisible() && this.getAxis().getMinorTickCount() > 0) {
                    if (this.getHorizontal()) {
                        // Minor ticks take their length from the vertical size when horizontal and
                        // from the horizontal size when vertical.
                        this.getAxis().getMinorTicks().setLength(this.getMinorTicks().getVertSize());
                    }
                    else {
                        this.getAxis().getMinorTicks().setLength(this.getMinorTicks().getHorizSize());
                    }
                    this.getAxis().getMinorTicks().assign(this.getMinorTicks().getPen());
                    iGraphics3D.setPen(this.getMinorTicks().getPen());
                    if (increment != 0) {
                        // Example: increment 10, 4 minor ticks, length 200, range 100 gives a
                        // value step n6 of 2, n8 of 2 px per unit, n9 of 4 px per minor step and
                        // n10 of 20 px per interval.
                        double n6 = increment / (this.getAxis().getMinorTickCount() + 1);
                        int n7 = 0;
                        double minimum2 = this.getMinimum();
                        double n8 = n / this.iRange;
                        double n9 = n6 * n8;
                        double n10 = n8 * increment;
                        // Runs once per major interval. With 0..100 step 10 it covers the
                        // intervals starting at 0 through 90, which is 10 intervals, and puts
                        // minor ticks at 4, 8, 12 and 16 px past each major tick.
                        do {
                            for (int i = 1; i <= this.getAxis().getMinorTickCount(); ++i) {
                                Point point13;
                                Point point14;
                                if (this.getHorizontal()) {
                                    final int n11 = PixelMath.addScaled(n10, n7, this.iAxisRectangle.x);
                                    final int y2 = this.iAxisRectangle.y;
                                    final int minorTickDistance = this.getMinorTickDistance();
                                    point13 = new Point(PixelMath.addScaled(n9, i, n11), y2 + minorTickDistance);
                                    // Each minor tick starts getMinorTickDistance inside the edge
                                    // and reaches toward the middle by half the track's cross
                                    // size, less the pen width.
                                    point14 = new Point(point13.x, point13.y + (this.iAxisRectangle.height - this.getAxis().getAxisPen().getWidth()) / 2);
                                }
                                else {
                                    final int n12 = this.iAxisRectangle.getLeft() + this.getMinorTickDistance();
                                    point13 = new Point(n12, PixelMath.addScaled(n9, i, PixelMath.addScaled(n10, n7, this.iAxisRectangle.getTop())));
                                    point14 = new Point(point13.x + (this.iAxisRectangle.width - this.getAxis().getAxisPen().getWidth()) / 2, point13.y);
                                }
                                this.drawAxisMinorTick(iGraphics3D, point13, point14);
                            }
                            ++n7;
                            minimum2 += increment;
                        } while (minimum2 <= this.getMaximum() - increment);
                    }
                }
            }
        }
        else {
            // Hand, bands and pointer still need the track geometry when the axis is not drawn.
            this.calcAxisRectangle();
        }
        this.drawColorLines(iGraphics3D);
    }

    /**
     * Draws each visible band as a strip just outside the track, covering its start to end values.
     */
    @Override
    public void drawColorLines(IGraphics3D iGraphics3D) {
        if (this.getRedLine().getVisible()) {
            double n;
            if (this.getHorizontal()) {
                n = this.iAxisRectangle.getWidth() / this.iRange;
            }
            else {
                n = this.iAxisRectangle.getHeight() / this.iRange;
            }
            final double n2 = (this.getRedLineStartValue() - this.getMinimum()) * n;
            final double n3 = (this.getRedLineEndValue() - this.getMinimum()) * n;
            final IGraphics3D prepareGraphics = super.prepareGraphics(this.getRedLine().getPen(), this.getRedLine().getBrush());
            if (this.getHorizontal()) {
                // Horizontal bands lie below the track, past the axis pen, and are getVertSize
                // deep.
                prepareGraphics.rectangle(Rectangle.fromLTRB(this.iAxisRectangle.getLeft() + Utils.round(n2), this.iAxisRectangle.getBottom() + this.getAxis().getAxisPen().getWidth(), this.iAxisRectangle.getLeft() + Utils.round(n3), this.iAxisRectangle.getBottom() + this.getAxis().getAxisPen().getWidth() + this.getRedLine().getVertSize()));
            }
            else {
                // Vertical bands lie right of the track and are measured up from the bottom.
                // Example: height 200, range 100, red band 80..100 spans bottom - 200 to bottom -
                // 160.
                prepareGraphics.rectangle(Rectangle.fromLTRB(this.iAxisRectangle.getRight() + this.getAxis().getAxisPen().getWidth(), this.iAxisRectangle.getBottom() - Utils.round(n3), this.iAxisRectangle.getRight() + this.getAxis().getAxisPen().getWidth() + this.getRedLine().getVertSize(), this.iAxisRectangle.getBottom() - Utils.round(n2)));
            }
        }
        // The green band uses the same geometry as the red one, with its own values, pen and
        // brush.
        if (this.getGreenLine().getVisible()) {
            double n4;
            if (this.getHorizontal()) {
                n4 = this.iAxisRectangle.getWidth() / this.iRange;
            }
            else {
                n4 = this.iAxisRectangle.getHeight() / this.iRange;
            }
            final double n5 = (this.getGreenLineStartValue() - this.getMinimum()) * n4;
            final double n6 = (this.getGreenLineEndValue() - this.getMinimum()) * n4;
            final IGraphics3D prepareGraphics2 = super.prepareGraphics(this.getGreenLine().getPen(), this.getGreenLine().getBrush());
            if (this.getHorizontal()) {
                prepareGraphics2.rectangle(Rectangle.fromLTRB(this.iAxisRectangle.getLeft() + Utils.round(n5), this.iAxisRectangle.getBottom() + this.getAxis().getAxisPen().getWidth(), this.iAxisRectangle.getLeft() + Utils.round(n6), this.iAxisRectangle.getBottom() + this.getAxis().getAxisPen().getWidth() + this.getGreenLine().getVertSize()));
            }
            else {
                prepareGraphics2.rectangle(Rectangle.fromLTRB(this.iAxisRectangle.getRight() + this.getAxis().getAxisPen().getWidth(), this.iAxisRectangle.getBottom() - Utils.round(n6), this.iAxisRectangle.getRight() + this.getAxis().getAxisPen().getWidth() + this.getGreenLine().getVertSize(), this.iAxisRectangle.getBottom() - Utils.round(n5)));
            }
        }
    }

    @Override
    public void drawFace(IGraphics3D iGraphics3D) {
        // Outlines and fills the whole face with the pen and brush already set on the graphics.
        iGraphics3D.rectangle(this.iNewRectangle);
    }

    /**
     * Fills the track from the minimum up to the current value using the hand's pen and brush.
     */
    @Override
    public void drawHand(IGraphics3D graphics) {
        if (this.getHand().getVisible()) {
            double n;
            if (this.getHorizontal()) {
                n = this.iAxisRectangle.getWidth() / this.iRange;
            }
            else {
                n = this.iAxisRectangle.getHeight() / this.iRange;
            }
            final double n2 = (this.getValue() - this.getMinimum()) * n;
            IGraphics3D prepareGraphics = super.prepareGraphics(this.getHand().getPen(), this.getHand().getBrush());

            if (this.useValueColorPalette) {
                this.getHand().getBrush().getGradient().setVisible(true);

                if (this.getHorizontal()) {
                    this.getHand().getBrush().getGradient().setDirection(GradientDirection.HORIZONTAL);
                } else {
                    this.getHand().getBrush().getGradient().setDirection(GradientDirection.VERTICAL);
                }

                // The gradient targets the whole track rather than only the filled part.
                this.getHand().getBrush().getGradient().setCustomTargetPolygon(Utils.rectToPolygon(this.iAxisRectangle));

            } else {
                this.getHand().getBrush().getGradient().setVisible(false);
            }


            if (this.getHorizontal()) {
                // Horizontal fill runs from the left edge to the value, down to the bottom plus
                // half the axis pen width.
                prepareGraphics.rectangle(Rectangle.fromLTRB(this.iAxisRectangle.getLeft(), this.iAxisRectangle.getTop(), this.iAxisRectangle.getLeft() + Utils.round(n2), Utils.round(this.getAxis().getAxisPen().getWidth() / 2) + this.iAxisRectangle.getBottom()));
            }
            else {
                // Vertical fill rises from the bottom by the value's pixel offset.
                prepareGraphics.rectangle(Rectangle.fromLTRB(this.iAxisRectangle.getLeft(), this.iAxisRectangle.getTop() + (this.iAxisRectangle.height - Utils.round(n2)), Utils.round(this.getAxis().getAxisPen().getWidth() / 2) + this.iAxisRectangle.getRight(), Utils.round(this.getAxis().getAxisPen().getWidth() / 2) + this.iAxisRectangle.getBottom()));
            }
        }
    }

    @Override
    public Axis getAxis() {
        // The axis follows orientation: the horizontal axis when horizontal, otherwise the
        // vertical axis.
        if (this.getHorizontal()) {
            return super.getHorizAxis();
        }
        return super.getVertAxis();
    }

    @Override
    public String getDescription() {
        return Language.getString("GalleryLinearGauge");
    }

    /**
     * Creates the pointer on first call. Its style is fixed from the orientation at that moment (a
     * triangle when horizontal, a left triangle when vertical) and stays unchanged if orientation
     * later changes.
     */
    public GaugeSeriesPointer getMaxValueIndicator() {
        if (this.maxValueIndicator == null) {
            this.maxValueIndicator = new GaugeSeriesPointer(this.getChart(), this);
            if (this.getHorizontal()) {
                this.maxValueIndicator.setStyle(PointerStyle.TRIANGLE);
            }
            else {
                this.maxValueIndicator.setStyle(PointerStyle.LEFTTRIANGLE);
            }
            this.maxValueIndicator.getBrush().setVisible(true);
            this.maxValueIndicator.getBrush().setColor(Color.RED);
            this.maxValueIndicator.setVertSize(5);
        }
        return this.maxValueIndicator;
    }

    public boolean getUseValueColorPalette() {
        return useValueColorPalette;
    }

    public ChartBrush getValueAreaBrush() {
        // Created on first use; drawAxis sets it as the brush before drawing.
        if (this.valueAreaBrush == null) {
            this.valueAreaBrush = new ChartBrush(this.getChart(), false);
        }
        return this.valueAreaBrush;
    }

    /**
     * Gallery preview: hides labels and ticks, reduces sizes, and shows 70. Through setValue, 70
     * also raises maxValue.
     */
    @Override
    public void prepareForGallery(boolean b) {
        super.prepareForGallery(b);
        this.getAxis().getLabels().setVisible(false);
        this.getAxis().getTicks().setVisible(false);
        this.getTicks().setVertSize(5);
        this.getRedLine().setVertSize(3);
        this.getGreenLine().setVertSize(3);
        this.getMaxValueIndicator().setVertSize(3);
        this.getHand().setColor(Color.red);
        this.setValue(70.0d);
    }

    @Override
    public void setChart(IBaseChart iBaseChart) {
        super.setChart(iBaseChart);
        // A new chart clears both rectangles, so layout is recomputed from scratch; the gauge
        // stays off the axes and out of the legend.
        this.iNewRectangle = Rectangle.EMPTY;
        this.iOrigRectangle = this.iNewRectangle;
        this.useAxis = false;
        this.setShowInLegend(false);
        this.getFrame().setChart(iBaseChart);
    }

    public void setMaxValueIndicator(GaugeSeriesPointer maxValueIndicator) {
        this.maxValueIndicator = maxValueIndicator;
    }

    /**
     * Sets both rectangles together, so the original and adjusted rectangles start equal.
     */
    public void setRectangle(Rectangle iNewRectangle) {
        this.iNewRectangle = iNewRectangle;
        this.iOrigRectangle = iNewRectangle;
    }

    public void setUseValueColorPalette(boolean useValueColorPalette) {
        // Repaints only when the setting actually changes.
        if (this.useValueColorPalette != useValueColorPalette) {
            this.useValueColorPalette = useValueColorPalette;
            invalidate();
        }
    }

    @Override
    public void setValue(double n) {
        // Records the largest value seen. Example: values 30, 70 and 50 leave maxValue at 70.
        if (n > this.maxValue) {
            this.maxValue = n;
        }
        super.setValue(n);
    }

    public void setValueAreaBrush(ChartBrush valueAreaBrush) {
        this.valueAreaBrush = valueAreaBrush;
    }

    @Override
    public void setValues() {
        // The slot rectangle is computed before calcNewRectangle and the base update run.
        this.calcOrigRectangle();
        this.calcNewRectangle();
        super.setValues();
    }
}
