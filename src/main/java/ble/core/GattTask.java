/*
 * Adds a BluetoothGatt link to BaseTask: characteristics stored under internal keys, write
 * requests that call writeCharacteristic when they run, routing of received data, and teardown.
 * disconnect resets at once when no link exists. Otherwise it asks the gatt to disconnect and
 * leaves the reset to onDisconnect, which notifies profileListener first. Connect, read and write
 * timeouts run on BleCenter's main handler and are removed on every teardown path, and reset also
 * closes the gatt.
 */
package ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.util.Pair;

import com.dravanex.struct.blecenter.abstraction.ProfileListener;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.model.CharacteristicBean;

import app.ble.request.ReadRequest;
import app.ble.request.WriteRequest;
import app.model2.BleLogger;

import flow.FlowControl;

import interact.InteractContext;
import task.InteractRequest;
import task.TaskRequest;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import util.CharacteristicWriter;

public abstract class GattTask<T extends FlowControl> extends BaseTask<T> {

    /**
     * Must be non-null before any reset, since reset clears it.
     */
    public ConcurrentHashMap<String, CharacteristicBean> characteristics;
    public BluetoothGatt gatt;
    /**
     * Set back to 0 by reset.
     */
    public volatile int connectionState;

    /**
     * Posted on BleCenter's main handler. disconnect, onDisconnect and reset each remove all
     * three.
     */
    public Runnable connectTimeoutTask;
    public Runnable readTimeoutTask;
    public Runnable writeTimeoutTask;

    public ProfileListener profileListener;

    /**
     * Linear scan over every stored bean, so one UUID can yield several keys in map iteration
     * order. Beans whose a() is null are skipped, and an empty list means no match.
     */
    public final ArrayList<String> getCharacteristicKeys(UUID uuid) {
        ArrayList<String> r = new ArrayList<>();
        for (CharacteristicBean c : characteristics.values()) {
            if (c.a() != null) {
                if (c.a().getUuid().equals(uuid)) {
                    r.add(c.b());
                }
            }
        }
        return r;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void disconnect() {
        // Same lock as onDisconnect and reset, so a teardown cannot interleave with another on
        // this task.
        synchronized (this) {
            // With no link there is no disconnect callback to wait for, so teardown happens
            // immediately.
            if (!hasConnected || gatt == null) {
                this.reset();
            } else {
                BleCenter.removeCallback(connectTimeoutTask);
                BleCenter.removeCallback(readTimeoutTask);
                BleCenter.removeCallback(writeTimeoutTask);
                // The gatt is not closed here. Close happens in reset, reached through
                // onDisconnect while hasConnected is still true.
                hasDisconnect = true;
                gatt.disconnect();
            }
        }
    }

    @Override
    public void onDisconnect() {
        synchronized (this) {
            // reset clears hasConnected, so a second call, or a call after a direct reset, does
            // nothing.
            if (hasConnected) {
                BleCenter.removeCallback(connectTimeoutTask);
                BleCenter.removeCallback(readTimeoutTask);
                BleCenter.removeCallback(writeTimeoutTask);
                // Notified before reset because super.reset sets taskInfo to null.
                if (profileListener != null) profileListener.onDisconnected(this.taskInfo);
                this.reset();
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void reset() {
        // Runs first: it releases the connection and empties the queue while device and taskInfo
        // are still set.
        super.reset();

        this.clearCharacteristics();

        BleCenter.removeCallback(connectTimeoutTask);
        BleCenter.removeCallback(readTimeoutTask);
        BleCenter.removeCallback(writeTimeoutTask);
        connectionState = 0;
        hasConnected = false;
        hasDisconnect = false;

        // Once gatt is null, writeCharacteristic returns WRITE_CHARACTERISTIC_FAIL and disconnect
        // takes the immediate-reset path.
        if (gatt != null) gatt.close();
        gatt = null;

    }

    // Hands received data to the request at the head of the queue
    public final void verifyResponseHeader(int[] data, UUID uuid) {
        // Locks on the class, so data for every GattTask instance, across all devices, is handled
        // one call at a time.
        synchronized (GattTask.class) {
            try {
                // Only peeked, not removed, so the head request sees every packet until something
                // else takes it off the queue.
                TaskRequest task = pendingTasks.peek();
                if (task != null) {
                    // A wrapping InteractRequest passes the data to its context. Only WriteRequest
                    // and ReadRequest contexts receive it, and any other type is ignored.
                    if (task instanceof InteractRequest) {
                        InteractContext context = ((InteractRequest) task).getContext();
                        if (context != null) {
                            if (context instanceof WriteRequest) {
                                ((WriteRequest) context).onReceive(data, uuid, getCharacteristicKeys(uuid));
                            } else if (context instanceof ReadRequest) {
                                ((ReadRequest) context).onReceive(data, uuid, getCharacteristicKeys(uuid));
                            }
                        }
                    } else if (task instanceof InteractContext) {
                        // Covers requests that are themselves the context, with the same two
                        // receiving types.
                        if (task instanceof WriteRequest) {
                            ((WriteRequest) task).onReceive(data, uuid, getCharacteristicKeys(uuid));
                        } else if (task instanceof ReadRequest) {
                            ((ReadRequest) task).onReceive(data, uuid, getCharacteristicKeys(uuid));
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged with the full stack trace and not rethrown, so one bad packet
                // does not stop later ones.
                BleLogger.error(this.getModuleTag(), "校验回复头报错: " + e);
                StackTraceElement[] tes = e.getStackTrace();
                for (StackTraceElement element : tes) {
                    BleLogger.error(this.getModuleTag(), element.toString());
                }
            }
        }
    }



    /**
     * Checks in order. Null or a non-WriteRequest gives PARAMETER_INVALID. A missing gatt, no bean
     * for the label, or a bean with null a() gives WRITE_CHARACTERISTIC_FAIL. Otherwise the
     * writer's boolean maps to SUCCESS or WRITE_CHARACTERISTIC_FAIL.
     */
    public final LibResponse writeCharacteristic(InteractContext request) {
        if (request == null) {
            BleLogger.error(this.getModuleTag(), "异常的任务调用! writeCharacteristic 传入null");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!(request instanceof WriteRequest)) {
            BleLogger.error(this.getModuleTag(), "异常的任务调用! 传入非WriteRequest对象");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        WriteRequest writeRequest = (WriteRequest) request;
        String writeInternalKey = writeRequest.getLabel();
        int[] writeData = writeRequest.getPayload();
        if (gatt == null) {
            BleLogger.error(this.getModuleTag(), "无法写入数据,gatt为空");
            return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        }
        CharacteristicBean writeBgc = getCharacteristic(writeInternalKey);
        if (writeBgc == null || writeBgc.a() == null) {
            BleLogger.error(this.getModuleTag(), "无法写入数据,writeBgc为空," + "writeInternalKey: " + writeInternalKey);
            return LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
        }
        boolean r = CharacteristicWriter.write(gatt, writeBgc.a(),
                writeRequest, writeData);
        return r ? LibCommonResponse.SUCCESS : LibBleResponse.WRITE_CHARACTERISTIC_FAIL;
    }


    /**
     * Goes through addTask, so a unique request matching a queued one is dropped.
     */
    public void enqueueWriteNotifyTask(int[] data, ArrayList<Pair<Integer, Integer>> conditions, WriteRequestDoneAction onDone
            , TaskType taskType, Long timeout, Long ignore, Long delay) {
        addTask(this.createWriteNotifyTask(data, conditions, onDone, taskType, timeout, ignore, delay));
    }

    /**
     * Writes through the "type_default_write" key and names "type_default_notification" for the
     * reply. this::writeCharacteristic binds the request to this task's gatt when it runs.
     */
    public WriteRequest createWriteNotifyTask(int[] data, ArrayList<Pair<Integer, Integer>> conditions, WriteRequestDoneAction onDone
            , TaskType taskType, Long timeout, Long ignore, Long delay) {
        return WriteRequest.createWithConditions(this.getModuleTag(), data,
                "type_default_write",
                "type_default_notification",
                conditions,
                this::writeCharacteristic
                , onDone, taskType, timeout, ignore, delay);
    }

    public void enqueueWriteTask(int[] data, WriteRequestDoneAction onDone, TaskType taskType, Long ignore, Long delay) {
        addTask(this.createWriteTask(data, onDone, taskType, ignore, delay));
    }

    /**
     * Unlike the notify variant, passes no notification key, conditions or timeout.
     */
    public WriteRequest createWriteTask(int[] data, WriteRequestDoneAction onDone, TaskType taskType, Long ignore, Long delay) {
        return WriteRequest.createBase(getModuleTag(), data,
                "type_default_write", this::writeCharacteristic
                , onDone, taskType, ignore, delay);
    }

    public T getDevice() {
        return device;
    }

    public void clearCharacteristics() {
        characteristics.clear();
    }

    /**
     * Returns null for an unknown key, and a null key throws because ConcurrentHashMap rejects
     * null keys.
     */
    public final CharacteristicBean getCharacteristic(String key) {
        return characteristics.get(key);
    }
}
