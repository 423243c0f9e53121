/*
 * Sends phone, device and SDK details to a server and stores the feature flags it returns.
 * syncUserInfo skips the request when the stored info was already updated today for this device
 * number. Otherwise uploadUserInfo merges all parameters and sends them. The response handler from
 * syncUserInfo turns a successful reply into a UserDateInfo and saves it as JSON through the
 * callback. It then disconnects when basic access is off.
 */
package app.log2;

import android.os.Build;

import app.model.PwdData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.evmero.protocol.listener.base.ICallBack;
import com.evmero.protocol.listener.base.IUpdateSdkResponse;
import com.evmero.protocol.model.datas.UserDateInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class UserInfoUploader {
    public PwdData deviceInfo;
    /**
     * Taken from deviceInfo at construction and compared with the stored info's device number to
     * decide whether to skip today's sync.
     */
    public int deviceNumber;
    public String mac;
    public Map<String, String> extraParams;
    public String userInfoJson;
    public ICallBack callback;

    public UserInfoUploader(PwdData deviceInfo, String mac, Map<String, String> extraParams, String userInfoJson, ICallBack callback) {
        this.deviceInfo = deviceInfo;
        this.deviceNumber = deviceInfo.getDeviceNumber();
        this.mac = mac;
        this.extraParams = extraParams;
        this.userInfoJson = userInfoJson;
        this.callback = callback;
    }

    public final Map<String, String> buildPhoneInfo() {
        Map<String, String> phoneParams = new HashMap<>();
        phoneParams.put("PhoneModel", "" + Build.MODEL);
        phoneParams.put("PhoneVersion", "" + Build.VERSION.RELEASE);
        // Concatenating with "" turns the integer SDK level into text.
        phoneParams.put("PhoneGoogleSDK", "" + Build.VERSION.SDK_INT);
        return phoneParams;
    }

    public final Map<String, String> buildDeviceInfo(PwdData deviceInfo, String mac) {
        Map<String, String> deviceParams = new HashMap<>();
        deviceParams.put("DeviceNumber", "" + deviceInfo.getDeviceNumber());
        deviceParams.put("DeviceTestVersion", deviceInfo.getDeviceTestVersion());
        deviceParams.put("Mac", mac);
        return deviceParams;
    }

    public final void uploadUserInfo(PwdData deviceInfo, String mac, Map<String, String> extraParams, IUpdateSdkResponse l) {
        Map<String, String> existParams = buildSdkInfo();
        Map<String, String> phoneParams = buildPhoneInfo();
        Map<String, String> deviceParams = buildDeviceInfo(deviceInfo, mac);
        Map<String, String> allParams = new HashMap<>();
        // A later putAll overwrites earlier keys, so on a name clash device entries win over phone
        // entries, phone over extra, and extra over SDK entries.
        allParams.putAll(existParams);
        allParams.putAll(extraParams);
        allParams.putAll(phoneParams);
        allParams.putAll(deviceParams);
        // all parameters as a query string, handed to the callback once the request returns
        StringBuffer deviceReq = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = allParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Every pair ends with "&", so the string does too, as in "Mac=m&DeviceNumber=5&".
            // HashMap iteration order decides the pair order.
            deviceReq.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        new com.evmero.protocol.d.a_2(false).b("System/AddSDKUserInfo", allParams, new com.evmero.protocol.d.a_2.a_3() {
            @Override
            public void a(int code, String resp) {
                // The response goes to l first, and only then is the query string saved.
                l.response(code, resp);
                callback.saveAllInfo(deviceReq.toString());
            }
        });
    }

    public Map<String, String> buildSdkInfo() {
        Map<String, String> sdkParams = new HashMap<>();
        sdkParams.put("VPProtocolVersion", "2.2.42.15");
        return sdkParams;
    }


    public void syncUserInfo() {
        IUpdateSdkResponse l = new IUpdateSdkResponse() {
            @Override
            public void response(int code, String s) {
                JsonElement basicType;
                JsonElement oxygenType;
                JsonElement hrvType;
                JsonElement femaleType;
                JsonElement ecgDisearseType;
                // Only status codes from 200 to 300 inclusive are handled; any other reply changes
                // nothing stored.
                if (200 <= code && code <= 300) {
                    com.google.gson.JsonParser gson = new com.google.gson.JsonParser();
                    JsonElement expire = null;
                    try {
                        JsonObject jObject = (JsonObject) gson.parse(s);
                        expire = jObject.get("expire");
                        basicType = jObject.get("basicType");
                        oxygenType = jObject.get("oxygenType");
                        hrvType = jObject.get("hrvType");
                        femaleType = jObject.get("femaleType");
                        ecgDisearseType = jObject.get("ecgDisearseType");

                        Objects.toString(expire);
                    } catch (JsonSyntaxException e) {
                        basicType = null;
                        oxygenType = null;
                        hrvType = null;
                        femaleType = null;
                        ecgDisearseType = null;
                    }
                    UserDateInfo udi = new UserDateInfo();
                    udi.setDeviceNubmer(deviceNumber);
                    // Stamping today's date is what lets the next syncUserInfo call return early
                    // for the same device number.
                    udi.setUpdateDate(DataHelper.getToday());
                    udi.setExpireDate(expire.getAsString());
                    String basic = basicType.getAsString();
                    udi.setBasicType(basic);
                    udi.setOxygenType(oxygenType.getAsString());
                    udi.setHrvType(hrvType.getAsString());
                    udi.setFemaleType(femaleType.getAsString());
                    udi.setEcgDisearseType(ecgDisearseType.getAsString());
                    try {
                        String info = UserInfoJson.toJson(udi);
                        callback.saveServerDay(info);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // The device is disconnected when the basic type is null or "0", after the
                    // info has already been saved.
                    if (basic == null || basic.equals("0")) {
                        callback.disConnect();
                    }
                }
            }
        };
        // already synced today for this device
        if (!userInfoJson.equals("")) {
            // When fromJson gives null, the upload goes ahead as if nothing were stored.
            UserDateInfo udi = UserInfoJson.fromJson(userInfoJson);
            if (udi != null) {
                udi.toString();
                // A stored record for another device number or an earlier day falls through to a
                // new upload.
                if (udi.getUpdateDate().equals(DataHelper.getToday()) && udi.getDeviceNubmer() == deviceNumber) {
                    return;
                }
            }
        }

        uploadUserInfo(deviceInfo, mac, extraParams, l);
    }
}
