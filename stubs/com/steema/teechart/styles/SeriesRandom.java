/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.styles;

import java.util.Random;

/** Bounds and steps for filling a series with sample values. */
public class SeriesRandom {

	private final Random random = new Random();

	public double MinY;
	public double DifY;
	public double StepX;
	public double tmpX;
	public double tmpY;

	public double Random() {
		return random.nextDouble();
	}

	public int Random(int max) {
		return max <= 0 ? 0 : random.nextInt(max);
	}
}
