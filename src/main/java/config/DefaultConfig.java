package config;

/**
 * The shared default that a CallbackHandler made without a target holds as its target.
 */
public final class DefaultConfig {
    public static final DefaultConfig defaultValue = new DefaultConfig();
}
