/*
 * Holds the description of one plugin entry. fromJson fills the public fields from a JSON object
 * with short keys, and toString prints every field for logging.
 */
package app.icecream;

import org.json.JSONObject;

/**
 * icecream info
 */

public class IcecreamInfo {

    public String name = "";

    /**
     * Unlike the other strings this has no initializer, so an instance made with the constructor
     * holds null here until it is set.
     */
    public String type;

    public String url = "";

    public String md5 = "";

    public String mainClass = "";

    public String dependLocalVersion = "";

    public boolean hasSO = false;

    public boolean encrypted = false;
    /**
     * 移动版插件
     */
    public boolean mobile;

    /**
     * Key mapping: n is name, md is md5, url is url, mc is mainClass, so is hasSO, v is
     * dependLocalVersion, t is type, ed is encrypted, mo is mobile. Missing string keys come back
     * from optString as empty strings, and missing booleans come back as false. A null json throws
     * NullPointerException on the first call.
     */
    public static IcecreamInfo fromJson(JSONObject json) {
        String name = json.optString("n", "");
        String md5 = json.optString("md");
        String url = json.optString("url");
        String mainClass = json.optString("mc");
        boolean hasSO = json.optBoolean("so", false);
        String dependLocalVersion = json.optString("v");
        String type = json.optString("t");
        boolean ed = json.optBoolean("ed", false);
        boolean mobile = json.optBoolean("mo", false);
        IcecreamInfo info = new IcecreamInfo();
        info.name = name;
        info.md5 = md5;
        info.url = url;
        info.mainClass = mainClass;
        info.dependLocalVersion = dependLocalVersion;
        info.hasSO = hasSO;
        info.type=type;
        info.encrypted = ed;
        info.mobile = mobile;
        return info;
    }

    @Override
    public String toString() {
        return "IcecreamInfo{name='" + this.name + '\'' + ", type='" + this.type + '\'' + ", url='" + this.url + '\'' + ", md5='" + this.md5 + '\'' + ", hasSO='" + this.hasSO + '\'' + ", mainClass='" + this.mainClass + '\'' + ", dependLocalVersion=" + this.dependLocalVersion + ", encrypted=" + this.encrypted + ", mobile=" + this.mobile + '}';
    }
}
