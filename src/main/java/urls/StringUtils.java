package urls;

public final class StringUtils {

    /** Adds the web service's language to the url. */
    public static String localizeUrl(String url, String language) {
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "lang=" + language;
    }
}
