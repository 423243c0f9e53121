/*
 * Joins the type masks of the registered bluetooth listeners into one mask and subscribes itself
 * to PlatformBluetooth on the work looper while that mask is nonzero. Platform results come back
 * through onBluetoothChanged and are rebroadcast as message 1, where each wrapper filters them by
 * its own mask. iBeacon listeners live in a separate registry, BeaconScanner, which keeps one
 * shared platform listener registered at the smallest interval any of them asks for. ModeListener
 * subscribes to status action 256 while beacon listeners exist, and each such event re-registers
 * that shared listener. Each change to the bluetooth listeners also refreshes the beacon scan, and
 * most remaining interface methods pass straight to PlatformBluetooth.
 */
package app.bluetooth2;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.bluetooth.AmapBluetoothListener;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;
import com.amap.location.support.signal.bluetooth.IBluetoothManager;
import com.amap.location.support.signal.status.PhoneStatListener;

import platform.HandlerFactory;
import util.listeners.ListenerEntry;
import util.listeners.ListenerRegistry;
import app.log.LogHelper;
import platform.PlatformBluetooth;

import java.util.List;

import org.json.JSONObject;

/**
 * 蓝牙信息获取类
 */
public class BluetoothManager extends ListenerRegistry implements AmapBluetoothListener, IBluetoothManager {

    /**
     * 上次的蓝牙类型
     */
    public int lastBluetoothType = 0;

    /**
     * 当前支持的蓝牙类型
     */
    public int bluetoothType = 0;

    /**
     * 扫描调度器
     */
    public final BeaconScanner beaconScanner = new BeaconScanner();

    /**
     * 模式监听
     */
    public final ModeListener modeListener = new ModeListener();

    /**
     * The object is cast, so registering anything but an AmapBluetoothListener throws
     * ClassCastException; wrapping it gives per-listener type filtering.
     */
    @Override
    public ListenerEntry createListener(Object listener, AmapLooper looper) {
        return createBluetoothWrapper((AmapBluetoothListener) listener, looper);
    }

    /**
     * Example: listeners with types 1 and 2 give mask 3; if the type-1 listener leaves, the mask
     * becomes 2, which differs from lastBluetoothType, so the platform listener is added again. A
     * mask of 0 drops the platform subscription.
     */
    @Override
    public void onChanged() {
        bluetoothType = computeBluetoothType();
        if (bluetoothType > 0) {
            if (!active || bluetoothType != lastBluetoothType) {
                // The platform's result becomes active, so a failed add makes the next onChanged
                // try again even when the mask has not changed.
                active = PlatformBluetooth.getInstance().addBluetoothChangedListener(this, HandlerFactory.getWorkLooper());
            }
        } else if (bluetoothType == 0) {
            active = false;
            PlatformBluetooth.getInstance().removeBluetoothChangedListener(this);
        }
        lastBluetoothType = bluetoothType;

        // Runs after the subscription update, so every change in bluetooth listeners also
        // refreshes the beacon scan in listener-driven mode.
        beaconScanner.onChanged();
    }

    /**
     * OR of all listener masks; 0 when no listener is registered.
     */
    private int computeBluetoothType() {
        int bluetoothType = 0;

        List<AmapBluetoothListener> list = getValues();
        for (AmapBluetoothListener listener : list) {
            bluetoothType |= listener.getBluetoothType();
        }

        return bluetoothType;
    }

    public ListenerEntry<AmapBluetoothListener> createBluetoothWrapper(AmapBluetoothListener listener, AmapLooper looper) {
        return new BluetoothListenerWrapper(listener, looper);
    }

    /////////////////////////
    //// 扫描结果回调变化 ////
    /////////////////////////

    @Override
    public void onBluetoothChanged(int type, List<AmapBluetooth> list) {
        // The platform is asked for the combined mask, so a type one wrapper did not ask for is
        // dropped in that wrapper, not here.
        broadcast(1, type, 0, list);
    }

    //////////////////////
    //// 传统蓝牙/////
    //////////////////////

    @Override
    public int getBluetoothType() {
        // Returns the mask stored by the last onChanged; it is not recomputed here.
        return bluetoothType;
    }

    @Override
    public boolean addBluetoothChangedListener(AmapBluetoothListener listener, AmapLooper looper) {
        return add(listener, looper);
    }

    @Override
    public boolean removeBluetoothChangedListener(AmapBluetoothListener listener) {
        return remove(listener);
    }

    @Override
    public List<AmapBluetooth> getClassicBluetoothNow(int sync) {
        return PlatformBluetooth.getInstance().getClassicBluetoothNow(sync);
    }

    @Override
    public List<AmapBluetooth> getBondBluetooth() {
        return PlatformBluetooth.getInstance().getBondBluetooth();
    }

    //////////////////////
    //// BLE ////////////
    /////////////////////

    @Override
    public boolean requestIBeaconUpdate(AmapIBeaconListener listener, AmapLooper looper) {
        // Beacon listeners go to the separate scanner registry and so never add to the bluetooth
        // type mask.
        return beaconScanner.addBeaconListener(listener, looper);
    }

    @Override
    public boolean removeIBeaconUpdate(AmapIBeaconListener listener) {
        return beaconScanner.removeBeaconListener(listener);
    }

    @Override
    public List<AmapBluetooth> getIBeaconNow(int sync) {
        return PlatformBluetooth.getInstance().getIBeaconNow(sync);
    }

    @Override
    public boolean isSupportBle() {
        return PlatformBluetooth.getInstance().isSupportBle();
    }

    @Override
    public boolean startScan(int timeout) {
        return PlatformBluetooth.getInstance().startScan(timeout);
    }

    @Override
    public boolean stopScan(int type) {
        return PlatformBluetooth.getInstance().stopScan(type);
    }

    @Override
    public boolean hasBluetoothPermission() {
        return PlatformBluetooth.getInstance().hasBluetoothPermission();
    }

    @Override
    public boolean isBluetoothEnable() {
        return PlatformBluetooth.getInstance().isBluetoothEnable();
    }

    @Override
    public boolean isBluetoothOn() {
        return PlatformBluetooth.getInstance().isBluetoothOn();
    }

    /**
     * 蓝牙扫描器
     */
    public class BeaconScanner extends ListenerRegistry {

        /**
         * Smallest interval among beacon listeners, handed to the platform through beaconListener;
         * Long.MAX_VALUE while there are none.
         */
        public long interval = Long.MAX_VALUE;
        /**
         * Result of the last platform requestIBeaconUpdate; false after the listeners run out.
         */
        public boolean registered = false;
        /**
         * One listener registered with the platform for all beacon listeners; it asks for type 2
         * at the shared interval and relays results to the wrappers as message 1.
         */
        public AmapIBeaconListener beaconListener = new AmapIBeaconListener() {
            @Override
            public int getBluetoothType() {
                return 2;
            }

            @Override
            public long getInterval() {
                return interval;
            }

            @Override
            public void onBluetoothChanged(int type, List<AmapBluetooth> list) {
                BeaconScanner.this.broadcast(1, type, 0, list);
            }
        };

        @Override
        public ListenerEntry createListener(Object listener, AmapLooper looper) {
            return createBeaconWrapper((AmapIBeaconListener) listener, looper);
        }

        public boolean removeBeaconListener(AmapIBeaconListener listener) {
            return remove(listener);
        }

        public boolean addBeaconListener(AmapIBeaconListener listener, AmapLooper looper) {
            return add(listener, looper);
        }

        public ListenerEntry<AmapIBeaconListener> createBeaconWrapper(AmapIBeaconListener listener, AmapLooper looper) {
            return new IBeaconListenerWrapper(listener, looper);
        }

        /**
         * A change in the beacon listener set refreshes the scan and keeps ModeListener registered
         * only while listeners exist.
         */
        @Override
        public void onChanged() {
            refreshScan(true);
        }

        /**
         * true comes from listener changes and also registers or unregisters ModeListener; false
         * comes from a mode event and always re-registers the platform listener, even if nothing
         * changed. Example: intervals 1000 and 5000 give 1000; removing the first leaves 5000,
         * which differs from 1000, so it re-registers.
         */
        public final void refreshScan(boolean registerModeListener) {
            int size = size();
            if (size > 0) {
                long newInterval = Long.MAX_VALUE;
                List<AmapIBeaconListener> list = getValues();
                for (AmapIBeaconListener listener : list) {
                    newInterval = Math.min(newInterval, listener.getInterval());
                }
                if (!registerModeListener || !registered || newInterval != interval) {
                    interval = newInterval;
                    //interval变化了，就重新注册
                    PlatformBluetooth.getInstance().removeIBeaconUpdate(beaconListener);
                    registered = PlatformBluetooth.getInstance().requestIBeaconUpdate(beaconListener, HandlerFactory.getWorkLooper());
                    if (registerModeListener) {
                        modeListener.register();
                    }
                }
            } else {
                // With no listeners, a listener-driven refresh removes the platform listener only
                // if it was registered, a mode-driven one always removes it, and registered is
                // cleared in both cases.
                if (!registerModeListener || registered) {
                    PlatformBluetooth.getInstance().removeIBeaconUpdate(beaconListener);
                    interval = Long.MAX_VALUE;
                    if (registerModeListener) {
                        modeListener.unregister();
                    }
                }
                registered = false;
            }
        }

    }


    /**
     * Phone status listener for action 256; each event triggers a mode-driven beacon refresh.
     */
    public class ModeListener implements PhoneStatListener {

        public boolean registered;

        /**
         * A second register is ignored, so repeated refreshes never add this listener twice.
         */
        public void register() {
            if (registered) {
                return;
            }
            HandlerFactory.getSignalManager().getTalvoLin().addStatusListener(this, HandlerFactory.getWorkLooper());
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }
            HandlerFactory.getSignalManager().getTalvoLin().removeStatusListener(this);
            registered = false;
        }

        @Override
        public long getAction() {
            return 256L;
        }

        /**
         * Passing false leaves this listener registered even when no beacon listeners remain;
         * refreshScan then only removes the platform listener.
         */
        @Override
        public void onChange(long action, JSONObject data) {
            if (action != getAction()) {
                return;
            }
            LogHelper.info("bluemgr", "bluetooth mode change");

            beaconScanner.refreshScan(false);
        }
    }
}
