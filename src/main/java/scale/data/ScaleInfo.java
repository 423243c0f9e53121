/*
 * A plain record of what a scale reports about itself: a mac string, one long (scaleModel) and
 * seventeen ints covering battery, versions, model, protocol, unit and mode codes. Each field is
 * public with a get/set pair, and nothing validates or links them, so a reader sees whatever the
 * last setter stored. clone gives an independent snapshot, and toString prints every field for
 * logging.
 */
package scale.data;

/**
 * What a connected scale reported about itself (RealScaleInfo): mac, model and protocol, the unit
 * it shows (session code) and its versions; listeners get it through RealScaleInfoListener.
 */
public class ScaleInfo implements Cloneable {

    /**
     * Null until set. It is the only reference field, and String is immutable, which is why the
     * shallow clone below still yields a copy that shares nothing mutable.
     */
    public String mac;
    public int bleVersion;
    public int batteryLevel;
    public int deviceMode;
    public int deviceModel;
    public int deviceType;
    public int model;
    public int modelCode;
    public int protocolType;
    public int protocolVersion;
    public int scaleMode;
    /**
     * This is the only long among the numeric fields. Assigning it to an int needs a cast that
     * keeps only the low 32 bits.
     */
    public long scaleModel;
    public int scaleType;
    /**
     * targetWeightUnit, unit, unitCode and unitMode are four separate ints. Setting one never
     * updates the others, so code that reads the unit has to choose which one it means.
     */
    public int targetWeightUnit;
    public int unit;
    public int unitCode;
    public int unitMode;
    public int modeFlag;
    public int sampleCount;

    public ScaleInfo() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public long getScaleModel() {
        return scaleModel;
    }

    public void setScaleModel(long scaleModel) {
        this.scaleModel = scaleModel;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int getTargetWeightUnit() {
        return targetWeightUnit;
    }

    public void setTargetWeightUnit(int targetWeightUnit) {
        this.targetWeightUnit = targetWeightUnit;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(int unitCode) {
        this.unitCode = unitCode;
    }

    public int getUnitMode() {
        return unitMode;
    }

    public void setUnitMode(int unitMode) {
        this.unitMode = unitMode;
    }

    public int getModeFlag() {
        return modeFlag;
    }

    public void setModeFlag(int modeFlag) {
        this.modeFlag = modeFlag;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    /**
     * Object.clone copies each field value. Every field is a primitive or a String, so later
     * setter calls on either copy do not show in the other; for example, setting batteryLevel on
     * the clone leaves the original's value unchanged.
     */
    @Override
    public ScaleInfo clone() {
        try {
            return (ScaleInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // In practice this cannot be reached, because the class implements Cloneable. Wrapping
            // the exception in an AssertionError keeps the checked exception off the public
            // signature.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Lists all nineteen fields in declaration order. A null mac prints as the text null
        // rather than throwing.
        return "ScaleInfo{mac=" + mac + ", bleVersion=" + bleVersion + ", batteryLevel=" + batteryLevel + ", deviceMode=" + deviceMode + ", deviceModel=" + deviceModel + ", deviceType=" + deviceType + ", model=" + model + ", modelCode=" + modelCode + ", protocolType=" + protocolType + ", protocolVersion=" + protocolVersion + ", scaleMode=" + scaleMode + ", scaleModel=" + scaleModel + ", scaleType=" + scaleType + ", targetWeightUnit=" + targetWeightUnit + ", unit=" + unit + ", unitCode=" + unitCode + ", unitMode=" + unitMode + ", modeFlag=" + modeFlag + ", sampleCount=" + sampleCount + "}";
    }
}
