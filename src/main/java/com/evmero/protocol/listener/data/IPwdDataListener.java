package com.evmero.protocol.listener.data;

import app.model.PwdData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 密码回调
 */
public interface IPwdDataListener extends IListener {
    /**
     * Called with the result of a password check or change.
     */
    void onPwdDataChange(PwdData pwdData);
}
