// Stand-in for the AMap location SDK support layer's AmapFps (the signal fingerprint a network fix is asked for: cells and Wi-Fi).
package com.amap.location.support.bean;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;

public class AmapFps {
    public List<AmapCell> cells = new ArrayList<>();
    public AmapCell mainCell;
    public List<AmapWifi> wifis = new ArrayList<>();
    public AmapWifi mainWifi;
    public String networkOperator;
    public long cellUpdateSystemTime;
}
