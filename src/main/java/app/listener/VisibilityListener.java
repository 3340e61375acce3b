package app.listener;

/** A tab's page told when it comes into view and when it leaves it. */
public interface VisibilityListener {
    void onVisible();

    void onHidden();
}
