/*
 * Keeps process-wide device, app and session values in static fields, and fills most of them
 * lazily from an injected IDeviceInfo. Most string getters ask deviceInfo only while their cached
 * field is empty, keep the first non-empty answer, and return an empty string instead of null.
 * getDeviceMacLong and getSystemVersionInt re-read on every call whenever deviceInfo is set.
 * Setters for adiu, oaid and tid also pass the value on to deviceInfo, while the other setters
 * only store it. A getter called before setDeviceInfo returns the current field value and asks
 * deviceInfo again on a later call.
 */
package app.device6;

import com.amap.location.support.device.IDeviceInfo;

import app.util2.StringUtils;
import location.state.CloudSwitchStore;

public class DeviceInfoHolder {
    /**
     * 会话 id
     */
    public static volatile String sessionId = "";

    /**
     * sdk 版本
     */
    public static volatile String sdkVersion = "5.3";

    /**
     * 是否 debug
     */
    public static volatile boolean debug = false;

    /**
     * 当前语言
     */
    public static volatile String language = "zh";

    /**
     * 设备信息
     */
    public static IDeviceInfo deviceInfo = null;


    /**
     * 产品 id
     */
    public static volatile byte productId = -1;

    /**
     * 产品版本
     */
    public static volatile String productVersion = "";

    /**
     * appKey
     */
    public static volatile String appKey = "";

    /**
     * 设备id
     */
    public static volatile String deviceId = "";

    /**
     * 用户id
     */
    public static volatile String userId = "";

    public static volatile String packageName = "";

    public static volatile String appName = "";

    public static volatile String appVersion = "";

    public static volatile String appSignature = "";

    public static volatile String diu = "";

    public static volatile String tid = "";

    public static volatile String adiu = "";

    public static volatile String oaid = "";

    public static volatile String imsi = "";

    public static volatile String serialNum = "";

    public static volatile String deviceMode = "";

    public static volatile String manufacturer = "";

    public static volatile String brand = "";

    public static volatile int systemVersionInt = 0;

    public static volatile String systemVersionString = "";

    public static volatile long deviceMacLong = 0;

    public static volatile String deviceMacString = "";

    /**
     * getAppInfo returns this while deviceInfo is null, and its three elements pass the length
     * check in getAppHeader.
     */
    public static String[] defaultAppInfo = {"", "", ""};

    /**
     * getAppHeader fills this once and nothing in this class clears it, so later changes to app
     * info or package name leave the header as first built.
     */
    public static volatile String headerCache = "";

    public static volatile String channel = "";
    public static volatile String channelDic = "";

    public static final Object lock = new Object();

    public static void setLanguage(String value) {
        language = value;
    }

    /**
     * Builds appInfo[2] + appInfo[0] + "," + package name and skips appInfo[1]; for appInfo
     * {"A","B","C"} and package "p" the header is "CA,p". If appInfo is null or has fewer than
     * three elements, nothing is cached and the next call tries again.
     */
    public static String getAppHeader() {
        String header;
        if (StringUtils.isEmpty(headerCache)) {
            String[] appInfo = getAppInfo();
            if (appInfo != null && appInfo.length >= 3) {
                headerCache = appInfo[2] + appInfo[0] + "," + getPackageName();
            }
        }

        header = headerCache;
        return header;
    }

    public static String getAppKey() {
        return orEmpty(appKey);
    }

    public static String getAppSignature() {
        return orEmpty(appSignature);
    }

    public static String getDeviceId() {
        return orEmpty(deviceId);
    }

    public static void setDeviceId(String value) {
        if (value != null) {
            deviceId = value;
        }
    }

    public static String getAdiu() {
        if (isEmptyString(adiu)) {
            IDeviceInfo info = DeviceInfoHolder.deviceInfo;
            if (info != null) {
                adiu = info.getAdiu();
            }
        }

        return orEmpty(adiu);
    }

    public static void setAdiu(String value) {
        // Ignores empty input and repeats of the cached value, so adiu cannot be cleared through
        // this setter, and deviceInfo.setAdiu runs only when the value actually changes; setOaid
        // and setTid follow the same rule.
        if (!isEmptyString(value) && !value.equals(adiu)) {
            if (deviceInfo != null) {
                deviceInfo.setAdiu(value);
            }

            adiu = value;
        }
    }

    public static void setOaid(String value) {
        if (!isEmptyString(value) && !value.equals(oaid)) {
            if (deviceInfo != null) {
                deviceInfo.setOaid(value);
            }

            oaid = value;
        }
    }

    public static String[] getAppInfo() {
        return deviceInfo != null ? deviceInfo.getAppInfo() : defaultAppInfo;
    }

    public static String getBrand() {
        if (isEmptyString(brand) && deviceInfo != null) {
            brand = deviceInfo.getBrand();
        }

        return orEmpty(brand);
    }

    public static IDeviceInfo getDeviceInfo() {
        return DeviceInfoHolder.deviceInfo;
    }

    public static void setDeviceInfo(IDeviceInfo deviceInfoxx) {
       DeviceInfoHolder.deviceInfo = deviceInfoxx;
    }

    /**
     * Re-reads on every call while deviceInfo is set, unlike the cached string getters; without
     * deviceInfo it returns the last stored value, which is 0 at start.
     */
    public static long getDeviceMacLong() {
        if (deviceInfo != null) {
            deviceMacLong = deviceInfo.getDeviceMacLong();
        }

        return deviceMacLong;
    }

    public static String getDeviceMacString() {
        if (isEmptyString(deviceMacString) && deviceInfo != null) {
            deviceMacString = deviceInfo.getDeviceMacString();
        }

        return orEmpty(deviceMacString);
    }

    public static String getDeviceMode() {
        if (isEmptyString(deviceMode) && deviceInfo != null) {
            deviceMode = deviceInfo.getDeviceMode();
        }

        return orEmpty(deviceMode);
    }

    /**
     * Asks CloudSwitchStore for channel_dic only while the cached value is empty, so an empty
     * result is looked up again on each call; unlike the other getters the result is not passed
     * through orEmpty.
     */
    public static String getChannelDic(){
        if(channelDic.isEmpty()){
            channelDic = CloudSwitchStore.getString("channel_dic","");
        }


        return channelDic;
    }
    public static String getDiu() {
        if (isEmptyString(diu) && deviceInfo != null) {
            diu = deviceInfo.getDiu();
        }

        return orEmpty(diu);
    }

    public static String getImsi() {
        if (isEmptyString(imsi) && deviceInfo != null) {
            imsi = deviceInfo.getImsi();
        }

        return orEmpty(imsi);
    }

    public static String getLanguage() {
        return language;
    }

    public static String getManufacturer() {
        if (isEmptyString(manufacturer) && deviceInfo != null) {
            manufacturer = deviceInfo.getManufacturer();
        }

        return orEmpty(manufacturer);
    }

    public static String getOaid() {
        if (isEmptyString(oaid) && deviceInfo != null) {
            oaid = deviceInfo.getOaid();
        }

        return orEmpty(oaid);
    }

    public static String getPackageName() {
        if (isEmptyString(packageName) && deviceInfo != null) {
            packageName = deviceInfo.getPackageName();
        }

        return orEmpty(packageName);
    }

    public static byte getProductId() {
        return productId;
    }

    /**
     * Maps productId 12 to baseon_mini and 0 through 9 to the names below; any other id, such as
     * the default -1 or 10, falls out of the switch and gets unknow.
     */
    public static String getProductName() {
        byte id = productId;
        String name;
        if (id != 12) {
            switch (id) {
                case 0:
                    name = "amapsdk";
                    return name;
                case 1:
                    name = "flp";
                    return name;
                case 2:
                    name = "nlp";
                    return name;
                case 3:
                    name = "autosdk";
                    return name;
                case 4:
                    name = "opensdk";
                    return name;
                case 5:
                    name = "manu";
                    return name;
                case 6:
                    name = "baseon";
                    return name;
                case 7:
                    name = "nlp-sdk";
                    return name;
                case 8:
                    name = "amapsdkcloud";
                    return name;
                case 9:
                    name = "ams";
                    return name;
            }
        } else {
            name = "baseon_mini";
            return name;
        }

        name = "unknow";
        return name;
    }

    public static String getProductVersion() {
        return orEmpty(productVersion);
    }

    public static String getSerialNum() {
        if (isEmptyString(serialNum) && deviceInfo != null) {
            serialNum = deviceInfo.getSerialNum();
        }

        return orEmpty(serialNum);
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setSdkVersion(String value) {
        sdkVersion = value;
    }

    public static String getSessionId() {
        return orEmpty(sessionId);
    }

    public static void setSessionId(String value) {
        // Like setAdiu, ignores null, empty input and the current value, so the session id cannot
        // be cleared here.
        if (!isEmptyString(value) && !value.equals(sessionId)) {
            sessionId = value;
        }
    }

    /**
     * Like getDeviceMacLong, this re-reads whenever deviceInfo is set; HeaderBuilder narrows the
     * result to a byte.
     */
    public static int getSystemVersionInt() {
        if (deviceInfo != null) {
            systemVersionInt = deviceInfo.getSystemVersionInt();
        }

        return systemVersionInt;
    }

    public static String getSystemVersionString() {
        if (isEmptyString(systemVersionString) && deviceInfo != null) {
            systemVersionString = deviceInfo.getSystemVersionString();
        }

        return orEmpty(systemVersionString);
    }

    public static String getTid() {
        if (isEmptyString(tid) && deviceInfo != null) {
            tid = deviceInfo.getTid();
        }

        return orEmpty(tid);
    }

    public static void setTid(String value) {
        if (!isEmptyString(value) && !value.equals(tid)) {
            if (deviceInfo != null) {
                deviceInfo.setTid(value);
            }

            tid = value;
        }
    }

    public static String getUserId() {
        return orEmpty(userId);
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Treats null and zero length alike; HeaderBuilder keeps its own copy with the same rule.
     */
    public static boolean isEmptyString(String str) {
        boolean empty;
        if (str != null && str.length() != 0) {
            empty = false;
        } else {
            empty = true;
        }

        return empty;
    }

    /**
     * True only for ids 0, 2 and 7, which getProductName reports as amapsdk, nlp and nlp-sdk.
     */
    public static boolean isSupportedProduct() {
        return getProductId() == 0 || getProductId() == 2 || getProductId() == 7;
    }

    public static String orEmpty(String str) {
        String result;
        if (str == null) {
            result = "";
        } else {
            result = str;
        }

        return result;
    }

    /**
     * Null is ignored but an empty string is stored, unlike setAdiu, setOaid, setTid and
     * setSessionId, which also skip empty values.
     */
    public static void setAppKey(String value) {
        if (value != null) {
            appKey = value;
        }
    }

    public static void setAppName(String value) {
        if (value != null) {
            appName = value;
        }
    }

    public static void setAppSignature(String value) {
        if (value != null) {
            appSignature = value;
        }
    }

    public static void setAppVersion(String value) {
        if (value != null) {
            appVersion = value;
        }
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    /**
     * HeaderBuilder.validateHeaderConfig rejects a negative id, so the default -1 must be replaced
     * here before a header is built.
     */
    public static void setProductId(byte value) {
        productId = value;
    }

    public static void setProductVersion(String value) {
        if (value != null) {
            productVersion = value;
        }
    }

    public static void setUserId(String value) {
        if (value != null) {
            userId = value;
        }
    }

    public static void setChannel(String channel) {
        DeviceInfoHolder.channel = channel;
    }
}
