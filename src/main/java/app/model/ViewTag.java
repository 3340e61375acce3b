package app.model;

/** The tag of a view that opens a service: the action and its argument (ServiceClient.open). */
public class ViewTag {
    public String action;
    public String argument;

    public ViewTag(String action, String argument) {
        this.action = action;
        this.argument = argument;
    }
}
