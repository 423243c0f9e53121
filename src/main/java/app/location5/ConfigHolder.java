/*
 * Process-wide singleton that holds the current AppConfig. It starts with a default instance, and
 * any caller can replace it through setConfig.
 */
package app.location5;

import com.tallano.location.toolkit.model.AppConfig;

public class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public AppConfig config = new AppConfig();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }
}
