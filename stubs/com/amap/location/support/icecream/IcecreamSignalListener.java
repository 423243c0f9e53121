// Stand-in for the AMap location SDK support layer's IcecreamSignalListener (raw signals of the kinds in getType).
package com.amap.location.support.icecream;

public interface IcecreamSignalListener {
    long getType();

    void onSignalReceive(long type, Object... data);
}
