/*
 * Static holder for the AppWrapper; it is null until setWrapperInstance runs, and access is
 * unsynchronized.
 */
package app.wrapper;

public abstract class WrapperRegistry {
    public static AppWrapper wrapperInstance;

    public static void setWrapperInstance(final AppWrapper wrapperInstance) {
        WrapperRegistry.wrapperInstance = wrapperInstance;
    }

    public static final AppWrapper getWrapperInstance() {
        return WrapperRegistry.wrapperInstance;
    }
}
