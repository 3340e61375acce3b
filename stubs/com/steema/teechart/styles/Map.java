/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.IGraphics3D;
import com.steema.teechart.drawing.Point;

/** Shapes (polygons) on X, Y axes, each filled in the colour of the point of the same index. */
public class Map extends Series {

	private static final long serialVersionUID = 1L;

	private final PolygonList shapes = new PolygonList();

	public Map() {
		this(null);
	}

	public Map(IBaseChart c) {
		super(c);
	}

	public PolygonList getShapes() { return shapes; }

	public void clear() {
		super.clear();
		if (shapes != null)
			shapes.clear();
	}

	public void draw() {
		IGraphics3D g = chart.getGraphics3D();
		for (int t = 0; t < shapes.size(); t++) {
			Polygon p = shapes.getPolygon(t);
			Point[] pts = p.screenPoints(this);
			if (pts.length < 2)
				continue;
			g.setBrush(getBrush());
			g.getBrush().setColor(t < getCount() ? getValueColor(t) : getColor());
			if (p.getClosed())
				g.polygon(pts);
			else
				for (int i = 1; i < pts.length; i++)
					g.line(pts[i - 1], pts[i]);
		}
	}
}
