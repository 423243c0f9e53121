package com.dravanex.scale.config;

import scale.data.ScaleMeasuredBean;

/** A hook that turns a visitor's eight-electrode measurement into the bean to show. */
public interface EightVisitorAdjust {
    ScaleMeasuredBean calcEightVisitorData(int deviceType, ScaleMeasuredBean bean, boolean isBle);
}
