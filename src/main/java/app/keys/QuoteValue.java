package app.keys;

/** A field value of a quote. */
public final class QuoteValue {
    public final String value;

    public QuoteValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QuoteValue && (value == null ? ((QuoteValue) o).value == null : value.equals(((QuoteValue) o).value));
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
