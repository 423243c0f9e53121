package com.dravanex.struct.brivolio.constant;

/** What a slim scale's measurement frame carries (byte 3 of a 16 frame, see BrivoLioDecoder). */
public enum BrivoLioDataType {
    REAL_TIME_WEIGHT,
    MEASURING_FAT,
    FIRST_PHASE_END,
    MEASURE_END,
    SECOND_PHASE_END_BABY,
    SECOND_PHASE_END_ADULT,
    STORAGE
}
