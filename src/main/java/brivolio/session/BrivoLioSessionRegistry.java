/*
 * Connects to one slim scale over GATT and runs its requests strictly one at a time on the
 * BleCenter thread. connect opens the link. On connection, services are discovered;
 * onServicesReady finds the F500 write and notify characteristics and enables notifications.
 * markReady then sets the flags that canInteract checks, starts the session and pumps the queue.
 * Requests sit in pendingTasks, and running holds the head until finishCurrent removes it after a
 * write, a matching reply, a failure or a timeout. Every incoming notification goes to the
 * session's handleReceivedData, which passes reply frames back through dispatchResponse.
 */
package brivolio.session;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.model.CharacteristicBean;
import com.dravanex.struct.brivolio.constant.BrivoLioUUID;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.ble.request.WriteRequest;
import app.model2.BleLogger;
import ble.core.BleCenter;
import ble.core.GattTask;
import bluetooth.BluetoothHelper;
import brivolio.manage.BrivoLioManager;
import interact.InteractContext;
import interact.RequestGroup;
import scale.slim.BrivoLioDevice;
import task.InteractRequest;
import task.TaskRequest;
import util.BitUtil;

/**
 * The link of one slim scale: it opens GATT, finds the F500 service (write F501 under the key
 * "type_default_write", notify F502 under "type_default_notification"), hands every frame to the
 * session, and runs the queued requests one at a time. A request with reply conditions stays at
 * the head until a frame matches (or its timeout, TIMEOUT); one without ends when written.
 */
public final class BrivoLioSessionRegistry extends GattTask<BrivoLioSessionBase> {

    /**
     * Map keys under which the found write and notify characteristics are stored in
     * characteristics.
     */
    public static final String KEY_WRITE = "type_default_write";
    public static final String KEY_NOTIFY = "type_default_notification";

    /**
     * The request being executed, which is also the head of pendingTasks; null means idle, and
     * runNext starts nothing while it is set.
     */
    private TaskRequest running;
    /**
     * A single Runnable instance is kept so removeCallback can cancel exactly the pending request
     * timeout.
     */
    private final Runnable requestTimeout = this::onRequestTimeout;

    public BrivoLioSessionRegistry(BrivoLioSessionBase session, BrivoLioDevice scale) {
        pendingTasks = new ConcurrentLinkedQueue<>();
        characteristics = new ConcurrentHashMap<>();
        // The link starts in a non-success state, so canInteract stays false and queued requests
        // wait until markReady sets SUCCESS.
        response = LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        // If the connect timeout fires, the link is torn down through onDisconnect; the read and
        // write timeout tasks do nothing on this link.
        connectTimeoutTask = () -> onDisconnect();
        readTimeoutTask = () -> { };
        writeTimeoutTask = () -> { };
        device = session;
        taskInfo = scale;
        // Links session and link both ways: the session gets the scale device and this link as its
        // interactor.
        session.device = scale;
        session.setInteractor(this);
    }

    /** Opens the link to the scale and registers it with the manager. */
    @SuppressLint("MissingPermission")
    public boolean connect(Context context) {
        BluetoothAdapter adapter = BluetoothHelper.getAdapter(context);
        // Returns false without registering or connecting when no adapter, device or MAC address
        // is available.
        if (adapter == null || taskInfo == null || taskInfo.getMacAddress() == null) {
            return false;
        }
        BrivoLioManager manager = BrivoLioManager.getInstance();
        if (manager != null) {
            // The link is registered with the manager under the MAC address before the GATT
            // connection is opened.
            manager.register(taskInfo.getMacAddress(), this);
        }
        isRunning = true;
        gatt = adapter.getRemoteDevice(taskInfo.getMacAddress()).connectGatt(context, false, callback);
        // This gives the connection 15 seconds; onConnectionStateChange cancels the timeout on
        // STATE_CONNECTED, otherwise onDisconnect runs.
        BleCenter.postDelayed(connectTimeoutTask, 15000);
        return gatt != null;
    }

    /** True once the characteristics are found and notifications are on. */
    public boolean canInteract() {
        // hasConnected is set when the state callback reports a connection, while completed and
        // the SUCCESS response are only set in markReady, after notifications are enabled or
        // cannot be enabled.
        return hasConnected && gatt != null && completed && response.isSuccess();
    }

    // ------------------------------------------------------------------ requests

    /** A write without a reply to wait for. */
    public void write(int[] data, WriteRequestDoneAction onDone, TaskType taskType, Long ignore, Long delay) {
        // Queuing and pumping only schedule the write; it is performed later on the BleCenter
        // thread once it reaches the head.
        enqueueWriteTask(data, onDone, taskType, ignore, delay);
        pump();
    }

    /** A write whose reply must match the filter (see BitUtil.buildFilter). */
    public void writeWithResponse(int[] data, int[] filter, WriteRequestDoneAction onDone, TaskType taskType,
                                  Long timeout, Long ignore, Long delay) {
        // The flat filter array is converted to pairs, which become the reply conditions the head
        // request checks frames against.
        enqueueWriteNotifyTask(data, BitUtil.filterToPairs(filter), onDone, taskType, timeout, ignore, delay);
        pump();
    }

    public WriteRequest createRequest(int[] data, int[] filter, WriteRequestDoneAction onDone, TaskType taskType,
                                      Long timeout, Long ignore, Long delay) {
        // This builds the request without queuing it, so the caller can add it to a RequestGroup
        // or pass it to enqueue.
        return createWriteNotifyTask(data, BitUtil.filterToPairs(filter), onDone, taskType, timeout, ignore, delay);
    }

    public void enqueue(WriteRequest request) {
        // Each enqueue pumps, but a request only starts when nothing is running and the link can
        // interact.
        addTask(request);
        pump();
    }

    public void enqueue(RequestGroup group) {
        addTask(group);
        pump();
    }

    /** A reply frame: the head request checks it against its conditions. */
    public void dispatchResponse(int[] data, UUID uuid) {
        // After verifyResponseHeader has run on the frame, the head finishes only if it is a
        // WriteRequest whose matched flag is set; otherwise it keeps waiting for a later frame or
        // its timeout.
        verifyResponseHeader(data, uuid);
        InteractContext ctx = currentContext();
        if (ctx instanceof WriteRequest && ((WriteRequest) ctx).matched) {
            finishCurrent(null);
        }
    }

    private InteractContext currentContext() {
        // A wrapping InteractRequest yields its context, a head that is itself a context is
        // returned directly, and any other head yields null.
        if (running instanceof InteractRequest) {
            return ((InteractRequest) running).getContext();
        }
        return running instanceof InteractContext ? (InteractContext) running : null;
    }

    private void pump() {
        // Posting keeps every runNext on the BleCenter thread, whichever thread queued the
        // request.
        BleCenter.post(this::runNext);
    }

    private synchronized void runNext() {
        // Only one request runs at a time, and none start before the link is ready; markReady and
        // finishCurrent pump again so waiting requests are picked up.
        if (running != null || !canInteract()) {
            return;
        }
        // peek rather than poll: the head stays in the queue until finishCurrent removes it.
        running = pendingTasks.peek();
        if (running == null) {
            return;
        }
        startContext(currentContext());
    }

    private void startContext(InteractContext ctx) {
        // A head with no context is finished at once, so it cannot stall the queue.
        if (ctx == null) {
            finishCurrent(null);
            return;
        }
        LibResponse r = ctx.execute();
        // A non-success result from execute fails the request immediately with that response, and
        // no timeout is armed.
        if (r != null && !r.isSuccess()) {
            ctx.setResponse(r);
            finishCurrent(r);
            return;
        }
        if (ctx instanceof WriteRequest) {
            WriteRequest w = (WriteRequest) ctx;
            // ready marks that the write has been issued. A write with no conditions ends here,
            // and so does one whose reply already matched before this point.
            w.ready = true;
            if (w.hasNoConditions()) {
                finishCurrent(null);
                return;
            }
            if (w.matched) {
                finishCurrent(null);
                return;
            }
        }
        // Otherwise the request waits for a reply for its own timeoutMillis, or for 3000 ms when
        // that is zero or negative.
        BleCenter.postDelayed(requestTimeout, ctx.timeoutMillis > 0 ? ctx.timeoutMillis : 3000L);
    }

    private void onRequestTimeout() {
        InteractContext ctx = currentContext();
        if (ctx != null) {
            // The context records TIMEOUT before finishing, so its callbacks see the timeout as
            // its response.
            ctx.setResponse(LibCommonResponse.TIMEOUT);
        }
        finishCurrent(LibCommonResponse.TIMEOUT);
    }

    private synchronized void finishCurrent(LibResponse error) {
        // The timeout is cancelled first so it cannot fire against the next request started below.
        BleCenter.removeCallback(requestTimeout);
        TaskRequest head = running;
        if (head == null) {
            return;
        }
        InteractContext ctx = currentContext();
        if (ctx != null) {
            // onComplete runs for the context that just ended, before a group advances or the head
            // is removed.
            ctx.onComplete();
        }
        if (head instanceof RequestGroup) {
            RequestGroup group = (RequestGroup) head;
            // A group advances on success and stays at the head with its next context started. On
            // an error, or when advance returns false, the group finishes with the error or
            // SUCCESS. For example, if the second of three writes times out, the group finishes
            // with TIMEOUT and the third never runs.
            if (error == null && group.advance()) {
                startContext(group.getContext());
                return;
            }
            group.finish(error == null ? LibCommonResponse.SUCCESS : error);
        }
        // The finished head is removed and running cleared before runNext, so the next queued
        // request starts straight away.
        pendingTasks.remove(head);
        running = null;
        runNext();
    }

    // ------------------------------------------------------------------ GATT

    @SuppressLint("MissingPermission")
    private void onServicesReady(BluetoothGatt g) {
        BluetoothGattService service = g.getService(BrivoLioUUID.SLIM_SCALE_SERVICE_F500.getUUID());
        // Without the F500 service the response becomes DEVICE_SERVICE_ABNORMAL and the link
        // disconnects, so canInteract never turns true.
        if (service == null) {
            BleLogger.error(getModuleTag(), "slim service F500 missing");
            response = LibBleResponse.DEVICE_SERVICE_ABNORMAL;
            disconnect();
            return;
        }
        BluetoothGattCharacteristic write = service.getCharacteristic(BrivoLioUUID.SLIM_SCALE_WRITE_F501.getUUID());
        BluetoothGattCharacteristic notify = service.getCharacteristic(BrivoLioUUID.SLIM_SCALE_NOTIFY_F502.getUUID());
        if (write == null || notify == null) {
            response = LibBleResponse.DEVICE_CHARACTERISTIC_ABNORMAL;
            disconnect();
            return;
        }
        // Both characteristics are stored only after both are found; a missing one sets
        // DEVICE_CHARACTERISTIC_ABNORMAL and disconnects instead.
        characteristics.put(KEY_WRITE, new CharacteristicBean(KEY_WRITE, write));
        characteristics.put(KEY_NOTIFY, new CharacteristicBean(KEY_NOTIFY, notify));
        // Notifications are enabled locally here, then on the scale by writing
        // ENABLE_NOTIFICATION_VALUE to the notify characteristic's configuration descriptor.
        g.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor d = notify.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (d != null) {
            boolean started;
            // From API 33 the descriptor write takes the value and returns a status code; older
            // versions set the descriptor value first and return a boolean.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                started = g.writeDescriptor(d, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                        == android.bluetooth.BluetoothStatusCodes.SUCCESS;
            } else {
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                started = g.writeDescriptor(d);
            }
            // When the descriptor write starts, readiness waits for onDescriptorWrite. If the
            // descriptor is absent or the write cannot start, markReady runs directly.
            if (started) {
                return;
            }
        }
        markReady();
    }

    private void markReady() {
        // Setting completed and SUCCESS makes canInteract true on a connected link; the session is
        // then started and the queue pumped.
        completed = true;
        response = LibCommonResponse.SUCCESS;
        if (device != null) {
            device.start();
        }
        pump();
    }

    @SuppressWarnings("deprecation")
    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // GATT callbacks arrive off the BleCenter thread, so each one posts its work there,
            // keeping link state and the request queue on one thread.
            BleCenter.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    hasConnected = true;
                    BleCenter.removeCallback(connectTimeoutTask);
                    // Service discovery is requested only after the connection; its result arrives
                    // in onServicesDiscovered.
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    onDisconnect();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BleCenter.post(() -> onServicesReady(g));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The descriptor write status is not checked, so the link becomes ready after any
            // completed descriptor write.
            BleCenter.post(() -> markReady());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // The value and UUID are captured before posting, so the posted task works on this
            // notification's bytes.
            int[] data = BitUtil.bytesToInts(c.getValue());
            UUID uuid = c.getUuid();
            BleCenter.post(() -> {
                if (device != null) {
                    // Every notification goes to the session, which decides whether the frame is a
                    // reply to pass to dispatchResponse.
                    device.handleReceivedData(data, uuid);
                }
            });
        }
    };

    @Override
    public void onDisconnect() {
        // The request timeout is cancelled and running cleared. The session can then flush storage
        // records it has already collected before it is stopped.
        BleCenter.removeCallback(requestTimeout);
        running = null;
        if (device != null) {
            device.flushStorageIfPending();
            device.stop();
        }
        super.onDisconnect();
    }
}
