package com.dravanex.qnble.blemanage.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

/**
 * A scale session over one {@link BleManager}: it owns the link, tracks the connection and
 * announces it to the SDK's receivers (connection-state broadcasts with this address).
 * Subclasses create the manager and start decoding in onDeviceConnected / onDeviceReady.
 */
public abstract class BaseBleProfile implements BleManager.BleManagerCallbacks {

    public final Context appContext;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String deviceAddress;
    public volatile boolean isConnected;
    public volatile boolean connected;
    public volatile boolean listening;
    public volatile boolean ready;
    protected BleManager manager;

    protected BaseBleProfile(Context context) {
        this.appContext = context.getApplicationContext();
        this.context = this.appContext;
        ensureManager();
    }

    /**
     * The link this session uses (createBleManager, else getBleManager); made once, from the
     * constructor, and told to report to this session.
     */
    protected final BleManager ensureManager() {
        if (manager == null) {
            manager = createBleManager();
            if (manager == null) {
                manager = getBleManager();
            }
            if (manager != null) {
                manager.setGattCallbacks(this);
            }
        }
        return manager;
    }

    /** Sessions that make their link in getBleManager leave this null. */
    public BleManager createBleManager() {
        return null;
    }

    /** The session may send its set-up commands (notifications are on). */
    public void markReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** The scale reported what it supports; the session may go on. */
    public void notifySupportReady() {
        markReady();
    }

    /** Starts the session's own exchange once the link is ready; sessions add their first commands. */
    public void beginInteraction() {
        markReady();
    }

    public abstract void startConnect(Context context, DeviceInfo deviceInfo, UserInfo userInfo);

    public void stopConnect() {
        release();
    }

    public void connect(String address) {
        this.deviceAddress = address;
        listening = true;
        ready = false;
        if (ensureManager() != null) {
            manager.connect(address);
        }
    }

    @Override
    public void onDeviceConnecting() {
        BleProfileHelper.sendConnectionState(appContext, deviceAddress, BleProfileHelper.STATE_CONNECTING);
    }

    @Override
    public void onDeviceConnected() {
        isConnected = true;
        connected = true;
        BleProfileHelper.sendConnectionState(appContext, deviceAddress, BleProfileHelper.STATE_CONNECTED);
    }

    @Override
    public void onServicesDiscovered() {
        BleProfileHelper.sendAction(appContext, BleProfileHelper.ACTION_SERVICES_DISCOVERED, deviceAddress);
    }

    @Override
    public void onDeviceReady() {
        BleProfileHelper.sendAction(appContext, BleProfileHelper.ACTION_DEVICE_READY, deviceAddress);
    }

    @Override
    public void onDeviceDisconnected() {
        isConnected = false;
        connected = false;
        BleProfileHelper.sendConnectionState(appContext, deviceAddress, BleProfileHelper.STATE_DISCONNECTED);
    }

    @Override
    public void onError(String message, int errorCode) {
        BleProfileHelper.sendError(appContext, deviceAddress, message, errorCode);
    }

    /** Drops the link and forgets the device. */
    public void release() {
        listening = false;
        ready = false;
        if (manager != null) {
            manager.release();
        }
        isConnected = false;
        connected = false;
    }

    public void destroy() {
        release();
    }

    public void onDestroy() {
        release();
    }
}
