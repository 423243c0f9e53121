// Stand-in for the AMap location SDK support layer's IBroadcastListener (a system broadcast the SDK wants, with the extras it reads).
package com.amap.location.support.common;

public interface IBroadcastListener {
    String getAction();

    String getBroadcastPermission();

    String getStringExtraKey();

    String getLongExtraKey();

    String getBooleanExtraKey();

    void onReceive(String action, String stringExtra, long longExtra, boolean booleanExtra);
}
