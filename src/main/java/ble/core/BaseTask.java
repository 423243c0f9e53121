/*
 * Holds the per-device work of a BLE link: a queue of pending requests, the device info, and a
 * flow object of type T kept in the device field. addTask appends requests, refusing a unique one
 * whose key matches a queued request. reset tears the link down: it releases the connection,
 * cancels and empties the queue, stops the flow and restores the default response. getConnection
 * and getModuleTag reach through device, so both need it set.
 */
package ble.core;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.ExtendTag;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;

import app.model2.BleLogger;
import app.model2.DeviceBase;

import flow.DeviceManager;
import flow.FlowControl;

import task.TaskRequest;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseTask<T extends FlowControl> implements ExtendTag {

    public ConcurrentLinkedQueue<TaskRequest> pendingTasks;

    public DeviceBase taskInfo;

    public void reset() {

        // Runs first because it needs taskInfo and device, which are cleared below.
        cancelPending();

        isRunning = false;

        for (TaskRequest p : pendingTasks) p.cancel();
        pendingTasks.clear();

        this.taskInfo = null;

        if (device != null) device.stop();
        device = null;

        completed = false;
        // With completed false and this response, isSuccess reports false until a new result is
        // stored.
        response = LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;

    }

    public final void cancelPending() {
        // getConnection dereferences device, so device must be set whenever taskInfo is.
        if (taskInfo != null && getConnection() != null) {
            getConnection().release(taskInfo.getMacAddress(), this);
        }
    }

    public boolean completed;
    public LibResponse response;
    public boolean hasConnected;
    public boolean hasDisconnect;
    public volatile boolean isRunning;
    public T device;
    /** The protocol flow this link serves. */
    public T getSession() {
        return device;
    }

    public final DeviceManager getConnection() {
        return device.getDeviceManager();
    }

    public boolean isSuccess() {
        // Needs both conditions, so an incomplete task, or a completed one with a failing
        // response, counts as failure.
        return completed && response.isSuccess();
    }

    @Override
    public final ModuleTag getModuleTag() {
        return getConnection().getModuleTag();
    }

    // Unique tasks are not queued twice while a matching one is still pending
    public final void addTask(@NonNull TaskRequest request) {
        // Non-unique requests skip the scan and are appended even when an equal one is already
        // queued.
        if (request.getKey().unique()) {
            boolean t = false;
            for (TaskRequest it : pendingTasks) {
                if (it.getKey().match(request.getKey())) {
                    t = true;
                    break;
                }
            }
            if (t) {
                BleLogger.error(this.getModuleTag(), "队列中存在尚未结束唯一的任务 " + request.getKey());
                return;
            }
        }
        request.log(LogLevel.D, "添加任务 "+ request.getKey());
        pendingTasks.offer(request);
    }

    public void connectDevice() {
        if (device != null) device.start();
    }

    public abstract void disconnect();

    public abstract void onDisconnect();

}
