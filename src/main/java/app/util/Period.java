/*
 * Two modes, Delay and RealTime, each holding a fixed integer code.
 */
package app.util;

public enum Period {
    Delay(1), RealTime(0);
    public final Integer value;

    private Period(final Integer pValue) {
        value = pValue;
    }

    public Integer getValue() {
        return value;
    }
}
