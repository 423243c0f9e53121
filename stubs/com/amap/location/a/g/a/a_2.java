// Stand-in for an AMap location SDK internal (R8 name a.g.a.a_2): a cell record of a scan result.
package com.amap.location.a.g.a;

public class a_2 {
}
