/*
 * Callbacks the YAK SDK calls with the watch's data, each a default no-op so an implementer
 * overrides only the events it needs. Readings arrive as bean objects; findPhone and
 * shakeToTakePhoto carry no data, only the event.
 */
package com.lannozo.yak.sdk.listener;

import com.lannozo.yak.sdk.bean.*;

/** What the watch reports without being asked (and the replies of the basic reads). */
public interface BasicListener {
    default void getLanguage(DeviceLanguageBean languageBean) {
    }

    default void getDeviceBattery(DeviceBatteryBean deviceBatteryBean) {
    }

    default void getDeviceVersion(DeviceVersionBean versionBean) {
    }

    default void callCommand(PhoneMsgBean phoneMsgBean) {
    }

    default void findPhone() {
    }

    default void shakeToTakePhoto() {
    }

    default void getSleepData(DetailSleepBean detailSleepBean) {
    }

    default void getDataCount(DeviceDataCountBean dataCountBean) {
    }

    default void getSupportFun(SupportFunBean supportFunBean) {
    }

    default void getTotalSportData(TotalSportDataBean sportBean) {
    }

    default void getDetailStepData(DetailStepBean stepEntity) {
    }

    default void getDetailHeartData(DetailHeartBean heartEntity) {
    }

    default void getDetailBloodData(DetailBloodBean bloodEntity) {
    }

    default void getDetailBloodOxygenData(DetailBloodOxygenBean bloodOxygenEntity) {
    }

    default void skinMeasureResult(SkinMeasureResultBean skinResult) {
    }

    default void skinWaterMeasureResult(SkinWaterMeasureResultBean skinWaterResult) {
    }

    /**
     * Same signature as AllMsgListener.receiveMsg. A class implementing both interfaces must
     * override it once, since Java rejects two clashing inherited defaults, and that one override
     * then serves both.
     */
    default void receiveMsg(MsgBean msgBean) {
    }

    default void sendMsg(SendMsgBean sendMsgBean) {
    }

    /** A full data sync finished. */
    default void syncComplete() {
    }
}
