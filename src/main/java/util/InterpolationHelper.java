package util;

/**
 * Small interpolation helpers of the menu bubbles and the sidebar.
 */
public final class InterpolationHelper {

	private InterpolationHelper() {
	}

	/**
	 * from moved toward direction (-1 or 1) by up to 5 units: alpha 0..1 picks how far.
	 */
	public static float offset(float alpha, float unit, int direction, float from) {
		return from + direction * alpha * 5f * unit;
	}

	/**
	 * value shifted by the n-th part of the way from a to b.
	 */
	public static float interpolate(float a, float b, float n, float value) {
		return value + (b - a) / n;
	}
}
