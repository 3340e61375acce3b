/*
 * Maps an XML "message" root to feature flag strings; unknown elements are ignored and every field
 * is optional. getInstance returns the static feature field, which is null until it is assigned.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class system_feature_response extends XMLApiResponseMessage {

    private static system_feature_response feature = null;
    public String EnableManualInputDomain;
    public String PwdResetInputIDCode;
    public String IDCodeInputPattern;
    public String DisableResetPasswordLinkSMS;

    public static system_feature_response getInstance() {
        return feature;
    }
}
