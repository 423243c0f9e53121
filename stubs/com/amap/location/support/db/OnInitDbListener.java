// Stand-in for the AMap location SDK support layer's OnInitDbListener (a database was created, upgraded or downgraded).
package com.amap.location.support.db;

public interface OnInitDbListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);

    void onDowngrade(int oldVersion, int newVersion);
}
