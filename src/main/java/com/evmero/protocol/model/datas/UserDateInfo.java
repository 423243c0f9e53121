/*
 * Plain mutable holder for one device's record: a device number, update and expiry dates, and one
 * string per function type. The getters and setters only read and write the public fields, and
 * toString prints them all.
 */
package com.evmero.protocol.model.datas;

/**
 * What the SDK server answered about a device on a day: its functions ("1" granted) and their expiry.
 */
public class UserDateInfo {
    public int deviceNubmer;
    /**
     * Both dates are kept as plain strings, and nothing here parses or checks their format.
     */
    public String updateDate;
    public String expireDate;
    /**
     * The type fields are strings, so comparisons need equals rather than ==, and each stays null
     * until its setter runs.
     */
    public String basicType;
    public String oxygenType;
    public String hrvType;
    public String femaleType;
    public String ecgDisearseType;

    /**
     * The no-argument constructor leaves deviceNubmer at 0 and every string null, so an unfilled
     * instance reads as device 0.
     */
    public UserDateInfo() {
    }

    public int getDeviceNubmer() {
        return deviceNubmer;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getBasicType() {
        return basicType;
    }

    public String getOxygenType() {
        return oxygenType;
    }

    public String getHrvType() {
        return hrvType;
    }

    public String getFemaleType() {
        return femaleType;
    }

    public String getEcgDisearseType() {
        return ecgDisearseType;
    }

    public void setDeviceNubmer(int deviceNubmer) {
        this.deviceNubmer = deviceNubmer;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setBasicType(String basicType) {
        this.basicType = basicType;
    }

    public void setOxygenType(String oxygenType) {
        this.oxygenType = oxygenType;
    }

    public void setHrvType(String hrvType) {
        this.hrvType = hrvType;
    }

    public void setFemaleType(String femaleType) {
        this.femaleType = femaleType;
    }

    public void setEcgDisearseType(String ecgDisearseType) {
        this.ecgDisearseType = ecgDisearseType;
    }

    @Override
    public String toString() {
        // String concatenation prints any unset field as the text null rather than throwing.
        return "UserDateInfo{deviceNubmer=" + deviceNubmer +
                ", updateDate=" + updateDate +
                ", expireDate=" + expireDate +
                ", basicType=" + basicType +
                ", oxygenType=" + oxygenType +
                ", hrvType=" + hrvType +
                ", femaleType=" + femaleType +
                ", ecgDisearseType=" + ecgDisearseType +
                '}';
    }
}
