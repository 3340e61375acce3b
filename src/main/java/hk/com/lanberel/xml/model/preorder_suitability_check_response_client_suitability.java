/*
 * Holds one client_suitability element of the suitability reply as text, including status and
 * expiry values for the client's forms; each field binds only to an element of exactly its name,
 * w8_fprm_expiry_date included.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "client_suitability", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class preorder_suitability_check_response_client_suitability {


    public preorder_suitability_check_response_client_suitability() {
    }

    public String result_code;
    public String age;
    public String vulnerable_status;
    public String cpf_status;
    public String cpf_expiry_date;
    public String w8_form_status;
    public String w8_fprm_expiry_date;
    public String vulnerable_form_signed;
    public String vulnerable_reason;
}
