package com.qn.device.constant;

/**
 * Voice scale's voice report switch instruction.
 */
public enum QNSlimVoiceOperation {
    /** <p>There is no need to change the switch and keep the existing setting</p>*/
    QNSlimVoiceOperationNoModify(0),

    /** <p>Turn off the voice report</p>*/
    QNSlimVoiceOperationClose(1),

    /** <p>Turn on the voice broadcast</p>*/
    QNSlimVoiceOperationOpen(2);

    /**
     * Code 0 keeps the existing switch setting; only 1 and 2 change it.
     */
    private final int code;

    QNSlimVoiceOperation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
