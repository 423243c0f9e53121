/*
 * Wraps LocalBroadcastManager so scale sessions can announce connection state, lifecycle actions
 * and errors within the app process. Every intent carries the device address extra, which is null
 * when the event is not tied to one scale. Wi-Fi and broadcast-measure failures reuse the same
 * error and state actions. A receiver tells them apart only by message, code or state value.
 */
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Broadcasts of the scale links: connection state, errors and Wi-Fi set-up failures. */
public final class BleProfileHelper {

    public static final String ACTION_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    public static final String ACTION_ERROR = "com.dravanex.ble.BROADCAST_ERROR";
    public static final String ACTION_SERVICES_DISCOVERED = "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED";
    public static final String ACTION_DEVICE_READY = "com.dravanex.ble.DEVICE_READY";
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_ERROR_MESSAGE = "com.dravanex.ble.EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "com.dravanex.ble.EXTRA_ERROR_CODE";

    /** Connection states: 0 disconnected, 1 connected, 2 connecting, 3 disconnecting. */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECTING = 3;

    private BleProfileHelper() {
    }

    public static void sendConnectionState(Context context, String address, int state) {
        // The state is read through EXTRA_CONNECTION_STATE. As sent by the shown code, it is one
        // of the STATE_ constants, or 21 from reportError.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CONNECTION_STATE)
                .putExtra(EXTRA_DEVICE_ADDRESS, address).putExtra(EXTRA_CONNECTION_STATE, state));
    }

    public static void sendAction(Context context, String action, String address) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra(EXTRA_DEVICE_ADDRESS, address));
    }

    public static void sendError(Context context, String address, String message, int errorCode) {
        // Message and code go in separate extras. Through BaseBleProfile.onError, the code is
        // BleManager's 1 or a GATT status.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_ERROR)
                .putExtra(EXTRA_DEVICE_ADDRESS, address).putExtra(EXTRA_ERROR_MESSAGE, message)
                .putExtra(EXTRA_ERROR_CODE, errorCode));
    }

    /** A Wi-Fi scale reported a set-up error; the receivers see state 21 (Wi-Fi failed). */
    public static void reportError(Context context, int errorCode) {
        // Sends the error first and then the state change, each with a null address.
        sendError(context, null, "wifi error", errorCode);
        sendConnectionState(context, null, 21);
    }

    public static void sendWifiException(Context context, int errorCode) {
        reportError(context, errorCode);
    }

    /** A broadcast measurement could not start (e.g. no scan); code as the scanner gave it. */
    public static void notifyFailure(Context context, int errorCode) {
        // Sends only an error broadcast; no connection state is sent.
        sendError(context, null, "broadcast measure failed", errorCode);
    }
}
