/*
 * Declares the commands that a decoder extending QNDecoder must offer for these scales. They cover
 * syncing user info and time, switching, updating and deleting users, raw protocol commands,
 * recent-weight and intent checks, buzzer, fat-measurement and baby-carrying switches, overwriting
 * resistance, and adjusted visitor data. The interface sets no call order.
 */
package com.dravanex.scale.decoder.ble.va;

import resistance.ResistanceConfig;

import model.IntPair;

import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.struct.brivolio.constant.CurveWeight;

import java.util.ArrayList;
import java.util.List;

import kalman.MeasureCommand;

import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;

public interface VADecoder extends QNDecoder {
    //同步用户信息
    void syncUserInfo();

    //同步时间
    void syncTime();

    //删除用户信息
    void deleteUser(int userIndex, int userType);

    //切换用户
    void switchUser(UserInfo userInfo);

    //0x2A指令
    void send0x2A();

    //0x2C
    void send0x2C(double weight);

    //同步最近n次测量数据
    void sendRecentMeasureData(ArrayList<Double> weightList, final CurveWeight curveWeight, boolean success, int loadTime);

    //意图识别
    boolean identifyWeight(Double weight);

    //0xB7指令
    void send0xB7(MeasureCommand commandInfo);

    //设置蜂鸣器开关
    boolean setBuzzerSwitch(Buzzer buzzer);

    //读取设备用户信息
    boolean readScaleUserInfo(List<Integer> userIndexes);

    /**
     * Both flags go to the scale in a single call. The boolean return reports the outcome directly
     * instead of through a callback.
     */
    boolean setFatMeasurementSwitch(boolean isLowFatModel, boolean isLowFatCalcWeight);

    boolean setBabyCarryingModelSwitch(boolean isOpen);

    /**
     * Ties a resistance configuration to the visitor identified by visitorId.
     */
    void overwriteResistance(int visitorId, ResistanceConfig resistanceConfig);

    //在用户未到访但指定测量数据的用户身份时同步测量数据
    void sendVaAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean);

    //指定多个索引删除用户
    void deleteUserByIndexes(List<Integer> scaleUserIndexes);

    //默认用户删除方式
    void deleteUser(ArrayList<IntPair> itemList);

    //支持动态数据包
    boolean isSupportDynamicPackage();

    //不重新到访进行用户信息更新的
    boolean updateUserInfoWithoutVisit(UserInfo userInfo);
}
