/*
 * Holds a four-part version number as separate ints and formats it; getVersion joins the parts
 * with dots, while toString labels each part for logging.
 */
package model;

/**
 * 固件版本
 */
public class VersionInfo {
    public int major;
    public int minor;
    public int patch;
    public int build;

    public VersionInfo() {
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public int getBuild() {
        return build;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setPatch(int patch) {
        this.patch = patch;
    }

    public void setBuild(int build) {
        this.build = build;
    }

    public String getVersion() {
        return major + "." + minor + "." + patch + "." + build;
    }

    @Override
    public String toString() {
        return "VersionInfo{major=" + major +
                ", minor=" + minor +
                ", patch=" + patch +
                ", build=" + build +
                '}';
    }
}
