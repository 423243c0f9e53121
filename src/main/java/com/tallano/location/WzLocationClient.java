/*
 * Drives location and geofence requests against WzService through Messenger IPC. Construction
 * binds the service and creates a ClientHandler, which receives replies through replyMessenger.
 * Starting a request can deliver a cached location at once, then queues a StartupTask on a
 * single-thread executor; the task waits for the binding and sends the configuration (7) followed
 * by the start command (2). Replies with what 4 and 5 go to the location listener, and what 4 also
 * goes through updateScenes to the scene listener, while 15, 16 and 17 become GeoFence events.
 * stopLocating sends 3 and unbinds, and the unbound flag makes the next start bind again.
 */
package com.tallano.location;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import app.location2.GeoFence;
import app.location2.LocateOption;
import app.location2.LocationErrorMessage;
import app.location2.LocationServiceConnection;
import app.location2.PoiInfo;
import app.location4.GeofenceManager;
import app.location5.AppMetaData;
import app.location5.CoordTransform;
import app.location5.LocationCache;
import app.location5.LogUtils;

import com.tallano.location.toolkit.control.QuickLocator;
import com.tallano.location.toolkit.model.PlaceDetail;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 定位客户端，用于启动或停止定位。
 *
 * 通过 {@link LocateOption} 来定制定位过程的行为。
 */
public final class WzLocationClient {

    /**
     * Geofence manager singleton, which the constructor puts into mode 2 and initialises.
     */
    public GeofenceManager sdk;
    /**
     * The constructor replaces it with a default LocateOption, and the caller's option can then
     * replace that; getConfigBundle recreates a default if it is null.
     */
    public LocateOption	config;
    /**
     * Assigned only after binding and the quick locate succeed in the constructor. It stays null
     * if they throw, and checkContext then reports error 1005.
     */
    public Context	context;

    /**
     * One thread and a queue of 10. While a StartupTask waits for the connection, up to 10 more
     * tasks can queue, and DiscardPolicy silently drops any beyond that. Because core-thread
     * timeout is enabled in the constructor, the thread ends after 10 000 ms of idle time.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10000,
            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(10),
            new ThreadPoolExecutor.DiscardPolicy()); // 同步线程队列


    public ClientHandler handler;
    public WzLocationListener locationListener;
    public WzGeoFenceEventListener geoFenceListener;
    /**
     * Sent as replyTo in every request, so the service's answers arrive at handler.
     */
    public Messenger replyMessenger;
    public final ServiceConnection serviceConnection = new LocationServiceConnection(this);
    /**
     * Null until the connection is set; sendMessage drops messages while it is null.
     */
    public Messenger serviceMessenger;
    /**
     * Polled by the executor thread in waitForConnection while other threads change it; volatile
     * makes those writes visible to the polling loop.
     */
    public volatile boolean connected = false;
    public boolean started = false;
    /**
     * Set while the service is unbound by stopLocating; the next start binds again.
     */
    public boolean unbound = false;
    /**
     * Holds the latest location delivered to the location listener. It is assigned before
     * coordinate conversion, but it is the same object, so it ends up converted.
     */
    public WzLocation lastLocation;
    public WzSceneListener sceneListener;
    /**
     * Outer scene last reported through onEnter; new main scenes are compared with it by POI name.
     */
    public PoiInfo currentScene;
    /**
     * Inner scene last reported through onEnter. It is cleared with onLeave when the sub scene
     * disappears or the outer scene changes.
     */
    public PoiInfo pendingScene;

    /**
     * 用给定的 Context 实例化一个 WzLocationClient 对象
     */
    public WzLocationClient(Context context) {
        // Replies are handled on the calling thread's Looper. On a thread without one, myLooper()
        // is null, so the handler cannot be created; the two-argument constructor's catch logs the
        // failure and context stays null.
        this(context,Looper.myLooper());
    }

    /**
     * 构造请求消息
     */
    public final Message obtainMessage(int messageId, Bundle data) {
        // Takes a pooled Message. obj carries the Bundle payload, which is null for the stop and
        // start commands.
        Message msg = Message.obtain();
        msg.what = messageId;
        msg.replyTo = replyMessenger;
        msg.obj = data;
        return msg;
    }

    public final void sendMessage(Message msg) {
        try {
            // Before the service connects there is no messenger, so the message is dropped; send
            // failures are swallowed as well.
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (Throwable e) {
        }
    }



    /**
     * 构造定位客户端
     * @param config 指定定位的配置选项
     */
    public WzLocationClient(Context context, LocateOption config) {
        // Runs the full setup with a default option first, then swaps in the given one; a null
        // config keeps the default.
        this(context);
        if (config != null) {
            this.config = config;
        }
    }

    public WzLocationClient(Context context,Looper looper) {
        if (context == null) {
            throw new IllegalStateException("传入了空context");
        }
        // Lets the single executor thread stop when idle instead of living as long as the client.
        executor.allowCoreThreadTimeOut(true);

        try {
            handler = new ClientHandler(this, looper == null?Looper.myLooper():looper);
            replyMessenger = new Messenger(handler);
            Intent intent = new Intent(context, WzService.class);
            // Binds through the application context, so the binding is not tied to an Activity's
            // lifecycle.
            context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            QuickLocator quickLocator = new QuickLocator(context);
            quickLocator.locateQuick(context);

            this.context = context;
            this.config = new LocateOption();
            sdk = GeofenceManager.getInstance();
            sdk.setMode(2);
            sdk.init(context);
        } catch (Throwable e) {
            Log.e("WzLocationClient",Log.getStackTraceString(e));
        }
    }

    public static final class ClientHandler extends Handler {

        /**
         * Weak reference, so queued messages do not keep a discarded client alive; once the client
         * is collected, messages are ignored.
         */
        public WeakReference<WzLocationClient> clientRef;

        public ClientHandler(WzLocationClient client, Looper looper) {
            super(looper);
            this.clientRef = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (clientRef == null) {
                    return;
                }

                WzLocationClient client = clientRef.get();
                if (client == null) {
                    return;
                }

                // Every reply must carry a Bundle in obj; anything else, including a null obj, is
                // ignored.
                if (!(msg.obj instanceof Bundle)) {
                    return;
                }
                Bundle bundle = (Bundle) msg.obj;
                switch (msg.what) {

                    //接收添加围栏结果反馈
                    case 15:
                        // A fence was added; it is reported as a single CREATED event carrying the
                        // fence id.
                        String fenceId = bundle.getString("BUNDLE_ADDFENCE_FENCEID");
                        if (getGeoFenceListener(clientRef.get()) != null){
                            GeoFence event = new GeoFence();
                            event.setEventType(WzGeoFenceEventType.CREATED);
                            event.setFenceId(fenceId);
                            getGeoFenceListener(clientRef.get()).onGeoFenceEventReceived(Arrays.asList(event));
                        }
                        break;
                    case 16:
                        // The error text from the service is placed in the event's name field.
                        String error = bundle.getString("ERROR");
                        if (getGeoFenceListener(clientRef.get()) != null){
                            GeoFence event = new GeoFence();
                            event.setEventType(WzGeoFenceEventType.CREATE_ERR);
                            event.setName(error);
                            getGeoFenceListener(clientRef.get()).onGeoFenceEventReceived(Arrays.asList(event));
                        }
                        break;
                    //接收围栏事件回调
                    case 17:
                        // Fence events are forwarded only while the configured service mode is 2;
                        // otherwise they are dropped.
                        if (getGeoFenceListener(clientRef.get()) != null && getConfigOf(clientRef.get()).getServiceMode() == 2) {
                            List<GeoFence> events = GeoFence.fromBundle(bundle);
                            getGeoFenceListener(clientRef.get()).onGeoFenceEventReceived(events);
                        }
                        break;

                    case 4:
                        // Built even when there is no location listener, because the scene
                        // listener also uses it. Conversion happens only when a location listener
                        // is set, so without one the scene listener receives unconverted GCJ-02
                        // coordinates.
                        WzLocation location = new WzLocation(bundle);
                        if (getLocationListener(clientRef.get()) != null){
                            setLastLocation(clientRef.get(), location);
                            convertCoordinatesFor(clientRef.get(), location);
                            getLocationListener(clientRef.get()).onLocationReceived(location);
                        }

                        if (getSceneListener(clientRef.get()) != null){
                            updateScenesFor(clientRef.get(), location, location.getMainScene(),location.getSubScene());
                        }

                        break;
                    case 5:
                        int error_code = bundle.getInt("BUNDLE_ERROR");
                        // Service code 404 is reported to the listener as 1010; all other codes
                        // pass through unchanged.
                        if (error_code == 404){
                            getLocationListener(clientRef.get()).onLocationError(new LocationErrorMessage(1010));
                        }else{
                            getLocationListener(clientRef.get()).onLocationError(new LocationErrorMessage(error_code));
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Every exception is logged here, so one bad reply does not stop later messages
                // from being handled.
                LogUtils.logLong("WzException", "WzLocationClient:" + android.util.Log.getStackTraceString(e));
            }
        }
    }

    public static void awaitConnection(WzLocationClient client){
        client.waitForConnection();
    }
    /**
     * 等待与wz service连接
     */
    public final void waitForConnection() {
        // Polls up to 20 times at 500 ms, so it waits at most about 10 s. It returns either way,
        // and if the client is still unconnected, sendMessage drops the sends that follow.
        // Interrupts are swallowed and polling continues.
        int maxWait = 20;
        while (!connected && maxWait > 0) {
            maxWait--;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * These static forwarders let StartupTask and ClientHandler reach the instance members.
     */
    public static Message obtainMessageFor(WzLocationClient client, int messageId, Bundle data) {
        return client.obtainMessage(messageId,data);
    }

    public static void sendMessageFor(WzLocationClient client, Message msg) {
        client.sendMessage(msg);
    }

    public static void updateScenesFor(WzLocationClient client, WzLocation location, PoiInfo mainScene,PoiInfo subScene){
        client.updateScenes(location, mainScene,subScene);
    }

    public static boolean setConnected(WzLocationClient client, boolean connected){
        client.connected = connected;
        return connected;
    }

    public static Messenger setServiceMessenger(WzLocationClient client, Messenger messenger){
        client.serviceMessenger = messenger;
        return messenger;
    }

    public static Bundle getConfigBundleOf(WzLocationClient client){
        return client.getConfigBundle();
    }

    public final Bundle getConfigBundle(){
        // Replaces a null config with defaults, so the service always gets an option bundle.
        if (config == null){
            config = new LocateOption();
        }
        return config.toBundle();
    }

    /**
     *
     * @param location coordinate types: Gcj02<br/>
     */
    public static void convertCoordinatesFor(WzLocationClient client,WzLocation location){
        client.convertCoordinates(location);
    }

    public static WzLocationListener getLocationListener(WzLocationClient client){
        return client.locationListener;
    }

    public static WzSceneListener getSceneListener(WzLocationClient client){
        return client.sceneListener;
    }

    public static WzGeoFenceEventListener getGeoFenceListener(WzLocationClient client){
        return client.geoFenceListener;
    }

    public static WzLocation setLastLocation(WzLocationClient client, WzLocation location){
        client.lastLocation = location;
        return location;
    }

    public static LocateOption getConfigOf(WzLocationClient client){
        return client.config;
    }



    /**
     * Converts in place from GCJ-02: "bd09" gives BD-09 and "wgs84" gives WGS-84, with each
     * transform returning [longitude, latitude]. Any other type leaves the coordinates unchanged,
     * and the comparison is case-sensitive.
     */
    public final void convertCoordinates(WzLocation l){
        if (config.getCoordinateType().equals("bd09")){
            Double[] doubles = CoordTransform.gcj02ToBd09(l.getLongitude(),l.getLatitude());
            l.setLongitude(doubles[0]);
            l.setLatitude(doubles[1]);
        }else if (config.getCoordinateType().equals("wgs84")){
            Double[] doubles = CoordTransform.gcj02ToWgs84(l.getLongitude(),l.getLatitude());
            l.setLongitude(doubles[0]);
            l.setLatitude(doubles[1]);
        }
    }

    /**
     * Keeps currentScene (outer) and pendingScene (inner) in step with the latest main and sub
     * scenes, compared by POI name. It leaves the inner scene before the outer one and enters the
     * outer scene before the inner one, and a sub scene without a main scene changes nothing.
     * Example: starting from nothing, main "Mall" with sub "Cafe" gives onEnter(Mall, null) then
     * onEnter(Mall, Cafe); a later main "Mall" with no sub gives only onLeave(Cafe).
     */
    public final void updateScenes(final WzLocation location, PoiInfo mainScenario, PoiInfo subScenario){
        try {
            if (sceneListener == null){
                return;
            }
            if (subScenario != null){
                if (mainScenario != null){
                    if (currentScene == null){
                        currentScene = mainScenario;
                        sceneListener.onEnter(location, mainScenario,null);
                    }else if (!currentScene.getPoiName().equals(mainScenario.getPoiName())){
                        // An outer scene with an empty name is replaced without onLeave, and the
                        // pending inner scene then stays set until it is compared below.
                        if (currentScene.getPoiName().length() > 0){
                            if (pendingScene != null){
                                sceneListener.onLeave(location, pendingScene);
                                pendingScene = null;
                            }
                            sceneListener.onLeave(location, currentScene);
                        }
                        currentScene = mainScenario;
                        sceneListener.onEnter(location, mainScenario,null);
                    }
                    if (pendingScene != null){
                        // A different sub name swaps the inner scenes: leave the old one, then
                        // enter the new one under the current outer scene. The same name reports
                        // nothing.
                        if (!subScenario.getPoiName().equals(pendingScene.getPoiName())){
                            sceneListener.onLeave(location, pendingScene);
                            pendingScene = subScenario;
                            sceneListener.onEnter(location, currentScene, subScenario);
                        }
                    }else{
                        pendingScene = subScenario;
                        sceneListener.onEnter(location, currentScene, pendingScene);
                    }
                }

            }else{
                if (mainScenario != null){
                    if (currentScene != null){
                        // An outer change with no sub scene leaves the inner scene and then the
                        // outer one, then enters the new outer scene; pendingScene is null at that
                        // point, so no inner scene is passed.
                        if (!mainScenario.getPoiName().equals(currentScene.getPoiName())) {
                            if (pendingScene != null) {
                                sceneListener.onLeave(location,pendingScene);
                                pendingScene = null;
                            }
                            sceneListener.onLeave(location, currentScene);
                            currentScene = mainScenario;
                            sceneListener.onEnter(location, mainScenario, pendingScene);
                        }else if (pendingScene != null){
                            sceneListener.onLeave(location,pendingScene);
                            pendingScene = null;
                        }
                    }else{
                        currentScene = mainScenario;
                        sceneListener.onEnter(location, mainScenario, pendingScene);
                    }
                }else{
                    // With no scenes at all, leave the inner scene and then the outer one, and
                    // clear both.
                    if (pendingScene != null){
                        sceneListener.onLeave(location,pendingScene);
                        pendingScene = null;
                    }
                    if (currentScene != null){
                        sceneListener.onLeave(location, currentScene);
                        currentScene = null;
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.logLong("WzException",android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * 配置定位参数
     */
    public void setConfig(LocateOption config) {
        this.config = config;
    }


    /**
     * 启动定位。
     * @param listener 异步监听器。当定位成功后，该回调函数会被调用。注意，该监听器还用于接收定位过程中的错误事件。
     */
    public final void startLocating(WzLocationListener listener) {
        this.locationListener = listener;
        try {
            // Fast path: with a listener, fast location turned on and at least one of position,
            // scenario or address requested, a cached result is delivered synchronously on the
            // calling thread before the service is asked. The cache under the app-key name is
            // tried first, then the fast-location cache; the result is tagged "cache" and
            // converted like service results.
            if (listener != null && config != null && config.isFastLocation() && (config.isNeedPosition() || config.isNeedScenario() || config.isNeedAddress()) ){
                PlaceDetail placeDetail = LocationCache.loadLocation(context, "com.tallano.location.appkey");
                if (placeDetail == null){
                    placeDetail = LocationCache.loadFastLocation(context);
                    if (placeDetail != null){
                        placeDetail.source = "cache";
                        WzLocation location = new WzLocation(placeDetail);
                        convertCoordinates(location);
                        locationListener.onLocationReceived(location);
                    }
                }else{
                    placeDetail.source = "cache";
                    WzLocation location = new WzLocation(placeDetail);
                    convertCoordinates(location);
                    locationListener.onLocationReceived(location);
                }

            }
            // Any exception from here, including the IllegalStateException for a missing app key,
            // is caught and logged below, so callers of startLocating never see it.
            checkAppKeyAndStart();

        }catch (Throwable e){
            LogUtils.logLong("WzLocationClient", Log.getStackTraceString(e));
        }
    }

    public final boolean checkContext(){
        if (context == null){
            if (locationListener != null){
                locationListener.onLocationError(new LocationErrorMessage(1005));
            }
            return false;
        }
        return true;
    }

    /**
     * Reports 1008 and throws when the manifest app key is missing; otherwise it binds again if
     * stopped and queues a StartupTask.
     */
    public final void checkAppKeyAndStart(){
        if (!checkContext()){
            return;
        }
        String appKey = AppMetaData.getAccessKey(context);
        if (TextUtils.isEmpty(appKey)){
            Log.e("WzLocationClient", "ERROR: 请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目");
            if (locationListener != null){
                locationListener.onLocationError(new LocationErrorMessage(1008));
            }
            throw new IllegalStateException("请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目");
        }else{
            // Binds again after stopLocating released the service.
            if (unbound) {
                unbound = false;
                context.getApplicationContext().bindService(new Intent(context, WzService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            }
            StartupTask startupTask = new StartupTask();
            // Runs on the executor, so the connection wait does not block the caller; if the queue
            // is full the task is dropped.
            executor.execute(startupTask);
        }
    }

    public void stopLocating() {
        try {
            // Sends stop (3); it is dropped silently when not connected. The service is then
            // unbound, so a stopped client is not kept alive; the next start binds again.
            sendMessage(obtainMessage(3,null));
            // The flag stops unbindService from being called twice for one binding. Resetting
            // connected makes the next StartupTask wait for the new binding.
            if (!unbound) {
                unbound = true;
                connected = false;
                context.getApplicationContext().unbindService(serviceConnection);
            }
        }catch (Throwable e){
        }
    }

    /**
     * 请求定位
     */
    public void requestLocationUpdate(WzLocationListener listener) {
        try {
            // Same as startLocating but also sets started; exceptions are swallowed.
            started = true;
            startLocating(listener);
        }catch (Throwable e){

        }
    }

    public final class StartupTask implements Runnable{
        @Override
        public void run() {
            // The configuration (7) is sent before the start command (2), so the service has the
            // options when it starts. Both messages carry replyTo, so results come back to
            // handler.
            awaitConnection(WzLocationClient.this);
            sendMessageFor(WzLocationClient.this, obtainMessageFor(WzLocationClient.this, 7, getConfigBundleOf(WzLocationClient.this)));
            sendMessageFor(WzLocationClient.this, obtainMessageFor(WzLocationClient.this, 2, null));
        }
    }

}
