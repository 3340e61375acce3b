/*
 * Holds one shared instance with a context and a ConfigManager, both public fields that callers
 * assign; getAppType reads the "app_type" value from that config.
 */
package app.config;

import android.content.Context;

public final class AppEnvironment {

    public static final AppEnvironment INSTANCE = new AppEnvironment();

    public ConfigManager paramConfig;

    public Context context;

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public ConfigManager getParamConfig() {
         return paramConfig;
    }

    public String getAppType() {
        return getParamConfig().getConfigValue("app_type");
    }
}
