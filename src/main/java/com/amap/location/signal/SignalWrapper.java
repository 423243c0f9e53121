/*
 * Collects Wi-Fi and cell samples alongside qualifying GPS fixes and hands each combined sample to
 * a SignalListener. start registers passive GNSS location and satellite-status callbacks on the
 * given looper. Each accepted GPS fix starts the Wi-Fi and cell collectors if they are idle and
 * re-arms a 30 s stop timer, so collection keeps running only while good fixes keep arriving.
 * Satellite-count changes pause or resume Wi-Fi scanning, and stop unregisters the callbacks and
 * posts the stop task to the same looper.
 */
package com.amap.location.signal;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;

import app.log.LogHelper;
import platform.HandlerFactory;
import callback.LocationCallback;
import location.cell.CellCollector;
import filter.LocationFilter;
import gnss.GnssIodState;
import record.SignalRecord;
import collector.CollectorConfig;

import java.util.List;

public class SignalWrapper {
	/**
	 * Guards started against concurrent start and stop calls.
	 */
	public final Object lock = new Object();
	public AmapHandler handler;
	public AmapLooper looper;
	public WifiScanner wifiScanner;
	public CellCollector cellScanner;
	public SignalListener listener;
	/**
	 * Tracks whether the scanners are running so starting and stopping them is not repeated.
	 */
	public boolean collecting = false;
	/**
	 * Last applied pause state, used so scanning is changed only when the satellite count crosses
	 * the threshold.
	 */
	public boolean wifiScanPaused;
	public boolean started;

	public interface SignalListener {
		public void onLocationCollected(AmapLocation loc, SignalRecord.Sample collection);

		public void onSatelliteChanged2(int mode, float avgSnr, List<AmapSatellite> list);
	}

	/**
	 * The handler is created without a message callback; here it is used to post and cancel
	 * stopTask.
	 */
	public SignalWrapper(CollectorConfig.ServerConfig serverConfig, SignalListener listener, AmapLooper looper) {
		this.looper = looper;
		AmapLooper workThread = looper;
		this.handler = HandlerFactory.getHandlerProvider().createHandler(workThread, null);
		this.listener = listener;
		wifiScanner = new WifiScanner(serverConfig, looper);
		cellScanner = new CellCollector(serverConfig, looper);
	}

	public void start() {
		synchronized (lock) {
			started = true;
			try {
				locationListener.setActive(true);
				HandlerFactory.getSignalProvider().getGnss().requestPassiveUpdates(locationListener, this.looper);
				HandlerFactory.getSignalProvider().getGnss().registerSatelliteStatusCallback(satelliteListener, this.looper);
			} catch (Throwable e) {
				LogHelper.errorThrowable("SignalWrapper", e);
			}
		}
	}

	public LocationCallback locationListener = new LocationCallback("collection") {

		@Override
		public void onLocationChanged(AmapLocation location) {
			// A fix passes only if it is non-null, comes from the gps provider and arrives while
			// started; it is also dropped when GnssIodState is 1, the subtype is 768 or the
			// TalvoLin status reports location dim.
			if (location == null) {
				return;
			}

			if (!"gps".equals(location.getProvider())) {
				return;
			}

			if (!started) {
				return;
			}

			boolean infoOut = GnssIodState.getState() == 1;
			boolean locDim = HandlerFactory.getSignalProvider().getTalvoLin().isLocationDim();
			if ((infoOut || location.getSubType() == 768 || locDim)) {
				return;
			}

			try {
				if (!LocationFilter.isQualified(location)) {
					return;
				}

				// 连续30秒没有符合要求的GPS点，自动关闭信号收集
				if (handler != null) {
					handler.removeCallbacks(stopTask);
					handler.postDelayed(stopTask, 30000);
				}

				// Wi-Fi scanning starts asynchronously through a message, so the first sample
				// after an idle period may carry an empty Wi-Fi list.
				startCollecting();
				if (listener != null) {
					WifiScanner.WifiScanResult wifiIfno = wifiScanner.getScanResult();
					// The sample takes the Wi-Fi snapshot and its timestamp together, plus the
					// connected MAC (-1 when none), network type, operator and cell data.
					SignalRecord.Sample collection = new SignalRecord.Sample();
					collection.location = location;
					collection.wifiList = wifiIfno.wifiList;
					collection.connectedMac = wifiScanner.getConnectedMac();
					collection.wifiAvailable = wifiScanner.isWifiAvailable();
					collection.wifiTimestamp = wifiIfno.timestamp;
					collection.networkType = (byte) HandlerFactory.getSignalProvider().getTelephony().getNetworkType();
					collection.networkOperator = HandlerFactory.getSignalProvider().getTelephony().getNetworkOperator();
					collection.cellInfo = cellScanner.getCells();
					collection.cellStatus = cellScanner.getCellStatus();
					listener.onLocationCollected(location, collection);
				}
			} catch (Throwable e) {
				LogHelper.errorThrowable("SignalWrapper", e);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onError(String reason, int errorCode) {

		}
	};

	public Runnable stopTask = new Runnable() {
		@Override
		public void run() {
			stopCollecting();
		}
	};

	public AmapSatelliteStatusListener satelliteListener = new AmapSatelliteStatusListener() {
		@Override
		public void onStarted() {

		}

		@Override
		public void onFirstFix(int timeToFirstFix) {

		}

		@Override
		public void onSatelliteChanged(int satelliteNum, float avgSnr, List<AmapSatellite> satellites) {
			// Wi-Fi scanning is adjusted before the satellite update is forwarded to the listener.
			applySignalLevel(satelliteNum);

			if (listener != null) {
				listener.onSatelliteChanged2(satelliteNum, avgSnr, satellites);
			}
		}

		@Override
		public void onStopped() {

		}
	};

	// 可见卫星数太少，暂停wifi扫描
	// 可见卫星数恢复，重新开启wifi扫描
	public final void applySignalLevel(int satelliteNum) {
		// Example: count 5 then 3 sets paused and cancels the pending scan; back to 4 clears it
		// and queues a scan; 3 again after 3 changes nothing.
		boolean paused = satelliteNum < 4;
		if (wifiScanPaused != paused) {
			wifiScanPaused = paused;
			if (wifiScanPaused) {
				wifiScanner.cancelScan();
			} else {
				wifiScanner.scheduleScan();
			}
		}
	}

	public void stop() {
		synchronized (lock) {
			// Cleared first so that fixes still delivered to onLocationChanged are ignored.
			started = false;
			try {
				HandlerFactory.getSignalProvider().getGnss().unregisterSatelliteStatusCallback(satelliteListener);
				HandlerFactory.getSignalProvider().getGnss().removePassiveUpdates(locationListener);
				if (handler != null) {
					handler.removeCallbacks(stopTask);
					// Posted rather than run directly so stopCollecting executes on the looper
					// thread that also runs the location callback; any pending 30 s timer is
					// cancelled first.
					handler.post(stopTask);
				}
			} catch (SecurityException e) {
				LogHelper.logError(e);
			} catch (Throwable e) {
				LogHelper.errorThrowable("SignalWrapper", e);
			}
		}
	}

	public void stopCollecting() {
		// Repeated calls after the first leave the scanners untouched.
		if (collecting) {
			cellScanner.stop();
			wifiScanner.stop();
		}
		collecting = false;
	}

	public final void startCollecting() {
		if (!collecting) {
			wifiScanner.start();
			cellScanner.start();
		}
		collecting = true;
	}
}
