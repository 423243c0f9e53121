package app.icecream;

import java.io.File;

import app.util2.FileUtils;
import platform.HandlerFactory;

/**
 * Finds a plugin's main class in its downloaded file (under the SDK's folder, by the plugin's
 * name). Null when the plugin has not been downloaded or its class can't be loaded.
 */
public final class PluginClassFinder {

    public static Class loadClass(IcecreamInfo info) {
        File file = new File(FileUtils.getBaseDir() + "/icecream/" + info.name + ".jar");
        if (!file.exists()) {
            return null;
        }
        try {
            ClassLoader loader = HandlerFactory.getPlatform().getDexClassLoader(file.getPath(),
                    file.getParent(), null, PluginClassFinder.class.getClassLoader());
            return loader != null ? loader.loadClass(info.mainClass) : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
