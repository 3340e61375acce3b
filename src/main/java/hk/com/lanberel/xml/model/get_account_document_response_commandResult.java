/*
 * Binds one commandResult element into a result code and message, both strings; the fixed
 * serialVersionUID keeps Java serialization compatible while the fields stay the same.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="commandResult", strict=false)
public class get_account_document_response_commandResult implements Serializable {
	private static final long serialVersionUID = -2858777697169494681L;
	public String resultCode;
	public String resultMessage;
}
