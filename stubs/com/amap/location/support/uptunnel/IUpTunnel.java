// Stand-in for the AMap location SDK support layer's IUpTunnel (statistics and log upload channel); the app implements it.
package com.amap.location.support.uptunnel;

import org.json.JSONObject;

public interface IUpTunnel {
    void reportBlockData(int network, byte[] data);

    void reportBlockData(int network, byte[] data, String tag);

    void reportEvent(int network, byte[] data);

    void reportEvent(int network, byte[] data, int flag);

    void reportEvent(int network, byte[] data, String tag);

    void reportEvent(int network, byte[] data, String tag, int flag);

    void addCount(int state);

    void execCMD(JSONObject json);

    long getTableSize(int tableId);

    void reportLog(int level, String msg);

    void uploadLogCmd();
}
