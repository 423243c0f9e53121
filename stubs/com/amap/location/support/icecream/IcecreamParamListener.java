// Stand-in for the AMap location SDK support layer's IcecreamParamListener (a cloud parameter changed).
package com.amap.location.support.icecream;

public interface IcecreamParamListener {
    void onParamChanged(String key);
}
