/*
 * Contract between the location toolkit and the telephony layer: network-type codes, cell and
 * signal queries, device identifiers, call state and starting or stopping event listening.
 */
package com.tallano.location.toolkit.telephony;

import android.content.Context;
import android.telephony.CellInfo;

import java.util.List;

import cellinfo.CdmaNetworkInfo;
import cellinfo.GsmNetworkInfo;

public interface TelephonyStatusMonitor {

	/**
	 * Codes returned by getNetworkType; the default implementation derives them from the cell
	 * location class.
	 */
	public static final int PHONE_TYPE_NONE = 0;
	public static final int PHONE_TYPE_GSM = 1;
	public static final int PHONE_TYPE_CDMA = 2;



	/**
	 * 获取网络类型，CDMA或GSM
	 * @return TelephonyStatusMonitor.PHONE_TYPE_NONE|PHONE_TYPE_GSM|PHONE_TYPE_CDMA
	 */
	public int getNetworkType();
	
	/**
	 * The default implementation puts the registered cell first and may return null.
	 */
	public List<CellInfo> getAllCellInfo(Context context);

	public CellInfo getRegisteredCellInfo(Context context);

	public void clearState();

	/**
	 * 获取信号质量
	 */
	public int getCellTowerSignalStrength();
	public String getDeviceID();
	public String getDeviceNumber();

	
	public GsmNetworkInfo getGsmNetwork();
	public CdmaNetworkInfo getCdmaNetwork();

	
	/**
	 * 获取网络定位是否有权限
	 */
	public boolean isNetworkLocationAllowed();

	/**
	 * 是否通话中
	 */
	public boolean isOnCall();
	
	
	/**
	 * startListen subscribes to telephony events and stop unsubscribes.
	 */
	public void startListen();

	public void stop();


}
