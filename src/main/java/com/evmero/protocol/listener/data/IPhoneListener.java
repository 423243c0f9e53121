/*
 * Callbacks for call actions taken on the watch: answer, silence, or reject.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 手环控制来电回调
 */
public interface IPhoneListener extends IListener {
    void appAnswerCall();

    void cliencePhone();

    void rejectPhone();
}
