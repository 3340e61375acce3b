package protocol;

/** A fixed-size item of a quote-server request. */
public interface DataItem {
    /** Its size in the request, in bytes. */
    int getLength();
}
