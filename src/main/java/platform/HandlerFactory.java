/*
 * Every field is public and static and starts null or false, so a getter returns null until its
 * setter has run, and start-up must set the context, looper and sources before other parts read
 * them. Most setters store their argument unchanged; setSignalProvider wraps the provider in a new
 * SignalManager, and setLogger also hands the log to LogHelper. Fields can also be written
 * directly, bypassing the setters.
 */
package platform;

import android.content.Context;

import com.amap.location.support.common.IPlatformStatus;
import com.amap.location.support.db.IDbManager;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.HandlerThreadManager;
import com.amap.location.support.log.ILog;
import com.amap.location.support.network.INetwork;
import com.amap.location.support.security.INativeAbility;
import com.amap.location.support.signal.ISignalProvider;
import com.amap.location.support.storage.IKeyValueStorerManager;

import location.netloc.NetworkLocationManager;
import location.provider.LocationEngine;
import location.task.PointTaskCollector;

/**
 * The location SDK's context: what SdkInitializer hands in at start (the app's context, its
 * loopers, threads and handlers, clocks, storage, database, network, native ability and signal
 * sources) and every part of the SDK reads back. The getters under several names are one thing
 * each: the clock, the handler maker, the native ability, the signal sources, the network locator.
 */
public final class HandlerFactory {

    /**
     * Only stored here; nothing in this class reads either debug switch.
     */
    public static boolean debug;
    public static boolean debugEnabled;
    /** Whether the user drives now (the scene the app reports). */
    public static boolean driving;

    /**
     * Read on every call by GnssInfo and PermissionChecker rather than copied, so a new context
     * takes effect at once.
     */
    public static Context context;
    /**
     * Set together with externalFilesPath by setStoragePaths.
     */
    public static String filesPath;
    public static String externalFilesPath;
    public static HandlerThreadManager handlerThreadManager;
    public static IPlatformStatus platformStatus;
    public static INativeAbility nativeCore;
    public static IKeyValueStorerManager storerFactory;
    public static IDbManager dbManager;
    /**
     * Built by setSignalProvider rather than set from outside; it owns the lazily created signal
     * sources.
     */
    public static SignalManager signalManager;
    public static PointTaskCollector pointTaskCollector;
    public static ILog logger;
    public static AmapLooper looper;
    public static app.location.ChartStyleHelper chartStyleHelper;
    public static INetwork network;
    public static NetworkLocationManager networkLocationManager;
    public static LocationEngine locationEngine;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Both paths are replaced on every call, so passing null for one clears it.
     */
    public static void setStoragePaths(String files, String externalFiles) {
        filesPath = files;
        externalFilesPath = externalFiles;
    }

    public static void setHandlerThreadManager(HandlerThreadManager manager) {
        handlerThreadManager = manager;
    }

    public static HandlerThreadManager getHandlerThreadManager() {
        return handlerThreadManager;
    }

    /**
     * Returns the same handler thread manager as getHandlerThreadManager, as do getHandlerCreator,
     * getFactory, getLooperHolder and getInstance; getInstance returns that manager, not a
     * HandlerFactory.
     */
    public static HandlerThreadManager getHandlerProvider() {
        return handlerThreadManager;
    }

    public static HandlerThreadManager getHandlerCreator() {
        return handlerThreadManager;
    }

    public static HandlerThreadManager getFactory() {
        return handlerThreadManager;
    }

    public static HandlerThreadManager getLooperHolder() {
        return handlerThreadManager;
    }

    public static HandlerThreadManager getInstance() {
        return handlerThreadManager;
    }

    public static void setPlatformStatus(IPlatformStatus status) {
        platformStatus = status;
    }

    /**
     * getClock and the five getters after it, down to getPlatform, all return this one platform
     * status object.
     */
    public static IPlatformStatus getClock() {
        return platformStatus;
    }

    public static IPlatformStatus getTimeProvider() {
        return platformStatus;
    }

    public static IPlatformStatus getTimeSource() {
        return platformStatus;
    }

    public static IPlatformStatus getSystemInfo() {
        return platformStatus;
    }

    public static IPlatformStatus getSystemProvider() {
        return platformStatus;
    }

    public static IPlatformStatus getPlatform() {
        return platformStatus;
    }

    public static void setNativeCore(INativeAbility ability) {
        nativeCore = ability;
    }

    /**
     * Returns the native ability; getNativeLocator, getCrypto, getAlgorithm and getEngine return
     * the same object under other names.
     */
    public static INativeAbility instance() {
        return nativeCore;
    }

    public static INativeAbility getNativeLocator() {
        return nativeCore;
    }

    public static INativeAbility getCrypto() {
        return nativeCore;
    }

    public static INativeAbility getAlgorithm() {
        return nativeCore;
    }

    public static INativeAbility getEngine() {
        return nativeCore;
    }

    public static void setStorerFactory(IKeyValueStorerManager factory) {
        storerFactory = factory;
    }

    public static IKeyValueStorerManager getStorerFactory() {
        return storerFactory;
    }

    /**
     * A second name for getStorerFactory.
     */
    public static IKeyValueStorerManager getStorageFactory() {
        return storerFactory;
    }

    public static void setDbManager(IDbManager manager) {
        dbManager = manager;
    }

    /**
     * The only getter for the database manager.
     */
    public static IDbManager getDbProvider() {
        return dbManager;
    }

    /**
     * Each call makes a fresh SignalManager, so sources created through the previous one are no
     * longer returned and the next getGnss or getWifi asks the new provider; the worker looper set
     * on the old manager is not carried over either.
     */
    public static void setSignalProvider(ISignalProvider provider) {
        signalManager = new SignalManager(provider);
    }

    /**
     * getSignalProvider and the six getters from here to getPhoneMonitor all return the same
     * SignalManager, which is null before setSignalProvider.
     */
    public static SignalManager getSignalProvider() {
        return signalManager;
    }

    public static SignalManager getSignalManager() {
        return signalManager;
    }

    public static SignalManager getSignals() {
        return signalManager;
    }

    public static SignalManager getSystemStatus() {
        return signalManager;
    }

    public static SignalManager getSystemServices() {
        return signalManager;
    }

    public static SignalManager getDevice() {
        return signalManager;
    }

    public static SignalManager getPhoneMonitor() {
        return signalManager;
    }

    public static void setPointTaskCollector(PointTaskCollector collector) {
        pointTaskCollector = collector;
    }

    public static void setLogger(ILog log) {
        logger = log;
        // The SDK's code logs through LogHelper.
        app.log.LogHelper.setLogger(log);
    }

    /**
     * The SDK's worker looper. Work, callbacks and the signal sources all run on it.
     */
    public static void setLooper(AmapLooper l) {
        looper = l;
    }

    public static AmapLooper getLooper() {
        return looper;
    }

    public static AmapLooper getWorkLooper() {
        return looper;
    }

    /**
     * Despite its name, this returns the SDK's worker looper stored by setLooper, not Android's
     * main looper; getCallbackLooper returns it too.
     */
    public static AmapLooper getMainLooper() {
        return looper;
    }

    public static AmapLooper getCallbackLooper() {
        return looper;
    }

    public static void setChartStyleHelper(app.location.ChartStyleHelper helper) {
        chartStyleHelper = helper;
    }

    public static void setNetwork(INetwork net) {
        network = net;
    }

    public static INetwork getHttpClient() {
        return network;
    }

    public static void setNetworkLocationManager(NetworkLocationManager manager) {
        networkLocationManager = manager;
    }

    /**
     * getNetworkLocator and the three getters after it return the one NetworkLocationManager.
     */
    public static NetworkLocationManager getNetworkLocator() {
        return networkLocationManager;
    }

    public static NetworkLocationManager getNetworkProvider() {
        return networkLocationManager;
    }

    /**
     * Returns the network locator, unlike GnssInfo.getLocationManager, which returns Android's
     * LocationManager.
     */
    public static NetworkLocationManager getLocationManager() {
        return networkLocationManager;
    }

    public static NetworkLocationManager getLocationProvider() {
        return networkLocationManager;
    }

    public static void setLocationEngine(LocationEngine engine) {
        locationEngine = engine;
    }

    /**
     * Null until setLocationEngine has run.
     */
    public static LocationEngine getLocationEngine() {
        return locationEngine;
    }
}
