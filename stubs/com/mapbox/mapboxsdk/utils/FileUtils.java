// Stand-in for mapbox's FileUtils: only the write-permission listener type the project implements.
package com.mapbox.mapboxsdk.utils;

public final class FileUtils {
    private FileUtils() {
    }

    public interface OnCheckFileWritePermissionListener {
    }
}
