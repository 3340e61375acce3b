/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;

/**
 * Contour lines of a grid of Y values over X and Z: for each level, the pieces where the grid
 * crosses it (found cell by cell), drawn in the level's colour.
 */
public class Contour extends Custom3DGrid {

	private static final long serialVersionUID = 1L;

	public boolean iModifyingLevels;

	private final ContourLevels levels = new ContourLevels();
	private final ChartPen pen;
	private boolean automaticLevels = true;
	private int numLevels = 10;

	public Contour() {
		this(null);
	}

	public Contour(IBaseChart c) {
		super(c);
		iNextXCell = 1;
		iNextZCell = 1;
		pen = new ChartPen(chart, Color.BLACK);
	}

	public ChartPen getPen() { return pen; }
	public ContourLevels getLevels() { return levels; }
	public int getNumLevels() { return numLevels; }
	public void setNumLevels(int value) { numLevels = setIntegerProperty(numLevels, value); }
	public boolean getAutomaticLevels() { return automaticLevels; }
	public void setAutomaticLevels(boolean value) { automaticLevels = setBooleanProperty(automaticLevels, value); }

	/** The axis of the Z values: the vertical axis when drawn flat. */
	public Axis getZAxis() {
		return chart.getAspect().getView3D() ? chart.getAxes().getDepth() : getVertAxis();
	}

	/** Evenly spaced levels between the smallest and largest Y values. */
	private void createAutoLevels() {
		iModifyingLevels = true;
		levels.clear();
		double min = getYValues().getMinimum();
		double max = getYValues().getMaximum();
		double step = (max - min) / (numLevels + 1);
		for (int t = 0; t < numLevels; t++) {
			ContourLevel l = levels.add(new ContourLevel(this, t));
			l.setColor(Color.EMPTY);
			l.setUpToValue(min + step * (t + 1));
		}
		iModifyingLevels = false;
	}

	private static double cross(double v0, double v1, double level, double p0, double p1) {
		return v0 == v1 ? p0 : p0 + (level - v0) / (v1 - v0) * (p1 - p0);
	}

	/** Adds, for one cell, the piece of each level that crosses it. */
	private void addCellSegments(int x, int z) {
		if (!existFourGridIndex(x, z))
			return;
		int[] idx = { valueIndex0, valueIndex1, valueIndex2, valueIndex3 };
		double[] vx = new double[4], vz = new double[4], vy = new double[4];
		for (int t = 0; t < 4; t++) {
			vx[t] = getXValues().value[idx[t]];
			vz[t] = getZValues().value[idx[t]];
			vy[t] = getYValues().value[idx[t]];
		}
		for (int l = 0; l < levels.size(); l++) {
			double level = levels.getLevel(l).getUpToValue();
			LevelSegment seg = new LevelSegment();
			for (int e = 0; e < 4; e++) {
				int a = e, b = (e + 1) % 4;
				if ((vy[a] < level) != (vy[b] < level))
					seg.add(cross(vy[a], vy[b], level, vx[a], vx[b]), cross(vy[a], vy[b], level, vz[a], vz[b]));
			}
			if (seg.count >= 2)
				levels.getLevel(l).segments.add(seg);
		}
	}

	public void draw() {
		if (getCount() == 0)
			return;
		if (automaticLevels || levels.size() == 0)
			createAutoLevels();
		for (int l = 0; l < levels.size(); l++)
			levels.getLevel(l).segments.clear();
		for (int x = 0; x < iNumXValues - iNextXCell; x++)
			for (int z = 0; z < iNumZValues - iNextZCell; z++)
				addCellSegments(x, z);
		IGraphics3D g = chart.getGraphics3D();
		for (int l = 0; l < levels.size(); l++) {
			ContourLevel level = levels.getLevel(l);
			g.setPen(level.getInternalPen());
			g.getPen().setColor(level.internalColor());
			for (int s = 0; s < level.segments.size(); s++) {
				Point[] p = level.getSegmentPoints(s);
				for (int t = 1; t < p.length; t++)
					g.line(p[t - 1], p[t]);
			}
		}
	}
}
