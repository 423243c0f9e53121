package app.location5;

import java.lang.reflect.Method;

public final class ScreenUtils {

    /**
     * Reads an Android system property; def when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
