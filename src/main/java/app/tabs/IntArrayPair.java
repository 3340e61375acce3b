/*
 * Plain holder of two public int arrays, page offsets and sizes.
 */
package app.tabs;

public final class IntArrayPair {
    public int[] pageOffsets;
    public int[] pageSizes;
}
