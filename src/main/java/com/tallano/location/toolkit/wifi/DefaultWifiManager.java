/*
 * Wraps the platform WifiManager for the location toolkit and also acts as the broadcast receiver
 * for finished scans. A caller registers the receiver, sets a WifiScanListener and calls
 * requestWifiScan. When the system broadcasts that results are available, onReceive stamps
 * lastScanTime, converts the results through parseScanResults and passes them to the listener.
 * parseScanResults drops ad-hoc networks and turns the capability string into authentication and
 * cipher key/value pairs. On an emulator build, fake networks and an enabled state are reported
 * instead.
 */
package com.tallano.location.toolkit.wifi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Vector;

import app.location5.LogUtils;

import wifiinfo.KeyValuePair;

import wifiinfo.WifiNetworkInfo;

public class DefaultWifiManager extends BroadcastReceiver implements WifiManager{
	public android.net.wifi.WifiManager wifiManager;
	public WifiScanListener listener = null;
	public Context context = null;
	/**
	 * Set when a results broadcast arrives and copied onto each network that parseScanResults
	 * builds.
	 */
	public long lastScanTime = 0;
	/**
	 * Set by requestWifiScan and returned by getWifiScanTimestamp.
	 */
	public long scanStartTime = 0;
	public boolean emulator=false;
	
	/**
	 * Set by requestWifiScan and cleared by a results broadcast or cancelWifiScan.
	 */
	public boolean scanning=false;

	/**
	 * 测试用fake数据，模拟wifi列表
	 */
	public final Vector<WifiNetwork> createFakeNetworks(){
		// These entries bypass parseScanResults, so no capabilities or timestamp are set on them.
		Vector<WifiNetwork> networks = new Vector<WifiNetwork>();
		networks.add(new WifiNetworkInfo("00:13:5f:55:95:21", -61, 0, "fake wifi 1", -1111));
		networks.add(new WifiNetworkInfo("00:13:5f:55:95:20", -62,  0, "fake wifi 2", -2222));
		networks.add(new WifiNetworkInfo("00:13:5f:55:95:21", -63,  0, "fake wifi 3", -3333));

		networks.add(new WifiNetworkInfo("00:21:55:ac:6b:61",  -64,  0, "fake wifi 4", -4444));
		networks.add(new WifiNetworkInfo("00:21:55:ac:6b:60", -65,  0, "fake wifi 5", -5555));
		networks.add(new WifiNetworkInfo("00:13:5f:55:9c:d0", -62,  0, "fake wifi 6", -2222));
		networks.add(new WifiNetworkInfo("00:11:50:2f:3b:68", -62,  0, "fake wifi 7", -2222));
		return networks;
	}

	/**
	 * The given context is kept for register and deregister; the wifi service comes from the
	 * application context, and any exception leaves wifiManager null.
	 */
	public DefaultWifiManager(Context context) {
		
		try {
			if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)) {
				emulator=true;
			}
			
			
			this.context = context;
			
			wifiManager = (android.net.wifi.WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			
			
			
		} catch (Exception e) {
		}
	}


	/**
	 * 禁用或启用wifi，需要权限android.permission.CHANGE_WIFI_STATE
	 */
	@SuppressLint("MissingPermission")
	@Override
	public boolean enableWifi(boolean enabled) {
		if (wifiManager != null) {
			try {
				return wifiManager.setWifiEnabled(enabled);
			} catch (Exception e) {
				return false;
			}

		}
		return false;
	}
	
	@SuppressLint("MissingPermission")
	@Override
	public String getConnectingWifiMacAddress() {
		String bssid = "";
		if (wifiManager != null) {
			WifiInfo wifiInfo = null;
			List<ScanResult> wifiList = null;
			try {
				wifiList = wifiManager.getScanResults();
				wifiInfo = wifiManager.getConnectionInfo();
			} catch (Exception e) {
			}

			if(wifiInfo == null){
				return "";
			}
			
			String connectingWifiBssid = wifiInfo.getBSSID();
			if(android.text.TextUtils.isEmpty(connectingWifiBssid)){
				return "";
			}
			
			//检查wifiList中是否存在与该网络匹配的bssid
			if(wifiList != null){
				for(int j =0 ; j <wifiList.size();j++){
					ScanResult result = wifiList.get(j);
					if(connectingWifiBssid.equals(result.BSSID)){
						bssid = result.BSSID;
					}
				}
			}
			return bssid;
		}
		return bssid;
	}
	

	@Override
	public long getLastScannedTime() {			
		 // On an emulator the last scan time is reset to now on every call, so scans always look
		 // fresh.
		 if(emulator) {
		    	lastScanTime=System.currentTimeMillis();
		    }
		    
		
		return lastScanTime;
	}


	@SuppressLint("MissingPermission")
	@Override
	public Vector<WifiNetwork> getWifiNetworks() {
		if(emulator) return createFakeNetworks();
		if (wifiManager != null) {
			try {
				// The scan results are fetched twice, once to log the count and once to parse.
				LogUtils.logLong("TAG_WIFISCAN", "[wifi]系统扫描结果:"+wifiManager.getScanResults().size());
				return parseScanResults(wifiManager.getScanResults());
			} catch (Exception e) {
				// Failure gives null, while an empty scan gives an empty vector.
				return null;
			}
		}

		return null;
	}


	@SuppressLint("MissingPermission")
	@Override
	public Vector<WifiNetwork> getWifiScanList() {
		if(emulator) return createFakeNetworks();
		if (wifiManager != null) {
			try {
				return parseScanResults(wifiManager.getScanResults());
			} catch (Exception e) {
				return null;
			}
		}
		
		return null;
	}


	@SuppressLint("MissingPermission")
	@Override
	public WifiState getWifiState() {
		
		 if(emulator) return WifiState.ENABLED;
		
		if (wifiManager != null) {
			try {
				int state = wifiManager.getWifiState();
				switch (state) {

				case android.net.wifi.WifiManager.WIFI_STATE_DISABLING:

					return WifiState.DISABLING;
				case android.net.wifi.WifiManager.WIFI_STATE_ENABLING:

					return WifiState.ENABLING;
				case android.net.wifi.WifiManager.WIFI_STATE_ENABLED:

					return WifiState.ENABLED;
				case android.net.wifi.WifiManager.WIFI_STATE_DISABLED:

					return WifiState.DISABLED;
				case android.net.wifi.WifiManager.WIFI_STATE_UNKNOWN:
				default:
					return WifiState.UNKNOWN;
				}

			} catch (Exception e) {
			}

		}
		

		return WifiState.UNKNOWN;
	}


	/**
	 * Compares the last scan time against the age of the given timestamp, e.g. with no scan yet
	 * (0) only a timestamp at or after the current time passes.
	 */
	@Override
	public boolean isScanResultValid(long timestamp) {
		long now=System.currentTimeMillis();
		long age=now-timestamp;
		return getLastScannedTime()>=age;
	}


	@Override
	public boolean isWifiOn() {
		if(emulator) return true;
	
		if (wifiManager != null) {
			try {
				return wifiManager.isWifiEnabled();
			} catch (Exception e) {
				return false;
			}

		}
		return false;
	}
	

	
	@Override
	public void onReceive(Context c, Intent intent) {

		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		
		if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			// The scan is over, so the flag is cleared before results are read.
			scanning=false;
			lastScanTime = System.currentTimeMillis();
			Vector<WifiNetwork> networks = getWifiNetworks();

			// The listener is not called when no manager exists, and the vector it gets can be
			// null.
			if (listener != null && wifiManager != null) {
				listener.onWifiScanComplete(networks);
			}
			

		} 

	}

	

	/**
	 * Example: "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" yields WPA_PSK, WPA2_PSK, CCMP and TKIP in that
	 * order; only an empty string gives OPEN, so "[ESS]" alone yields no pairs.
	 */
	public final Vector<WifiNetwork> parseScanResults(List<ScanResult> pScanResult) {
		Vector<WifiNetwork> network = new Vector<WifiNetwork>();

		if (pScanResult == null || pScanResult.isEmpty()) {
			return network;
		}

		for (ScanResult scanResult : pScanResult) {
			// Ad-hoc (IBSS) networks are left out of the result.
			if(scanResult.capabilities.contains("[IBSS]")){
				continue;
			}
			WifiNetworkInfo aWifiEntry = new WifiNetworkInfo(scanResult.BSSID, scanResult.level, 0, scanResult.SSID, scanResult.frequency);
			Vector<Pair> capabilities = new Vector<Pair>();
			String capsString = scanResult.capabilities;
			if (capsString.length() == 0) {
				addPair(capabilities, "authentication", "OPEN");
				aWifiEntry.setCapabilities(capabilities);
			} else {
				if (capsString.contains("WEP")) {
					addPair(capabilities, "authentication", "WEP");
				}
				if (capsString.contains("WPA-EAP")) {
					addPair(capabilities, "authentication", "WPA_ENTERPRISE");
				}
				if (capsString.contains("WPA2-EAP")) {
					addPair(capabilities, "authentication", "WPA2_ENTERPRISE");
				}
				if (capsString.contains("WPA-PSK")) {
					addPair(capabilities, "authentication", "WPA_PSK");
				}
				if (capsString.contains("WPA2-PSK")) {
					addPair(capabilities, "authentication", "WPA2_PSK");
				}
				if (capsString.contains("CCMP")) {
					addPair(capabilities, "cipher", "CCMP");
				}
				if (capsString.contains("TKIP")) {
					addPair(capabilities, "cipher", "TKIP");
				}

			}

			aWifiEntry.setCapabilities(capabilities);
			aWifiEntry.setTimestamp(lastScanTime);

			network.add(aWifiEntry);

		}
		
		

		return network;
	}

	@Override
	public void deregister() {
		if(context!=null){
			// An exception, such as when the receiver was never registered, is swallowed.
			try {
				context.unregisterReceiver(this);
			} catch (Exception e) {
			}
			
		}
	}


	@Override
	public void register() {
		IntentFilter filter = new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		// Needs the constructor's context to be non-null.
		context.registerReceiver(this, filter);

	}

	


	public final void addPair(Vector<Pair> capabilities, String key, String value) {
		if (capabilities != null) {
			capabilities.addElement(new KeyValuePair(key, value));
		}

		return;
	}


	@SuppressLint("MissingPermission")
	@Override
	public boolean requestWifiScan() {

		if (wifiManager != null) {
			try {
			
				// The flag and start time are set before the platform call, whose result is
				// returned.
				scanning=true;
				scanStartTime = System.currentTimeMillis();
				return wifiManager.startScan();
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}


	@Override
	public void setWifiChangeListener(WifiScanListener pListener) {
		listener = pListener;

	}


	/**
	 * Only clears the flag; a scan already started still broadcasts, and onReceive still delivers
	 * it to the listener.
	 */
	@Override
	public void cancelWifiScan() {
		scanning=false;
		
	}


	@Override
	public long getWifiScanTimestamp() {
		return this.scanStartTime;
	}


	@Override
	public boolean isWifiScanning() {
		return scanning;
	}

}
