/*
 * Accepts listeners but stores nothing: both setters discard their argument and both getters
 * return null. getInstance returns one eagerly created instance.
 */
package scale.settings;

public class ListenerHub {

    public static final ListenerHub instance = new ListenerHub();

    public static ListenerHub getInstance() {
        return instance;
    }

    public void setPrimaryListener(SettingsPlaceholder listener) {
    }

    public void setSecondaryListener(Object listener) {
    }

    public SettingsPlaceholder getPrimaryListener() {
        return null;
    }

    public Object getSecondaryListener() {
        return null;
    }
}
