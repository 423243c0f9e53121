/*
 * Prepares the process-wide SDK state before any collector or locator runs. It fills
 * HandlerFactory with the context, thread manager, storage, signal, database, logging, looper and
 * network implementations, and fills DeviceInfoHolder with product and option values. Location is
 * switched off first, and CellChecker is initialised last, after the signal manager has its work
 * looper.
 */
package sdk.init;

import android.content.Context;
import android.os.Looper;

import java.io.File;

import app.bluetooth.SignalProviderImpl;

import app.device6.DeviceInfoHolder;

import app.ContextHolder;
import app.DeviceInfoProvider;

import app.location.ChartStyleHelper;
import app.collect.LogWrapper;
import app.collect.NetworkWrapper;
import app.collect.UploadManager;

import app.db.DbManager;
import app.handler.HandlerThreadManagerImpl;
import app.handler.LooperWrapper;
import app.locate.LocationOptions;
import app.storage.SharedPreferencesStorerFactory;
import gnss.nativecore.NativeCoreBridge;
import location.check.CellChecker;
import platform.HandlerFactory;
import location.state.LocationStatus;
import location.task.PointTaskCollector;
import platform.PhonePlatformStatus;

public class SdkInitializer {

    public static void initSdk(Context context, LocationOptions options, Looper mainLooper) {
        LocationStatus.setEnabled(false);

        ContextHolder.setContext(context);
        HandlerFactory.setContext(context);
        HandlerFactory.debug = false;
        HandlerFactory.setHandlerThreadManager(new HandlerThreadManagerImpl());
        File externalDir = context.getExternalFilesDir(null);
        HandlerFactory.setStoragePaths(context.getFilesDir().getAbsolutePath(),
                (externalDir != null ? externalDir : context.getFilesDir()).getAbsolutePath());
        DeviceInfoHolder.setProductVersion("15.20.00.104");
        DeviceInfoHolder.setUserId(context.getPackageName());
        DeviceInfoHolder.setAppName("15.20.00.104");
        DeviceInfoHolder.setAppVersion("1520");
        DeviceInfoHolder.setAppSignature(UploadManager.getSdkVersion());
        DeviceInfoHolder.setProductId((byte) 6);
        
        // Debug mode replaces product id 6 with 12. NetworkLocator's checks for ids 0, 3 and 8
        // match neither, so it reports the system version string as its client version.
        if (options.debugMode) {
            DeviceInfoHolder.setProductId((byte) 12);
        }
        
        // Option fields map across as written: NetworkLocator's appKey comes from options.license,
        // and its deviceId comes from options.appKey, which also fills the channel.
        DeviceInfoHolder.setAdiu(options.uuid);
        DeviceInfoHolder.setTid(options.channel);
        DeviceInfoHolder.setOaid(options.productId);
        DeviceInfoHolder.setAppKey(options.license);
        DeviceInfoHolder.setChannel(options.appKey);
        DeviceInfoHolder.setDeviceId(options.appKey);

        HandlerFactory.setPlatformStatus(new PhonePlatformStatus());

        DeviceInfoProvider.DeviceSettings settings = new DeviceInfoProvider.DeviceSettings();
        settings.fallback = true;
        DeviceInfoHolder.setDeviceInfo(new DeviceInfoProvider(settings));

        HandlerFactory.setNativeCore(new NativeCoreBridge());
        HandlerFactory.setStorerFactory(new SharedPreferencesStorerFactory());
        HandlerFactory.setDbManager(new DbManager());

        HandlerFactory.setSignalProvider(new SignalProviderImpl());
        HandlerFactory.setPointTaskCollector(new PointTaskCollector());

        // LogWrapper forwards to the caller's log and fails without one, so no log means no logging.
        if (options.log != null) {
            HandlerFactory.setLogger(new LogWrapper(options.log));
        }
        // The caller's main looper serves both as the default looper and as the signal manager's
        // work looper.
        LooperWrapper looperWrapper = new LooperWrapper(mainLooper);

        HandlerFactory.setLooper(looperWrapper);
        HandlerFactory.getSignalManager().setWorkLooper(looperWrapper);

        HandlerFactory.setChartStyleHelper(new ChartStyleHelper());

        HandlerFactory.setNetwork(new NetworkWrapper(options.network));

        // Initialised last; CellCollector checks every cell list through this same singleton.
        CellChecker.getInstance().init();
    }
}
