/*
 * Implements the c_2 scan callback interface and relays each call (scan result, message, and
 * adapter-enabled/scanning flags) to every listener added through addListener. Delivery always
 * happens on the Android main thread. Calls made on the main thread are delivered synchronously,
 * and calls from any other thread are posted to a main-looper handler. The listener list is read
 * when the runnable executes, not when dispatch is called.
 */
package bluetooth.dispatch;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.model.BleScanMessage;
import com.evmero.protocol.bluetooth.callback.c_2;

import java.util.ArrayList;
import java.util.List;

import bluetooth.event.ChartStyleHelper;

/**
 * Evmero 扫描蓝牙 监听器 分发类
 */
public class EvmeroScanDispatcher implements c_2 {
    /**
     * 通用任务接口
     */
    public abstract static class ScanAction {
        public abstract void invoke(c_2 listener);
    }

    /**
     * 通用任务类
     */
    public class ScanDispatchRunnable implements Runnable {
        public final ScanAction action;

        public ScanDispatchRunnable(ScanAction action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Returns without calls when the action is null or no listener is registered.
            if (action == null || listeners.isEmpty()) return;
            for (c_2 listener : listeners) {
                action.invoke(listener);
            }
        }
    }

    /**
     * Grows only via addListener; nothing in this class removes entries.
     */
    public final List<c_2> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 监听扫描结果
     *
     * @param device     蓝牙设备
     * @param scanResult 扫描结果信息
     */
    @Override
    public void a(final BluetoothDevice device, final BleScanMessage scanResult) {
        dispatch(new ScanAction() {
            @Override
            public void invoke(c_2 listener) {
                listener.a(device, scanResult);
            }
        });
    }

    /**
     * 扫描消息的反馈
     *
     * @param message 反馈的内容
     */
    @Override
    public void a(final ChartStyleHelper message) {
        dispatch(new ScanAction() {
            @Override
            public void invoke(c_2 listener) {
                listener.a(message);
            }
        });
    }

    /**
     * 监听扫描
     *
     * @param isBleEnable 蓝牙是否可用
     * @param isScanning  是否扫描中
     */
    @Override
    public void a(final boolean isBleEnable, final boolean isScanning) {
        dispatch(new ScanAction() {
            @Override
            public void invoke(c_2 listener) {
                listener.a(isBleEnable, isScanning);
            }
        });
    }

    /**
     * Null is dropped; the same listener added twice is called twice per event.
     */
    public void addListener(c_2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void dispatch(ScanAction action) {
        ScanDispatchRunnable dispatchRunnable = new ScanDispatchRunnable(action);
        // A background caller returns before any listener runs. A main-thread caller waits for all
        // of them.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.post(dispatchRunnable);
        } else {
            dispatchRunnable.run();
        }
    }
}
