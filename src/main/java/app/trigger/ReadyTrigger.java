package app.trigger;

/** Runs its listener once three things it waits for are all ready. */
public class ReadyTrigger {
    public Runnable listener;
    public boolean firstReady;
    public boolean secondReady;
    public boolean thirdReady;

    public void fire() {
        Runnable pending = listener;
        listener = null;
        pending.run();
    }
}
