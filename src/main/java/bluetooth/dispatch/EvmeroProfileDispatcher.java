/*
 * Implements the a_2 callback interface by forwarding each call it receives to every listener
 * registered through addListener, so one instance can stand wherever a single a_2 is accepted and
 * fan the call out to many. Every override builds a ProfileAction that repeats the same call on a
 * listener. dispatch then runs it at once on the main thread, or posts it to the main-looper
 * handler from any other thread. The listeners list is read only when the runnable executes.
 */
package bluetooth.dispatch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.evmero.protocol.bluetooth.callback.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Evmero 配套文件 配置类 监听器 分发器
 */
public class EvmeroProfileDispatcher implements a_2 {
    /**
     * 通用任务接口
     */
    public abstract static class ProfileAction {
        public abstract void invoke(a_2 listener);
    }

    /**
     * 通用任务类
     */
    public class ProfileDispatchRunnable implements Runnable{
        public final ProfileAction action;

        public ProfileDispatchRunnable(ProfileAction action) {
            this.action = action;
        }

        @Override
        public void run() {
            // A null action or an empty list ends the run with no calls.
            if (action == null || listeners.isEmpty()) return;

            // Listeners are called in the order they were added; an exception from one stops
            // delivery to the rest.
            for (a_2 listener : listeners) {
                action.invoke(listener);
            }
        }
    }

    /**
     * Filled only through addListener here. There is no removal method in this class.
     */
    public final List<a_2> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 添加监听器
     *
     * @param listener 监听器
     */
    public void addListener(a_2 listener) {
        // Null is ignored, but duplicates are not checked, so a listener added twice receives each
        // event twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 通知监听器
     *
     * @param action 任务
     */
    public final void dispatch(ProfileAction action) {
        ProfileDispatchRunnable profileDispatchRunnable = new ProfileDispatchRunnable(action);
        // Off-main callers get an asynchronous post and return immediately; main-thread callers
        // see every listener run before dispatch returns.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.post(profileDispatchRunnable);
        } else {
            profileDispatchRunnable.run();
        }
    }

    /**
     * 设备配置连接状态
     *
     * @param device        设备
     * @param profileStatus 设备配置连接状态
     */
    @Override
    public void a(final BluetoothDevice device, final int profileStatus) {
        dispatch(new ProfileAction() {
            @Override
            public void invoke(a_2 listener) {
                // Arguments are the finals captured from the enclosing call, so a posted action
                // still carries the values of that call.
                listener.a(device, profileStatus);
            }
        });
    }

    /**
     * 设备UUID
     *
     * @param bluetoothDevice 设备
     * @param parcelUuid      UUID
     */
    @Override
    public void a(final BluetoothDevice bluetoothDevice, final ParcelUuid[] parcelUuid) {
        dispatch(new ProfileAction() {
            @Override
            public void invoke(a_2 listener) {
                listener.a(bluetoothDevice, parcelUuid);
            }
        });
    }

    /**
     * 准备配置文件
     *
     * @param success   是否成功
     * @param proflie   成功配置的什么
     * @param bluetooth 是什么蓝牙
     */
    @Override
    public void a(final boolean success, final int proflie, final BluetoothProfile bluetooth) {
        dispatch(new ProfileAction() {
            @Override
            public void invoke(a_2 listener) {
                listener.a(success, proflie, bluetooth);
            }
        });
    }

    /**
     * A2DP状态
     *
     * @param bluetoothDevice 设备
     * @param i               设备状态
     */
    @Override
    public void onA2dpStatus(final BluetoothDevice bluetoothDevice, final int i) {
        dispatch(new ProfileAction() {
            @Override
            public void invoke(a_2 listener) {
                listener.onA2dpStatus(bluetoothDevice, i);
            }
        });
    }

    /**
     * HFP状态
     *
     * @param bluetoothDevice 设备
     * @param i               设备状态
     */
    @Override
    public void onHfpStatus(final BluetoothDevice bluetoothDevice, final int i) {
        dispatch(new ProfileAction() {
            @Override
            public void invoke(a_2 listener) {
                listener.onHfpStatus(bluetoothDevice, i);
            }
        });
    }
}
