// Stand-in for inuker BluetoothKit's BluetoothClient: a BLE transport without a radio; the devices in range and their notifications are what a test puts in PEERS / deviceNotifies.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothClient {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;
    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;

    /** A device in range, added by a test. written collects what the app sent to it. */
    public static class Peer {
        public final String mac;
        public final String name;
        public final int rssi;
        public final byte[] scanRecord;
        public final List<BleGattService> services;
        public final List<byte[]> written = new CopyOnWriteArrayList<>();

        public Peer(String mac, String name, int rssi, byte[] scanRecord, List<BleGattService> services) {
            this.mac = mac;
            this.name = name;
            this.rssi = rssi;
            this.scanRecord = scanRecord;
            this.services = services;
        }
    }

    /** Test-facing: the devices a scan finds and a connect reaches. Empty: no device found. */
    public static final List<Peer> PEERS = new CopyOnWriteArrayList<>();

    private static final class Subscription {
        final String mac;
        final UUID service;
        final UUID character;
        final BleNotifyResponse response;

        Subscription(String mac, UUID service, UUID character, BleNotifyResponse response) {
            this.mac = mac;
            this.service = service;
            this.character = character;
            this.response = response;
        }
    }

    // One radio per process: links, subscriptions and listeners are shared by every client.
    private static final Set<String> CONNECTED = ConcurrentHashMap.newKeySet();
    private static final List<Subscription> SUBSCRIPTIONS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<BleConnectStatusListener>> STATUS_LISTENERS = new ConcurrentHashMap<>();
    private static Object searchToken;
    private static SearchResponse running;

    private final Context context;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Test-facing: the device at mac sends value on (service, character) to its subscribers. */
    public static void deviceNotifies(String mac, UUID service, UUID character, byte[] value) {
        for (Subscription s : SUBSCRIPTIONS) {
            if (s.mac.equals(mac) && s.service.equals(service) && s.character.equals(character)) {
                post(() -> s.response.onNotify(service, character, value));
            }
        }
    }

    /** Test-facing: the device at mac drops the link. */
    public static void deviceDisconnects(String mac) {
        dropLink(mac);
    }

    /** Test-facing: forgets devices, links, subscriptions and listeners. */
    public static void reset() {
        PEERS.clear();
        CONNECTED.clear();
        SUBSCRIPTIONS.clear();
        STATUS_LISTENERS.clear();
        searchToken = null;
        running = null;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static void post(Runnable r) {
        main().post(r);
    }

    private static Peer peer(String mac) {
        for (Peer p : PEERS) {
            if (p.mac.equalsIgnoreCase(mac)) return p;
        }
        return null;
    }

    private static void reportStatus(String mac, int status) {
        List<BleConnectStatusListener> listeners = STATUS_LISTENERS.get(mac);
        if (listeners == null) return;
        for (BleConnectStatusListener l : new ArrayList<>(listeners)) {
            post(() -> l.onConnectStatusChanged(mac, status));
        }
    }

    private static void dropLink(String mac) {
        if (!CONNECTED.remove(mac)) return;
        for (Subscription s : SUBSCRIPTIONS) {
            if (s.mac.equals(mac)) SUBSCRIPTIONS.remove(s);
        }
        reportStatus(mac, STATUS_DISCONNECTED);
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Peer p = peer(mac);
        if (p == null) {
            // Nothing answers: the attempt ends when the connect timeout runs out.
            main().postDelayed(() -> response.onResponse(CODE_FAILED, null), options.connectTimeout);
            return;
        }
        CONNECTED.add(mac);
        reportStatus(mac, STATUS_CONNECTED);
        post(() -> response.onResponse(CODE_SUCCESS, new BleGattProfile(p.services)));
    }

    public void disconnect(String mac) {
        dropLink(mac);
    }

    /** The link state of mac: 2 connected, 0 not. */
    public int getConnectStatus(String mac) {
        return CONNECTED.contains(mac) ? 2 : 0;
    }

    /** Whether Bluetooth is on. */
    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void search(SearchRequest request, SearchResponse response) {
        Object token = new Object();
        searchToken = token;
        Handler h = main();
        h.postDelayed(response::onSearchStarted, token, 0);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (Peer p : PEERS) {
            // Every peer is reported at once, at delay 0. The request's search tasks and their
            // order are not followed, unlike BluetoothKit, which scans for each task's duration.
            SearchResult found = new SearchResult(adapter.getRemoteDevice(p.mac), p.name, p.rssi, p.scanRecord);
            h.postDelayed(() -> response.onDeviceFounded(found), token, 0);
        }
        h.postDelayed(() -> {
            if (searchToken == token) {
                searchToken = null;
                running = null;
            }
            response.onSearchStopped();
        }, token, request.totalDuration());
        running = response;
    }

    public void stopSearch() {
        Object token = searchToken;
        SearchResponse response = running;
        if (token == null || response == null) return;
        searchToken = null;
        running = null;
        main().removeCallbacksAndMessages(token);
        post(response::onSearchCanceled);
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        if (!CONNECTED.contains(mac)) {
            post(() -> response.onResponse(CODE_FAILED));
            return;
        }
        SUBSCRIPTIONS.add(new Subscription(mac, service, character, response));
        post(() -> response.onResponse(CODE_SUCCESS));
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        for (Subscription s : SUBSCRIPTIONS) {
            if (s.mac.equals(mac) && s.service.equals(service) && s.character.equals(character)) {
                SUBSCRIPTIONS.remove(s);
            }
        }
        post(() -> response.onResponse(CONNECTED.contains(mac) ? CODE_SUCCESS : CODE_FAILED));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Peer p = CONNECTED.contains(mac) ? peer(mac) : null;
        if (p != null) p.written.add(value.clone());
        int code = p != null ? CODE_SUCCESS : CODE_FAILED;
        if (response != null) post(() -> response.onResponse(code));
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, response);
    }

    public void requestMtu(String mac, int mtu, BleMtuResponse response) {
        boolean up = CONNECTED.contains(mac);
        // This echoes the requested MTU. BluetoothKit reports the MTU the device actually agreed
        // to.
        post(() -> response.onResponse(up ? CODE_SUCCESS : CODE_FAILED, up ? mtu : null));
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = STATUS_LISTENERS.computeIfAbsent(mac, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = STATUS_LISTENERS.get(mac);
        if (list != null) list.remove(listener);
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) listener.onBluetoothStateChanged(true);
                else if (state == BluetoothAdapter.STATE_OFF) listener.onBluetoothStateChanged(false);
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }
}
