/*
 * Voice-broadcast language choices for the slim scale, codes 0 to 8, where 0 means keep the
 * existing setting.
 */
package com.qn.device.constant;

/**
 * The configuration of a combination instruction for the voice broadcast language of the slim scale.
 */
public enum QNSlimVoiceSource {
    QNSlimVoiceSourceNoModify(0),

    QNSlimVoiceSource1(1),
    QNSlimVoiceSource2(2),
    QNSlimVoiceSource3(3),
    QNSlimVoiceSource4(4),
    QNSlimVoiceSource5(5),
    QNSlimVoiceSource6(6),
    QNSlimVoiceSource7(7),
    QNSlimVoiceSource8(8),
    ;

    private final int code;

    QNSlimVoiceSource(int code) {
        this.code = code;
    }

    /**
     * Scans the constants in order; an unmatched code, e.g. 9 or -1, returns
     * QNSlimVoiceSourceNoModify rather than null.
     */
    public static QNSlimVoiceSource getQNSlimVoiceSource(int code) {
        for (QNSlimVoiceSource item : QNSlimVoiceSource.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }

        return QNSlimVoiceSourceNoModify;
    }

    public int getCode() {
        return code;
    }
}
