package outline;

import java.util.List;

/** Small helpers. */
public final class Outlined {

	private Outlined() {
	}

	/** offset + round(radius * factor). */
	public static int scaleAndOffset(double radius, double factor, int offset) {
		return offset + (int) Math.round(radius * factor);
	}

	/** (angle - size * fraction) * scale. */
	public static double offsetRadians(double size, double fraction, double angle, double scale) {
		return (angle - size * fraction) * scale;
	}

	public static Object listElement(List<?> list, int index) {
		return list.get(index);
	}
}
