/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

/** Lets the app choose the pointer style of each point. */
public interface PointerStyleResolver {

	PointerStyle getStyle(ISeries series, int valueIndex, PointerStyle style);
}
