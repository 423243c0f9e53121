/*
 * Declares outgoing commands for the device: time and user sync, weight unit, weight
 * identification, user deletion, Wi-Fi setup, OTA start, a hold-baby mode switch and goals. Every
 * method returns void, so any reply from the device has to reach the caller by another route.
 */
package com.dravanex.scale.wsp.send;

import entity.GoalInfo;
import entity.WspDeviceInfo;

import model.IntPair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import scale.data.UserInfo;

public interface NewWspSend {
    void syncTime(Date date);

    void newSyncUserInfo(UserInfo userInfo, WspDeviceInfo deviceInfo);

    void writeWeightUnit(int weightUnit);

    void identifyWeight(Double weight, int userIndex);

    void deleteUserWithDefined(ArrayList<IntPair> arrayList);

    void deleteUser(int userId, int algo);

    void deleteUserByIndexes(List<Integer> indexes);

    void readWspDeviceInfo();

    void writeWifiReply(byte reply);

    void writeWifiScanOver();

    void startBleOTA(int type, long fileSize);

    void startWifiScan();

    void switchHoldBabyMode(boolean onOrOff);

    void sendWIFIData(byte[] data);

    void setGoal(GoalInfo goal);
}
