/*
 * Abstract QuoteRequest base whose constructor passes category 0 and request head type 0.
 */
package app.quote;

public abstract class ExtendedRequest extends  QuoteRequest {
    protected ExtendedRequest() {
        super(0, 0);
    }
}
