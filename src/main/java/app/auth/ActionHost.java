package app.auth;

/** Optional features a build of the software token may add to its screens (AppContextHolder.getOptionalFeatures). */
public interface ActionHost {
}
