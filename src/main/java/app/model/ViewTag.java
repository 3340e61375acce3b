package app.model;

/**
 * The tag of a view that opens an app function when tapped: ServiceClient's action and its argument.
 */
public class ViewTag {
    public String action;
    public String argument;
}
