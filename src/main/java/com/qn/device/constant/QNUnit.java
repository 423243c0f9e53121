package com.qn.device.constant;

/** The weight units the app can show (public codes). */
public interface QNUnit {
    int WEIGHT_UNIT_KG = 0;
    int WEIGHT_UNIT_LB = 1;
    int WEIGHT_UNIT_JIN = 2;
    int WEIGHT_UNIT_ST = 3;
    int WEIGHT_UNIT_ST_LB = 4;
}
