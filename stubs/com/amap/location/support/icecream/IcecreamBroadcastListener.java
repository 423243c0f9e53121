// Stand-in for the AMap location SDK support layer's IcecreamBroadcastListener (SDK broadcasts).
package com.amap.location.support.icecream;

public interface IcecreamBroadcastListener {
}
