/*
 * Maps a list of remark_detail pairs and reads account settings from them by matching fixed codes.
 * One method builds a price entitlement entry, one clears exchange price filters on the shared
 * TradeSession user settings, and one reads a Y/N flag. Every loop sits in a try that swallows any
 * Throwable. A null list or a null code therefore ends the scan quietly, and the method keeps its
 * result so far.
 */
package hk.com.lanberel.xml.model;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import app.market.request.TradeSession;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class cacc_remark_enq_response extends XMLApiResponseMessage {

	@ElementList(required = false, inline = true)
	public List<cacc_remark_enq_response_remark_detail> remark_detail;

	/** key is exchange_code **/
	public HashMap<String, String[]> getPriceEntitlement() {
		// Keyed by exchange code, and only "MY" is ever added.
		HashMap<String, String[]> map = new HashMap<String, String[]>();

		try {
			for (cacc_remark_enq_response_remark_detail detail : this.remark_detail) {
				if (detail.remark_code.equals("MY_PRICE_ENTITLEMENT")) {
					// The split keeps the inner empty field. A remark of "A" gives ["MY", "A",
					// "10", "", "21171015"]. Repeated MY entries overwrite one another, so the
					// last one wins.
					map.put("MY", ("MY|" + detail.remark + "|10||21171015").split("\\|"));
				}
			}
		} catch (Throwable t) {
		}

		return map;
	}

	public void processLanberelReutersMarketDataEnabled() {

		try {
			for (cacc_remark_enq_response_remark_detail detail : this.remark_detail) {
				String code = detail.remark_code;
				String status = detail.remark;
				// Both code and status are checked for null, so a null remark_code is skipped here
				// instead of ending the loop.
				if (code != null && status != null) {
					if (code.equals("CA_PRICE_ENTITLEMENT")) {
						// Only status "R" acts. CA clears "CAN", SG clears both "SG" and "SGX",
						// and the other codes clear their own short names.
						if (detail.remark.equals("R")) {
							TradeSession.instance.getUserSetting().clearAfterSearchExchangePriceFilter("CAN");
						}

					} else if (detail.remark_code.equals("SG_PRICE_ENTITLEMENT")) {
						if (detail.remark.equals("R")) {
							TradeSession.instance.getUserSetting().clearAfterSearchExchangePriceFilter("SG");
							TradeSession.instance.getUserSetting().clearAfterSearchExchangePriceFilter("SGX");
						}

					} else if (detail.remark_code.equals("UK_PRICE_ENTITLEMENT")) {
						if (detail.remark.equals("R")) {
							TradeSession.instance.getUserSetting().clearAfterSearchExchangePriceFilter("UK");
						}

					} else if (detail.remark_code.equals("US_PRICE_ENTITLEMENT")) {
						if (detail.remark.equals("R")) {
							TradeSession.instance.getUserSetting().clearAfterSearchExchangePriceFilter("US");
						}
					} else if (detail.remark_code.equals("JP_PRICE_ENTITLEMENT")) {
						if (detail.remark.equals("R")) {
							TradeSession.instance.getUserSetting().clearAfterSearchExchangePriceFilter("JP");
						}
					}
				}
			}
		} catch (Throwable t) {
		}
	}

	public boolean shouldDisplayFundWEBFEPriceQuote() {
		try {
			for (cacc_remark_enq_response_remark_detail detail : this.remark_detail) {
				if (detail.remark_code.equals("WEB_FE_PQ")) {
					// The first WEB_FE_PQ entry decides, and later ones are ignored. A null remark
					// gives false.
					return "Y".equals(detail.remark);
				}
			}
		} catch (Throwable t) {
		}
		return false;
	}

	@Override
	public void validate() {
	}
}
