package util;

public final class Numbers {

    /** Nil, infinite or not a number: no value to compute with. */
    public static boolean isInvalid(float value) {
        return value == 0f || Float.isNaN(value) || Float.isInfinite(value);
    }
}
