package com.dravanex.struct.blecenter.feature.request.inter;

import com.dravanex.struct.blecenter.exception.LibResponse;

import interact.InteractContext;

/**
 * 实现特定指令的发送
 */
@FunctionalInterface
public interface RealExecuteDeal {

    /**
     * 获取实现特定指令的发送函数的返回
     * @param context 蓝牙交互信息反馈
     * @return 错误码
     */
    LibResponse realExecute(InteractContext context);
}
