// Stand-in for an AMap location SDK internal (R8 name networklocator.b.a_2): the network locator's configuration: its level.
package com.amap.location.networklocator.b;

public class a_2 {
    public int level = 3;

    public int j() {
        return level;
    }
}
