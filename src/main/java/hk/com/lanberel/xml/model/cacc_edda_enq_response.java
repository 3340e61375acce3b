/*
 * Maps a message element holding a wrapped list of bank_acc entries and turns them into display
 * strings. getBankAccs drops a leading entry that has no payee_bank_acc, and validate calls it so
 * the trim happens once parsing is done. getBankAcc and getEDDABankAccForDisplay both read the
 * list through getBankAccs.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import strings.StringUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import app.util.PriceFormatter;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class cacc_edda_enq_response extends XMLApiResponseMessage {

	@ElementList(inline = false, required = false)
	public List<hk.com.lanberel.xml.model.cacc_edda_enq_response_bank_acc> bank_accs;

	public hk.com.lanberel.xml.model.cacc_edda_enq_response_bank_acc getBankAcc(int at) {
		// Returns null when the list is absent or the index is past its end, for example index 2
		// on a two-entry list.
		if (getBankAccs() != null && at < getBankAccs().size()) {
			return getBankAccs().get(at);
		}
		return null;
	}

	public List<cacc_edda_enq_response_bank_acc> getBankAccs() {
		// Only index 0 is checked, and each call removes at most one entry from the list in place.
		// A later call may therefore also remove a new head that lacks an account.
		if (bank_accs != null && bank_accs.size() > 0 && bank_accs.get(0).payee_bank_acc == null) {
			bank_accs.remove(0);
		}
		return bank_accs;
	}

	public String[] getEDDABankAccForDisplay() {
		ArrayList<String> list = new ArrayList<String>();
		List<cacc_edda_enq_response_bank_acc> accs = getBankAccs();
		if (accs != null) {
			for (hk.com.lanberel.xml.model.cacc_edda_enq_response_bank_acc acc : accs) {
				// Each line reads currency, " : ", bank code, a space, then the formatted account,
				// for example "HKD : 004 " followed by the formatted account.
				list.add(StringUtils.concat(acc.ccy, " : ", acc.payee_bank_code, " ", PriceFormatter.format(acc.payee_bank_acc)));
			}
		}

		return list.toArray(new String[list.size()]);
	}

	@Override
	public void validate() {
        getBankAccs();
    }
}
