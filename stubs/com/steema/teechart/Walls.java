/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

import com.steema.teechart.axis.Axis;
import com.steema.teechart.drawing.IGraphics3D;

/** The walls; drawn flat, only the back wall fills the chart area. */
public class Walls extends TeeBase {

	private static final long serialVersionUID = 1L;

	private final Wall back;
	private final Wall left;
	private final Wall right;
	private final Wall bottom;
	private boolean visible = true;

	public Walls(IBaseChart c) {
		super(c);
		back = new Wall(c);
		left = new Wall(c);
		right = new Wall(c);
		bottom = new Wall(c);
		right.setVisible(false);
	}

	public Wall getBack() { return back; }
	public Wall getLeft() { return left; }
	public Wall getRight() { return right; }
	public Wall getBottom() { return bottom; }
	public boolean getVisible() { return visible; }
	public void setVisible(boolean value) { visible = setBooleanProperty(visible, value); }

	/** Extra room an axis needs for its wall; walls have no depth here. */
	public int calcWallSize(Axis axis) {
		return 0;
	}

	public void draw(IGraphics3D g, Rectangle r) {
		if (!visible || !back.getVisible() || back.getTransparent())
			return;
		g.setBrush(back.getBrush());
		g.setPen(back.getPen());
		g.rectangle(r);
	}
}
