/*
 * Runs a lazily created upload session that collects data through CollectorData and hands payloads
 * to NetworkSubmitter. start sets the initial enabled state from the product id, registers the "c"
 * config task on the given looper, and schedules ensureSession after 15 seconds. Config changes go
 * through applyConfig and handleConfig, which can toggle enabled and forward the JSON to the
 * session. The single instance comes from getInstance. ensureSession is synchronized and is the
 * only place session is assigned, so at most one session is built per manager.
 */
package app.collect;

import app.device6.DeviceInfoHolder;
import app.log.LogHelper;

import config.ConfigManager;
import config.ScheduledTask;

import collector.CollectorConfig;
import collector.CollectorData;

import com.amap.location.networklocator.b.b_2;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;

import org.json.JSONObject;

import payload.Payload;

import platform.HandlerFactory;

import stats.StatsReporter;

import submit.NetworkSubmitter;

public class UploadManager {
    public static volatile UploadManager instance;
    public static Object lock = new Object();

    public AmapHandler handler;
    public UploadSession session;
    public boolean enabled = true;
    public volatile boolean started = false;

    /**
     * Uses double-checked locking on lock; because instance is volatile, other threads see a fully
     * built manager.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void start(AmapLooper looper) {
        started = false;
        // Product id 3 disables uploading; any other id enables it until a config says otherwise.
        enabled = DeviceInfoHolder.getProductId() != 3;

        // The session is created only in ensureSession, so this branch runs only when an earlier
        // call has already built one.
        if (enabled && session != null) {
            session.start();
            session.requestUpload();
        }

        handler = HandlerFactory.getHandlerThreadManager().createHandler(looper, null);
        // A 15 * 1000 = 15000 ms delay passes before the session is created through
        // lazyStartSession.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lazyStartSession(UploadManager.this);
            }
        }, 15 * 1000);

        ConfigManager.getInstance().register(task, looper);
    }

    public void onConfigUpdate(JSONObject json) {
        if (session != null) {
            session.applyScene(json);
        }
    }

    public static void lazyStartSession(UploadManager mgr) {
        mgr.ensureSession();
    }

    public final void handleConfig(JSONObject json) {
        if (json != null) {
            try {
                // A missing "cs" defaults to 1, so only an explicit value other than 1 disables
                // uploading. For example, {"cs":0} sets enabled to false; ensureSession then
                // builds nothing, but an existing session still receives the command.
                if (json.optInt("cs", 1) == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }
            } catch (Exception e) {
                LogHelper.logError(e);
            }
        }
        ensureSession();
        if (session != null) {
            session.applyCommand(json);
        }
    }

    public final synchronized void ensureSession() {
        // Creates, starts and registers the session only when enabled is true, no session exists
        // yet and started is false, then reports 100230.
        if (enabled && session == null && !started) {
            session = new UploadSession();
            session.start();
            session.requestUpload();
            StatsReporter.report(100230);
        }
    }

    public static void applyConfig(final UploadManager mgr, JSONObject json) {
        mgr.handleConfig(json);
    }

    public class UploadSession {
        public CollectorData collector;
        public CollectorConfig config;
        public Payload payload;

        UploadSession() {
            this.collector = new CollectorData();
            this.config = createConfig();
        }

        public void start() {
            if (config != null && collector != null) {
                collector.start(config);
            }
        }

        public void applyScene(JSONObject json) {
            try {
                String loc_scene = json.optString("loc_scene", "0");
                config.getSceneOptions().setScene(loc_scene);
            } catch (Exception e) {
                LogHelper.logError(e);
            }
        }

        public void applyCommand(JSONObject json) {
            if (collector != null) {
                collector.updateConfig(json);
            }
        }

        /**
         * Scene options start disabled, uploads start enabled but not forced, and debug is off.
         */
        public final CollectorConfig createConfig() {
            CollectorConfig cfg = new CollectorConfig();
            cfg.getSceneOptions().setEnabled(false);
            cfg.getUploadOptions().setEnabled(true);
            cfg.getUploadOptions().setForced(false);
            cfg.setDebug(false);
            return cfg;
        }

        public void requestUpload() {
            NetworkSubmitter.register(new UploadCallback());
        }

        public class UploadCallback implements b_2 {
            @Override
            public byte[] a() {
                if (collector != null) {
                    payload = collector.fetchPayload();
                    if (payload != null) {
                        return payload.toBytes();
                    }
                }
                return null;
            }

            @Override
            public void a(JSONObject json) {
                // Any non-zero "suc" counts as success; a missing key reads as 0 and so counts as
                // failure.
                if (json != null) {
                    try {
                        int suc = json.optInt("suc");
                        collector.onUploadResult(suc != 0, payload);
                    } catch (Exception e) {
                        LogHelper.logError(e);
                    }
                }
            }

            @Override
            public String b() {
                return CollectorData.getVersion();
            }
        }
    }

    public ScheduledTask task = new ScheduledTask("c") {
        @Override
        public void onConfigChanged() {
            applyConfig(UploadManager.this,
                    ConfigManager.getInstance().getConfig("c", new JSONObject()));
        }

        @Override
        public void onConfigRemoved() {
        }
    };

    public static String getSdkVersion() {
        return CollectorData.getVersion();
    }
}
