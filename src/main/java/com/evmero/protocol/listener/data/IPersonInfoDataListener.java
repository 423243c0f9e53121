package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.EOprateStauts;
import com.evmero.protocol.listener.base.IListener;

/**
 * 个人信息设置回调
 */
public interface IPersonInfoDataListener extends IListener {
    /**
     * Called with the result of a personal info setting.
     */
    void OnPersoninfoDataChange(EOprateStauts oprateStauts);
}
