// Stand-in for the AMap location SDK support layer's AmapDhcpInfo (the DHCP lease of the Wi-Fi link).
package com.amap.location.support.bean.wifi;

public class AmapDhcpInfo {
    public int ipAddress;
    public int gateway;
    public int netmask;
    public int dns1;
    public int dns2;
    public int serverAddress;
    public int leaseDuration;
}
