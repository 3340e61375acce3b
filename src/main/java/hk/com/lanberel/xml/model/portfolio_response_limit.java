/*
 * Holds one limit element of the portfolio reply as a code and value pair, both kept as text and
 * null when absent.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "limit", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_response_limit {

    public portfolio_response_limit() {
        super();
    }

    public String limit_code;
    public String limit_value;


}
