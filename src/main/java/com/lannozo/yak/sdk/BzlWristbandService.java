/*
 * Exposes a Bluetooth wristband SDK to the app as an Android bound Service. A client binds, gets
 * the service from LocalBinder.getService(), and then calls its methods directly. Nearly every
 * command method forwards at once to the message manager from
 * BzlOperateManager.getBzlOperateManagerInstance(this), passing on the caller's listener if the
 * method takes one. In onCreate the service registers itself as that manager's connection-status
 * listener. From those callbacks it keeps its own isConnected flag and relays connect, disconnect
 * and failure events to every registered ConnectorListener. The flag gates getConnectedBleMac,
 * getConnectedBleName and the three update methods, so those act only between
 * onCharacteristicConnected and onBleDisconnect.
 */
package com.lannozo.yak.sdk;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannozo.yak.sdk.bean.AllDayHeartStatusBean;
import com.lannozo.yak.sdk.bean.AppAlertStatusBean;
import com.lannozo.yak.sdk.bean.LongSitBean;
import com.lannozo.yak.sdk.bean.WeatherBean;
import com.lannozo.yak.sdk.bean.WomanHealthBean;
import com.lannozo.yak.sdk.bean.YakAlarmBean;
import com.lannozo.yak.sdk.constant.DeviceType;
import com.lannozo.yak.sdk.helper.OTAHelper;
import com.lannozo.yak.sdk.helper.StringHelper;
import com.lannozo.yak.sdk.listener.AllMsgListener;
import com.lannozo.yak.sdk.listener.BasicListener;
import com.lannozo.yak.sdk.listener.ConnectorListener;
import com.lannozo.yak.sdk.listener.DeviceQueryListener;
import com.lannozo.yak.sdk.listener.DeviceResponseListener;
import com.lannozo.yak.sdk.listener.DfuProgressListener;
import com.lannozo.yak.sdk.listener.OnBleConnectStatusListener;
import com.lannozo.yak.sdk.listener.SearchListener;
import com.lannozo.yak.sdk.listener.SingleMeasureBloodOxygenListener;
import com.lannozo.yak.sdk.listener.SingleMeasureHeartListener;
import com.lannozo.yak.sdk.listener.SingleMeasureListener;
import com.lannozo.yak.sdk.listener.SkinMeasureResultListener;
import com.lannozo.yak.sdk.listener.YakAllDayHeartStatusListener;
import com.lannozo.yak.sdk.listener.YakAppAlertStatusListener;
import com.lannozo.yak.sdk.listener.YakAvgHeartHistoryListener;
import com.lannozo.yak.sdk.listener.YakBleBroadcastFrequencyListener;
import com.lannozo.yak.sdk.listener.YakBloodOxygenListener;
import com.lannozo.yak.sdk.listener.YakDeviceAutoUploadListener;
import com.lannozo.yak.sdk.listener.YakLongSitListener;
import com.lannozo.yak.sdk.listener.YakMaxHeartHistoryListener;
import com.lannozo.yak.sdk.listener.YakMinHeartHistoryListener;
import com.lannozo.yak.sdk.listener.YakNoDisturbListener;
import com.lannozo.yak.sdk.listener.YakReadAlarmListener;
import com.lannozo.yak.sdk.listener.YakSleepHistoryListener;
import com.lannozo.yak.sdk.listener.YakThemeListener;
import com.lannozo.yak.sdk.listener.YakTimeFormatListener;
import com.lannozo.yak.sdk.listener.YakWristLightStatusListener;

import java.util.ArrayList;

/**
 * Implementing OnBleConnectStatusListener makes the object that clients bind to the same one that
 * receives the connection callbacks at the end of this class. Those callbacks are the only place
 * that isConnected and the ConnectorListener list are driven from.
 */
public class BzlWristbandService extends Service implements OnBleConnectStatusListener {
    private static final String TAG = "BzlWristbandService";

    //服务管理
    public final BzlWristbandService.LocalBinder mService = new BzlWristbandService.LocalBinder();
    //连接状态改变监听列表
    private ArrayList<ConnectorListener> connectListenerList;
    //连接标识
    private boolean isConnected = false;

    //SDK版本号
    private static final String SDK_VERSION = "2.4";
    /**
     * readSDKVersion joins this code to SDK_VERSION with a hyphen, so these two values produce
     * "2.4-95". Change both together if the reported string must stay in that form.
     */
    private static final int SDK_VERSION_CODE = 95;

    /**
     * Public, static and not final, so the process holds one value that every instance of the
     * service shares, and any code can reassign it. It starts as DeviceType.YAK. Inside
     * onCharacteristicConnected, an int parameter with the same name hides this field.
     */
    public static DeviceType deviceType =DeviceType.YAK;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind, whatever its intent, receives the same LocalBinder created with this service
        // object. All bound clients therefore share one service, one isConnected flag and one
        // listener list.
        return mService;
    }

    /**
     * A local binder: it only works for clients in the same process, which cast the IBinder from
     * onServiceConnected to this class and call getService.
     */
    public class LocalBinder extends Binder {
        /**
         * The private constructor means only the enclosing service, through its mService field,
         * creates the binder.
         */
        private LocalBinder() {}

        /**
         * Returns the outer instance itself, so the client holds a direct reference and every SDK
         * call runs on the caller's own thread rather than through IPC.
         */
        public BzlWristbandService getService() {
            return BzlWristbandService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The list is created here, not where it is declared. addConnectListener,
        // removeConnectListener and the callback loops all need onCreate to have run first.
        // Through the binder this always holds, because Android calls onCreate before onBind.
        connectListenerList = new ArrayList<>();
        // Registers this service with the manager so connection changes reach the four callbacks
        // below. Without this call isConnected would stay false, so getConnectedBleMac would
        // return null and every update method would report "device not connected".
        BzlOperateManager.getBzlOperateManagerInstance(this).setBleConnectStatusListener(this);
    }

    @Override
    public void onDestroy() {
        // Passing null before super.onDestroy stops the manager from holding this destroyed
        // service as its connection listener. The registered ConnectorListeners are not cleared
        // here.
        BzlOperateManager.getBzlOperateManagerInstance(this).setBleConnectStatusListener(null);
        super.onDestroy();
    }

    /**
     * 添加连接监听
     */
    public void addConnectListener(@NonNull ConnectorListener listener) {
        // Duplicates are detected with ArrayList.contains, which compares with equals. For
        // example, adding A, then A, then B leaves [A, B], and each event calls A once. @NonNull
        // is only an annotation, so a null passed anyway is stored; the callback loops skip it.
        if (!connectListenerList.contains(listener)) {
            connectListenerList.add(listener);
        }
    }

    /**
     * 移除连接监听
     */
    public void removeConnectListener(@NonNull ConnectorListener listener) {
        // Removal also uses equals. Because add never stores a duplicate, one call removes the
        // listener completely. Removing a listener that was never added leaves the list unchanged.
        connectListenerList.remove(listener);
    }

    /**
     * 设置基本监听器,请最优先设置
     */
    public void setBasicListener(@NonNull BasicListener listener) {
        // Unlike the connect listeners, the basic, response and all-message listeners are held
        // only by the manager. This service keeps no copy of them, and onDestroy does not reset
        // them.
        BzlOperateManager.getBzlOperateManagerInstance(this).setBasicListener(listener);
    }


    /**
     * 设置返回结果监听
     */
    public void setResponseListener(DeviceResponseListener listener) {
        // The argument may be null and is passed through unchanged. What null does at the manager
        // is up to the manager.
        BzlOperateManager.getBzlOperateManagerInstance(this).setResponseListener(listener);
    }

    /**
     * 设置所有返回结果监听
     */
    public void setAllMsgListener(AllMsgListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).setAllMsgListener(listener);
    }

    /**
     * 读取SDK版本
     */
    public String readSDKVersion() {
        // With the current constants this returns "2.4-95": the version name, a hyphen, then the
        // integer code turned into text by string concatenation.
        return SDK_VERSION + "-" + SDK_VERSION_CODE;
    }

    /**
     * 开始扫描蓝牙设备
     */
    public void startScanBleDevice(SearchListener listener,int scanTimeOut,int delayTime) {
        // SDK_INT is read once so the branch and the log line use the same value. It is the API
        // level of the device running the app, not the app's target level.
        int SDK_INT = Build.VERSION.SDK_INT;
        Log.d(TAG, "SDK_INT----" + SDK_INT);
        // API level 31 introduced the BLUETOOTH_SCAN, BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE
        // runtime permissions; scanning needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT. Below 31 the legacy
        // BLUETOOTH and BLUETOOTH_ADMIN permissions plus ACCESS_FINE_LOCATION are checked instead.
        // A check result of 0 is PackageManager.PERMISSION_GRANTED.
        if (SDK_INT >= 31) {
            // BLUETOOTH_ADVERTISE is checked only for the log line below. Its result does not
            // decide whether the scan starts.
            int permissionCheck3 = checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE);
            int permissionCheck2 = checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
            int permissionCheck5 = checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
            Log.e(TAG, "BLUETOOTH_ADVERTISE===" + permissionCheck3 + "---------BLUETOOTH_SCAN===" + permissionCheck2 + "----BLUETOOTH_CONNECT===" + permissionCheck5);
            // If either of those two is missing, the scan is not started and the SearchListener
            // is never called. The only trace is a log line, so callers must obtain the
            // permissions before calling.
            if (permissionCheck2 != 0 || permissionCheck5 != 0) {
                Log.e(TAG, "no bluetooth permission!");
                return;
            }
        } else {
            int permissionCheck = checkSelfPermission(Manifest.permission.BLUETOOTH);
            int permissionCheck1 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionCheck2 = checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN);
            Log.e(TAG, "bluetooth===" + permissionCheck + "---------ACCESS_FINE_LOCATION===" + permissionCheck1 + "----BLUETOOTH_ADMIN===" + permissionCheck2);
            // On API 30 and lower, all three must be granted. For example, if BLUETOOTH and
            // BLUETOOTH_ADMIN are granted but ACCESS_FINE_LOCATION is denied, permissionCheck1 is
            // not 0, so the method returns without scanning and without calling the listener.
            if (permissionCheck != 0 || permissionCheck1 != 0 || permissionCheck2 != 0) {
                Log.e(TAG, "no bluetooth or location permission!");
                return;
            }
        }
        // scanTimeOut and delayTime are forwarded exactly as given. This class checks no range and
        // fixes no unit for them, so their meaning comes from
        // BzlOperateManager.startScanBleDevice.
        BzlOperateManager.getBzlOperateManagerInstance(this).startScanBleDevice(listener,scanTimeOut,delayTime);
    }

    /**
     * 停止扫描蓝牙设备
     */
    public void stopScan() {
        // Unlike startScanBleDevice, stopping runs no permission check.
        BzlOperateManager.getBzlOperateManagerInstance(this).stopScan();
    }

    /**
     * 开始连接蓝牙设备
     *
     * @param mac 蓝牙mac地址
     */
    public void connectDevice(String mac) {
        // isConnected is not changed here. It becomes true only when the manager calls
        // onCharacteristicConnected. A failure reaches the ConnectorListeners through
        // onBleConnectFailed, not the caller, since this method returns nothing.
        BzlOperateManager.getBzlOperateManagerInstance(this).connectBleDeviceByMac(mac);
    }

    /**
     * 断开蓝牙连接
     */
    public void disConnectDevice() {
        // Takes no mac and does not clear isConnected itself. The flag drops to false only when
        // the manager reports onBleDisconnect.
        BzlOperateManager.getBzlOperateManagerInstance(this).disBleDeviceByMac();
    }

    /**
     * 获取手环蓝牙连接状态
     *
     * @return 是否连接
     */
    public boolean getBleConnectState() {
        // Reflects only the last callback: true from onCharacteristicConnected until
        // onBleDisconnect. onBleConnected and onBleConnectFailed leave it untouched, so a
        // reconnect still in progress does not count as connected.
        return isConnected;
    }

    /**
     * 获取已连接的蓝牙设备mac
     *
     * @return mac
     */
    @Nullable
    public String getConnectedBleMac() {
        // Returns null while disconnected without asking the manager, so callers get the manager's
        // mac only while isConnected is true. The update methods below depend on this null to
        // detect the disconnected state.
        if (!isConnected) {
            return null;
        }
        return BzlOperateManager.getBzlOperateManagerInstance(this).getConnectedBleMac();
    }

    /**
     * 获取已连接的蓝牙设备名
     *
     * @return 蓝牙名
     */
    @Nullable
    public String getConnectedBleName() {
        // Uses the same isConnected guard as getConnectedBleMac, so both return null between
        // onBleDisconnect and the next onCharacteristicConnected.
        if (!isConnected) {
            return null;
        }
        return BzlOperateManager.getBzlOperateManagerInstance(this).getConnectedBleName();
    }

    /**
     * 启动蓝牙自动重连
     *
     * @param mac 需要自动重连的蓝牙mac
     */
    public void startAutoReconnect(final String mac) {
        // When StringHelper.isEmpty reports the mac as empty, the call is dropped with no log and
        // no callback. From this method alone a caller cannot tell whether reconnection was
        // started.
        if (!StringHelper.isEmpty(mac)) {
            BzlOperateManager.getBzlOperateManagerInstance(this).startAutoReconnect(mac);
        }
    }

    /**
     * 关闭蓝牙自动重连
     */
    public void stopAutoReconnect() {
        BzlOperateManager.getBzlOperateManagerInstance(this).stopAutoReconnect();
    }

    /**
     * 恢复出厂设置
     */
    public void recyclerYakDevice() {
        // Like every message-manager command in this class, this one does not check isConnected
        // first. What happens while disconnected is decided by the manager. Only the three update
        // methods check the connection themselves.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().recyclerYakDevice();
    }
    /*
     * 移除设备
     */
    public void removeYakDevice() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().removeYakDevice();

    }
    /*
     *重启设备
     */
    public void rebootYakDevice() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().rebootYakDevice();

    }
    /*
     * 关机设备
     */
    public void shutdownYakDevice() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().shutdownYakDevice();
    }


    /**
     * 查找手表
     */
    public void findWatch() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().findWatch();
    }

    /**
     * 设置时间
     */
    public void setTime() {
        // syncTime receives only null. No time value is passed from here, and this wrapper offers
        // no per-call callback.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().syncTime(null);
    }

    /*
     * 设置手机类型
     */

    public void setYakDeviceType() {
        // No value is passed from this method; the manager's setYakDeviceType receives only null.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setYakDeviceType(null);
    }


    /**
     * 设置开启心率监测
     */
    public void setHeartWarnOpen(int min, int max) {
        // Sends true with the bounds in (min, max) order. The matching close method sends false
        // with both bounds 0. No bounds are checked here: min 120 with max 60 is forwarded as
        // given.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setHeartWarnStatus(true, min, max);
    }

    /**
     * 设置关闭心率监测
     */
    public void setHeartWarnClose() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setHeartWarnStatus(false, 0, 0);
    }

    /**
     * 设置开启体脂监测
     */
    public void setBodyFatWarnOpen(int min, int max) {
        // Follows the same open/close pattern as the heart warning: open passes true with the
        // caller's (min, max), and close passes false, 0, 0.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setBodyFatWarnStatus(true, min, max);
    }

    /**
     * 设置关闭体脂监测
     */
    public void setBodyFatWarnClose() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setBodyFatWarnStatus(false, 0, 0);
    }

    /**
     * 设置开启血压监测
     */
    public void setBloodWarnOpen(int systolicMax, int systolicMin, int diastolicMax, int diastolicMin) {
        // The argument order differs from the other open methods: maximum before minimum, with the
        // systolic pair first. For example, setBloodWarnOpen(140, 90, 90, 60) sends systolic
        // 140/90 and diastolic 90/60.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setBloodWarnStatus(true, systolicMax, systolicMin, diastolicMax, diastolicMin);
    }

    /**
     * 设置关闭血压监测
     */
    public void setBloodWarnClose() {
        // Closing sends false with all four bounds set to 0.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setBloodWarnStatus(false, 0, 0, 0, 0);
    }

    /**
     * 设置开启紫外线监测
     */
    public void setUVWarnOpen(int min, int max) {
        // The UV and water warnings repeat the heart pattern; only the manager method called
        // differs.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setUVWarnStatus(true, min, max);
    }

    /**
     * 设置关闭紫外线监测
     */
    public void setUVWarnClose() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setUVWarnStatus(false, 0, 0);
    }

    /**
     * 设置开启水分监测
     */
    public void setWaterWarnOpen(int min, int max) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setWaterWarnStatus(true, min, max);
    }

    /**
     * 设置关闭水分监测
     */
    public void setWaterWarnClose() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setWaterWarnStatus(false, 0, 0);
    }

    /**
     * 读取心率预警状态
     */
    public void readHeartWarnStatus(DeviceQueryListener listener) {
        // Each read method that takes a DeviceQueryListener hands it straight to the manager. This
        // class neither stores it nor checks it for null.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readHeartWarnStatus(listener);
    }

    /**
     * 读取体脂预警状态
     */
    public void readBodyFatWarnStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readBodyFatWarnStatus(listener);
    }

    /**
     * 读取血压预警状态
     */
    public void readBloodWarnStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readBloodWarnStatus(listener);
    }

    /**
     * 读取紫外线预警状态
     */
    public void readUVWarnStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readUVWarnStatus(listener);
    }

    /**
     * 读取水分预警状态
     */
    public void readWaterWarnStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readWaterWarnStatus(listener);
    }

    /**
     * 设置运动目标
     */
    public void setSportGoal(int sportGoal) {
        // The goal is forwarded unchecked, so zero or negative values are not rejected here.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setSportGoal(sportGoal);
    }

    /**
     * 读取总运动数据
     */
    public void readTotalSportData() {
        // Takes no listener and passes null to getTotalSportData, so the call itself gives the
        // caller nothing back. readDeviceDataCount and the other no-argument read methods below
        // follow the same pattern.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getTotalSportData(null);
    }

    /**
     * 读取设备数据总量
     */
    public void readDeviceDataCount() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getDeviceDataCount(null);
    }


    /**
     * 读取夜间心率检测
     */
    public void readNightHeart(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readNightHeart(listener);
    }

    /**
     * 读取夜间血压检测
     */
    public void readNightBloodPressure(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readNightBloodPressure(listener);
    }

    /**
     * 读取夜间血氧检测
     */
    public void readNightBloodOxygen(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readNightBloodOxygen(listener);
    }

    /**
     * 同步数据
     */
    public void syncData() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().syncData();
    }

    /**
     * 主动读取详细运动数据
     */
    public void readDetailStep() {
        // The readDetail methods without a listener call the manager's get form with null. Those
        // that accept a DeviceQueryListener call the manager's readDetail form and pass the
        // listener on.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getDetailStep(null);
    }

    /**
     * 主动读取详细心率数据
     */
    public void readDetailHeart() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getDetailHeart(null);
    }

    /**
     * 主动读取详细血压数据
     */
    public void readDetailBlood() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getDetailBlood(null);
    }

    /**
     * 主动读取详细血氧数据
     */
    public void readDetailBloodOxygen() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getDetailBloodOxygen(null);
    }


    /**
     * 读取详细紫外线数据
     */
    public void readDetailUV(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readDetailUV(listener);
    }

    /**
     * 读取详细水分数据
     */
    public void readDetailWater(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readDetailWater(listener);
    }

    /**
     * 读取详细脂肪数据
     */
    public void readDetailFat(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readDetailFat(listener);
    }



    /**
     * 读取历史平静心率
     */
    public void readAvgHeartHistoryData(int day, YakAvgHeartHistoryListener listener) {
        // day is forwarded as given, with no bounds checked here. The same holds for the sleep,
        // maximum and minimum heart history reads.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readAvgHeartHistoryData(day, listener);
    }

    /**
     * 读取历史睡眠数据
     */
    public void readSleepHistoryData(int day, YakSleepHistoryListener listener) {
        // The manager method for this read is named readDSleepHistoryData; the call relies on that
        // exact name.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readDSleepHistoryData(day, listener);
    }

    /**
     * 读取每天历史最大心率
     */
    public void readMaxHeartHistoryData(int day, YakMaxHeartHistoryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readMaxHeartHistoryData(day, listener);
    }

    /**
     * 读取每天历史最小心率
     */
    public void readMinHeartHistoryData(int day, YakMinHeartHistoryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readMinHeartHistoryData(day, listener);
    }


    /**
     * 读取全天心率减停状态
     */
    public void readAllDayHeartStatus(YakAllDayHeartStatusListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readAllDayHeartStatus(listener);
    }

    /**
     * 设置全天心率减停状态
     */
    public void setAllDayHeartStatus(AllDayHeartStatusBean bean) {
        // The bean goes to the manager without a null check, as do the other bean-taking setters
        // in this class.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setAllDayHeartStatus(bean);
    }

    /**
     * 读取久坐提醒
     */
    public void readLongSitData(YakLongSitListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readLongSitData(listener);
    }

    /**
     * 设置久坐提醒
     */
    public void setLongSitData(LongSitBean bean) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setLongSitData(bean);
    }

    /**
     * 读取心率传感器转态 1表示普通传感器 2表示光感心率传感器
     */
    public void readHRSensor(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readHRSensor(listener);
    }

    /**
     * 读取同步的store号
     */
    public void readSportData(int typeIndex, DeviceQueryListener listener) {
        // typeIndex is forwarded unchanged; this class neither maps nor checks it.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readSportData(typeIndex, listener);
    }

    /**
     * 测量皮肤检测状态
     */
    public void readSkinMeasureResult(SkinMeasureResultListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readSkinMeasureResult(listener);
    }

    /**
     * 同步72小时心率数据
     */
    public void readRunData(int typeIndex, int val, DeviceQueryListener listener) {
        // readRunData and readHealthData take the same (typeIndex, val, listener) triple and
        // forward it unchanged.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readRunData(typeIndex, val, listener);
    }

    /**
     * 同步血氧温度血压数据
     */
    public void readHealthData(int typeIndex, int val, DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readHealthData(typeIndex, val, listener);
    }

    /**
     * 手环APP 的滑动轮播词条[0-4]
     * 1表示天气2表示时间3表示步数4表示距离5表示卡路里
     */
    public void setWearStatus(int status) {
        // status is forwarded as given, with no range check in this method.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setWearStatus(status);
    }

    /**
     * 读取手环 APP 的滑动轮播词条[0-4]
     * 1表示天气2表示时间3表示步数4表示距离5表示卡路里
     */
    public void readWearStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readWearStatus(listener);
    }

    /**
     * 读取健康数据自动测量状态
     */
    public void readAutoBodyFatStatus(DeviceQueryListener listener) {
        // Each readAuto...Status method calls the manager method of the same name. The matching
        // setters are setAutoTempStatus, setAutoBloodStatus, setAutoUVStatus, setAutoWaterStatus
        // and setAutoBodyFatStatus further down.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readAutoBodyFatStatus(listener);
    }

    /**
     * 读取健康数据自动测量状态
     */
    public void readAutoBloodStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readAutoBloodStatus(listener);
    }

    /**
     * 读取健康数据自动测量状态
     */
    public void readAutoTempStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readAutoTempStatus(listener);
    }

    /**
     * 读取健康数据自动测量状态
     */
    public void readAutoUVStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readAutoUVStatus(listener);
    }

    /**
     * 读取健康数据自动测量状态
     */
    public void readAutoWaterStatus(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readAutoWaterStatus(listener);
    }

    /**
     * 手环立即测试心率   useOrclose true表示开启， false表示关闭
     */
    public void sendTestHeart(boolean useOrClose) {
        // The boolean is the only value sent. The sendTest methods that take a flag all forward it
        // this way, while sendTestScreenShow and sendTestVibrator take none.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestHeart(useOrClose);
    }

    /**
     * 手环立即测试血氧   useOrclose true表示开启， false表示关闭
     */
    public void sendTestBloodOxygen(boolean useOrClose) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestBloodOxygen(useOrClose);
    }

    /**
     * 手环立即测试体温   useOrclose true表示开启， false表示关闭
     */
    public void sendTestC_Sensor(boolean useOrClose) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestC_Sensor(useOrClose);
    }

    /**
     * 手环立即测试TP   useOrclose true表示开启， false表示关闭
     */
    public void sendTestTP(boolean useOrClose) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestTP(useOrClose);
    }

    /**
     * 手环立即测试血压   useOrclose true表示开启， false表示关闭
     */
    public void sendTestBlood(boolean useOrClose) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestBlood(useOrClose);
    }

    /**
     * 手环立即测试ECG    useOrclose true表示开启， false表示关闭
     */
    public void sendTestECG(boolean useOrClose) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestECG(useOrClose);
    }


    /**
     * 手环立即测试皮肤检测    useOrclose true表示开启， false表示关闭
     */
    public void sendTestSkinMeasure(boolean useOrclose) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestSkinMeasure(useOrclose);
    }

    /**
     * 手环立即测试屏幕显示
     */
    public void sendTestScreenShow() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestScreenShow();
    }

    /**
     * 手环立即测试震动提醒
     */
    public void sendTestVibrator() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestVibrator();
    }


    /**
     * 手环立即测试按键
     */
    public void sendTestButton(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestButton(isOpen);
    }

    /**
     * 手环立即测试模式
     */
    public void sendTestMode(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendTestMode(isOpen);
    }

    /**
     * 闹钟
     */
    public void addYakAlarmData(YakAlarmBean yakAlarmBean) {
        // Add, delete and update each take only a whole YakAlarmBean and pass it on unchanged.
        // Whatever identifies the alarm must therefore be inside the bean.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().addYakAlarmData(yakAlarmBean);
    }

    public void deleteYakAlarmData(YakAlarmBean yakAlarmBean) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().deleteYakAlarmData(yakAlarmBean);
    }

    public void updateYakAlarmData(YakAlarmBean yakAlarmBean) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().updateYakAlarmData(yakAlarmBean);
    }

    public void readYakAlarmData(YakReadAlarmListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readYakAlarmData(listener);
    }

    /*
     * 设置手环语言
     */
    public void setYakLanguageType(int languageType) {
        // The int goes to the device as given; no mapping from a locale is done here.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setYakLanguageType(languageType);
    }

    /*
     * 读取手环语言
     */
    public void readYakLanguageType() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readYakLanguageType(null);
    }

    /*
     * 读取手环电量
     */
    public void readYakDeviceBattery() {
        // The no-argument form calls the overload below with null, so both end in
        // getYakDeviceBattery. Use the overload to give the manager a listener.
        readYakDeviceBattery(null);
    }

    public void readYakDeviceBattery(DeviceQueryListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getYakDeviceBattery(listener);
    }

    /**
     * byte    bit0    表示心率    1表示支持    0表示不支持
     * bit2    表示血压    1表示支持    0表示不支持
     * bit3    表示血氧    1表示支持    0表示不支持
     * <p>
     * bit4    表示血压阈值设置  1表示支持    0表示不支持
     * bit5    表示心率阈值设置  1表示支持    0表示不支持
     * bit5    表示血氧阈值设置  1表示支持    0表示不支持
     * <p>
     * bit6    表示闹钟功能      1表示支持    0表示不支持
     * bit7    表示查找手机功能   1表示支持    0表示不支持
     */
    public void readYakSupportFun() {
        // Calls readYakHomeUIData with null. The bit layout in the Javadoc describes the device's
        // byte, which this method neither receives nor decodes.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readYakHomeUIData(null);
    }


    /**
     * 主动读取版本信息
     */
    public void readYakDeviceVersionData() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getYakDeviceVersionData(null);
    }

    /**
     * 同步时间和用户数据
     */
    public void setUserInfoData(int sex, int age, int height, int weight, int stepFrequency, int sportGoal) {
        // All six values are forwarded in this order, with no unit conversion or range check. For
        // example, if height and weight are swapped, they are sent swapped.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setUserInfoData(sex, age, height, weight, stepFrequency, sportGoal);
    }

    /**
     * 单次测量心率
     */
    public void singleMeasureHeart(boolean isMeasure, SingleMeasureHeartListener listener) {
        // singleMeasureHeart and singleMeasureBloodOxygen each take their own listener type. The
        // sendSingleMeasure family below shares SingleMeasureListener, and each forwards the flag
        // and the listener together.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().singleMeasureHeart(isMeasure, listener);
    }

    /**
     * 单次测量血氧
     */
    public void singleMeasureBloodOxygen(boolean isMeasure, SingleMeasureBloodOxygenListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().singleMeasureBloodOxygen(isMeasure, listener);
    }

    /**
     * 主动查询睡眠详细数据
     */
    public void readYakSleepDetailData() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getYakSleepDetailData(null);
    }

    /**
     * 单次测量血压主动设置
     */
    public void sendSingleMeasureBlood(boolean isMeasure, SingleMeasureListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendSingleMeasureBlood(isMeasure, listener);
    }

    /**
     * 单次测量血氧主动设置
     */
    public void sendSingleMeasureBloodOxygen(boolean isMeasure, SingleMeasureListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendSingleMeasureBloodOxygen(isMeasure, listener);
    }

    /**
     * 单次测量心率主动设置
     */
    public void sendSingleMeasureHeart(boolean isMeasure, SingleMeasureListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendSingleMeasureHeart(isMeasure, listener);
    }

    /**
     * 单次测量体脂主动设置
     */
    public void sendSingleMeasureBodyFat(boolean isMeasure, SingleMeasureListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendSingleMeasureBodyFat(isMeasure, listener);
    }

    /**
     * 单次测量温度主动设置
     */
    public void sendSingleMeasureTemperature(boolean isMeasure, SingleMeasureListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendSingleMeasureTemperature(isMeasure, listener);
    }

    /**
     * 主动读取温度数据
     */
    public void readTemperatureData(DeviceQueryListener listener) {
        // The manager method for this read is getTemp.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().getTemp(listener);
    }

    /**
     * 女性health设置
     */
    public void setWomanHealth(WomanHealthBean womanHealthBean) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setWomanHealth(womanHealthBean);
    }

    /**
     * 单次测量紫外线主动设置
     */
    public void sendSingleMeasureUV(boolean isMeasure, SingleMeasureListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendSingleMeasureUV(isMeasure, listener);
    }

    /**
     * 单次测量水分主动设置
     */
    public void sendSingleMeasureWater(boolean isMeasure, SingleMeasureListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendSingleMeasureWater(isMeasure, listener);
    }

    /**
     * 设置自动读取温度
     */
    public void setAutoTempStatus(boolean isContinue) {
        // Pairs with readAutoTempStatus above.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setAutoTempStatus(isContinue);
    }

    /**
     * 主动发送APP消息通知
     */
    public void sendAppAlertData(int appAlertType, String message) {
        // appAlertType and message are forwarded as given. No length limit or encoding is applied
        // in this method.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendAppAlertData(appAlertType, message);
    }

    /**
     * 主动发送自定义消息给设备
     */
    public void sendCustomizeMsg(byte[] msg, DeviceResponseListener listener) {
        // This class does not frame or check the bytes; they go to the manager together with the
        // response listener.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendCustomizeMsg(msg, listener);
    }

    /**
     * 主动发送自定义json消息给设备
     */
    public void sendJsonMsg(String jsonMsg, DeviceResponseListener listener) {
        // The JSON text is not parsed or validated here.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendJsonMsg(jsonMsg, listener);
    }

    /**
     * 读取血氧测量开关
     */
    public void readBloodOxygen(YakBloodOxygenListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readBloodOxygen(listener);
    }

    /**
     * 设置血氧测量开关
     */
    public void setBloodOxygen(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setBloodOxygen(isOpen);
    }


    /**
     * 设置手环蓝牙广播频率
     */
    public void setBleBroadcastFrequency(byte frequency) {
        // frequency is a Java byte, so values above 127 must be cast and arrive negative. For
        // example, (byte) 200 is -56.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setBleBroadcastFrequency(frequency);
    }

    /**
     * 读取手环蓝牙广播频率
     */
    public void readBleBroadcastFrequency(YakBleBroadcastFrequencyListener readListener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readBleBroadcastFrequency(readListener);
    }

    /**
     * 设置24小时制
     */
    public void setYakTimeFormat(boolean is24Hour) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setYakTimeFormat(is24Hour);
    }

    /**
     * 读取24小时制
     */
    public void readYakTimeFormat(YakTimeFormatListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readYakTimeFormat(listener);
    }

    /**
     * 设置主题
     */
    public void setYakTheme(int themeIndex) {
        // Theme selection goes to the manager's selectYakWatchFace, and readYakTheme below goes to
        // readYakWatchFace.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().selectYakWatchFace(themeIndex);
    }

    /**
     * 读取主题
     */
    public void readYakTheme(YakThemeListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readYakWatchFace(listener);
    }

    /**
     * 清除所有数据
     */
    public void clearAllDayData() {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().clearAllDayData();
    }


    /**
     * 设置血压自动测量开关
     */
    public void setAutoBloodStatus(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setAutoBloodStatus(isOpen);
    }

    /**
     * 设置紫外线自动测量开关
     */
    public void setAutoUVStatus(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setAutoUVStatus(isOpen);
    }

    /**
     * 设置水分
     */
    public void setAutoWaterStatus(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setAutoWaterStatus(isOpen);
    }

    /**
     * 设置脂肪
     */
    public void setAutoBodyFatStatus(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setAutoBodyFatStatus(isOpen);
    }

    /**
     * 设置数据清除
     */
    public void clearData(int clearFun) {
        // clearFun is forwarded as given. clearAllDayData above is a separate command with no
        // argument.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().clearData(clearFun);
    }


    /**
     * 设置天气
     */
    public void setWeather(WeatherBean weatherBean) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setWeather(weatherBean);
    }

    /**
     * 发送来电状态
     */
    public void sendCallPhoneStatus(int status) {
        // status is forwarded as an int; the values it accepts are set by the manager.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().sendCallPhoneStatus(status);
    }

    /**
     * 设置皮肤检测开关
     */
    public void setSkinMeasureStatus(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setSkinMeasureStatus(isOpen);
    }

    /**
     * 设置皮肤水分检测开关
     */
    public void setSkinWaterMeasureStatus(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setSkinWaterMeasureStatus(isOpen);
    }

    /**
     * 进入拍照模式
     */
    public void setYakTakePhotoMode(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setYakTakePhotoMode(isOpen);
    }

    /**
     * APP主动下发运动状态
     */
    public void setSportStatus(int type, boolean status) {
        // type and status are sent together in one call.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setSportStatus(type, status);
    }

    /**
     * 开启自动上传数据
     */
    public void setDeviceAutoUploadDataStatus(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setDeviceAutoUploadDataStatus(isOpen);
    }

    /**
     * 读取设备自动上传数据状态
     */
    public void readDeviceAutoUploadDataStatus(YakDeviceAutoUploadListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readDeviceAutoUploadDataStatus(listener);
    }


    /**
     * 设置自定义APP的推送
     */
    public void setAppAlertStatus(AppAlertStatusBean yakAppAlertBean) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setAppAlertStatus(yakAppAlertBean);
    }


    /**
     * 读取自定义APP的推送
     */
    public void readAppAlertStatus(YakAppAlertStatusListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readAppAlertStatus(listener);
    }

    /**
     * 设置免打扰
     */
    public void setNoDisturb(boolean isOpen) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setNoDisturb(isOpen);
    }

    /**
     * 读取免打扰状态
     */
    public void readNoDisturb(YakNoDisturbListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readNoDisturb(listener);
    }

    /**
     * 设置表盘显示
     */
    public void setSwitchLight(boolean isOpen, int time) {
        // isOpen and time are sent in one call. time is not checked here, and it is forwarded even
        // when isOpen is false.
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().setSwitchLight(isOpen, time);
    }

    /**
     * 读取表盘显示
     */
    public void readSwitchLight(YakWristLightStatusListener listener) {
        BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().readSwitchLight(listener);
    }


    /**
     * 开始UI升级
     */
    public void updateUI(Uri uri, DfuProgressListener listener) {
        // The mac is read once, before the branch. getConnectedBleMac returns null while
        // disconnected, so a disconnected device fails both tests.
        String bleAddress = getConnectedBleMac();
        if (isConnected && !StringHelper.isEmpty(bleAddress)) {
            // Only this service as context, the uri and the listener are passed. Here the mac
            // serves only for the guard above.
            BzlOperateManager.getBzlOperateManagerInstance(this).getMessageManager().startUpdateUI(this, uri, listener);
        } else {
            Log.e(TAG, "device not connected");
            if (listener != null) {
                // The error reaches the listener synchronously on the caller's thread, with null
                // as the second argument. With a null listener the failure is only logged.
                listener.onDfuError("device not connected", null);
            }
        }
    }

    /**
     * 开始系统升级
     */
    public void updateDeviceSystem(Uri uri, DfuProgressListener listener) {
        String bleAddress = getConnectedBleMac();
        if (isConnected && !StringHelper.isEmpty(bleAddress)) {
            // Passes the mac read above, so the update targets the device connected at call time.
            // The argument order here is (uri, listener, context, mac).
            OTAHelper.updateDeviceSystem(uri, listener, this, bleAddress);
        } else {
            Log.e(TAG, "device not connected");
            if (listener != null) {
                listener.onDfuError("device not connected", null);
            }
        }
    }

    /**
     * 开始系统升级
     */
    public void updateYxDeviceSystem(Uri uri, DfuProgressListener listener) {
        String bleAddress = getConnectedBleMac();
        if (isConnected && !StringHelper.isEmpty(bleAddress)) {
            // OTAHelper.updateYxDeviceSystem takes a different argument order from
            // updateDeviceSystem: (uri, mac, context, listener).
            OTAHelper.updateYxDeviceSystem(uri, bleAddress, this, listener);
        } else {
            Log.e(TAG, "device not connected");
            if (listener != null) {
                listener.onDfuError("device not connected", null);
            }
        }
    }

    /**
     * 蓝牙已经断开
     */
    @Override
    public void onBleDisconnect(String mac) {
        // The flag is cleared before any listener runs. A listener that calls getBleConnectState,
        // getConnectedBleMac or an update method from onDisconnect already sees the disconnected
        // state. The mac argument is not passed to listeners.
        isConnected = false;
        // Listeners are called synchronously, on the thread that delivered the event, while the
        // loop walks a copy of the list. A ConnectorListener may therefore call addConnectListener
        // or removeConnectListener from inside onDisconnect. The same holds for the loops in
        // onCharacteristicConnected and onBleConnectFailed.
        for (ConnectorListener listener : new ArrayList<>(connectListenerList)) {
            // Null entries can exist because @NonNull on addConnectListener is not enforced at
            // runtime; they are skipped.
            if (listener != null) {
                listener.onDisconnect();
            }
        }
    }

    /**
     * 蓝牙重连尝试中
     *
     * @param reconnectCount 重连尝试次数
     */
    @Override
    public void onBleConnected(String mac, int reconnectCount) {

    }

    /**
     * 设备连接成功
     * 服务初始化成功，可以开始操作手环,或使用
     *
     * @param deviceType 设备类型
     */
    @Override
    public void onCharacteristicConnected(String mac, int deviceType) {
        // The flag is set before notifying, so onConnect can use getConnectedBleMac,
        // getConnectedBleName and the update methods at once. The int parameter named deviceType
        // hides the static field here. Neither it nor mac is passed to the listeners.
        isConnected = true;
        for (ConnectorListener listener : new ArrayList<>(connectListenerList)) {
            if (listener != null) {
                listener.onConnect();
            }
        }
    }

    /**
     * 连接失败
     */
    @Override
    public void onBleConnectFailed(int errorCode) {
        // isConnected keeps its value here; only onBleDisconnect clears it. errorCode reaches each
        // listener unchanged.
        for (ConnectorListener listener : new ArrayList<>(connectListenerList)) {
            if (listener != null) {
                listener.onConnectFailed(errorCode);
            }
        }
    }


}
