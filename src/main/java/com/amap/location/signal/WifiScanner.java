/*
 * Runs periodic Wi-Fi scans on a looper thread and keeps the latest scan results, scan time and
 * connected MAC for readers on other threads. Control methods post or remove numbered messages (0
 * start, 1 stop, 2 scan) that WifiHandler executes. Start registers the Wi-Fi and status listeners
 * and triggers the first scan, and each scan-result callback queues the next scan after
 * scanIntervalMs, which forms the scan loop. The read-write lock lets posting methods share access
 * while the stop message clears the queue under the write lock, and resultLock keeps the list and
 * its timestamp consistent for getScanResult.
 */
package com.amap.location.signal;

import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.signal.wifi.AmapWifiListener;

import app.log.LogHelper;
import platform.HandlerFactory;
import collector.CollectorConfig;
import wifilist.WifiListProcessor;
import wifistate.WifiStateCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class WifiScanner {
	// guards wifiList and lastUpdateTime, which are updated from listener callbacks
	public final Object resultLock = new Object();
	public AmapHandler handler;
	// 停止扫描前后可能会有并发
	public ReentrantReadWriteLock rwLock;
	/**
	 * Set from server config; when false, doScan does nothing and no follow-up scan is queued.
	 */
	public boolean scanEnabled;
	/**
	 * Delay in ms between a scan-result callback and the next scan request.
	 */
	public int scanIntervalMs;
	public List<AmapWifi> wifiList = new ArrayList<AmapWifi>();
	/**
	 * Time of the last successful scan result; 0 before any result and after stop.
	 */
	public long lastUpdateTime = 0;
	// 当前连接wifi的mac地址
	public long connectedMac = -1;

	public WifiScanner(CollectorConfig.ServerConfig serverConfig, AmapLooper looper) {
		scanEnabled = serverConfig.isWifiScanEnabled();
		scanIntervalMs = serverConfig.getWifiScanInterval();
		AmapLooper workThread = looper;
		handler = HandlerFactory.getHandlerProvider().createHandler(workThread, new WifiHandler());
		rwLock = new ReentrantReadWriteLock();
	}

	public void start() {
		// Takes the write lock, so it cannot interleave with a thread holding the read lock while
		// posting or removing messages.
		rwLock.writeLock().lock();
		try {
			handler.sendMessage(0);
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	public void stop() {
		rwLock.readLock().lock();
		try {
			handler.sendMessage(1);
		} finally {
			rwLock.readLock().unlock();
		}
	}

	public void scheduleScan() {
		rwLock.readLock().lock();
		try {
			// 防止多次连续调用，导致挤压扫描消息
			if (!handler.hasMessages(2)) {
				handler.sendMessage(2);
			}
		} finally {
			rwLock.readLock().unlock();
		}
	}

	public void cancelScan() {
		rwLock.readLock().lock();
		try {
			handler.removeMessages(2);
		} finally {
			rwLock.readLock().unlock();
		}
	}

	public boolean isWifiAvailable() {
		// True when Wi-Fi is on or the platform allows scanning with Wi-Fi off; doScan itself
		// still requires Wi-Fi to be on.
		return HandlerFactory.getSignalProvider().getWifi().isWifiEnabled() || HandlerFactory.getSignalProvider().getWifi().isScanAlwaysAvailable();
	}

	public WifiScanResult getScanResult() {
		// Copies under resultLock so the list and timestamp belong to the same scan; with a null
		// list the result is empty with timestamp 0.
		WifiScanResult wifiScanResult = new WifiScanResult();
		synchronized (resultLock) {
			if (wifiList == null) {
				return wifiScanResult;
			}

			wifiScanResult.wifiList.addAll(wifiList);
			wifiScanResult.timestamp = lastUpdateTime;
		}

		return wifiScanResult;
	}

	public final void updateConnectionInfo() {
		AmapWifi wifiInfo = HandlerFactory.getSignalProvider().getWifi().getConnectionInfo();
		if (wifiInfo != null) {
			// -1 stands for no connected network.
			connectedMac = wifiInfo.mac;
		} else {
			connectedMac = -1;
		}

		// 维护一份最新的连接wifi信息
		WifiStateCache.getInstance().setConnectionInfo(wifiInfo);
	}

	public long getConnectedMac() {
		return connectedMac;
	}

	public final void registerListeners() {
		HandlerFactory.getSignalProvider().getWifi().addWifiChangedListener(wifiListener, handler.getLooper());
		HandlerFactory.getSignalProvider().getTalvoLin().addStatusListener(talvoLinListener, handler.getLooper());
	}

	public final void unregisterListeners() {
		synchronized (resultLock) {
			// Clearing the cached results on stop keeps getScanResult from returning a previous
			// session's list.
			lastUpdateTime = 0;
			if (wifiList != null) {
				wifiList.clear();
			}
		}
		HandlerFactory.getSignalProvider().getTalvoLin().removeStatusListener(talvoLinListener);
		HandlerFactory.getSignalProvider().getWifi().removeWifiChangedListener(wifiListener);
	}

	public final void doScan() {
		// wifi总开关关闭时，不允许手动开启
		if (!scanEnabled) {
			return;
		}
		// Scanning also requires Wi-Fi to be switched on.
		if (!HandlerFactory.getSignalProvider().getWifi().isWifiEnabled()) {
			return;
		}
		try {
			HandlerFactory.getSignalProvider().getWifi().startScan();
		} catch (Exception e) {
			LogHelper.errorThrowable("WifiScanner", e);
		}
	}

	public AmapWifiListener wifiListener = new AmapWifiListener() {
		// 确保wifiList和lastUpdateTime相互匹配
		@Override
		public void onWifiInfoChanged(List<AmapWifi> wifiList, boolean result) {
			try {
				// Results are stored only when the callback reports success; a failed callback
				// still reschedules the next scan.
				if (result) {
					synchronized (resultLock) {
						WifiStateCache.getInstance().setScanResults(wifiList);
						lastUpdateTime = HandlerFactory.getTimeProvider().getCurrentTimeMillis();
						WifiScanner.this.wifiList.clear();
						WifiScanner.this.wifiList.addAll(wifiList);
						// Processing runs on the internal copy after it is filled, still under
						// resultLock.
						WifiListProcessor.process(WifiScanner.this.wifiList);
					}
				}

				// schedule the next scan after the configured interval
				if (scanEnabled) {
					rwLock.readLock().lock();
					try {
						// Replacing any pending message 2 leaves one timed scan in the queue.
						handler.removeMessages(2);
						handler.sendEmptyMessageDelayed(2, scanIntervalMs);
					} finally {
						rwLock.readLock().unlock();
					}
				}
			} catch (Throwable e) {
				LogHelper.errorThrowable("WifiScanner", e);
			}
		}
	};

	public PhoneStatListener talvoLinListener = new PhoneStatListener() {
		@Override
		public void onChange(long statType, JSONObject statJson) {
			// Only status type 16 matters; the connection refresh is posted so it runs on the
			// handler thread.
			if (statType == getAction()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						updateConnectionInfo();
					}
				});
			}
		}

		@Override
		public long getAction() {
			return 16L;
		}
	};

	public final class WifiHandler implements OnHandleMessage {
		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			switch (what) {
			// start
			case 0:
				try {
					// Listeners are registered before the first scan so that its results are
					// received.
					registerListeners();
					doScan();
					updateConnectionInfo();
				} catch (Throwable e) {
					LogHelper.errorThrowable("WifiScanner", e);
				}
				break;

			// stop
			case 1:
				try {
					unregisterListeners();
					// holding write lock ensures that no further messages
					// are queued while the handler is being cleared
					rwLock.writeLock().lock();
					try {
						handler.removeCallbacksAndMessages(null);
					} finally {
						rwLock.writeLock().unlock();
					}
				} catch (Throwable e) {
					LogHelper.errorThrowable("WifiScanner", e);
				}
				break;

			// scan
			case 2:
				try {
					doScan();
				} catch (Throwable e) {
					LogHelper.errorThrowable("WifiScanner", e);
				}
				break;

			default:
				break;
			}
		}
	}

	public static class WifiScanResult {
		/**
		 * Each result gets its own list, so callers can change it without affecting the scanner's
		 * copy.
		 */
		public List<AmapWifi> wifiList = new ArrayList<AmapWifi>();
		public long timestamp;
	}
}
