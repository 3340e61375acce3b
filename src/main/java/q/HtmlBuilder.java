package q;

/** Small text-building helpers. */
public final class HtmlBuilder {

	private HtmlBuilder() {
	}

	/** A builder that starts with the given text. */
	public static StringBuilder builderFor(String s) {
		return new StringBuilder(s);
	}
}
