package com.dravanex.struct.brivolio.abstraction.manage;

import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.brivolio.constant.CurveWeight;

import java.util.ArrayList;
import java.util.List;

import scale.slim.BrivoLioDevice;
import scale.slim.BrivoLioFeatureConfig;
import scale.slim.BrivoLioUser;
import scale.slim.SlimWeightConfig;

/**
 * Each request returns a LibResponse whose codes for this feature are listed in BrivoLioResponse;
 * results for most requests are declared in BrivoLioEventListener. Note the differing parameter
 * types. identifyWeight takes bodyFat as an int. setPregnantUserDetailInfo takes bodyFat as a
 * double and weight as an int. sendRecentMeasureData also takes a CurveWeight and an isRefresh
 * flag. deleteUsers accepts a list of user ids.
 */
public interface SlimOutsideManage {

   /**
    * 修改秤的单位
    * @param unit 待修改单位
    * @param device 设备信息类
    */
   LibResponse setScaleUnit(WeightUnit unit, BrivoLioDevice device);

   /**
    * 秤端注册用户
    * @param qnUser 待注册用户
    * @param device 设备信息类
    */
   LibResponse registerOrVisitUser(BrivoLioUser qnUser, BrivoLioDevice device);

   /**
    * 设备端访客模式
    * @param qnUser 访客模式的用户
    * @param device 设备信息类
    */
   LibResponse updateUserInfoWithoutVisit(BrivoLioUser qnUser, BrivoLioDevice device);

    /**
     * 修改妊娠模式下用户信息 - 不会进入访客模式
     * @param weight 体重
     * @param bodyFat 体脂
     * @param birthday 出生日期
     * @param device 设备信息类
     */
    LibResponse setPregnantUserDetailInfo(int weight, double bodyFat, long birthday, BrivoLioDevice device);


    /**
    * 删除用户
    * @param deleteUserId 待删除用户
    * @param device 设备信息类
    */
   LibResponse deleteUsers(final List<Integer> deleteUserId,BrivoLioDevice device);

   /**
   * 发送最近测量数据
    * @param weightList 体重历史
   * @param isRefresh 是否是刷新模式
   * @param measureDate 测量日期
   * @param device 设备信息类
   */
    LibResponse sendRecentMeasureData(final ArrayList<Double> weightList, final CurveWeight curveWeight,final boolean isRefresh ,final int measureDate, BrivoLioDevice device);

   /**
   * 让秤重置所有数据
   * @param device 设备信息类
   */
    LibResponse reset(BrivoLioDevice device);

    /**
     * 配置身材码称使用的算法
     * @param algorithmInfo 算法配置
     * @param device 设备信息类
     */
    LibResponse setSlimWeightConfig(SlimWeightConfig algorithmInfo, int userIndex, BrivoLioDevice device);

    /**
     * 大秤身份识别，根据体重是否与用户体重相同，来识别当前测量用户
     * @param bodyWeight 体重
     * @param bodyFat 体脂
     * @param device 设备信息类
     * @return 错误码，详见 {@link com.dravanex.struct.brivolio.constant.BrivoLioResponse}
     */
    LibResponse identifyWeight(double bodyWeight,int bodyFat, BrivoLioDevice device);

    /**
     * 设置设备功能配置
     * @param brivoLioFeatureConfig 设备功能配置
     * @param baseDevice 设备信息类
     */
    LibResponse setScaleFeatureConfig(BrivoLioFeatureConfig brivoLioFeatureConfig, BrivoLioDevice baseDevice);

    /**
     * 根据index获取用户信息
     * @param index 用户的序号
     */
    LibResponse readScaleUserInfo(int index, BrivoLioDevice baseDevice);
}
