package theme;

/** The resolved primary theme, kept until the theme setting changes (the settings dialog clears it). */
public final class PrimaryThemeCache {
    public static Object cached;
}
