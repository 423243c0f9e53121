/*
 * Wraps one int language code as reply content; a new instance holds 0 until set.
 */
package com.lannozo.yak.sdk.bean;

/**
 * The watch's language code.
 */
public class DeviceLanguageBean extends BaseContentDataBean implements Cloneable {

    public int language;

    public DeviceLanguageBean() {
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * Copies the single primitive field, so the clone is fully independent of the source.
     */
    @Override
    public DeviceLanguageBean clone() {
        try {
            return (DeviceLanguageBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "DeviceLanguageBean{language=" + language + "}";
    }
}
