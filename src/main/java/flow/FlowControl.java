package flow;

import android.os.Handler;

import app.model2.DeviceBase;
import ble.core.BaseTask;
import ble.core.BleCenter;

/**
 * The protocol side of one slim-scale connection: the device it talks to and the link task
 * (interactor) that runs its requests. start/stop follow the link.
 */
public abstract class FlowControl {
    public DeviceBase device;
    public BaseTask<?> interactor;
    public volatile boolean started;

    /** The manager this flow belongs to. */
    public abstract DeviceManager getConfig();

    public DeviceManager getDeviceManager() {
        return getConfig();
    }

    public BaseTask<?> getInteractor() {
        return interactor;
    }

    public void setInteractor(BaseTask<?> interactor) {
        this.interactor = interactor;
    }

    public DeviceBase getDevice() {
        return device;
    }

    /** The main-thread handler the requests' callbacks run on. */
    public Handler getRequestHandler() {
        return BleCenter.mainHandler;
    }

    public void postDelayed(Runnable r, long delayMillis) {
        BleCenter.postDelayed(r, delayMillis);
    }

    /** The decoder of this flow's packets. */
    public com.dravanex.struct.blecenter.abstraction.Decoder decoder;

    /** A frame from the scale (unsigned ints) on this characteristic. */
    public void handleReceivedData(int[] data, java.util.UUID uuid) {
    }

    /** Hands on whatever stored records arrived so far (the link ended early). */
    public void flushStorage() {
    }

    /** Called when the link ends; stored records received so far are handed on. */
    public void flushStorageIfPending() {
        try {
            flushStorage();
        } catch (RuntimeException ignored) {
            // no storage callback set: nothing was waiting
        }
    }

    /** The link is up. */
    public void start() {
        started = true;
    }

    /** The link is gone. */
    public void stop() {
        started = false;
    }
}
