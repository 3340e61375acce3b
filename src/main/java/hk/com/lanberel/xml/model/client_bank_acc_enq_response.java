/*
 * Maps a bank account enquiry reply: bank_accs is read from inside its own wrapper element, and
 * getClientBankAccForDisplay turns each entry into one display line.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Object for client bank account information.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name="message", strict=false)
public class client_bank_acc_enq_response extends XMLApiResponseMessage {
	
	@ElementList(required = false, inline = false)
	public List<client_bank_acc_enq_response_bank_acc> bank_accs;
	
	/**
	 * Returns one string per account in list order, built by StringUtils.concat from ccy,
	 * payee_bank_code and payee_bank_acc with " : " and " " between them; a null list yields an
	 * empty array rather than null.
	 */
	public String[] getClientBankAccForDisplay(){
		
		ArrayList<String> arr = new ArrayList<>();
		if (bank_accs != null){
			
			for (client_bank_acc_enq_response_bank_acc bankAcc : bank_accs) {
				arr.add(
					StringUtils.concat(
						bankAcc.ccy," : ", 
						bankAcc.payee_bank_code," ", 
						bankAcc.payee_bank_acc
					)
				);
			}
		}

		return arr.toArray(new String[arr.size()]);
	}
	
	@Override
	public void validate(){

		if(bank_accs != null){
			getClass().toString();
			bank_accs.size();
		}
	}
}
