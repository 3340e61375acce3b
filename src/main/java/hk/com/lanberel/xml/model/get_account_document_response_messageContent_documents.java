/*
 * Binds one documents entry: type, number, expiry date, received date and received indicator, all
 * kept as raw strings, so no date parsing or format check happens while binding.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name="documents", strict=false)
public class get_account_document_response_messageContent_documents implements Serializable {
	private static final long serialVersionUID = -2858777697169494681L;
	public String docType;
	public String docNumber;
	public String docExpiredDate;
	public String docReceivedDate;
	public String docReceivedInd;

}
