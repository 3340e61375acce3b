/*
 * Holds one bank_acc element as optional strings, and picks the bank name that matches the current
 * app language.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

import app.settings.LanguageManager;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "bank_acc", strict = false)
public class cacc_edda_enq_response_bank_acc {

	public String ccy;
	public String payee_bank_id;
	public String payee_bank_code;
	public String payee_bank_acc;
	public String max_transfer_limit;
	public String payee_name;

	public String bank_name;
	public String bank_big5_name;
	public String bank_gb_name;

	public String getBankName() {
		// The language number selects one of the localized names. Any other number, or a missing
		// localized name, falls through to bank_name.
		int language = LanguageManager.INSTANCE.getCurrentAppLangauge();
		// 2: traditional Chinese, 3: simplified Chinese
		if (language == 2 && this.bank_big5_name != null) {
			return this.bank_big5_name;
		}
		if (language == 3 && this.bank_gb_name != null) {
			return this.bank_gb_name;
		}
		// Gives an empty string instead of null, so a caller always receives text.
		return this.bank_name == null ? "" : this.bank_name;

	}
}
