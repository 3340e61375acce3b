package theme;

/** The resolved secondary theme, kept until the theme setting changes (the settings dialog clears it). */
public final class SecondaryThemeCache {
    public static Object cached;
}
