package entity;

/**
 * What a Wi-Fi scale said it supports when asked for its functions: updating data with its button,
 * the baby mode and the weight target.
 */
public class WspDeviceInfo implements java.io.Serializable {
    public boolean supportBtnUpdateData;
    public boolean babyModeSupported;
    public boolean targetSupported;

    public boolean isSupportBtnUpdateData() {
        return supportBtnUpdateData;
    }

    public void setSupportBtnUpdateData(boolean supportBtnUpdateData) {
        this.supportBtnUpdateData = supportBtnUpdateData;
    }

    public boolean isBabyModeSupported() {
        return babyModeSupported;
    }

    public void setBabyModeSupported(boolean babyModeSupported) {
        this.babyModeSupported = babyModeSupported;
    }

    public boolean isTargetSupported() {
        return targetSupported;
    }

    public void setTargetSupported(boolean targetSupported) {
        this.targetSupported = targetSupported;
    }
}
