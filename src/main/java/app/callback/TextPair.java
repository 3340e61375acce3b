/*
 * Mutable holder of two public strings, no methods.
 */
package app.callback;

public final class TextPair {
    public String first;
    public String second;
}
