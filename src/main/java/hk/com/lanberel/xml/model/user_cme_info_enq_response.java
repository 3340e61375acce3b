/*
 * Holds a parsed message response with two agreement flags and a list of exchange product groups,
 * and decides whether quotes for a product may be accessed. Exchanges other than CME, CBOT, NYMEX
 * and COMEX are always allowed. For those four, an agreement flag of "N" blocks access. Otherwise
 * a product needs an enabled group on its exchange that matches by wildcard or by prefix.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class user_cme_info_enq_response extends XMLApiResponseMessage {
    public String agreement_4a;
    public String agreement_7;
    @ElementList(required = false, inline = true)
    public List<user_cme_info_enq_response_product_group> group;

    public user_cme_info_enq_response() {
        if (this.group != null) {
            getClass().toString();
            this.group.size();
        }
    }

    /**
     * A null exchange throws here, because the exchange check runs before the try block.
     */
    public boolean isProductCodeQuoteAccessEnabled(String exchange, String productCode) {
        // Only the CME group exchanges need agreement and product group checks
        if (!exchange.equals("CME") && !exchange.equals("CBOT") && !exchange.equals("NYMEX") && !exchange.equals("COMEX")) {
            return true;
        }
        try {
            if (shouldPromptForAcceptAgreement4A()) {
                return false;
            }
            if (shouldPromptForAcceptAgreement7()) {
                return false;
            }
            if (this.group != null) {
                for (user_cme_info_enq_response_product_group productGroup : this.group) {
                    String groupExchange = productGroup.exchange_code;
                    String groupProduct = productGroup.product_group;
                    if ("Y".equals(productGroup.enabled) && groupExchange.equals(exchange)) {
                        if (groupProduct.equals("*")) {
                            return true;
                        }
                        // indexOf returning 0 means the code starts with the group, so group "AB"
                        // enables product "ABC1" but not "XABC".
                        if (productCode.indexOf(groupProduct) == 0) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when no enabled group matches, or when a null field inside the try threw and was
        // swallowed.
        return false;
    }

    public boolean shouldPromptForAcceptAgreement4A() {
        // Only an exact "N" prompts; a null or any other value does not.
        return "N".equals(this.agreement_4a);
    }

    public boolean shouldPromptForAcceptAgreement7() {
        return "N".equals(this.agreement_7);
    }

    @Override
    public void validate() {
        if (this.group != null) {
            getClass().toString();
            this.group.size();
        }
    }
}
