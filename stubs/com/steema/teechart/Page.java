/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart;

/** Paging of the points shown: points per page (0, all) and the current page. */
public class Page extends TeeBase {

	private static final long serialVersionUID = 1L;

	private int maxPointsPerPage;
	private int current = 1;

	public Page(IBaseChart c) {
		super(c);
	}

	public int getMaxPointsPerPage() { return maxPointsPerPage; }
	public void setMaxPointsPerPage(int value) { maxPointsPerPage = setIntegerProperty(maxPointsPerPage, value); }
	public int getCurrent() { return current; }
	public void setCurrent(int value) { current = setIntegerProperty(current, value); }
}
