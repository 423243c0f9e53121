/*
 * Creates a plugin of type T for one category and type. The plugin is described in config under
 * "list_<category>_<type>". The entry is parsed into IcecreamInfo only when its "t" field equals
 * the requested type. PluginClassFinder then resolves the class, and its no-argument constructor
 * is called. Neither method throws: failures are logged and give null, and the cast to T is
 * unchecked.
 */
package app.icecream;

import config.ConfigManager;

import app.log.LogHelper;

import org.json.JSONObject;

public class PluginLoader<T> {

    public String myCategory;

    public PluginLoader(String category) {
        this.myCategory = category;
    }

    public T loadPlugin(String type) {
        Object plugin = null;

        try {
            // For example, category "loc" and type "net" read the key "list_loc_net". A missing
            // entry gives an empty object, whose "t" reads as "", so it does not match a non-empty
            // type and null is returned.
            JSONObject info = ConfigManager.getInstance().getJSONObject("list_" + this.myCategory + "_" + type, new JSONObject());
            String s = info.optString("t", "");
            // Calling equals on s never fails here because optString with a default does not
            // return null. A null type simply does not match.
            if (s.equals(type)) {
                IcecreamInfo icecreamInfo = IcecreamInfo.fromJson(info);
                plugin = this.instantiate(icecreamInfo);
            }

            return (T) plugin;

        } catch (Throwable e) {
            LogHelper.errorThrowable("PluginLoader", e);
            return (T) plugin;
        }

    }

    public final T instantiate(IcecreamInfo info) {
        Object instance = null;

        try {
            Class pluginClass = PluginClassFinder.loadClass(info);
            if (pluginClass != null) {
                // newInstance needs an accessible no-argument constructor. If the constructor
                // throws, the error is logged below and null is returned.
                instance = pluginClass.newInstance();
                if (instance != null) {
                    LogHelper.log("PluginLoader", "loader class " + instance.getClass().getName());
                    return (T) instance;
                }
            } else {
                LogHelper.log("PluginLoader", "loader class fail:" + info.name);
            }

            // Reached when PluginClassFinder returns null; instance is still null at this point.
            return (T) instance;

        } catch (Throwable e) {
            LogHelper.errorThrowable("PluginLoader", e);
            return (T) instance;
        }
    }
}
