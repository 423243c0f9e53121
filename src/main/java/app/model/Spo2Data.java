/*
 * Holds one blood oxygen reading and its measuring state. It is filled field by field through
 * setters after the no-arg constructor, so any field not set keeps its default.
 */
package app.model;

import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.ESPO2HStatus;

/**
 * 血氧测量数据
 */
public class Spo2Data {
    public ESPO2HStatus brilevioStatus;
    public EDeviceStatus deviceStatus;
    /** SpO2 in percent */
    public int value;
    public boolean checking;
    public int checkingProgress;
    public int extendedValue;

    /**
     * Starts with both statuses null, value, progress and extendedValue zero, and checking false.
     */
    public Spo2Data() {
    }

    public ESPO2HStatus getBrilevioStatus() {
        return brilevioStatus;
    }

    public EDeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public int getValue() {
        return value;
    }

    /**
     * The boolean getter uses the is prefix, so bean-style readers see the property as checking.
     */
    public boolean isChecking() {
        return checking;
    }

    public int getCheckingProgress() {
        return checkingProgress;
    }

    public int getExtendedValue() {
        return extendedValue;
    }

    public void setBrilevioStatus(ESPO2HStatus brilevioStatus) {
        this.brilevioStatus = brilevioStatus;
    }

    public void setDeviceStatus(EDeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public void setCheckingProgress(int checkingProgress) {
        this.checkingProgress = checkingProgress;
    }

    public void setExtendedValue(int extendedValue) {
        this.extendedValue = extendedValue;
    }

    @Override
    public String toString() {
        // The enum statuses print through their own toString, and null ones print as "null".
        return "Spo2Data{brilevioStatus=" + brilevioStatus +
                ", deviceStatus=" + deviceStatus +
                ", value=" + value +
                ", checking=" + checking +
                ", checkingProgress=" + checkingProgress +
                ", extendedValue=" + extendedValue +
                '}';
    }
}
