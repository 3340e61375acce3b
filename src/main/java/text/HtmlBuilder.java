package text;

/**
 * The code's shared string-building steps: each starts a StringBuilder from a text (and appends a second one);
 * choiceIndex() gives the index of a 1-based choice.
 */
public final class HtmlBuilder {

    public static StringBuilder concat(String str, String str2) {
        return new StringBuilder(str).append(str2);
    }

    public static StringBuilder of(String str, String str2) {
        return new StringBuilder(str).append(str2);
    }

    public static StringBuilder builderOf(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder escape(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder build(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder begin(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder start(String str) {
        return new StringBuilder(str);
    }

    /** The 0-based index of a choice numbered from 1; 0 is no choice. */
    public static int choiceIndex(int i) {
        if (i == 0) {
            throw new NullPointerException();
        }
        return i - 1;
    }
}
