/*
 * Exposes one facade for scanning, connecting and disconnecting Bluetooth measuring devices, built
 * once per process from the application context. initSdk reads and checks a configuration file on
 * a background task, and only a passing app id and package check sets the static isInitSDK flag
 * that discovery, user building, connection and disconnection require. The listener setters create
 * and register the broadcast receivers that carry scan, connection, data and adapter-state events,
 * and connectDevice needs the data receivers to exist already. connectDevice picks a connector
 * from the device's class and flags and records the current device, user and count that
 * disconnectDevice later checks against. Checks record their outcome in the shared static
 * lastStatus, which the result callbacks report.
 */
package com.qn.device.out;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanner;
import com.dravanex.qnble.scanner.ScanConfigHolder;
import com.dravanex.qnble.scanner.ScanRegistry;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.measure.ble.BleMeasureController;
import com.dravanex.scale.measure.ble.va.VaScaleConnector;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;
import com.dravanex.scale.ota.jieli.OtaListener;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNBLEState;
import com.qn.device.constant.QNUnit;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNBleStateListener;
import com.qn.device.listener.QNLogListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNScaleDataListener;
import com.yl.pack.YLPacker;

import ble.core.BleCenter;
import bluetooth.BluetoothHelper;
import bluetooth.LogRelay;
import app.broadcast.BroadcastAdvertiser;
import app.broadcast.BroadcastLauncher;
import app.device.config.FileData;
import device2.DeviceOutManager;
import ble.broadcast.ResultForwarder;
import ble.connect.ScaleConnector;
import legacy.LegacyScaleConnector;
import app.model2.DeviceBase;
import scale.ota.OtaEventUtil;
import scale.data.BleConfig;
import scale.data.DeviceInfo;
import scale.data.UserInfo;
import scale.data.ScaleWifiInfo;
import app.ble.BleEventReceiver;
import app.ble.BluetoothStateReceiver;
import app.ble.DeviceScanReceiver;
import ruler.RulerConnector;
import scan.ScanSettings;
import callador.ScaleBleConnector;
import callador.ScaleBleConnectorSecondary;
import scale.settings.ScaleSessionRegistry;
import scale.slim.BrivoLioDevice;
import scale.unit.UnitConverter;
import unitmap.UnitMapper;
import util.AlgorithmMatcher;
import util.AsyncTaskBase;
import util.DateHelper;
import util.FileParser;
import util.FileUtils;
import logging.Logger2;
import util.NetCipher;
import util.SdkConfig;
import util.TimestampCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * ble api
 */
public class QNBleApi implements QNUnit {
	private static final String TAG = "QNBleApi-qnsdkX-2.29.0";
	//上下文对象
	private Context mContext;
	//是否已经初始化,检测时使用
	private static boolean isInitSDK = false;
	//上次检测结果
	private static CheckStatus lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
	//上次检测的AppId
	private String appId;
	//包名
	private List<String> packNameList = new ArrayList<>();
	private final List<String> packageNameList = new ArrayList<String>();
	//主线程handler
	private WeakContextHandler mHandler;
	//按appId记录上次联网请求的时间
	private final TimestampCache timestampCache;
	//对外回调
	private QNResultCallback qnResultCallback;
	//当前连接的设备
	private BleDevice mCurDevice;
	//connectDevice设置当前设备的次数
	private int mCurDeviceCount;
	//当前连接的厨房秤
	private KitchenDevice vaDevice;
	//当前连接的围度尺
	private RulerDevice wspDevice;
	//当前连接设备用户
	private ScaleUser mCurUser;
	//外部设置的监听
	private QNBleDeviceDiscoveryListener mDiscoveryListener;
	//外部设置的监听
	private DeviceScanReceiver mDiscoveryEventReceiver;
	//接收scale的回调
	private BleEventReceiver mBleEventReceiver;
	//接收系统蓝牙状态相应的广播
	private BluetoothStateReceiver mBluetoothStateReceiver;
	//接收设置硬件返回的数据广播
	private DataEventReceiver mDataEventReceiver;
	//接收算法返回的数据广播
	private ScaleEventReceiver mScaleEventReceiver;
	//当前的连接信息,用于OTA使用
	private DeviceInfo deviceInfo;
	//当前连接的设备的输入参数
	private UserInfo measureParams;
	//OTA返回监听,目前做OTA返回定义
	private final OtaListener otaEventReceiver = new OtaListener() {
		@Override
		public void onOtaStart(DeviceInfo device) {
			// Only an OTA start for the device last stored by connectDevice triggers the reset; a
			// null device or a different MAC is ignored.
			if (mCurDevice != null && device != null && mCurDevice.getMac().equals(device.getMac())) {
				resetOtaState();
			}
		}

		@Override
		public void onOtaUpgrading(DeviceInfo device) {
			// Unlike onOtaStart, no MAC is compared here, so an upgrade of any device triggers the
			// reset.
			resetOtaState();
		}

		@Override
		public void onOtaProgress(DeviceInfo device, int progress, JieLiOtaStep step) {
			// Every progress value reaches the reset below; at 100 the null states of the current
			// device and of the reset result are logged first.
			if (progress == 100) {
				Logger2.error(TAG, "onOtaProgress 100 mCurDevice是否为空 " + (mCurDevice == null));
				Logger2.error(TAG, "onOtaProgress 100 mQNBleOTAEventReceiver是否为空 " + (resetOtaState() == null));
				resetOtaState();
			}
			resetOtaState();
		}

		@Override
		public void onOtaEnd(DeviceInfo device) {
			Logger2.error(TAG, "onOtaEnd mCurDevice是否为空 " + (mCurDevice == null));
			Logger2.error(TAG, "onOtaEnd mQNBleOTAEventReceiver是否为空 " + (resetOtaState() == null));
			resetOtaState();
			resetOtaState();
		}

		@Override
		public void onOtaFail(DeviceInfo device, int err) {
			// The MAC comes from the reported device, else from the connection info stored by the
			// last Va connection, else the empty string; connectDevice rejects empty MACs, so the
			// empty fallback would not match a device stored there.
			String mac = "";
			if (device == null) {
				if (deviceInfo == null) {
					mac = "";
				} else {
					mac = deviceInfo.getMac();
				}
			} else {
				mac = device.getMac();
			}

			// Failures reported for other devices are ignored, as is any failure while no device
			// is current.
			if (mCurDevice != null) {
				if (mCurDevice.getMac().equals(mac)) {
					resetOtaState();
				}
			}
		}
	};
	//OTA动作接收
	private IdleScaleReceiver resetOtaState() {return null;}
	//用于第一次初始化获取的文件数据
	private String firstDataFilePath = "";
	private String lastDataFilePath = "";

	//UI主线程Handler
	private static class WeakContextHandler extends Handler {
		private WeakReference<Context> weakContext = null;

		WeakContextHandler(Context context) {
			// The no-argument Handler constructor binds to the Looper of the calling thread, which
			// is the thread that first called getInstance; the 200 ms disconnect callbacks posted
			// in disconnectByMac run there.
			super();
			weakContext = new WeakReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = weakContext.get();

		}
	}

	//返回SDK接口实例
	public static QNBleApi getInstance(Context context) {
		// Only the first call creates the instance, from that call's application context; later
		// calls return the same object and their context is not used.
		SingletonHolder.init(context.getApplicationContext());
		return SingletonHolder.getInstance();
	}

	private QNBleApi(Context context) {
		mContext = context.getApplicationContext();
		mHandler = new WeakContextHandler(context.getApplicationContext());
		timestampCache = TimestampCache.create(context.getApplicationContext());
		// Installs a default UnitChangeEvent as the shared scan and unit configuration that
		// discovery, connection, checkBle and getAdvertiseConfig later read through getDeviceOut.
		DeviceOutManager.getInstance().setDeviceOut(new UnitChangeEvent());
		BleCenter.initAppContext(mContext);
	}

	@android.annotation.SuppressLint("StaticFieldLeak")
	private static class SingletonHolder {

		private static QNBleApi instance = null;

		private static void ensureInstance(Context context) {
			if (instance == null) {
				instance = new QNBleApi(context);
			}
		}

		private static QNBleApi getInstance() {
			return instance;
		}

		private static void init(Context context) {
			ensureInstance(context);
		}
	}

	/**
	 * Forwards a BleCenter log line to the given listener, dropping it when that listener is null.
	 */
	private static void notifyLogListener(QNLogListener targetListener, String msg){if(targetListener != null){targetListener.onLog(msg);}}

	/**
	 * 设置硬件状态发生改变的监听
	 *
	 * @param bleStateListener
	 */
	public void setBleStateListener(QNBleStateListener bleStateListener) {
		// The support and permission checks report a state to a non-null listener and return
		// without creating or removing the adapter-state receiver.
		if (!BluetoothHelper.isBleSupported(mContext)) {
			Logger2.error(TAG, "setBleStateListener--手机设备不支持蓝牙BLE");
			if (bleStateListener != null) {
				bleStateListener.onBleSystemState(QNBLEState.Unsupported);
			}
			return;
		}
		if (!BluetoothHelper.hasBlePermission(mContext)) {
			Logger2.error(TAG, "setBleStateListener--手机未打开蓝牙权限");
			if (bleStateListener != null) {
				bleStateListener.onBleSystemState(QNBLEState.Unauthiorized);
			}
			return;
		}
		// A null listener unregisters the system Bluetooth receiver. A later non-null listener
		// creates it again.
		if (bleStateListener == null) {
			Logger2.error(TAG, "setBleStateListener--listener==null");
			if (mBluetoothStateReceiver != null) {
				mContext.unregisterReceiver(mBluetoothStateReceiver);
				mBluetoothStateReceiver = null;
			}
			return;
		}

		// initSdk's registerReceivers may already have created this receiver; reusing it avoids a
		// second registration, and only its listener changes.
		if (mBluetoothStateReceiver == null) {
			mBluetoothStateReceiver = new BluetoothStateReceiver();
			// ACTION_STATE_CHANGED is sent by the system, so this receiver is registered on the
			// context, unlike the discovery and connection receivers that go through
			// LocalBroadcastManager.
			mContext.registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		}
		mBluetoothStateReceiver.setListener(bleStateListener);
	}

	/**
	 * 设置蓝牙数据监听
	 *
	 * @param scaleDataListener
	 */
	public void setDataListener(QNScaleDataListener scaleDataListener) {
		if (!BluetoothHelper.isBleSupported(mContext)) {
			Logger2.error(TAG, "setDataListener--手机设备不支持蓝牙BLE");
			return;
		}
		// Both existing receivers are unregistered first, so repeated calls leave at most one data
		// receiver and one scale receiver registered, and a null listener simply removes them.
		if (null != mDataEventReceiver) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDataEventReceiver);
			mDataEventReceiver = null;
		}
		if (null != mScaleEventReceiver) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mScaleEventReceiver);
			mScaleEventReceiver = null;
		}
		if (scaleDataListener == null) {
			Logger2.info(TAG, "setDataListener--listener==null");
			return;
		}
		Logger2.info(TAG, "setDataListener--设置蓝牙数据监听");
		// The receivers capture the current device and user, which are null before the first
		// connectDevice; connectDevice then pushes the chosen device and user into both. Without
		// these receivers connectDevice fails with ERROR_MISS_DATA_LISTENER.
		mDataEventReceiver = new DataEventReceiver(mContext, mCurDevice, mCurUser, scaleDataListener);
		mDataEventReceiver.register(mContext);
		Logger2.info(TAG, "setDataListener--设置秤事件监听");
		mScaleEventReceiver = new ScaleEventReceiver(mCurDevice, mCurUser, scaleDataListener);
		mScaleEventReceiver.register(mContext);

	}

	/**
	 * 设置日志监听
	 *
	 * @param logListener
	 */
	public void setLogListener(QNLogListener logListener) {
		// One relay listener is added on the first call; it forwards to the latest listener. A
		// null listener drops messages.
		mLogListener = logListener;
		if (!mLogRelayAdded) {
			mLogRelayAdded = true;
			LogRelay.getInstance().addListener(s -> notifyLog(mLogListener, s));
		}
		// This lambda captures the argument itself, not the mLogListener field, so BleCenter is
		// given a forwarder for the listener passed in this call.
		BleCenter.setLogListener(s->{notifyLogListener(logListener, s);});
	}

	//当前的日志监听
	private QNLogListener mLogListener;
	/**
	 * Set once the LogRelay forwarder is added, so later calls only swap mLogListener instead of
	 * stacking forwarders.
	 */
	private boolean mLogRelayAdded = false;

	private static void notifyLog(QNLogListener listener, String s) {
		if (listener != null) {
			listener.onLog(s);
		}
	}

	/**
	 * 设置设备扫描的监听
	 *
	 * @param bleDeviceDiscoveryListener
	 */
	public void setDiscoveryListener(QNBleDeviceDiscoveryListener bleDeviceDiscoveryListener) {
		// A null listener stops the running scan and unregisters the receiver; mDiscoveryListener
		// keeps its old value, but startBleDeviceDiscovery still refuses to scan because it also
		// needs the receiver.
		if (bleDeviceDiscoveryListener == null) {
			if (mDiscoveryEventReceiver != null) {
				mDiscoveryEventReceiver.stopScan();
				try {
					LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDiscoveryEventReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mDiscoveryEventReceiver = null;
			}
			Logger2.info(TAG, "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
			return;
		}
		// Replacing a listener unregisters the old receiver without calling its stopScan, unlike
		// the null path above.
		if (this.mDiscoveryEventReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDiscoveryEventReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.mDiscoveryListener = bleDeviceDiscoveryListener;
		this.mDiscoveryEventReceiver = new DeviceScanReceiver(mDiscoveryListener, mHandler, mContext);
		IntentFilter filter = new IntentFilter();
		// These four actions are the local broadcasts the new DeviceScanReceiver handles; they
		// arrive only through LocalBroadcastManager, not system-wide.
		filter.addAction("action_device_appear");
		filter.addAction("action_start_scan");
		filter.addAction("action_stop_scan");
		filter.addAction("action_scan_fail");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mDiscoveryEventReceiver, filter);
		Logger2.info(TAG, "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
	}

	/**
	 * 开始设备扫描
	 *
	 * @param callback
	 */
	public void startBleDeviceDiscovery(@NonNull QNResultCallback callback) {
		if (callback == null) {
			Logger2.error(TAG, "startBleDeviceDiscovery--callback为null");
			return;
		}
		// Checks run in a fixed order: initialisation, then a registered discovery listener, then
		// checkBle, which reports its own failure to the callback before returning false.
		if (!isInitSDK) {
			lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
			Logger2.error(TAG, "startBleDeviceDiscovery还未初始化就调用了此方法");
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		if (mDiscoveryListener == null || mDiscoveryEventReceiver == null) {
			lastStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			Logger2.error(TAG, "startBleDeviceDiscovery--但是没有设置扫描监听");
			return;
		}
		if (!checkBle(callback)) {
			Logger2.error(TAG, "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
			return;
		}

		// The duplicates flag starts false, takes the configuration's isEnabled value and is
		// forced true when background scanning is enabled; for example, isEnabled false with
		// background scanning on gives true.
		boolean allowDuplicatesKey = false;
		UnitChangeEvent advertiseConfig = DeviceOutManager.getInstance().getDeviceOut();
		if (advertiseConfig != null) {
			allowDuplicatesKey = advertiseConfig.isEnabled();
			//是否开启了广播
			if (advertiseConfig.isAdvertise()) {
				// When the configuration asks for advertising, it is started before the scan
				// begins.
				startAdvertise(advertiseConfig);
			}
		}
		if (BluetoothHelper.isBackgroundScanEnabled(mContext)) {
			allowDuplicatesKey = true;
		}
		//开始扫描
		BleScanner.startScan(mContext,"qn-sdk-scan", allowDuplicatesKey);
		Logger2.info(TAG, "startBleDeviceDiscovery--开始蓝牙扫描");
		// lastStatus becomes OK here, which is what a later stopBleDeviceDiscovery reports if no
		// other check has failed in between.
		lastStatus = CheckStatus.OK;
		callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
	}

	/**
	 * 停止扫描
	 *
	 * @param resultCallback
	 */
	public void stopBleDeviceDiscovery(QNResultCallback resultCallback) {
		Logger2.info(TAG, "进入stopBleDeviceDiscovery");
		// Advertising is stopped whenever the configuration has it on, even when no scan is
		// running.
		UnitChangeEvent advertiseConfig = DeviceOutManager.getInstance().getDeviceOut();
		if (advertiseConfig != null) {
			//是否开启了广播
			if (advertiseConfig.isAdvertise()) {
				stopAdvertise();
			}
		}
		// For a current device of class 124, 121, 120 or 123 the discovery listener is told the
		// scan stopped, but the receiver's stopScan is not called and the callback gets whatever
		// lastStatus already holds.
		if (mCurDevice != null && mDiscoveryListener != null && (mCurDevice.getDeviceClass() == 124 || mCurDevice.getDeviceClass() == 121
				|| mCurDevice.getDeviceClass() == 120 || mCurDevice.getDeviceClass() == 123)) {
			mDiscoveryListener.onStopScan();
			if (resultCallback != null) {
				resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			}
			Logger2.info(TAG, "是广播秤 return");
			return;
		}
		if (mDiscoveryEventReceiver != null) {
			mDiscoveryEventReceiver.stopScan();
			Logger2.info(TAG, "stopBleDeviceDiscovery--停止蓝牙扫描");
		}
		if (resultCallback == null) {
			Logger2.info(TAG, "stopBleDeviceDiscovery--callback==null");
			return;
		}
		// The callback reports the most recent check, not a result of stopping, so an earlier
		// failure such as ERROR_BLUETOOTH_CLOSED is echoed here.
		resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
	}

	/**
	 * 获取设备广播配置
	 *
	 * @return
	 */
	public UnitChangeEvent getAdvertiseConfig() {
		UnitChangeEvent unitChangeEvent = DeviceOutManager.getInstance().getDeviceOut();
		// The fallback object is not stored in DeviceOutManager, so changes made to it are not
		// seen by scanning or connecting; the method never returns null.
		if (unitChangeEvent == null) {
			unitChangeEvent = new UnitChangeEvent();
		}
		return unitChangeEvent;
	}

	@SuppressLint("MissingPermission")
	public int getBluetoothState() {
		// The result is an ordinal of QNBLEState, so reordering that enum changes the integers
		// callers receive.
		QNBLEState qnbleState;
		if (!BluetoothHelper.isBleSupported(mContext)) {
			qnbleState = QNBLEState.Unsupported;
		} else if (!BluetoothHelper.hasBlePermission(mContext)) {
			qnbleState = QNBLEState.Unauthiorized;
		} else {
			// Any exception while reading the adapter's enabled flag falls through to Unknown
			// instead of propagating.
			try {
				boolean mBluetoothAdapterSetMode = BluetoothHelper.getAdapter(mContext).isEnabled();
				if (mBluetoothAdapterSetMode) {
					return QNBLEState.PoweredOn.ordinal();
				} else {
					return QNBLEState.PoweredOff.ordinal();
				}
			} catch (Exception ignored) {
			}
			qnbleState = QNBLEState.Unknown;
		}
		return qnbleState.ordinal();
	}

	/**
	 * 构建用户
	 *
	 * @param userId
	 * @param height
	 * @param gender
	 * @param birthDay
	 * @param athleteType 运动员模式
	 * @param userShape
	 * @param userGoal
	 * @param clothesWeight
	 * @param index
	 * @param secret
	 * @return
	 */
	public ScaleUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int athleteType, @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight, int index, int secret, @NonNull QNResultCallback callback) {
		// Delegates with a null extraInfo, so all validation lives in buildUserWithParams.
		return buildUserWithParams(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, index, secret, null, callback);
	}

	/**
	 * 构建用户
	 *
	 * @param userId
	 * @param height
	 * @param gender
	 * @param birthDay
	 * @param athleteType  运动员模式
	 * @param userShape
	 * @param userGoal
	 * @param clothesWeight
	 * @param index
	 * @param secret
	 * @param extraInfo     扩展参数
	 * @return
	 */
	public ScaleUser buildUserWithParams(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int athleteType, @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight, int index, int secret, UserExtraInfo extraInfo, @NonNull QNResultCallback callback) {
		// Each failed check sets lastStatus, reports it once through the callback and returns
		// null; checks run in the order written, so a null shape is reported even when the gender
		// is also bad.
		if (callback == null) {
			Logger2.error(TAG, "buildUser--callback==null");
			return null;
		}
		if (!isInitSDK) {
			Logger2.error(TAG, "buildUser--还未初始化SDK就调用了此方法");
			lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return null;
		}
		if (userShape == null) {
			Logger2.error(TAG, "buildUser--userShape==null");
			lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return null;
		}
		if (userGoal == null) {
			Logger2.error(TAG, "buildUser--userGoal==null");
			lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return null;
		}
		// Gender must equal "male" or "female" exactly and case-sensitively; anything else,
		// including "Male" or null, skips the remaining checks and ends in ERROR_USER_GENDER.
		// userId is only checked once gender passes.
		if (gender != null && ("male".equals(gender) || "female".equals(gender))) {
			if (userId == null) {
				Logger2.error(TAG, "buildUser--userId==null");
				lastStatus = CheckStatus.ERROR_USER_ID_EMPTY;
				callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				return null;
			}
			if (birthDay == null) {
				Logger2.error(TAG, "buildUser--birthDay==null");
				lastStatus = CheckStatus.ERROR_USER_BIRTHDAY;
				callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				return null;
			}
			// A birthday for which DateHelper.compare returns a negative value is rejected with
			// the same code as a null birthday.
			if (DateHelper.compare(birthDay) < 0) {
				Logger2.error(TAG, "buildUser--设置birthDay异常;birthDay:" + DateHelper.format(birthDay));
				lastStatus = CheckStatus.ERROR_USER_BIRTHDAY;
				callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				return null;
			}
			// athleteType accepts only 0 or 1; height is not range-checked anywhere in this
			// method.
			if (athleteType != 0 && athleteType != 1) {
				Logger2.error(TAG, "buildUser--模式设置参数异常");
				lastStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE;
				callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				return null;
			}
			// A shape and goal pair that AlgorithmMatcher maps to -1 is rejected; connectDevice
			// repeats the same match when choosing the algorithm.
			int match = AlgorithmMatcher.match(userShape, userGoal);
			if (match == -1) {
				Logger2.error(TAG, "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
				lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
				callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				return null;
			} else {
				// Zero is allowed for clothesWeight, index and secret; only negative values fail,
				// for example index -1 gives ERROR_ILLEGAL_ARGUMENT.
				if (clothesWeight < 0) {
					Logger2.error(TAG, "buildUser--clothesWeight小于0:" + clothesWeight);
					lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
					callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
					return null;
				}
				if (index < 0) {
					Logger2.error(TAG, "buildUser--index:" + index);
					lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
					callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
					return null;
				}
				if (secret < 0) {
					Logger2.error(TAG, "buildUser--secret:" + secret);
					lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
					callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
					return null;
				}
			}
		} else {
			Logger2.error(TAG, "buildUser--设置gender异常;gender:" + gender);
			lastStatus = CheckStatus.ERROR_USER_GENDER;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return null;
		}

		// extraInfo may be null here, as it always is when reached through buildUser or
		// buildUserDefault.
		ScaleUser user = new ScaleUser().build(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, index, secret, extraInfo);
		//成功时不记录到lastStatus
		CheckStatus status = CheckStatus.OK;
		callback.onResult(status.getCode(), status.getMsg());
		return user;
	}

	/**
	 * 构建用户,index和secret均为0
	 *
	 * @param userId
	 * @param height
	 * @param gender
	 * @param birthDay
	 * @param athleteType
	 * @param userShape
	 * @param userGoal
	 * @param clothesWeight
	 * @param callback
	 * @return
	 */
	public ScaleUser buildUserDefault(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int athleteType, @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight, @NonNull QNResultCallback callback) {
		// Index and secret are fixed at 0, and extraInfo becomes null through buildUser.
		return buildUser(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, 0, 0, callback);
	}

	/**
	 * 连接设备
	 *
	 * @param qnBleDevice
	 * @param qnUser
	 * @param callback
	 */
	public void connectDevice(@NonNull BleDevice qnBleDevice, ScaleUser qnUser, @NonNull QNResultCallback callback) {
		if (callback == null) {
			Logger2.info(TAG, "connectDevice--callback==null");
			return;
		}
		if (!isInitSDK) {
			lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
			Logger2.error(TAG, "connectDevice还未初始化就调用了此方法");
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			Logger2.error(TAG, "connectDevice--" + lastStatus.getMsg());
			return;
		}
		// The MAC must be non-empty because disconnectByMac and the OTA handlers match devices by
		// MAC.
		if (qnBleDevice == null || TextUtils.isEmpty(qnBleDevice.getMac())) {
			Logger2.error(TAG, "connectDevice--device==null");
			lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		if (qnUser == null) {
			Logger2.error(TAG, "connectDevice--qnUser==null,构建默认user");
			qnUser = new ScaleUser();
			// A missing user becomes a default male, 170 tall, born exactly 30 years before now,
			// with no shape or goal; it is built directly and skips buildUser's checks.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.YEAR, -30);
			qnUser = qnUser.build("123456789", 170, "male", c.getTime(), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, null);
			Logger2.error(TAG, "构建用户:" + qnUser);
		}
		// Both receivers come from a non-null setDataListener call, which must precede connecting.
		if (mDataEventReceiver == null) {
			Logger2.error(TAG, "connectDevice--mDataEventReceiver==null");
			lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		if (mScaleEventReceiver == null) {
			Logger2.error(TAG, "connectDevice--mScaleEventReceiver==null");
			lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		//蓝牙,gps检测
		if (!checkBle(callback)) {
			return;
		}

		//算法对外输入对象
		UserInfo measureParams = qnUser.toUserInfo(qnUser, qnBleDevice.isExtendedMode());
		if (measureParams == null) {
			Logger2.error("QNUser", "connectDevice--qnUser中的性别设置异常");
			lastStatus = CheckStatus.ERROR_USER_GENDER;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		//对当前设备赋值
		mCurDevice = qnBleDevice;
		// The counter rises on every stored device, letting a pending disconnect tell whether a
		// newer connection replaced the one it was clearing. From here on, later failures return
		// without restoring the previous device and user.
		mCurDeviceCount++;
		//对当前用户赋值
		mCurUser = qnUser;
		//收取连接状态设置设备
		if (mBleEventReceiver != null) {
			mBleEventReceiver.addDevice(qnBleDevice);
		}
		//蓝牙数据设置设备和用户
		if (mDataEventReceiver != null) {
			mDataEventReceiver.setDevice(qnBleDevice);
			mDataEventReceiver.setUser(qnUser);
		}
		//算法返回数据设置设备和用户
		if (mScaleEventReceiver != null) {
			mScaleEventReceiver.addDevice(qnBleDevice);
			mScaleEventReceiver.setUser(qnUser);
		}
		//记录下来单位
		UnitChangeEvent advertiseConfig = DeviceOutManager.getInstance().getDeviceOut();
		int unit = 0;
		if (advertiseConfig != null) {
			unit = advertiseConfig.getUnitCode();
		}
		//设置单位和称类型
		unit = UnitMapper.mapUnit(unit);
		BleConfig bleConfig = ScaleSessionRegistry.getInstance().getSession();
		bleConfig.setUnitMode(unit);

		// Configuration mode 0 selects scale mode 1 and mode 1 selects 2; any other mode leaves
		// the session's scale mode as it was. The session is read, changed and stored back as one
		// object.
		if (advertiseConfig != null) {
			if (advertiseConfig.getMode() == 0) {
				bleConfig.setScaleMode(1);
			}else if (1 == advertiseConfig.getMode()){
				bleConfig.setScaleMode(2);
			}
		}
		ScaleSessionRegistry.getInstance().setSession(bleConfig);
		//算法校验
		DeviceInfo deviceInfo = new DeviceInfo();
		// The algorithm id is chosen in steps, each later step overriding earlier ones: match
		// result, device type for 0 or 10, athlete mode, then 1 for device type 1. For example,
		// match 0, device type 5 and a non-athlete give 5; an athlete with device type 1 still
		// gets 1.
		int modeId = AlgorithmMatcher.match(qnUser.getShape(), qnUser.getGoal());
		if (modeId == -1) {
			lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			Logger2.error(TAG, "connectDevice--匹配算法失败:" + lastStatus.getMsg());
			return;
		}
		if (modeId == 0 || modeId == 10) {
			//未匹配到特定算法时使用设备类型
			modeId = qnBleDevice.getDeviceType();
		}
		//对运动员模式进行赋值
		if (qnUser.isAthlete()) {
			modeId = qnUser.getAthleteMode();
		}
		if (qnBleDevice.getDeviceType() == 1) {
			modeId = 1;
		}
		Logger2.debug(TAG, "传入的用户信息 " + qnUser);
		Logger2.debug(TAG, "fmf: " + SdkConfig.fmfFlag);
		Logger2.debug(TAG, "connectDevice--使用算法:" + modeId);
		deviceInfo.setAlgorithm(modeId);
		deviceInfo.setMac(qnBleDevice.getMac());
		deviceInfo.setModeId(qnBleDevice.getModeId());
		Logger2.debug(TAG, "connectDevice--秤类型:" + qnBleDevice.getDeviceClass());
		Logger2.debug(TAG, "connectDevice--DecoderDeviceType:" + qnBleDevice.getProtocolType());
		//根据蓝牙设备设置设备类型
		int connectDeviceType;
		// Unpaired class 120 maps to 120 or 121 by connectability; otherwise paired gives 124,
		// standalone 130, else 100. Only the broadcast branch below keeps 120, 121 or 124; each
		// branch that starts a connector replaces it with getProtocolType.
		if (qnBleDevice.getDeviceClass() == 120 && !qnBleDevice.isPaired()) {
			if (!qnBleDevice.isConnectable()) {
				connectDeviceType = 120;
			} else {
				connectDeviceType = 121;
			}
		} else {
			if (qnBleDevice.isPaired()) {
				connectDeviceType = 124;
			} else if (qnBleDevice.isStandalone()) {
				connectDeviceType = 130;
			} else {
				connectDeviceType = 100;
			}
		}
		deviceInfo.setDeviceType(connectDeviceType);
		// Devices that are neither class 120 nor paired connect directly; unpaired class 120 and
		// every paired device take the broadcast branch.
		if (qnBleDevice.getDeviceClass() != 120 && !qnBleDevice.isPaired()) {
			if (qnBleDevice.getDeviceClass() == 140) {
				if (mBleEventReceiver != null) {
					// Wi-Fi settings are attached only when the connection receiver holds
					// parameters; the OTA URL and encryption key come from a new WifiServerConfig
					// rather than from those parameters.
					WifiParams wifiParams = mBleEventReceiver.getWifiParams();
					if (wifiParams != null) {
						WifiServerConfig serverConfig = new WifiServerConfig();
						ScaleWifiInfo wifiInfo = new ScaleWifiInfo();
						wifiInfo.setSsid(wifiParams.getSsid());
						wifiInfo.setPassword(wifiParams.getPassword());
						wifiInfo.setServerUrl(wifiParams.getServerUrl());
						wifiInfo.setOtaUrl(serverConfig.getOtaUrl());
						wifiInfo.setEncryptKey(serverConfig.getEncryptKey());
						deviceInfo.setWifiInfo(wifiInfo);
					}
				}
				deviceInfo.setDeviceType(qnBleDevice.getProtocolType());
				deviceInfo.setFirmwareVersion(qnBleDevice.getFirmwareVersion());
				// The protocol is first resolved from the current protocol and the algorithm id; a
				// weight-only device then overrides it with 7, so that assignment must stay after
				// this one.
				measureParams.setProtocol(AlgorithmMatcher.resolveProtocol(measureParams.getProtocol(), modeId));
				measureParams.setNewProtocol(true);
				measureParams.setExtendedData(true);
				deviceInfo.setHardwareVersion(qnBleDevice.getHardwareVersion());
				if (qnBleDevice.isWeightOnly()) {
					deviceInfo.setWeightOnly(true);
					measureParams.setProtocol(7);
				}
				// The sub-branches are tried in order: high protocol, then isSixtyOne, then
				// isScaleMode72; a class 140 device matching none of them is rejected.
				if (qnBleDevice.isProtocolHigh()) {
					deviceInfo.setExtended(true);
					measureParams.setIndex(qnUser.getUnitType());
					//设置心率标志
					deviceInfo.setHeartRateEnabled(qnBleDevice.hasHeartRate());
					//设置体脂率标志
					deviceInfo.setBodyFatFlag(qnBleDevice.hasBodyFat());
					//设置额外数据标志
					deviceInfo.setExtraSensorFlag(qnBleDevice.hasExtraSensor());
					//开启Va连接服务
					VaScaleConnector.getInstance(mContext).startConnect(mContext, deviceInfo, measureParams);
					//连接信息，为OTA准备
					this.deviceInfo = deviceInfo;
					// Only this path stores the connection info and parameters, so
					// getCurrentConnectInfo, getMeasureParams and onOtaFail's MAC fallback keep
					// what the latest Va connection left, even after other device types connect.
					this.measureParams = measureParams;
					Logger2.info(TAG, "connectDevice--开启va蓝牙体脂秤连接服务");
				} else if (qnBleDevice.isSixtyOne()) {
					deviceInfo.setReadyFlag(qnBleDevice.isReady());
					deviceInfo.setExtended(qnBleDevice.isExtended());
					ScaleBleConnectorSecondary.connect(mContext, deviceInfo, measureParams);
					Logger2.info(TAG, "connectDevice--开启wsp蓝牙体脂秤连接服务");
				} else {
					// On this path the method reports ERROR_ILLEGAL_ARGUMENT and returns.
					if (!qnBleDevice.isScaleMode72()) {
						Logger2.error(TAG, "connectDevice--连接不支持的设备!");
						lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
						callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
						return;
					}
					deviceInfo.setReadyFlag(qnBleDevice.isReady());
					deviceInfo.setExtended(qnBleDevice.isExtended());
					ScaleBleConnector.connect(mContext, deviceInfo, measureParams);
					Logger2.info(TAG, "connectDevice--开启新版wsp蓝牙体脂秤连接服务");
				}
			} else if (qnBleDevice.isSlimMode()) {
				// This branch starts no connector and changes no connection state, yet the method
				// still reaches the OK result at the end.
				try {
					Logger2.error(TAG, "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
				} catch (Exception e) {
					Logger2.error(TAG, "connectDevice--乐福秤连接服务不存在");
				}
			} else if (qnBleDevice.getDeviceClass() == 160) {
				// Class 160 devices use ScaleConnector, and disconnectByMac stops them through the
				// same class.
				deviceInfo.setDeviceType(qnBleDevice.getProtocolType());
				ScaleConnector.connect(mContext, deviceInfo, measureParams);
				Logger2.info(TAG, "connectDevice--开启身高一体机连接服务");
			} else {
				//用户数据到来之后，启动蓝牙连接服务
				deviceInfo.setDeviceType(qnBleDevice.getProtocolType());
				// Protocol type 127 overrides both the algorithm id chosen above and the protocol
				// with 7 before the legacy connector starts.
				if (qnBleDevice.getProtocolType() == 127) {
					deviceInfo.setAlgorithm(7);
					measureParams.setProtocol(7);
				}
				LegacyScaleConnector.connect(mContext, deviceInfo, measureParams);
				Logger2.info(TAG, "connectDevice--开启蓝牙体脂秤连接服务");
			}
		} else {
			//广播秤的处理
			UnitChangeEvent advertiseConfig1 = DeviceOutManager.getInstance().getDeviceOut();
			boolean allowDuplicatesKey = false;
			if (advertiseConfig1 != null) {
				allowDuplicatesKey = advertiseConfig1.isEnabled();
				//是否开启了广播
				if (advertiseConfig1.isAdvertise()) {
					startAdvertise(advertiseConfig1);
				}
				advertiseConfig1.setState(0);
			}
			if (BluetoothHelper.isBackgroundScanEnabled(mContext)) {
				allowDuplicatesKey = true;
			}
			BroadcastLauncher.startBroadcast(mContext, deviceInfo, measureParams, allowDuplicatesKey);
			Logger2.info(TAG, "connectDevice--开启蓝牙广播秤连接服务");
		}
		// lastStatus is set to OK only here; each failed check above leaves its own code in it
		// instead.
		lastStatus = CheckStatus.OK;
		callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
		Logger2.info(TAG, "connectDevice--蓝牙连接服务开启成功,开始连接");
	}

	/**
	 * 当前连接的设备信息
	 *
	 * @return
	 */
	public DeviceInfo getCurrentConnectInfo() {
		// Null until the Va path in connectDevice has run at least once.
		return deviceInfo;
	}

	/**
	 * 当前连接的设备的输入参数
	 * @return
	 */
	public UserInfo getMeasureParams() {
		return measureParams;
	}

	/**
	 * 断开设备连接
	 *
	 * @param device
	 * @param resultCallback
	 */
	public void disconnectDevice(@NonNull BleDevice device, @NonNull QNResultCallback resultCallback) {
		// A null callback returns silently; every other failure is reported through it.
		if (resultCallback == null) {
			Logger2.error(TAG, "disconnectDevice--callback==null");
			return;
		}
		if (!isInitSDK) {
			Logger2.error(TAG, "disconnectDevice--未初始化就调用了此方法");
			lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
			resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		//设置了断开的设备信息,则根据设备信息进行断开
		if (device == null) {
			lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
			resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			Logger2.error(TAG, "disconnectDevice--设置断开的设备为Null");
			return;
		}
		// The device object itself is not compared; only its MAC is matched against the current
		// kitchen scale, ruler or connected device.
		disconnectByMac(device.getMac(), resultCallback);
	}

	/**
	 * 根据mac地址断开蓝牙连接
	 *
	 * @param mac            mac 不为空
	 * @param resultCallback
	 */
	private void disconnectByMac(final String mac, final QNResultCallback resultCallback) {
		//如果指定mac的设备为当前连接的厨房秤
		if (vaDevice != null && mac.equals(vaDevice.getMac())) {
			Logger2.info(TAG, "disconnectDevice--断开蓝牙厨房秤的连接");
			BleMeasureController.getInstance(mContext).stopConnect();
			// The result is delivered 200 ms later on mHandler's thread, after the field is
			// cleared, rather than before this method returns.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					vaDevice = null;
					lastStatus = CheckStatus.OK;
					resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				}
			}, 200);
		} else if (wspDevice != null && mac.equals(wspDevice.getMac())) {
			//断开连接
			Logger2.info(TAG, "disconnectDevice--断开围度尺的连接");
			RulerConnector.disconnect(mContext);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					wspDevice = null;
					lastStatus = CheckStatus.OK;
					resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				}
			}, 200);
		} else {
			// With nothing connected, disconnecting is treated as success, not as an error.
			if (mCurDevice == null) {
				Logger2.error(TAG, "disconnectDevice--还没有设置连接设备就调用断开连接");
				lastStatus = CheckStatus.OK;
				resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				return;
			}
			if (!mac.equals(mCurDevice.getMac())) {
				lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
				resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				Logger2.error(TAG, "disconnectDevice--设置断开的设备不是当前连接的设备");
				return;
			}

			//广播秤的话，停止广播
			if (mCurDevice.getDeviceClass() == 120 && !mCurDevice.isPaired()) {
				//广播秤的处理
				BroadcastLauncher.stopBroadcast(mContext);
			} else {
				if (mCurDevice.getDeviceClass() == 140) {
					if (mCurDevice.isProtocolHigh()) {
						// An OTA still running is reported as failed before the Va connection is
						// stopped.
						if (OtaEventUtil.otaRunning) {
							OtaEventUtil.notifyOtaFail(null);
						}
						VaScaleConnector.getInstance(mContext).stopConnect();
					} else if (mCurDevice.isSixtyOne()) {
						ScaleBleConnectorSecondary.disconnect(mContext);
					} else if (mCurDevice.isScaleMode72()) {
						ScaleBleConnector.disconnect(mContext);
					}  else if (mCurDevice.getExtraInfo() != null) {
						DeviceBase tempDevice = mCurDevice.getExtraInfo();
						if (tempDevice instanceof BrivoLioDevice) {
							//掉线回调
							ResultForwarder.dispatch((BrivoLioDevice) tempDevice);
						}
					}
				} else if (mCurDevice.getDeviceClass() == 160){
					ScaleConnector.disconnect(mContext);
				} else {
					//断开连接
					LegacyScaleConnector.disconnect(mContext);
					//对老的秤来说,需要关闭广播
					BroadcastLauncher.stopBroadcast(mContext);
					BleMeasureController.getInstance(mContext).stopConnect();
				}
			}
			Logger2.info(TAG, "disconnectDevice方法调用");
			// mCurDevice is cleared 200 ms later on mHandler's thread, unless a connectDevice call
			// made within that window has set the device again.
			final int disconnectedCount = mCurDeviceCount;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// For example, the disconnect captures count 3; a connectDevice within the 200
					// ms raises it to 4, so the new device survives while this callback still
					// reports OK.
					if (mCurDeviceCount == disconnectedCount) {
						mCurDevice = null;
					}
					lastStatus = CheckStatus.OK;
					resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				}
			}, 200);
		}
	}

	/**
	 * 校验appId和包名,结果记录到lastStatus
	 */
	private void checkAppId(String appId) {
		// isInitSDK is cleared before checking, so a failed check leaves the SDK unusable until a
		// later check passes.
		isInitSDK = false;
		//对参数进行校验
		String inAppId = SdkConfig.appId;
		CheckStatus checkStatus = null;
		if (appId == null || !appId.equals(inAppId)) {
			checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
		} else {
			// An empty package list skips the package check; otherwise the app's package must
			// equal one entry exactly. Entries come from splitting on commas without trimming, so
			// "a, b" holds " b", which does not match "b", unlike the substring test in
			// handleInitFile.
			if (!packNameList.isEmpty()) {
				//校验包名
				boolean isPackNameLeague = false;
				String inPackName = mContext.getPackageName();
				for (String temp : packNameList) {
					if (temp.equals(inPackName)) {
						isPackNameLeague = true;
						break;
					}
				}
				if (!isPackNameLeague) {
					checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
				}
			}
			if (checkStatus == null) {
				checkStatus = CheckStatus.OK;
			}
		}
		lastStatus = checkStatus;
	}

	/**
	 * 参数校验结果回调
	 *
	 * @param resultCallback
	 */
	private void verifyPackage(QNResultCallback resultCallback) {
		// Runs the check with the appId saved by initSdk; success registers the scan configuration
		// and sets isInitSDK, and a null callback, as from decodeNetData, leaves the result only
		// in lastStatus and the flag.
		checkAppId(appId);
		if (lastStatus.equals(CheckStatus.OK)) {
			ScanRegistry.getInstance().register(ScanConfigHolder.getInstance().getConfig());
			isInitSDK = true;
			if (resultCallback != null) {
				resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			}
			Logger2.info(TAG, "包名校验成功");
		} else {
			isInitSDK = false;
			if (resultCallback != null) {
				resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			}
			Logger2.error(TAG, "包名校验失败：" + lastStatus.getMsg());
		}
	}

	/**
	 * 检测蓝牙匹配
	 *
	 * @param callback
	 * @return
	 */
	private boolean checkBle(@NonNull QNResultCallback callback) {
		//检测是否支持蓝牙BLE
		if (!BluetoothHelper.isBleSupported(mContext)) {
			// Checks run in order: BLE support, Bluetooth on, then location permission; the first
			// failure is reported through the callback and ends the check.
			lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			Logger2.error(TAG, "checkBle--不支持蓝牙BLE");
			return false;
		}
		//检测蓝牙是否打开
		if (!BluetoothHelper.isBluetoothOn(mContext)) {
			lastStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
			callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			Logger2.error(TAG, "checkBle--没有开启蓝牙");
			return false;
		}
		UnitChangeEvent unitChangeEvent = DeviceOutManager.getInstance().getDeviceOut();
		boolean isRemindOpenLocation = false;
		if (unitChangeEvent != null) {
			isRemindOpenLocation = unitChangeEvent.isEnabled();
		}
		// Location permission is required only when background scanning is off and the
		// configuration's isEnabled is false; a disabled location service is only logged and does
		// not fail the check.
		if (!BluetoothHelper.isBackgroundScanEnabled(mContext) && !isRemindOpenLocation) {
			//检测是否有定位权限
			if (!BluetoothHelper.hasLocationPermission(mContext)) {
				lastStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
				callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				Logger2.error(TAG, "checkBle--没有定位权限");
				return false;
			}
			if (!BluetoothHelper.isLocationServiceOn(mContext)) {
				Logger2.info(TAG, "checkBle--没有开启定位功能，可能导致扫描不到设备");
			}
		}
		return true;
	}

	/**
	 * 初始化sdk
	 *
	 * @param appId
	 * @param firstDataFileUri
	 * @param resultCallback
	 */
	public void initSdk(@NonNull String appId, @NonNull String firstDataFileUri, @NonNull QNResultCallback resultCallback) {
		// Null arguments are reported through the callback, except a null callback, which returns
		// silently.
		if (resultCallback == null) {
			Logger2.error(TAG, "initSdk--callback为null");
			return;
		}
		if (appId == null) {
			Logger2.error(TAG, "initSdk--appId为null");
			lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
			resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		if (firstDataFileUri == null) {
			Logger2.error(TAG, "initSdk--firstDataFile为null");
			lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
			resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		//检测是否支持蓝牙BLE
		if (!BluetoothHelper.isBleSupported(mContext)) {
			lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
			resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			Logger2.error(TAG, "initSdk--手机设备不支持蓝牙BLE");
			return;
		}
		//赋值appId
		this.appId = appId;
		// The appId is stored before the file is read because the background task and later checks
		// compare against it.
		ScanSettings.appId = appId;
		//初始化
		try {
			this.qnResultCallback = resultCallback;
			// The callback is parked in qnResultCallback for InitTask, which reads it in the
			// background and clears it afterwards; a second initSdk before that finishes
			// overwrites it.
			new InitTask(this).execute(firstDataFileUri);//开启异步任务,将编码的数据进行解码
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error(TAG, "读取文件数据异常：" + e);
			lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
			resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
		}
		// Receivers are built synchronously, before the file task finishes, so setBleStateListener
		// and connectDevice can find them right after initSdk returns. Receivers already
		// registered are kept.
		registerReceivers();
	}

	// 在 QNBleApi 中定义一个静态内部类 InitTask，用于在异步任务中执行初始化 SDK 的操作。
	private static class InitTask extends AsyncTaskBase<String, Integer, Void, QNBleApi> {
		InitTask(QNBleApi outerClass) {super(outerClass);}/*调用 AsyncTaskBase 的构造函数，并将外部类引用作为参数传递进去。*/

		@Override
		public void onPreExecute(QNBleApi outerClass) {/*重写 onPreExecute 方法*/}

		@Override
		public Void doInBackground(QNBleApi outerClass, String... params) {
			// An empty URI or a missing callback only logs, so no result reaches the caller for an
			// empty URI.
			String string = params[0];
			if (!TextUtils.isEmpty(string) && getResultCallback(outerClass) != null) {
				initSdkFromFile(outerClass, params[0], false, getResultCallback(outerClass));
			} else {
				Logger2.error("QNAsyncTask", "doInBackground中数据异常:" + string);
			}
			return null;
		}

		/**
		 * Clearing the callback after the task ends means a later task started without a new
		 * initSdk call finds none.
		 */
		@Override
		public void onPostExecute(QNBleApi outerClass, Void result) {setResultCallback(outerClass, null);}
	}
	/**
	 * These static accessors let the static InitTask reach the private callback field and the path
	 * reader through the reference it was given.
	 */
	private static QNResultCallback getResultCallback(QNBleApi outerClass) {return outerClass.qnResultCallback;}
	private static void initSdkFromFile(QNBleApi outerClass, String file, boolean havestring, QNResultCallback qnResultCallback) {outerClass.initSdkFromPath(file, havestring, qnResultCallback);}
	private static QNResultCallback setResultCallback(QNBleApi outerClass, QNResultCallback qnResultCallback) {outerClass.qnResultCallback = qnResultCallback;return qnResultCallback;}

	//注册接收器监听
	private void registerReceivers() {
		// Each receiver is created and registered only if absent, so repeated initSdk calls do not
		// register duplicates; the connection receiver listens for six local actions.
		if (mBleEventReceiver == null) {
			mBleEventReceiver = new BleEventReceiver();
			IntentFilter bleIntentFilter = new IntentFilter();
			bleIntentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
			bleIntentFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
			bleIntentFilter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
			bleIntentFilter.addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
			bleIntentFilter.addAction("com.dravanex.ble.DEVICE_READY");
			bleIntentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mBleEventReceiver, bleIntentFilter);
		}

		//蓝牙系统状态监听
		if (mBluetoothStateReceiver == null) {
			mBluetoothStateReceiver = new BluetoothStateReceiver();
			IntentFilter bluetoothFilter = new IntentFilter();
			bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			mContext.registerReceiver(mBluetoothStateReceiver, bluetoothFilter);
		}
	}

	//初始化的异步任务中读取初始化文件
	private void initSdkFromPath(@NonNull String mPath, boolean bConfig, QNResultCallback mResultCallback){
		String uri = mPath;
		// A missing file or empty content falls through to ERROR_FIRST_DATA_FILE_URI at the end;
		// only non-empty content is handed on, and that path returns early.
		if (!FileUtils.exists(mContext, uri)) {
			Logger2.error(TAG, "initSdk--初始化文件地址错误,firstDataFilePath:" + uri);
		} else {
			String fileContent = FileUtils.read(mContext, uri);
			// Line feeds are removed and surrounding whitespace trimmed, so content split across
			// lines becomes one string before it is handed on.
			fileContent = fileContent.replaceAll("\\n", "").trim();
			Logger2.error(TAG, "initSdk--初始化文件读取数据:" + fileContent + "；isLocal：" + bConfig);
			if (fileContent == null) {
				Logger2.error(TAG, "initSdk--初始化文件地址错误");
			} else {
				if (!fileContent.isEmpty()) {
					//初始化文件信息
					handleInitFile(fileContent, bConfig, mResultCallback);
					return;
				} else {
					Logger2.error(TAG, "initSdk--初始化文件读取数据异常,数据为空");
				}
			}
		}
		lastStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
		// The callback is invoked on the thread running this method, which is InitTask's
		// doInBackground when reached from initSdk.
		mResultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
	}

	//发送增强型广播
	private void startAdvertise(UnitChangeEvent broadcastConfig){Logger2.info(TAG, "发送增强广播");
		// Both advertise callbacks are empty, so start failures are not reported; only the unit
		// argument, converted from the configuration's unit code, varies between calls.
		BroadcastAdvertiser.instanceWith(new AdvertiseStatusCallback() {
			@Override
			public void onStartSuccess() {

			}

			@Override
			public void onStartFailure() {
			}
		})
				//设置广播内容
				.startAdvertise(mContext, "00:00:00:00:00:00", "0000", UnitConverter.convert(broadcastConfig.getUnitCode()));
	}

	private void stopAdvertise() {
		// A new advertiser wrapper with empty callbacks is built just to issue the stop for this
		// context.
		BroadcastAdvertiser.instanceWith(new AdvertiseStatusCallback() {
			@Override
			public void onStartSuccess() {
			}

			@Override
			public void onStartFailure() {

			}
		})
				.stopAdvertise(mContext);
	}

	//联网请求配置,30分钟内只请求一次
	private void fetchRemoteConfig(String appId) {
		// Requests are throttled per appId: within 30 minutes (1,800,000 ms) of the stored time
		// the local default file is decoded instead. For example, a stored time ten minutes ago
		// gives a difference of 600,000 ms, so no request is made; with no stored time, 0 is used
		// and the request proceeds.
		long old = timestampCache.get(appId, 0L);
		long now = System.currentTimeMillis();
		if ((now - old) < (30 * 60 * 1000)) {
			Logger2.error(TAG, "距离上次更新不足 30min");
			readAndDecodeFile(FileUtils.getDefaultPath(mContext));
			return;
		}
		try {
			//请求服务器数据
			String encodeAppId = NetCipher.encode(appId);
			String result = YLPacker.b(encodeAppId);
			Logger2.debug(TAG, "请求结果:", result);
			// The result must be JSON with a string code field; any parse or lookup failure lands
			// in the catch block, which decodes the local file.
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("code");
			// Code 50000 only sets lastStatus and returns without a callback or file read; code
			// 20001 returns too, and in both cases no timestamp is stored, so the next call tries
			// again.
			if (code.equalsIgnoreCase("50000")) {
				//无效的appId
				lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
				return;
			} else if (code.equalsIgnoreCase("20001")) {
				Logger2.error(TAG, "请求服务器数据时，服务器提示频繁");
				return;
			}
			// The time is stored before the write, so even a failed write throttles the next
			// request for 30 minutes.
			timestampCache.put(appId, System.currentTimeMillis());
			//获取数据保存在本地文件,但是以编码的数据
			if (!FileUtils.write(mContext, encodeAppId)) {
				Logger2.error(TAG, "写文件到本地时出错");
				throw new Exception("写文件到本地时出错");
			}
			readAndDecodeFile(FileUtils.getDefaultPath(mContext));
		} catch (Exception e) {
			readAndDecodeFile(FileUtils.getDefaultPath(mContext));
		}
	}

	//读取配置文件中的数据和解码
	private void readAndDecodeFile(@NonNull String uri) {
		// Missing or empty files end silently; nothing is reported and lastStatus is unchanged.
		if (!FileUtils.exists(mContext, uri)) {
			return;
		}
		String fileContent = FileUtils.read(mContext, uri);
		//去除换行符
		fileContent = fileContent.replaceAll("\\n", "");
		fileContent = fileContent.trim();
		if (fileContent == null) {
			return;
		}
		if (fileContent.isEmpty()) {
			return;
		}
		//对文件数据进行解码
		decodeNetData(fileContent);
	}

	//这个方法中,需要完成对联网时解码操作
	private void decodeNetData(String netData) {
		// Unlike handleInitFile, every failed step here returns silently, leaving lastStatus and
		// isInitSDK as the earlier check left them.
		Logger2.debug(TAG, "decodeFileDataNet");
		String fileData2 = YLPacker.b(netData);
		FileData fileData = FileParser.parse(fileData2);
		if (fileData == null) {
			Logger2.error(TAG, "decodeFileData--解析出来的数据异常：" + fileData2);
			return;
		}
		Logger2.debug(TAG, "decodeFileData--fileData：" + fileData);
		//校验Appid
		if (!appId.equalsIgnoreCase(fileData.getAppId())) return;
		//检测包名
		if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
			if (!fileData.getPackageNameArray().contains(mContext.getPackageName()))
				return;
		}
		//应用文件中的数据
		SdkConfig.apply(fileData);
		//对需要检测的消息进行标记
		packNameList.clear();
		// The package list is rebuilt from the file so that checkAppId uses it; clearing first
		// drops entries from the previous file.
		if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
			String[] packNameTemp = fileData.getPackageNameArray().split(",");
			packNameList.addAll(Arrays.asList(packNameTemp));
		}
		// A null callback means the caller of initSdk has already been answered; this re-check
		// only updates lastStatus and isInitSDK.
		verifyPackage(null);
	}

	//对初始化文件进行处理
	private void handleInitFile(String fileData, boolean isFileData, QNResultCallback resultCallback) {
		// A parse failure is reported as ERROR_INIT_FILE; from InitTask isFileData is false, so
		// the version shortcut below is skipped on that path.
		String fileData2 = YLPacker.b(fileData);
		FileData fileData3 = FileParser.parse(fileData2);
		if (fileData3 == null) {
			Logger2.error(TAG, "decodeFileData--解析出来的数据异常：" + fileData2);
			lastStatus = CheckStatus.ERROR_INIT_FILE;
			resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}

		Logger2.debug(TAG, "decodeFileData--fileData：" + fileData3);
		// With isFileData true, a file older than SdkConfig.fileVersion or for another app id is
		// not applied; the current package list is checked as it stands.
		if (isFileData && (SdkConfig.fileVersion > fileData3.getUpdateTimeStamp() || !SdkConfig.appId.equals(fileData3.getAppId()))) {
			//进行包名本地检测校验
			verifyPackage(resultCallback);
			return;
		}
		//校验Appid 不通过，直接UI回复
		if (!appId.equalsIgnoreCase(fileData3.getAppId())) {
			lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
			resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
			return;
		}
		//检测包名
		if (!TextUtils.isEmpty(fileData3.getPackageNameArray())) {
			// This is a substring test on the whole comma-separated list, so a package name that
			// is part of a longer listed name also passes here.
			if (!fileData3.getPackageNameArray().contains(mContext.getPackageName())) {
				lastStatus = CheckStatus.ERROR_PACKAGE_NAME;
				resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
				return;
			}
		}
		//应用文件中的数据
		SdkConfig.apply(fileData3);
		//只有serverType为0并且不是本地配置才需要请求网络访问
		boolean serverType = fileData3.getServerType() != 0 ? false : !isFileData;
		//对需要检测的消息进行标记
		packNameList.clear();
		if (!TextUtils.isEmpty(fileData3.getPackageNameArray())) {
			String[] packNameTemp = fileData3.getPackageNameArray().split(",");
			packNameList.addAll(Arrays.asList(packNameTemp));
		}
		//联网检测
		if (serverType) {
			// serverType is true only for server type 0 on a non-file call; for example type 0
			// from InitTask gives true, and type 1 gives false. The caller is answered first;
			// fetchRemoteConfig then runs on the same thread and may silently change isInitSDK
			// through decodeNetData.
			Logger2.info("decodeFileData--联网检查配置文件合法性");
			//请求前校验
			verifyPackage(resultCallback);
			//联网获取配置后再校验
			fetchRemoteConfig(appId);
		} else {
			//离线校验
			verifyPackage(resultCallback);
			Logger2.info("decodeFileData--离线检查配置文件合法性");
		}
	}

	// The names the app's screens call (the SDK's obfuscated public API).

	/** setDiscoveryListener. */
	public void K(QNBleDeviceDiscoveryListener listener) {
		// Each short-named method below only forwards to the method its comment names, so that
		// method's null, initialisation and listener rules apply unchanged.
		setDiscoveryListener(listener);
	}

	/** setBleStateListener. */
	public void L(QNBleStateListener listener) {
		setBleStateListener(listener);
	}

	/** setDataListener. */
	public void M(QNScaleDataListener listener) {
		setDataListener(listener);
	}

	/** startBleDeviceDiscovery. */
	public void O(@NonNull QNResultCallback callback) {
		startBleDeviceDiscovery(callback);
	}

	/** stopBleDeviceDiscovery. */
	public void P(QNResultCallback callback) {
		stopBleDeviceDiscovery(callback);
	}

	/** connectDevice. */
	public void f(@NonNull BleDevice device, ScaleUser user, @NonNull QNResultCallback callback) {
		// Requires initSdk and a prior non-null M call, since connectDevice rejects calls made
		// before the data receivers exist.
		connectDevice(device, user, callback);
	}

	/** buildUserDefault. */
	public ScaleUser e(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, int athleteType,
					   @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight,
					   @NonNull QNResultCallback callback) {
		return buildUserDefault(userId, height, gender, birthDay, athleteType, userShape, userGoal, clothesWeight, callback);
	}

	/** getAdvertiseConfig (the scan and unit configuration). */
	public UnitChangeEvent p() {
		return getAdvertiseConfig();
	}

	/** getBluetoothState. */
	public int q() {
		return getBluetoothState();
	}

	/** disconnectDevice. */
	public void h(@NonNull BleDevice device, @NonNull QNResultCallback callback) {
		// A matching device's callback arrives after disconnectByMac's 200 ms delay, not during
		// this call.
		disconnectDevice(device, callback);
	}
}
