// Stand-in for an AMap location SDK internal (R8 name g.b.b_2): one upload tunnel channel (GPS, cell, Wi-Fi or sensor).
package com.amap.location.g.b;

public class b_2 {
}
