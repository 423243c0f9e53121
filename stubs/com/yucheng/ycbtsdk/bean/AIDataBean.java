// Stand-in for the YCBT SDK's AIDataBean (an ECG AI diagnosis: the heart rate it found); no device SDK here.
package com.yucheng.ycbtsdk.bean;

public class AIDataBean {
    public double heart;
}
