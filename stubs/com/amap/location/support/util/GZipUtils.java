// Stand-in for the AMap location SDK support layer's GZipUtils: gzip compression.
package com.amap.location.support.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class GZipUtils {
    private GZipUtils() {
    }

    /** data gzip-compressed, or null when data is null or cannot be compressed. */
    public static byte[] a(byte[] data) {
        if (data == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
