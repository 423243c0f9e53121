// Stand-in for VeePoo's native ECG filter (JNI, not rebuilt): the samples pass through unfiltered.
package com.vp.cso.hrvreport;

public class JNIChange {
    public void ecgFilter(int[] ecg, int[] reference, int[] out, int sampleRate, int p1, int p2, int p3,
                          float gain, int length, int p4, int p5, int p6) {
        System.arraycopy(ecg, 0, out, 0, Math.min(length, Math.min(ecg.length, out.length)));
    }
}
