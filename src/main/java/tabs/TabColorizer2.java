package tabs;

/**
 * The colouriser of the second tab strip: the same colours by tab position.
 */
public interface TabColorizer2 extends TabColorizer {
}
