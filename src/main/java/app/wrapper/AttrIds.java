/*
 * Fixed table of twelve integer ids.
 */
package app.wrapper;

public abstract class AttrIds {
    /**
     * Entries are in ascending order, and position in the array is the only key to each one.
     */
    public static final int[] attrIds = new int[] {
            2130968641,
            2130969482,
            2130969565,
            2130969566,
            2130969567,
            2130969765,
            2130969941,
            2130969943,
            2130969960,
            2130970135,
            2130970136,
            2130970237
    };
}
