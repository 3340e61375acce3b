/*
 * Creates a String array of the requested length for every kind, serving as the array generator
 * passed to Stream.toArray.
 */
package app.click;

import java.util.function.IntFunction;

public final class StringArrayGenerator implements IntFunction {
    public final int kind;

    public StringArrayGenerator(int i) {
        kind = i;
    }

    @Override
    public final Object apply(int i) {
        switch (kind) {
            case 0:
                return new String[i];
            case 1:
                return new String[i];
            default:
                return new String[i];
        }
    }
}
