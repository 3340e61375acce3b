/*
 * Holds one product_suitability element of the suitability reply. It carries the product's risk
 * and experience attributes, plus a match result and a level for each of market experience,
 * product family experience and investment strategy. All are text, and absent elements stay null.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "product_suitability", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class preorder_suitability_check_response_product_suitability {

    public preorder_suitability_check_response_product_suitability() {
    }

    public String result_code;
    public String risk_country;
    public String investment_strategy;
    public String market_experience;
    public String product_family_experience;
    public String product_complexity;
    public String product_risk_lv;
    public String market_experience_match_result;
    public String product_family_experience_match_result;
    public String investment_strategy_match_result;
    public String market_experience_match_result_lv;
    public String product_family_experience_match_result_lv;
    public String investment_strategy_match_result_lv;
}
