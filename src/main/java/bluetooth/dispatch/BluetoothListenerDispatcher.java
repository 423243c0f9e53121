/*
 * Delivers Bluetooth events such as connection, signal strength, scan results, received data,
 * discovered services, adapter flags, device status, error, progress, mode and step to every
 * BluetoothEventListener in the listeners list, always on the Android main thread. Each notify
 * method wraps one listener call in a ListenerAction. dispatch wraps that action in a
 * DispatchRunnable, and the runnable walks the shared list. On the main thread the walk runs at
 * once, before notify returns. From any other thread it is posted to the main-looper handler and
 * runs later. The class itself never adds to or removes from the list.
 */
package bluetooth.dispatch;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.jieli.jl_bt_ota.model.BleScanMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import bluetooth.event.BluetoothEventListener;
import bluetooth.event.ChartStyleHelper;

/**
 * 蓝牙设备监听事件分发器
 */
public class BluetoothListenerDispatcher {
    /**
     * 通用任务接口
     */
    public abstract static class ListenerAction {
        /**
         * Holds a single listener call whose arguments were captured as finals by the notify
         * method that built it; run calls it once for each listener.
         */
        public abstract void invoke(BluetoothEventListener listener);
    }

    /**
     * 通用任务类
     */
    public class DispatchRunnable implements Runnable {
        /**
         * May be null, in which case run delivers nothing.
         */
        public final ListenerAction action;

        public DispatchRunnable(ListenerAction action) {
            this.action = action;
        }
        @Override
        public void run() {
            // With no listeners or no action there is nothing to deliver, so the runnable finishes
            // without effect.
            if (listeners.isEmpty()) return;
            if (null == action) return;
            // Listeners are called in list order, and the list is read when run executes, not when
            // dispatch was called. A posted event therefore reaches the listeners present when the
            // main thread gets to it. An exception thrown by one listener leaves run and skips the
            // rest.
            for (BluetoothEventListener listener : listeners) {
                action.invoke(listener);
            }
        }
    }

    public final List<BluetoothEventListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so every posted runnable executes on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 分发设备连接成功事件
     *
     * @param device 设备
     */
    public void notifyDeviceConnected(final BluetoothDevice device) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onDeviceConnected(device);
            }
        });
    }

    /**
     * 分发蓝牙信号强度变化事件
     *
     * @param device 设备
     * @param rssi   信号强度
     */
    public void notifyRssiChanged(final BluetoothDevice device, final int rssi) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onRssiChanged(device, rssi);
            }
        });
    }

    /**
     * 分发蓝牙扫描结果
     *
     * @param device      设备
     * @param scanMessage 设备广播信息
     */
    public void notifyScanResult(final BluetoothDevice device, final BleScanMessage scanMessage) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onScanResult(device, scanMessage);
            }
        });
    }

    /**
     * 分发数据变化事件
     *
     * @param device 设备
     * @param uuid   数据UUID
     * @param data   数据
     */
    public void notifyDataReceived(final BluetoothDevice device, final UUID uuid, final byte[] data) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onDataReceived(device, uuid, data);
            }
        });
    }

    /**
     * 分发发现设备服务事件
     *
     * @param device 设备
     * @param uuids  发现UUID
     */
    public void notifyServicesDiscovered(final BluetoothDevice device, final ParcelUuid[] uuids) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onServicesDiscovered(device, uuids);
            }
        });
    }

    /**
     * 分发蓝牙系统消息
     *
     * @param broadcastMessage 广播消息
     */
    public void notifyEvent(final ChartStyleHelper broadcastMessage) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onEvent(broadcastMessage);
            }
        });
    }

    /**
     * 分发方法
     *
     * @param action 任务
     */
    public final void dispatch(ListenerAction action) {
        DispatchRunnable dispatchRunnable = new DispatchRunnable(action);
        // Compares the caller's thread with the main looper's thread. Only off-main callers pay
        // for a post; a main-thread caller gets synchronous delivery.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.post(dispatchRunnable);
        } else {
            dispatchRunnable.run();
        }
    }

    /**
     * Sends the same two flags as notifyAdapterFlags, but to the listener's onFlagsChanged method.
     */
    public void notifyFlagsChanged(final boolean isBluetoothOn, final boolean isScanning) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onFlagsChanged(isBluetoothOn, isScanning);
            }
        });
    }
    /**
     * The status int is passed to onDeviceStatus unchanged; nothing here checks its range.
     */
    public void notifyDeviceStatus(final BluetoothDevice device, final int status) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onDeviceStatus(device, status);
            }
        });
    }
    /**
     * Same argument pair as notifyFlagsChanged, routed to onAdapterFlags instead.
     */
    public void notifyAdapterFlags(final boolean isBluetoothOn, final boolean isScanning) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onAdapterFlags(isBluetoothOn, isScanning);
            }
        });
    }
    /**
     * The error code is passed through as is to onDeviceError.
     */
    public void notifyDeviceError(final BluetoothDevice device, final int errorCode) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onDeviceError(device, errorCode);
            }
        });
    }
    /**
     * The progress value is not clamped or checked before it reaches onDeviceProgress.
     */
    public void notifyDeviceProgress(final BluetoothDevice device, final int progress) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onDeviceProgress(device, progress);
            }
        });
    }

    /**
     * Passes the mode int unchanged to onDeviceMode.
     */
    public void notifyDeviceMode(final BluetoothDevice device, final int mode) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onDeviceMode(device, mode);
            }
        });
    }
    /**
     * The value is named status but goes to onDeviceStep.
     */
    public void notifyDeviceStep(final BluetoothDevice device, final int status) {
        dispatch(new ListenerAction() {
            @Override
            public void invoke(BluetoothEventListener listener) {
                listener.onDeviceStep(device, status);
            }
        });
    }
}
