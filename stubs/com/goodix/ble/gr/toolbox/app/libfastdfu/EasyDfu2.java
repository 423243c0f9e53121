// Stand-in for Goodix fast-DFU's EasyDfu2: reads the firmware, then reports that no DFU target answered (no DFU engine or radio here).
package com.goodix.ble.gr.toolbox.app.libfastdfu;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EasyDfu2 {
    private DfuProgressCallback listener;

    public void setListener(DfuProgressCallback listener) {
        this.listener = listener;
    }

    public void startDfuInCopyMode(Context context, BluetoothDevice device, InputStream firmware, int copyAddress) {
        DfuProgressCallback l = listener;
        String address = device.getAddress();
        // The caller closes the stream when this returns, so it is read now.
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        Error error;
        try {
            byte[] buf = new byte[4096];
            for (int n; (n = firmware.read(buf)) > 0; ) image.write(buf, 0, n);
            error = image.size() == 0 ? new Error("empty firmware") : new Error("no DFU target answered");
        } catch (IOException e) {
            error = new Error("firmware not readable", e);
        }
        if (l == null) return;
        Error result = error;
        Handler h = new Handler(Looper.getMainLooper());
        h.post(l::onDfuStart);
        h.post(() -> l.onDfuError(address, result));
    }
}
