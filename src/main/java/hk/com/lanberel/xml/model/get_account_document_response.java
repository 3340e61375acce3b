/*
 * Binds an account document reply rooted at ns2 instead of message; commandResult and
 * messageContent elements repeat inline, each list collecting its own element name while the other
 * passes by.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="ns2", strict=false)
public class get_account_document_response extends XMLApiResponseMessage implements Serializable {
	@ElementList(inline=true, required=false)
	public List<get_account_document_response_commandResult> commandResult;
	@ElementList(inline=true, required=false)
	public List<get_account_document_response_messageContent> messageContent;
}
