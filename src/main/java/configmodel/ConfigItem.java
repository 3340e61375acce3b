package configmodel;

/** One setting of ConfigManager: its kind, its key and its value. */
public final class ConfigItem {
    public final int type;
    public final String name;
    public final String config;

    public ConfigItem(int type, String name, String config) {
        this.type = type;
        this.name = name;
        this.config = config;
    }

    public final String getConfig() {
        return config;
    }
}
