// Stand-in for the AMap location SDK support layer's MessageCenterListener (SDK messages of the kinds in getAction).
package com.amap.location.support.app;

public interface MessageCenterListener {
    long getAction();

    void onChange(int subAction);
}
