/*
 * Adapts Android platform services to the IPlatformStatus interface: class loaders, the primary
 * CPU ABI, asset extraction, clocks, storage space, battery level and broadcast receivers. Most
 * values come from the application Context held by ContextHolder, while receivers are registered
 * on the Context returned by HandlerFactory. Listeners are bridged to Android receivers through
 * receiverMap, so unregisterReceiver only reaches the system for a listener that was first
 * registered here. Several methods catch their exceptions, log them and return a fallback value
 * instead of throwing.
 */
package platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import com.amap.location.support.common.IBroadcastListener;
import com.amap.location.support.common.IPlatformStatus;

import dalvik.system.DexClassLoader;

import app.ContextHolder;
import platform.HandlerFactory;
import app.log.LogHelper;
import app.util2.StreamUtils;
import app.util2.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PhonePlatformStatus implements IPlatformStatus {
    /**
     * Keeps the exact receiver object created for each listener so that the same instance can
     * later be handed to unregisterReceiver; the concurrent map lets registration and removal run
     * from different threads without extra locking.
     */
    public Map<IBroadcastListener, BroadcastReceiver> receiverMap = new ConcurrentHashMap<>();

    @Override
    public ClassLoader getDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        return new DexClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public ClassLoader getPathClassLoader() {
        return ContextHolder.getContext().getClassLoader();
    }

    @Override
    public String getPrimaryCpuAbi() {
        // Reflection runs only while the static cache still holds the "unknow" sentinel; after a
        // successful read, every instance reuses the cached value, and after a failure the
        // sentinel is returned and the next call tries again.
        if ("unknow".equals(cpuAbi)) {
            try {
                ApplicationInfo applicationInfo = ContextHolder.getContext().getApplicationInfo();
                // primaryCpuAbi is a hidden ApplicationInfo field, so it is read through
                // setAccessible reflection, and any failure such as a missing field or denied
                // access falls into the Throwable catch.
                Class<?> clazz = Class.forName(ApplicationInfo.class.getName());
                Field cpuAbi = clazz.getDeclaredField("primaryCpuAbi");
                cpuAbi.setAccessible(true);
                String result = (String) cpuAbi.get(applicationInfo);
                PhonePlatformStatus.cpuAbi = result;
            } catch (Throwable e) {
                LogHelper.debugWithThrowable("PhonePlatformStatus", "get cpu type error ", e);
            }
        }
        return cpuAbi;
    }

    @Override
    public boolean releaseAssetsFile(String inPath, String outPath) {
        try {
            if (StringUtils.isEmpty(inPath) || StringUtils.isEmpty(outPath)) {
                return false;
            }
            // A non-empty listing means inPath is an asset directory; a plain file or a missing
            // path gives an empty array and takes the file branch, where open throws for a missing
            // asset and the method returns false.
            String[] files = ContextHolder.getContext().getAssets().list(inPath);
            String sip = File.separator;
            if (files != null && files.length > 0) {
                // 是文件夹，创建目标文件夹
                File file = new File(outPath);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        return false;
                    }
                }
                // Recurses once per entry, appending the separator to both paths, so inPath "libs"
                // with entry "a.so" copies "libs/a.so" to outPath + "/a.so"; the results of the
                // child calls are not checked, and the directory case returns true.
                for (String s : files) {
                    releaseAssetsFile(inPath + sip + s, outPath + sip + s);
                }
            } else {
                // 是文件
                InputStream inputStream = ContextHolder.getContext().getAssets().open(inPath);
                // An asset that reports no available bytes counts as a failure, so nothing is
                // written for it.
                if (inputStream == null || inputStream.available() <= 0) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return false;
                }
                File file = new File(outPath);
                if (file.exists()) {
                    file.delete();
                }
                StreamUtils.copyStream(inputStream, new FileOutputStream(file));
            }
            return true;
        } catch (Exception e) {
            LogHelper.logError(e);
            return false;
        }
    }

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Elapsed realtime counts from boot and keeps running during deep sleep, unlike the wall clock
     * above, which can be changed by the user or the network.
     */
    @Override
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void setCurrentTimeMillis(long timeMillis) {
    }

    @Override
    public void setElapsedRealtime(long elapsedRealtime) {

    }

    @Override
    public long getSystemAvailableSpace() {
        // Measures the partition holding the app's private internal files directory.
        File internalPath = ContextHolder.getContext().getFilesDir();
        return getAvailableBytes(internalPath);
    }

    /**
     * 返回参数路径的可用容量
     */
    public static long getAvailableBytes(File path) {
        // Free space is block size times available blocks, so 4096-byte blocks with 1000 free give
        // 4096000 bytes; any exception, including a null path failing on getAbsolutePath, yields
        // 0.
        try {
            StatFs stat = new StatFs(path.getAbsolutePath());
            long blockSize;
            long availableBlocks;
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
            return blockSize * availableBlocks;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void registerReceiver(final IBroadcastListener broadcastListener) {
        try {
            if (broadcastListener == null) {
                return;
            }
            // A listener already present is not registered again, which keeps one receiver per
            // listener across repeated calls.
            if (receiverMap.get(broadcastListener) != null) {
                return;
            }
            IntentFilter filter = new IntentFilter();
            // With an empty action string, the filter receives no action from the listener.
            if (!StringUtils.isEmpty(broadcastListener.getAction())) {
                filter.addAction(broadcastListener.getAction());
            }
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (broadcastListener == null) {
                            return;
                        }
                        // Each extra is read only when the listener names a key for it; otherwise
                        // the defaults null, 0 and false are passed, which are also the values
                        // used when the intent lacks that extra.
                        String stringExtra = StringUtils.isEmpty(broadcastListener.getStringExtraKey())
                                ? null : intent.getStringExtra(broadcastListener.getStringExtraKey());
                        long longExtra = StringUtils.isEmpty(broadcastListener.getLongExtraKey())
                                ? 0 : intent.getLongExtra(broadcastListener.getLongExtraKey(), 0);
                        boolean booExtra = StringUtils.isEmpty(broadcastListener.getBooleanExtraKey())
                                ? false : intent.getBooleanExtra(broadcastListener.getBooleanExtraKey(), false);

                        broadcastListener.onReceive(intent.getAction(), stringExtra, longExtra, booExtra);
                    } catch (Exception e) {
                        LogHelper.errorThrowable("PhonePlatformStatus", e);
                    }
                }
            };
            // The map entry is added after the system call succeeds, inside the same try.

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14 and later expect runtime receivers to state whether they are
                // exported; RECEIVER_EXPORTED admits broadcasts from other apps, limited by the
                // listener's permission, and the null scheduler delivers onReceive on the main
                // thread.
                HandlerFactory.getContext().registerReceiver(
                        receiver, filter, broadcastListener.getBroadcastPermission(), null, Context.RECEIVER_EXPORTED);
            } else {
                HandlerFactory.getContext()
                        .registerReceiver(receiver, filter, broadcastListener.getBroadcastPermission(), null);
            }
            receiverMap.put(broadcastListener, receiver);
        } catch (Throwable e) {
            LogHelper.errorThrowable("PhonePlatformStatus", e);
        }
    }

    @Override
    public void unregisterReceiver(IBroadcastListener broadcastListener) {
        try {
            // An unknown listener skips the system call and removal is a no-op; if
            // unregisterReceiver throws, the catch skips the removal and the map entry remains.
            BroadcastReceiver broadcastReceiver = receiverMap.get(broadcastListener);
            if (broadcastReceiver != null) {
                HandlerFactory.getContext().unregisterReceiver(broadcastReceiver);
            }
            receiverMap.remove(broadcastListener);
        } catch (Throwable e) {
            LogHelper.errorThrowable("PhonePlatformStatus", e);
        }
    }

    /**
     * Process-wide cache for getPrimaryCpuAbi shared by all instances, where "unknow" means the
     * field has not yet been read successfully.
     */
    public static String cpuAbi = "unknow";

    @Override
    public String getNativeLibraryDir() {
        return ContextHolder.getContext().getApplicationInfo().nativeLibraryDir;
    }

    @Override
    public int getBatteryPropertyCapacity() {
        // Returns the remaining battery charge as a percentage from BatteryManager, or -1 when the
        // service lookup or the property read throws.
        try {
            BatteryManager manager = (BatteryManager) ContextHolder.getContext().getSystemService(Context.BATTERY_SERVICE);
            return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Throwable e) {
            LogHelper.logError(e);
        }
        return -1;
    }

    @Override
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; read-only, unmounted and removed media all return
        // false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @Override
    public long getSdcardAvailableSpace() {
        if (!isExternalStorageWritable()) {
            return 0;
        }
        // getExternalFilesDir may return null when shared storage is unavailable, and
        // getAvailableBytes turns that case into 0 through its catch.
        File path = ContextHolder.getContext().getExternalFilesDir(null);
        return getAvailableBytes(path);
    }
}
