package com.qn.device.constant;

/**
 * The selection method of the body weight of a point in the curve of the slim scale.
 */
public enum QNSlimCurveWeightSelection {
    /** <p>The body weight of the day is the last weight measured that day.</p>*/
    QNSlimCurveWeightSelectionLastOfDay(0),

    /** <p>Day weight is the minimum weight measured during the day</p>*/
    QNSlimCurveWeightSelectionMinOfDay(1);

    /**
     * Code 0 takes the last weight measured that day as the curve point; code 1 takes the day's
     * minimum.
     */
    private final int code;

    QNSlimCurveWeightSelection(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
