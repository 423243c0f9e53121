// Stand-in for the JieLi watch-face manager bundled with the BLE SDK: no watch, so no dial list is ever reported.
package com.inuker.bluetooth.library.jieli.dial;

public class JLWatchFaceManager {
    private static final JLWatchFaceManager INSTANCE = new JLWatchFaceManager();

    public interface OnWatchDialInfoGetListener {
    }

    public static JLWatchFaceManager getInstance() {
        return INSTANCE;
    }

    public void getWatchDialInfo(OnWatchDialInfoGetListener listener) {
    }
}
