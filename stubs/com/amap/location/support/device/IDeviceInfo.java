// Stand-in for the AMap location SDK support layer's IDeviceInfo (the device's identifiers and system facts); the app implements it.
package com.amap.location.support.device;

public interface IDeviceInfo {
    @Deprecated
    String getAdCode();

    @Deprecated
    void setAdCode(String adCode);

    String getDeviceMacString();

    long getDeviceMacLong();

    String getAdiu();

    void setAdiu(String adiu);

    String getTid();

    void setTid(String tid);

    String getDiu();

    void setDiu(String diu);

    String getOaid();

    void setOaid(String oaid);

    String getImsi();

    String getDeviceMode();

    String getManufacturer();

    String getBrand();

    String getSerialNum();

    int getSystemVersionInt();

    String getSystemVersionString();

    String[] getAppInfo();

    String getPackageName();
}
