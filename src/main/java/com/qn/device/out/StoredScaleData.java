package com.qn.device.out;

import com.dravanex.scale.model.BleScaleData;

/**
 * A record the scale stored while no phone was connected (QNScaleStoreData): its raw data and,
 * when the record carried another user than the connected one, that user (userChanged).
 * {@link #generateScaleData()} turns it into a ScaleData.
 */
public class StoredScaleData {
    public String barCode;
    public int protocolType;
    public boolean userChanged;
    public ScaleUser user;
    public BleScaleData data;
    public BleDevice device;

    /** Keeps the record's data and device; returns this. */
    public StoredScaleData build(BleScaleData data, BleDevice device) {
        this.data = data;
        this.device = device;
        return this;
    }

    public ScaleData generateScaleData() {
        return data == null ? null : new ScaleData().build(device, data, user);
    }

    public double getWeight() {
        return data == null ? 0 : data.getWeight();
    }

    public java.util.Date getMeasureTime() {
        return data == null ? null : data.getMeasureTime();
    }

    public String getMac() {
        return data == null ? null : data.getMac();
    }

    public BleScaleData getData() {
        return data;
    }

    public ScaleUser getUser() {
        return user;
    }

    public void setUser(ScaleUser user) {
        this.user = user;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public boolean isUserChanged() {
        return userChanged;
    }

    public void setUserChanged(boolean userChanged) {
        this.userChanged = userChanged;
    }
}
