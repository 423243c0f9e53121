package com.qn.device.constant;

/**
 * Voice scale's volume configuration instructions.
 */
public enum QNSlimVoiceVolume {
    /** <p>There is no need to change the volume and keep the existing settings</p>*/
    QNSlimVoiceVolumeNoModify(0),

    /** <p>Level 1 Volume</p>*/
    QNSlimVoiceVolumeLevel1(1),

    /** <p>Level 2 Volume</p>*/
    QNSlimVoiceVolumeLevel2(2),

    /** <p>Level 3 Volume</p>*/
    QNSlimVoiceVolumeLevel3(3),

    /** <p>Level 4 Volume</p>*/
    QNSlimVoiceVolumeLevel4(4);

    /**
     * Codes 1 to 4 equal the level in each name; 0 keeps the current volume.
     */
    private final int code;

    QNSlimVoiceVolume(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
