/*
 * Maps a message element that adds no fields of its own, so only what XMLApiResponseMessage
 * declares is read from the reply.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class cash_in_response extends XMLApiResponseMessage {
}
