package hk.lanberel.ketradepro.marketinfo.models;

/** A title and its value in a company-information section. */
public class TitleValuePhillip {
    String title;
    String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
