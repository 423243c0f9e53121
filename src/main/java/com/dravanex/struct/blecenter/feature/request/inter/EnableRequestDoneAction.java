package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;

import interact.InteractContext;

/**
 * 监听特征通知
 */
@FunctionalInterface
public interface EnableRequestDoneAction extends SingleTaskDoneAction {

    /**
     * 监听特征通知回调
     * @param response 错误码
     * @param context 交互反馈信息，详见 {@link InteractContext}
     */
    void run(LibResponse response, InteractContext context);
}
