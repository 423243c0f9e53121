// Stand-in for the AMap location SDK support layer's IPlatformStatus (clocks, storage, class loaders and broadcasts of the platform); the app implements it.
package com.amap.location.support.common;

public interface IPlatformStatus {
    ClassLoader getDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent);

    ClassLoader getPathClassLoader();

    String getPrimaryCpuAbi();

    boolean releaseAssetsFile(String inPath, String outPath);

    long getCurrentTimeMillis();

    long getElapsedRealtime();

    void setCurrentTimeMillis(long timeMillis);

    void setElapsedRealtime(long elapsedRealtime);

    long getSystemAvailableSpace();

    void registerReceiver(IBroadcastListener listener);

    void unregisterReceiver(IBroadcastListener listener);

    String getNativeLibraryDir();

    int getBatteryPropertyCapacity();

    boolean isExternalStorageWritable();

    long getSdcardAvailableSpace();
}
