/*
 * Carries a status enum, a device number, version and test version strings, a drink-data flag and
 * three function status enums. Each field has a plain getter and setter, and nothing is derived or
 * checked. Enums and strings stay null until set. toString uses a mix of English and Chinese
 * labels.
 */
package app.model;

import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EPwdStatus;

public class PwdData {
    /** 密码状态*/
    public EPwdStatus pwdStatus;
    /** 设备编号*/
    public int deviceNumber;
    /** 设备版本*/
    public String deviceVersion;
    /** 设备测试版本*/
    public String deviceTestVersion;
    /** 是否有饮酒数据*/
    public boolean hasDrinkData;
    /** 抬手亮屏*/
    public EFunctionStatus wristRaiseScreen;
    /** 设置防丢*/
    public EFunctionStatus antiLostSetting;
    /** 佩戴检测*/
    public EFunctionStatus wearDetect;


    public int getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public EFunctionStatus getAntiLostSetting() {
        return antiLostSetting;
    }

    public EFunctionStatus getWearDetect() {
        return wearDetect;
    }

    public EPwdStatus getPwdStatus() {
        return pwdStatus;
    }

    /**
     * Reads the drink flag through hasDrinkData(), which follows the field name rather than an is
     * or get prefix.
     */
    public boolean hasDrinkData() {
        return hasDrinkData;
    }

    public EFunctionStatus getWristRaiseScreen() {
        return wristRaiseScreen;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceTestVersion(String deviceTestVersion) {
        this.deviceTestVersion = deviceTestVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setAntiLostSetting(EFunctionStatus antiLostSetting) {
        this.antiLostSetting = antiLostSetting;
    }

    public void setHasDrinkData(boolean hasDrinkData) {
        this.hasDrinkData = hasDrinkData;
    }

    public void setWristRaiseScreen(EFunctionStatus wristRaiseScreen) {
        this.wristRaiseScreen = wristRaiseScreen;
    }

    public void setWearDetect(EFunctionStatus wearDetect) {
        this.wearDetect = wearDetect;
    }

    public void setPwdStatus(EPwdStatus pwdStatus) {
        this.pwdStatus = pwdStatus;
    }

    @Override
    public String toString() {
        // The "\n" before the anti-lost label splits each log entry across two lines, so a
        // line-based log search sees only the first part. The wear-detect label follows its comma
        // without a space.
        return "PwdData{" +
                "mStatus=" + pwdStatus +
                ", 设备编号=" + deviceNumber +
                ", 设备版本='" + deviceVersion + '\'' +
                ", 设备测试版本='" + deviceTestVersion + '\'' +
                ", 是否有饮酒数据=" + hasDrinkData +
                ", 抬手亮屏=" + wristRaiseScreen +
                ", \n设置防丢=" + antiLostSetting +
                ",佩戴检测="+wearDetect+
                '}';
    }
}
