/*
 * Serves location to bound clients from one HandlerThread. RequestHandler takes client messages
 * from the Messenger, and LocationReplySender hands results to ReplyHandler, which copies each
 * result to every messenger in the shared clients set. onCreate must run before onBind or any
 * request, because it builds the thread, the Messenger and both handlers. The controller and its
 * NetworkState are created by the first start and kept across stop calls. Each start uses
 * whichever options a client last sent.
 */
package service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.tallano.location.api.ILocationService;
import com.tallano.location.toolkit.model.AppConfig;

import app.location.report.NetworkState;
import app.location4.WifiLocationController;
import app.location5.AppMetaData;
import app.location5.ConfigHolder;
import app.location5.DeviceInfo;
import app.location5.LocationReplySender;
import app.location5.LogUtils;
import app.location5.Md5Util;
import app.location5.SerializationUtils;

/**
 * The location service WzService runs when no downloaded module provides one. Clients talk to it
 * through a Messenger: 1 registers the client's reply messenger, 7 carries the options
 * (BUNDLE_OPTION), 2 starts locating and 3 stops that client (locating stops when none is left).
 * Results go back to every registered client through LocationReplySender: 4 a location, 5 an error, 17
 * geo-fence events.
 */
public class FallbackLocationService implements ILocationService {

    /**
     * Holds the application context rather than the one passed in; createState and the controller
     * read it.
     */
    public Context context;
    public HandlerThread thread;
    public Messenger messenger;
    /**
     * As a set, it keeps a client that registers twice only once. Being copy-on-write, it lets
     * ReplyHandler drop a dead client mid-loop, and lets onUnBind clear it, without a
     * ConcurrentModificationException.
     */
    public final Set<Messenger> clients = new CopyOnWriteArraySet<>();
    /**
     * Default options until a valid option bundle arrives; each accepted bundle replaces the whole
     * object.
     */
    public AppConfig config = new AppConfig();
    public WifiLocationController controller;
    public NetworkState state;

    @Override
    public void onCreate(Context context) {
        this.context = context.getApplicationContext();
        thread = new HandlerThread("WzLocationService");
        thread.start();
        Looper looper = thread.getLooper();
        // Both handlers share this looper, so a request and a reply are never handled at the same
        // time.
        messenger = new Messenger(new RequestHandler(looper));
        LocationReplySender.getInstance().setHandler(new ReplyHandler(looper));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnBind(Intent intent) {
        // Unbinding stops locating and forgets every client, so no result goes to the messengers
        // of a finished binding.
        stop();
        clients.clear();
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.onDestroy();
            controller = null;
        }
        LocationReplySender.getInstance().release();
        thread.quitSafely();
    }

    public final void start() {
        if (state == null) {
            // The state is built before the controller because init takes it; later starts reuse
            // both.
            state = createState();
        }
        if (controller == null) {
            controller = new WifiLocationController(context, thread.getLooper());
            controller.init(state);
        }
        // A fix from the last four hours answers at once when the options allow it.
        LocationReplySender cache = LocationReplySender.getInstance();
        if (config.isAllowCache && cache.hasCachedLocation() && !cache.isExpired()) {
            cache.reuseCachedLocation();
        }
        // The interval comes from the options last accepted, so options must arrive before the
        // start they should affect.
        controller.start(config.interval, 0, config);
    }

    public final void stop() {
        if (controller != null) {
            controller.stop();
        }
    }

    public final NetworkState createState() {
        NetworkState state = new NetworkState();
        state.accessKey = AppMetaData.getAccessKey(context);
        state.appName = context.getPackageName();
        state.product = AppMetaData.getAppId(context);
        state.id = DeviceInfo.getDeviceUniqueId(context);
        String ids = DeviceInfo.getDeviceIds(context);
        // Device ids and the MAC address are stored only as MD5 hashes and only when non-empty;
        // otherwise those fields keep NetworkState's defaults.
        if (!TextUtils.isEmpty(ids)) {
            state.imeiMd5 = Md5Util.md5(ids);
        }
        String mac = DeviceInfo.getMacAddress(context);
        if (!TextUtils.isEmpty(mac)) {
            state.macAddressMd5 = Md5Util.md5(mac);
        }
        return state;
    }

    public final class RequestHandler extends Handler {

        public RequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception, such as unreadable option bytes, is logged and the message is
            // dropped, so the handler thread keeps serving.
            try {
                switch (msg.what) {
                    case 1:
                        clients.add(msg.replyTo);
                        break;
                    case 7:
                        if (msg.obj instanceof Bundle) {
                            AppConfig option = SerializationUtils.deserialize(((Bundle) msg.obj).getByteArray("BUNDLE_OPTION"), AppConfig.class);
                            if (option != null) {
                                config = option;
                                ConfigHolder.getInstance().setConfig(option);
                            }
                        }
                        break;
                    case 2:
                        start();
                        break;
                    case 3:
                        clients.remove(msg.replyTo);
                        // Locating stops only with the last client: with two registered, one
                        // leaving keeps it running for the other.
                        if (clients.isEmpty()) stop();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtils.logLong("WzException", "FallbackLocationService: " + e);
            }
        }
    }

    /**
     * Passes each result on to the registered clients.
     */
    public final class ReplyHandler extends Handler {

        public ReplyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            for (Messenger target : clients) {
                try {
                    // Each client gets its own copy, because one Message cannot be sent more than
                    // once.
                    target.send(Message.obtain(msg));
                } catch (RemoteException e) {
                    // A failed send drops that client; the loop carries on over its snapshot of
                    // the set.
                    clients.remove(target);
                }
            }
        }
    }
}
