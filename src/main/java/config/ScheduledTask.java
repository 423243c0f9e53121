package config;

/**
 * Told about one key of the cloud config: once when registered, and again each time its value
 * changes or is removed.
 */
public abstract class ScheduledTask {

    public final String name;

    public ScheduledTask(String name) {
        this.name = name;
    }

    public void onStart() {
    }

    public void onConfigChanged() {
    }

    public void onConfigRemoved() {
    }
}
