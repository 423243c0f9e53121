package com.evmero.protocol.listener.data;

import app.model.SocialMsgFunctions;
import com.evmero.protocol.listener.base.IListener;

/**
 * 消息提醒设置回调
 */
public interface ISocialMsgDataListener extends IListener {
    /**
     * Called with the notification settings of the first group.
     */
    void onSocialMsgSupportDataChange(SocialMsgFunctions socialMsgData);

    /**
     * Called with the notification settings of the second group.
     */
    void onSocialMsgSupportDataChange2(SocialMsgFunctions socialMsgData);
}
