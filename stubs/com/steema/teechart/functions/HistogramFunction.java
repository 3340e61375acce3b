/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.functions;

public class HistogramFunction extends Function {
}
