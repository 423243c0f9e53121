package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;

import interact.InteractContext;

/**
 * 读取特征
 */
public interface ReadRequestDoneAction extends SingleTaskDoneAction {

    /**
     * 读取特征失败回调
     * @param response 错误码
     * @param context 交互反馈信息，详见 {@link InteractContext}
     */
    void runOnError(LibResponse response, InteractContext context);

    /**
     * 读取特征成功回调
     * @param data 读取的数据内容
     * @param context 交互反馈信息，详见 {@link InteractContext}
     */
    @Deprecated
    default void runOnReceiveData(byte[] data, InteractContext context) {
        runOnReceiveData(util.BitUtil.bytesToInts(data), context);
    }
    /**
     * 读取特征成功回调，数据以无符号 int 形式返回
     * @param data 读取的数据内容
     * @param context 交互反馈信息，详见 {@link InteractContext}
     */
    void runOnReceiveData(int[] data, InteractContext context);
}
