// Stand-in for an AMap location SDK internal (R8 name g.b.a_2): the upload tunnel's header.
package com.amap.location.g.b;

public class a_2 {
}
