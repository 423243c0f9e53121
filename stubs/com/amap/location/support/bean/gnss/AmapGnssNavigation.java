// Stand-in for the AMap location SDK support layer's AmapGnssNavigation (a copy of one GNSS navigation message).
package com.amap.location.support.bean.gnss;

public class AmapGnssNavigation {
    public byte[] data;
    public int messageId;
    public int status;
    public int submessageId;
    public int svid;
    public int type;
}
