/*
 * Mutable holder of four public strings with no behaviour.
 */
package app.callback;

public final class StringQuad {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
