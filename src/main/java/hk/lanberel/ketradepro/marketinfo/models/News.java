/*
 * News item that Jackson reads from capitalized JSON keys. Every getter turns a null field into an
 * empty string, so display code never receives null.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class News {
    @JsonProperty("NewsDatetime")
    private String date;

    @JsonProperty("NewsID")
    private String id;

    @JsonProperty("Stock")
    private String stockCode;

    @JsonProperty("Story")
    private String story;

    @JsonProperty("Headline")
    private String title;

    public String getDate() {
        if (date == null) {
            return "";
        }

        return date;
    }

    public String getId() {
        if (id == null) {
            return "";
        }

        return id;
    }

    public String getStockCode() {
        if (stockCode == null) {
            return "";
        }

        return stockCode;
    }

    public String getStory() {
        if (story == null) {
            return "";
        }

        return story;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }

        return title;
    }

    /**
     * Each setter stores the value as given, including null, and the matching getter later reports
     * null as an empty string.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
