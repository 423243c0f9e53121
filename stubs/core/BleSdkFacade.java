// Stand-in for the YCBT SDK's client core, under the package the code names: scans and connects over the BluetoothClient stand-in's devices and hands a command's payload to the device, but holds no YCBT frame codec: a command ends with code 1 after the reply timeout, unless a test's own call has queued the watch's decoded reply for that command type (deviceReplies), which it answers with code 0.
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleDeviceToAppDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import scan.ScanDevice;
import state.ClientState;

public final class BleSdkFacade {
    /** Connection states: 3 disconnected, 4 connecting, 6 connected. */
    public static final int STATE_DISCONNECTED = 3, STATE_CONNECTING = 4, STATE_CONNECTED = 6;
    /** Connect results: 0 connected, 2 timed out. */
    public static final int CONNECT_OK = 0, CONNECT_TIMEOUT = 2;
    /** Command results: 0 done, 1 failed or not answered. */
    public static final int CODE_OK = 0, CODE_FAILED = 1;
    public static final long CONNECT_TIMEOUT_MS = 10_000, REPLY_TIMEOUT_MS = 3_000;

    private static final BleSdkFacade INSTANCE = new BleSdkFacade();

    private final List<BleConnectResponse> connectListeners = new CopyOnWriteArrayList<>();
    private final Object scanToken = new Object();
    private Context context;
    private BluetoothClient client;
    private volatile int state = STATE_DISCONNECTED;
    private volatile String mac;
    private BleDeviceToAppDataResponse deviceToApp;
    private BleRealDataResponse realData;
    private final float[] realValues = new float[8];
    private final Map<Integer, Queue<HashMap<String, Object>>> replies = new ConcurrentHashMap<>();

    public static BleSdkFacade getInstance() {
        return INSTANCE;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public void init(Context context, boolean mui, boolean debug) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        client = new BluetoothClient(this.context);
    }

    public int getConnectState() {
        return state;
    }

    private void setState(int newState) {
        state = newState;
        for (BleConnectResponse l : connectListeners) main().post(() -> l.onConnectResponse(newState));
    }

    public void registerConnectResponse(BleConnectResponse response) {
        if (!connectListeners.contains(response)) connectListeners.add(response);
    }

    /** Drops a connection-state listener. */
    public void bindConnectResponse(BleConnectResponse response) {
        connectListeners.remove(response);
    }

    public void registerDeviceToAppResponse(BleDeviceToAppDataResponse response) {
        deviceToApp = response;
    }

    public void setRealDataResponse(BleRealDataResponse response) {
        realData = response;
    }

    /** Test-facing: the watch's real-time stream hands on one decoded sample (e.g. sport mode's heart rate and steps). */
    public void deviceSendsRealData(int dataType, java.util.HashMap<String, Object> sample) {
        BleRealDataResponse r = realData;
        if (r != null) main().post(() -> r.onRealDataResponse(dataType, sample));
    }

    /** Test-facing: the watch's decoded reply (e.g. a history list under "data") to the next command of [type]. */
    public void deviceReplies(int type, HashMap<String, Object> reply) {
        replies.computeIfAbsent(type, t -> new ConcurrentLinkedQueue<>()).add(reply);
    }

    /** Values worked out on the phone (e.g. RRI, HRV) for the real-time stream. */
    public void updateRealValue(int index, float value) {
        if (index >= 0 && index < realValues.length) realValues[index] = value;
    }

    public void startScan(BleScanResponse response, int seconds, int type) {
        Handler h = main();
        h.removeCallbacksAndMessages(scanToken);
        ClientState.getInstance().setScanning(true);
        for (BluetoothClient.Peer p : BluetoothClient.PEERS) {
            ScanDevice device = new ScanDevice(p.mac, p.name, p.rssi);
            h.postDelayed(() -> response.onScanResponse(CODE_OK, device), scanToken, 0);
        }
        h.postDelayed(() -> ClientState.getInstance().setScanning(false), scanToken, seconds * 1000L);
    }

    public void stopScan() {
        main().removeCallbacksAndMessages(scanToken);
        ClientState.getInstance().setScanning(false);
    }

    public void connectBle(String mac, BleConnectResponse response) {
        if (client == null) {
            main().post(() -> response.onConnectResponse(CONNECT_TIMEOUT));
            return;
        }
        this.mac = mac;
        setState(STATE_CONNECTING);
        client.connect(mac, new BleConnectOptions.Builder().setConnectTimeout((int) CONNECT_TIMEOUT_MS).build(), (code, profile) -> {
            if (code == BluetoothClient.CODE_SUCCESS) {
                setState(STATE_CONNECTED);
                response.onConnectResponse(CONNECT_OK);
            } else {
                setState(STATE_DISCONNECTED);
                response.onConnectResponse(CONNECT_TIMEOUT);
            }
        });
    }

    public void release() {
        String m = mac;
        mac = null;
        if (client != null && m != null) client.disconnect(m);
        if (state != STATE_DISCONNECTED) setState(STATE_DISCONNECTED);
    }

    public void sendCommand(int type, byte[] payload, int priority, BleDataResponse response) {
        send(type, payload, response);
    }

    public void sendDataCommand(int type, int subType, byte[] payload, int priority, BleDataResponse response) {
        send(type, payload, response);
    }

    private void send(int type, byte[] payload, BleDataResponse response) {
        String m = mac;
        BluetoothClient.Peer peer = null;
        if (state == STATE_CONNECTED && m != null && client != null && client.getConnectStatus(m) == 2) {
            for (BluetoothClient.Peer p : BluetoothClient.PEERS) if (p.mac.equalsIgnoreCase(m)) peer = p;
        }
        if (peer == null) {
            if (response != null) main().post(() -> response.onDataResponse(CODE_FAILED, 0f, null));
            return;
        }
        peer.written.add(payload.clone());
        Queue<HashMap<String, Object>> queued = replies.get(type);
        HashMap<String, Object> reply = queued == null ? null : queued.poll();
        if (response == null) return;
        if (reply != null) main().post(() -> response.onDataResponse(CODE_OK, 0f, reply));
        else main().postDelayed(() -> response.onDataResponse(CODE_FAILED, 0f, null), REPLY_TIMEOUT_MS);
    }
}
