/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.axis;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;

/** The chart's axes: left, top, right, bottom, depth, depth-top, and any custom ones. */
public class Axes extends TeeBase {

	private static final long serialVersionUID = 1L;

	private final Axis left;
	private final Axis top;
	private final Axis right;
	private final Axis bottom;
	private final Axis depth;
	private final Axis depthTop;
	private final CustomAxes custom = new CustomAxes();
	private boolean visible = true;
	private boolean drawBehind = true;

	public Axes(IBaseChart c) {
		super(c);
		left = new Axis(false, false, c);
		top = new Axis(true, true, c);
		right = new Axis(false, true, c);
		bottom = new Axis(true, false, c);
		depth = new Axis(false, false, c);
		depth.isDepthAxis = true;
		depth.setVisible(false);
		depthTop = new Axis(false, true, c);
		depthTop.isDepthAxis = true;
		depthTop.setVisible(false);
	}

	public Axis getLeft() { return left; }
	public Axis getTop() { return top; }
	public Axis getRight() { return right; }
	public Axis getBottom() { return bottom; }
	public Axis getDepth() { return depth; }
	public Axis getDepthTop() { return depthTop; }
	public CustomAxes getCustom() { return custom; }

	public int getCount() { return 6 + custom.size(); }

	/** 0 left, 1 top, 2 right, 3 bottom, 4 depth, 5 depth-top, then the custom axes. */
	public Axis getAxis(int index) {
		switch (index) {
			case 0: return left;
			case 1: return top;
			case 2: return right;
			case 3: return bottom;
			case 4: return depth;
			case 5: return depthTop;
			default: return custom.getAxis(index - 6);
		}
	}

	public Axis[] list() {
		Axis[] result = new Axis[getCount()];
		for (int t = 0; t < result.length; t++)
			result[t] = getAxis(t);
		return result;
	}

	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = setBooleanProperty(visible, value); }
	public boolean getDrawBehind() { return drawBehind; }
	public void setDrawBehind(boolean value) { drawBehind = setBooleanProperty(drawBehind, value); }
}
