package global;

/**
 * The app-wide holder that the code reaches before it works with the locale and the connections.
 */
public final class GlobalHolder {
    public static final GlobalHolder aGlobal = new GlobalHolder();

    public static GlobalHolder getAGlobal() {
        return aGlobal;
    }
}
