/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import com.steema.teechart.drawing.Point;

/** A touch turned into a mouse event: button, click count, id (press, release, move ...), position. */
public class FrameworkMouseEvent {

	private final int button;
	private final int clickCount;
	private final int id;
	private final int x;
	private final int y;

	public FrameworkMouseEvent(int button, int clickCount, int id, int x, int y) {
		this.button = button;
		this.clickCount = clickCount;
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public int getButton() { return button; }
	public int getClickCount() { return clickCount; }
	public int getID() { return id; }
	public int getX() { return x; }
	public int getY() { return y; }
	public Point getPoint() { return new Point(x, y); }
}
