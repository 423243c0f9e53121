/*
 * Starts a firmware update on a Bluetooth device in one of two ways. The first opens the update
 * file from a content Uri, hands the stream and the device to an EasyDfu2 copy-mode run, and
 * relays each DFU callback to the caller's listener. The second hands the Uri, MAC address and
 * listener to YXOTAHelper, calling prepare before startOTA.
 */
package com.lannozo.yak.sdk.helper;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lannozo.yak.sdk.listener.DfuProgressListener;
import com.lannozo.yak.sdk.other.yuanxiang.YXOTAHelper;
import com.goodix.ble.gr.toolbox.app.libfastdfu.DfuProgressCallback;
import com.goodix.ble.gr.toolbox.app.libfastdfu.EasyDfu2;

import java.io.IOException;
import java.io.InputStream;

public class OTAHelper {
    private static final String TAG = "OTAHelper";

    /**
     * Returns after only logging when uri is null or cannot be opened, so the listener gets no
     * callback in those cases. address must be a MAC string that getRemoteDevice accepts.
     */
    public static void updateDeviceSystem(Uri uri, final DfuProgressListener listener, Context context, String address) {
        if (uri == null) {
            Log.e(TAG, "升级文件的uri为null");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        InputStream inputStream = null;
        try {
            inputStream = resolver.openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "升级文件not found");
            return;
        }
        // ContentResolver.openInputStream may return null; then no DFU is started and no callback
        // fires.
        if (inputStream != null) {
            EasyDfu2 easyDfu2 = new EasyDfu2();
            // Every forwarding callback checks listener for null, so callers may pass null to run
            // the update without progress reporting.
            easyDfu2.setListener(new DfuProgressCallback() {
                @Override
                public void onDfuStart() {
                    if (listener != null) {
                        listener.onDfuStart();
                    }
                }

                @Override
                public void onDfuProgress(int progress) {
                    if (listener != null) {
                        listener.onDfuProgress(progress);
                    }
                }

                @Override
                public void onDfuComplete() {
                    if (listener != null) {
                        listener.onDfuComplete();
                    }
                }

                @Override
                public void onDfuError(String address, Error error) {
                    if (listener != null) {
                        listener.onDfuError(address, error);
                    }
                }
            });
            try {
                // The last argument is parsed from a hexadecimal string on every call. The finally
                // block closes the stream whether or not this call throws, and a close failure is
                // only logged.
                easyDfu2.startDfuInCopyMode(context, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), inputStream, Integer.valueOf("01080000", 16));
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "inputStream close failed");
                }
            }
        }
    }

    public static void updateYxDeviceSystem(Uri uri, String macAddress, Context context, DfuProgressListener listener) {
        YXOTAHelper yxotaHelper = new YXOTAHelper(context, listener);
        yxotaHelper.prepare(uri);
        yxotaHelper.startOTA(macAddress);
    }

}
