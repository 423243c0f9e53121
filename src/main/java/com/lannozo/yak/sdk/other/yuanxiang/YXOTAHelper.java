package com.lannozo.yak.sdk.other.yuanxiang;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lannozo.yak.sdk.helper.StringHelper;
import com.lannozo.yak.sdk.listener.DfuProgressListener;

/**
 * Updates a PixArt-based YAK watch: prepare() loads the image into {@link PxiBleOTAHelper},
 * startOTA() opens GATT with a {@link BleStateHandler} that runs the transfer, and the handler's
 * status lines are turned into the listener's start / progress / complete / error calls.
 */
public class YXOTAHelper {

    /** The PixArt OTA service and its characteristics (short ids). */
    public static final String OTA_SERVICE = "fee0";
    public static final String OTA_READ_WRITE = "fee1";
    public static final String OTA_RETRANSMIT = "fee2";

    private final Context context;
    private final DfuProgressListener listener;
    private boolean prepared;

    public YXOTAHelper(Context context, DfuProgressListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Reads the image; false (and an error to the listener) when it cannot be read. */
    public boolean prepare(Uri uri) {
        byte[] image = StringHelper.readSourceFileBin(context, uri);
        if (image == null || image.length == 0) {
            if (listener != null) {
                listener.onDfuError("", null);
            }
            return false;
        }
        PxiBleOTAHelper helper = PxiBleOTAHelper.getInstance();
        helper.setSourceFile(image);
        helper.setOtaServiceUUID(OTA_SERVICE);
        helper.setOtaReadWriteUUID(OTA_READ_WRITE);
        helper.setOtaRetransmitUUID(OTA_RETRANSMIT);
        IPCConstant.reset();
        prepared = true;
        return true;
    }

    @SuppressLint("MissingPermission")
    public void startOTA(String mac) {
        if (!prepared) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null) {
            if (listener != null) {
                listener.onDfuError(mac, null);
            }
            return;
        }
        PxiBleOTAExecutor executor = new PxiBleOTAExecutor();
        BleStateHandler handler = new BleStateHandler(executor);
        handler.setContext(context);
        handler.setUIhadler(new Handler(Looper.getMainLooper(), msg -> {
            if (listener == null || !(msg.obj instanceof String)) {
                return true;
            }
            String text = (String) msg.obj;
            String lower = text.toLowerCase();
            if (lower.contains("success") || lower.contains("complete")) {
                listener.onDfuComplete();
            } else if (lower.contains("fail") || lower.contains("error")) {
                listener.onDfuError(mac, null);
            } else if (lower.endsWith("%")) {
                try {
                    listener.onDfuProgress(Integer.parseInt(lower.replaceAll("[^0-9]", "")));
                } catch (NumberFormatException ignored) {
                    // not a progress line
                }
            }
            return true;
        }));
        if (listener != null) {
            listener.onDfuStart();
        }
        adapter.getRemoteDevice(mac).connectGatt(context, false, handler);
    }
}
