/*
 * Base for notification contents: a message type that subclasses set once through this
 * constructor, plus a repeat count and a delay that start at 4 and 0 and can be changed later
 * through setters.
 */
package app.setting;

import com.evmero.protocol.model.enums.ESocailMsg;

public abstract class ContentSetting {
    public int repeatCount = 4;
    public int delay = 0;
    public ESocailMsg msgType;

    public ContentSetting(ESocailMsg msgType) {
        this.msgType = msgType;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getDelay() {
        return delay;
    }

    public ESocailMsg getMsgType() {
        return msgType;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
