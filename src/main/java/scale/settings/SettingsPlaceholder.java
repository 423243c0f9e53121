/*
 * An empty class that ListenerHub uses as the type of its primary listener.
 */
package scale.settings;

public class SettingsPlaceholder {
}
