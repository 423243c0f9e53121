package com.dravanex.struct.brivolio.abstraction.listener;

import com.dravanex.struct.blecenter.exception.LibResponse;

import scale.slim.BrivoLioDevice;
import scale.slim.BrivoLioUser;
import scale.slim.BrivoLioUserInfo;

/**
 * Result callbacks for BrivoLioDevice requests, each passing back a LibResponse for the given
 * device. onIdentifyWeightResult pairs with SlimOutsideManage.identifyWeight. onGetScaleUserInfo
 * carries a BrivoLioUserInfo instead of a response code. Register and visit results also pass the
 * BrivoLioUser involved, so the caller can tell which user the outcome belongs to.
 */
public interface BrivoLioEventListener {

    /**
     * 修改秤单位结果
     */
    void onSetUnitResult(LibResponse response, BrivoLioDevice baseDevice);

    /**
     * 秤注册用户结果
     */
    void onRegisterUserResult(LibResponse responseCommon, BrivoLioDevice baseDevice, BrivoLioUser qnUser);

    /**
     * 访客模式结果
     */
    void onVisitUserResult(LibResponse responseCommon, BrivoLioDevice baseDevice, BrivoLioUser qnUser);

    /**
     * 修改用户信息不访客结果
     */
    void onUpdateUserInfoWithoutVisitResult(LibResponse responseCommon, BrivoLioDevice baseDevice, BrivoLioUser qnUser);
	
	/**
     * 修改妊娠用户信息不访客结果
     */
    void onSetPregnantUserDetailInfoResult(LibResponse responseCommon, BrivoLioDevice baseDevice);
    /**
     * 秤端删除用户结果
     */
    void onDeleteUserResult(LibResponse responseCommon, BrivoLioDevice baseDevice);

    /**
     * 发送最近测量数据结果
     */
    void onSendRecentMeasureDataResult(LibResponse responseCommon, BrivoLioDevice baseDevice);

    /**
     * 恢复出厂设置
     */
    void onResetResult(LibResponse responseCommon, BrivoLioDevice baseDevice);

    /**
     * 身材码称回调
     */
    void onSetSlimWeightConfig(LibResponse response, BrivoLioDevice device);

    /**
     * 大秤身份识别
     * 配合{@linkplain com.dravanex.struct.brivolio.abstraction.manage.SlimOutsideManage#identifyWeight(double, int, BrivoLioDevice)}使用
     */
    void onIdentifyWeightResult(LibResponse response, BrivoLioDevice baseDevice);

    /**
     * 设置设备功能配置
     */
    void setScaleFeatureConfigResult(LibResponse libResponse, BrivoLioDevice baseDevice);

    /**
     * 设备端用户信息
     */
    void onGetScaleUserInfo(BrivoLioUserInfo brivoLioUserInfo, BrivoLioDevice baseDevice);
}
