package state;

/** The charting screen's session state; the screen drops it (under the class lock) when it starts. */
public final class SessionState {
    public static SessionState instance;
}
