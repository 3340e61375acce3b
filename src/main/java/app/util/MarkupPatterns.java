package app.util;

import java.util.regex.Pattern;

public abstract class MarkupPatterns {
    /**
     * Matches a <P> tag directly followed by an opening <I> tag.
     */
    private static Pattern REMOVE_HTML_BETWEEN_P_TAG = Pattern.compile("<P><I[^<]+?>");

    public static final int DEFAULT_INDEX = 0;
}
