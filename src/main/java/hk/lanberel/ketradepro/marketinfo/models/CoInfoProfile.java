/*
 * A Stock extended with company profile text: industry, a date, chairman, shares issued and two
 * profile strings. Jackson fills these from short keys, each getter returns "" for null, and
 * setStock fills the inherited Stock fields.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CoInfoProfile extends Stock {

    @JsonProperty("i")      private String industry;
    @JsonProperty("ad")     private String date;
    @JsonProperty("cm")     private String chaireman;
    @JsonProperty("isc")    private String shareIssued;
    /**
     * The cp key is read through get_l_Profile and the cd key through getProfile; keep them apart
     * when mapping new fields.
     */
    @JsonProperty("cp") private String l_profile;
    @JsonProperty("cd") private String profile;

    public String getChaireman() {
        return chaireman == null ? "" : chaireman;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getIndustry() {
        return industry == null ? "" : industry;
    }

    public String getProfile() {
        return profile == null ? "" : profile;
    }

    public String getShareIssued() {
        return shareIssued == null ? "" : shareIssued;
    }


    public String get_l_Profile() {
        return l_profile == null ? "" : l_profile;
    }

    public void setChaireman(String chaireman) {
        this.chaireman = chaireman;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }


    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setShareIssued(String shareIssued) {
        this.shareIssued = shareIssued;
    }

    public void setStock(Stock stock) {
        super.copyFrom(stock);
    }

    public void set_l_Profile(String _profile) {
        this.l_profile = _profile;
    }

    /**
     * Returns this object itself, so changes made through the result change this profile.
     */
    public Stock getStock() {
        return this;
    }

}
