/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** Panning: which directions may be scrolled by dragging. */
public class Scroll extends TeeBase {

	private static final long serialVersionUID = 1L;

	private ScrollMode allow = ScrollMode.BOTH;
	private boolean active;

	public Scroll(IBaseChart c) {
		super(c);
	}

	public ScrollMode getAllow() { return allow; }
	public void setAllow(ScrollMode value) { allow = value; }
	public boolean getActive() { return active; }
	public void setActive(boolean value) { active = value; }
}
