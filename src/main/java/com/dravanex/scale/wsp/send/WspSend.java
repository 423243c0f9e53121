/*
 * Declares a wider command set for the same kind of device. It covers reads of weight, body data,
 * unit, serial number and device info, and user registration, visiting and per-field user
 * settings. It also covers display and feature switches, resistance overwrites, Wi-Fi scanning and
 * OTA start. Each method returns void, so results of the reads reach the caller by some other
 * route. Ten signatures match NewWspSend exactly, so one class can implement both interfaces
 * without conflicting members.
 */
package com.dravanex.scale.wsp.send;

import resistance.ResistanceConfig;

import model.BodyRecord;
import model.IntPair;
import model.ScaleUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import scale.data.FeatureFlags;
import scale.data.IndicateControl;
import scale.data.ScaleMeasuredBean;

public interface WspSend {
    void deleteUser(int userId, int algo);

    /**
     * Overload of deleteUser(int, int) that takes a list of IntPair values instead of a single
     * userId and algo.
     */
    void deleteUser(ArrayList<IntPair> userIdList);

    void deleteUserByIndexes(List<Integer> indexes);

    /**
     * Has the same ArrayList<IntPair> parameter as deleteUser(ArrayList), but it is a separate
     * command, so callers choose by method name, not by argument type.
     */
    void deleteUserWithDefined(ArrayList<IntPair> userIdList);

    void isBleTransfer(boolean isOnOrOff);

    void isCloseHeartRate(boolean isOnOrOff);

    void isHideWeight(boolean isOnOrOff);

    void notifyScaleDelayDisconnectTime();

    void offerOverwriteResistanceData(ResistanceConfig config);

    void overwriteResistance(int record, ResistanceConfig config);

    void playVoiceBroadcast(int value);

    void queryWifiConnectStatus();

    void readBody();

    void readBodySupport();

    void readSN();

    void readWeight();

    void readWeightSupport();

    void readWeightUnit();

    void readWspDeviceInfo();

    void registerUser(int userId);

    void reset();

    void scaleControl(BodyRecord BodyRecord);

    void sendWIFIData(byte[] data);

    void sendWspAdjustVisitorData(ScaleMeasuredBean bean);

    void setFatMeasurementSwitch(boolean onOrOff, boolean dataProtocolType);

    void setScaleControlIndicate(int key, IndicateControl value);

    void setScaleLocationInfo(String location, String userId);

    void setScaleUserName(int size, int index, String name);

    void setUserAge(int age, int algo);

    void setUserAlgorithm(int userId, int heightUnit, int weightUnit);

    void setUserBirthDay(int age, Date date);

    void setUserGender(int gender, int algo);

    void setUserHeight(int height, int from);

    void setUserVoiceBroadcast(ScaleUser BodyRecord);

    void startBleOTA(int fromInner, long fileSize);

    /**
     * Has the same (int, long) parameters as startBleOTA, but it is a distinct command.
     */
    void startOTA(int fromInner, long fileSize);

    /**
     * Unlike NewWspSend.startWifiScan(), this variant takes a timeOut argument.
     */
    void startWifiScan(int timeOut);

    void syncTime(Date date);

    void syncUserInfo(BodyRecord BodyRecord);

    void totalCustomSet(BodyRecord record, FeatureFlags bean);

    void updateScaleMeasureRecord(int value, double snList);

    void visitUser(int subProtocolId, int userIndex);

    void writeWeightUnit(int unit);

    void writeWifiReply(byte confirmed);

    void writeWifiScanOver();
}
