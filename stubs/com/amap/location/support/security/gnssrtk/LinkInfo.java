// Stand-in for the AMap location SDK support layer's LinkInfo (the correction link's state handed to the RTK engine).
package com.amap.location.support.security.gnssrtk;

public class LinkInfo {
}
