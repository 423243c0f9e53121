/*
 * Holds the settings one measuring session works with, as public fields plus getters and setters.
 * Nothing here checks or converts a value, so callers must store codes in the form the session
 * reads. clone hands out a separate copy, and toString prints every field for logs.
 */
package scale.data;

/**
 * The measuring session's settings (one at a time, see ScaleSessionRegistry): units as session
 * codes (1 kg, 2 lb, 4 jin, 8 st:lb, 16 st), scale mode, the height scale's voice, measure flag and
 * user mode, and the screen-off time.
 */
public class BleConfig implements Cloneable {

    /**
     * Five separate unit fields, each starting at 1 (kg in the session codes). Setting one does
     * not change the others, so code that reads a different field than it writes sees the default.
     */
    public int unit = 1;
    public int weightUnit = 1;
    public int primaryUnit = 1;
    public int defaultUnit = 1;
    public int unitMode = 1;
    /**
     * scaleMode, heightMode and protocolVersion start at 0 as plain unset ints, while measureFlag
     * and voiceLanguage start at -1, so an untouched config shows -1, not 0, for those two.
     */
    public int scaleMode;
    public int heightMode;
    public int measureFlag = -1;
    public int voiceLanguage = -1;
    /**
     * Starts at NO_CHANGE and stays non-null unless a caller stores null through the public field
     * or the setter.
     */
    public com.dravanex.heightscale.constant.UserMode userMode = com.dravanex.heightscale.constant.UserMode.NO_CHANGE;
    public int protocolVersion;
    public int screenOffTime = 16;

    public BleConfig() {
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getPrimaryUnit() {
        return primaryUnit;
    }

    public void setPrimaryUnit(int primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public int getDefaultUnit() {
        return defaultUnit;
    }

    public void setDefaultUnit(int defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    public int getUnitMode() {
        return unitMode;
    }

    public void setUnitMode(int unitMode) {
        this.unitMode = unitMode;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public int getMeasureFlag() {
        return measureFlag;
    }

    public void setMeasureFlag(int measureFlag) {
        this.measureFlag = measureFlag;
    }

    public int getVoiceLanguage() {
        return voiceLanguage;
    }

    public void setVoiceLanguage(int voiceLanguage) {
        this.voiceLanguage = voiceLanguage;
    }

    public com.dravanex.heightscale.constant.UserMode getUserMode() {
        return userMode;
    }

    public void setUserMode(com.dravanex.heightscale.constant.UserMode userMode) {
        this.userMode = userMode;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getScreenOffTime() {
        return screenOffTime;
    }

    public void setScreenOffTime(int screenOffTime) {
        this.screenOffTime = screenOffTime;
    }

    /**
     * Copies all twelve fields. Every one but userMode is a primitive, so changing the copy's
     * numbers leaves the source alone, while userMode is the same reference in both.
     */
    @Override
    public BleConfig clone() {
        try {
            return (BleConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "BleConfig{unit=" + unit + ", weightUnit=" + weightUnit + ", primaryUnit=" + primaryUnit + ", defaultUnit=" + defaultUnit + ", unitMode=" + unitMode + ", scaleMode=" + scaleMode + ", heightMode=" + heightMode + ", measureFlag=" + measureFlag + ", voiceLanguage=" + voiceLanguage + ", userMode=" + userMode + ", protocolVersion=" + protocolVersion + ", screenOffTime=" + screenOffTime + "}";
    }
}
