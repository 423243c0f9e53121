/*
 * Tracks the device's serving cell and signal strength for location use by wrapping the platform
 * TelephonyManager. A lazily created singleton gets the manager from the application context and
 * registers a nested PhoneStateListener for signal-strength and service-state events. Those
 * callbacks, throttled to about one per second, refresh the cached cell identity and write the
 * signal value into the monitor's public fields. getGsmNetwork and getCdmaNetwork read the cached
 * fields, refreshing them first when they are 15 seconds old or more. On an emulator build
 * product, fixed results are returned instead of querying the radio.
 */
package com.tallano.location.toolkit.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import app.location5.LogUtils;

import cellinfo.CdmaNetworkInfo;

import cellinfo.GsmNetworkInfo;

public class DefaultTelephonyStatusMonitor implements TelephonyStatusMonitor {


	public List<NeighboringCellInfo> neighboringCells = new LinkedList<NeighboringCellInfo>();

	public TelephonyManager telephonyManager = null;

	/**
	 * CDMA identity filled by updateCellLocation: 0 means not yet read, -1 means the last read
	 * found no CDMA cell location.
	 */
	public int baseStationId = 0;
	public int systemId = 0;
	public int networkId = 0;
	/**
	 * GSM identity filled by updateCellLocation, using the same 0 and -1 convention as the CDMA
	 * fields.
	 */
	public int cellId = 0;
	public int locationAreaCode = 0;
	public int mobileCountryCode = 0;
	public int mobileNetworkCode = 0;

	/**
	 * Written only by the listener: CDMA dBm on CDMA, the GSM signal value on GSM, -1 otherwise,
	 * and 0 until the first accepted callback.
	 */
	public int signalStrength = 0;

	/**
	 * Set at the end of each updateCellLocation run, even when the type is NONE, but not on its
	 * early returns; drives the 15 second refresh in the getters.
	 */
	public long lastCellUpdateTime = 0;
	
	public boolean emulator=false;


	/**
	 * Throttle timestamp for onSignalStrengthsChanged.
	 */
	public long lastSignalChangeTime = 0;
	public boolean inService=false;

	/**
	 * The try swallows every exception, so a failed setup leaves telephonyManager null and later
	 * calls take their null-manager branches.
	 */
	public DefaultTelephonyStatusMonitor(Context context) {

		
		try {
			if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)) {
				emulator=true;
			}
			
			// The application context is used because the instance can live in the static
			// singleton for the life of the process.
			initTelephonyManager(context.getApplicationContext());
			
			
		} catch (Exception e) {
		}
	}

	/**
	 * Set only by getInstance; getCdmaNetwork and getGsmNetwork read the signal through it and
	 * keep their own field when it is null.
	 */
	public static DefaultTelephonyStatusMonitor instance;
	
	
	/**
	 * Synchronized so concurrent first calls create a single instance; the context of later calls
	 * is ignored.
	 */
	public static synchronized DefaultTelephonyStatusMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new DefaultTelephonyStatusMonitor(context);
		}

		return instance;
	}

	/**
	 * 刷新移动网络基站信息
	 */
	@SuppressLint("MissingPermission")
	public final void updateCellLocation() {
		if(telephonyManager == null){
			return ;
		}
		
		if(emulator){
			return;
		}

		// getNetworkType queries the cell location again, so the type and the location read below
		// come from two separate platform calls.
		switch (getNetworkType()) {
		case PHONE_TYPE_GSM: {
			GsmCellLocation gcl = null;
			try {
				gcl = (GsmCellLocation) telephonyManager
						.getCellLocation();
			} catch (Exception ex) {
				gcl = null;
			}

			if (gcl != null) {
				cellId = gcl.getCid();
				locationAreaCode = gcl.getLac();
				// Only a NumberFormatException is caught here; in that case the previous country
				// and network codes are kept.
				try {
					String network = telephonyManager
							.getNetworkOperator();

					if (network != null && network.length() > 0) {

						// The operator string is the three-digit country code followed by the
						// network code, so "310260" gives 310 and 260.
						mobileCountryCode = Integer.parseInt(network
								.substring(0, 3));
						mobileNetworkCode = Integer.parseInt(network
								.substring(3));
					}
				} catch (NumberFormatException e) {
				}
			} else {
				// -1 instead of 0, so getGsmNetwork's all-zero check does not treat this as unread
				// and it reports the -1 values.
				cellId = -1;
				locationAreaCode = -1;
				mobileCountryCode = -1;
				mobileNetworkCode = -1;
			}

		}

			break;
		case PHONE_TYPE_CDMA: {
			// Unlike the GSM branch, an exception from this cast or call is not caught here and
			// reaches the caller.
			android.telephony.cdma.CdmaCellLocation gcl = (android.telephony.cdma.CdmaCellLocation) telephonyManager
					.getCellLocation();

			if (gcl != null) {
				baseStationId = gcl.getBaseStationId();
				systemId = gcl.getSystemId();
				networkId = gcl.getNetworkId();
			} else {
				baseStationId = -1;
				systemId = -1;
				networkId = -1;
			}

		}
			break;
		case PHONE_TYPE_NONE:

			break;
		default:
			break;
		}

		lastCellUpdateTime = System.currentTimeMillis();
	}

	/**
	 * Only the first call with a null manager fetches the service and subscribes the listener; the
	 * listener field is already set because field initializers run before the constructor body.
	 */
	public final void initTelephonyManager(Context avctivity) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) avctivity.getSystemService(Context.TELEPHONY_SERVICE);
			registerPhoneListener();
		}
	}

	/**
	 * Returns the platform list with the first registered cell moved to the front, e.g. [A,
	 * B(registered), C] becomes [B, A, C]; null when the platform returns null or throws.
	 */
	@Override
	@SuppressLint("MissingPermission")
	public List<CellInfo> getAllCellInfo(Context context) {
		List<CellInfo> cells = null;
		try {
			if (telephonyManager == null) {
				initTelephonyManager(context.getApplicationContext());
			}
			cells = telephonyManager.getAllCellInfo();
		} catch (Exception e) {
			LogUtils.logLong("WzException", Log.getStackTraceString(e));
			cells = null;
		}
		if(cells!=null){
			CellInfo registeredCell = null;
			for(CellInfo cell : cells) {
				if(cell.isRegistered()) {
					registeredCell = cell;
					break;
				}
			}
			if(registeredCell != null) {
				cells.remove(registeredCell);
				cells.add(0,registeredCell);
			}
		}
		return cells;
	}

	/**
	 * Returns the first registered cell in platform order, or null when there is none or any step
	 * throws.
	 */
	@Override
	@SuppressLint("MissingPermission")
	public CellInfo getRegisteredCellInfo(Context context) {

		try {
			if (telephonyManager == null) {
				initTelephonyManager(context.getApplicationContext());
			}

			List<CellInfo> list = telephonyManager.getAllCellInfo();
			if (list != null) {
				for (CellInfo c : list) {
					if (c.isRegistered()) {
						return c;
					}
				}
			}

		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public void clearState() {

	}

	/**
	 * The type comes from the runtime class of the current CellLocation; an emulator always
	 * reports CDMA, and a null manager, null location or other class gives NONE.
	 */
	@Override
	@SuppressLint("MissingPermission")
	public int getNetworkType() {
		
		if(emulator) return PHONE_TYPE_CDMA;
		
		int ret = PHONE_TYPE_NONE;
		if (telephonyManager == null) {
			return ret;
		}
		CellLocation cellLocation = null;
		try {
			cellLocation = telephonyManager.getCellLocation();
		} catch (Exception e) {
			cellLocation = null;
		}

		if (cellLocation == null){
			return ret;
		}

		if (GsmCellLocation.class.isInstance(cellLocation)) {
			ret = PHONE_TYPE_GSM;
		} else if (CdmaCellLocation.class.isInstance(cellLocation)) {
			ret = PHONE_TYPE_CDMA;
		} 
		return ret;
	}

	@Override
	public int getCellTowerSignalStrength() {
		return signalStrength;
	}

	/**
	 * Returns "" when the call throws, including when no manager exists.
	 */
	@Override
	@SuppressLint("MissingPermission")
	public String getDeviceID() {
		String imeiNumber = "";
		try {
			imeiNumber = telephonyManager.getDeviceId();
		} catch (Exception e) {

		}

		return imeiNumber;
	}

	@Override
	public boolean isNetworkLocationAllowed() {
		return true;
	}

	/**
	 * Ringing and off-hook both count as on a call.
	 */
	@Override
	public boolean isOnCall() {
		if (telephonyManager == null) {
			return false;
		}
		return telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}

	/**
	 * Subscribes to signal strength and service state only; cell identity is refreshed from the
	 * signal callback.
	 */
	public void registerPhoneListener() {
		if (telephonyManager != null && phoneStateListener != null)
			telephonyManager.listen(phoneStateListener, PhoneSignalListener.LISTEN_SIGNAL_STRENGTHS | PhoneSignalListener.LISTEN_SERVICE_STATE);
	}

	public PhoneSignalListener phoneStateListener = new PhoneSignalListener(this);

	/**
	 * Static nested class that reaches its monitor through an explicit reference.
	 */
	public static class PhoneSignalListener extends PhoneStateListener {

		public PhoneSignalListener(DefaultTelephonyStatusMonitor monitor) {
			this.monitor = monitor;
		}

		public DefaultTelephonyStatusMonitor monitor;

		@Override
		public void onServiceStateChanged(ServiceState serviceState) {
			monitor.inService =(serviceState.getState()==ServiceState.STATE_IN_SERVICE);
		}

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {

			// Synchronized on the listener so overlapping callbacks update the monitor's fields
			// one at a time.
			synchronized (this) {
				if (monitor == null) {
					return;
				}

				try {

					long now = System.currentTimeMillis();
					// Callbacks within 1000 ms of the last accepted one are dropped entirely, e.g.
					// 1000 ms later is dropped and 1001 ms later is accepted, so the signal value
					// is not updated for them.
					if (now - monitor.lastSignalChangeTime <= 1000) {
						return;
					} else {
						monitor.lastSignalChangeTime = now;
						// The cell location is refreshed before the signal is read, so the type
						// check below sees the current cell.
						monitor.updateCellLocation();
					}

					super.onSignalStrengthsChanged(signalStrength);
					if (monitor.getNetworkType() == PHONE_TYPE_CDMA) {
						monitor.signalStrength = signalStrength.getCdmaDbm();
					} else if (monitor.getNetworkType() == PHONE_TYPE_GSM) {
						monitor.signalStrength = signalStrength
								.getGsmSignalStrength();
					} else {
						monitor.signalStrength = -1;
					}

				} catch (Exception e) {
				}

			}
		}
	};

	/**
	 * Returns "" when the call throws, including when no manager exists.
	 */
	@Override
	@SuppressLint("MissingPermission")
	public String getDeviceNumber() {
		String number = "";
		try {
			number = telephonyManager.getLine1Number();
		} catch (Exception e) {

		}
		return number;
	}

	@Override
	@SuppressLint("MissingPermission")
	public CdmaNetworkInfo getCdmaNetwork() {

		// Emulator builds get a fixed result without touching the radio.
		if(emulator){
			return new CdmaNetworkInfo(0x02, 0x37, 0x1691, -87);
		}
		
		if (getNetworkType() != PHONE_TYPE_CDMA) {
			return null;
		} else {

			long now = System.currentTimeMillis();
			// Refreshes at 15 seconds or more, e.g. an update at t=0 is reused at 14999 ms and
			// refreshed at 15000 ms.
			if ((now - lastCellUpdateTime) >= 15 * 1000) {
				updateCellLocation();
			}

			// All three still 0 means no CDMA cell was ever read; -1 values pass and are reported.
			if (systemId == 0 && networkId == 0 && baseStationId == 0) {
				return null;
			}

			DefaultTelephonyStatusMonitor monitor = DefaultTelephonyStatusMonitor.instance;
			if (monitor != null) {
				signalStrength = monitor.getCellTowerSignalStrength();
			}

			return new CdmaNetworkInfo(systemId, networkId, baseStationId, signalStrength);
		}

	}

	/**
	 * There is no emulator branch; an emulator reports CDMA, so this returns null there.
	 */
	@Override
	public GsmNetworkInfo getGsmNetwork() {

		if (getNetworkType() != PHONE_TYPE_GSM) {
			return null;
		}

		long now = System.currentTimeMillis();
		if ((now - lastCellUpdateTime) >= 15 * 1000) {
			updateCellLocation();
		}

		if (mobileCountryCode == 0 && mobileNetworkCode == 0
				&& locationAreaCode == 0 && cellId == 0) {
			return null;
		}

		DefaultTelephonyStatusMonitor monitor = DefaultTelephonyStatusMonitor.instance;
		if (monitor != null) {
			signalStrength = monitor.getCellTowerSignalStrength();
		}

		return new GsmNetworkInfo(mobileCountryCode, mobileNetworkCode,
				locationAreaCode, cellId, signalStrength);

	}

	/**
	 * LISTEN_NONE unsubscribes the listener; startListen subscribes it again.
	 */
	@Override
	public synchronized void stop() {
		if (telephonyManager != null && phoneStateListener != null)
			telephonyManager.listen(phoneStateListener, PhoneSignalListener.LISTEN_NONE);
	}

	@Override
	public void startListen() {
		registerPhoneListener();
	}

}
