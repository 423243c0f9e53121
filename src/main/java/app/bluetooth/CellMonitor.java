package app.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.cell.ITelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.icecream.IcecreamListeners;
import app.log.LogHelper;
import platform.BackgroundExecutorProvider;
import app.system.CellListBuilder;
import platform.GnssInfo;
import platform.PermissionChecker;
import platform.HandlerFactory;
import config.ConfigManager;

/**
 * Wraps the Android {@link TelephonyManager} to provide cell tower information.
 * Handles both the legacy {@link PhoneStateListener} API and the Android 10+
 * {@link TelephonyManager.CellInfoCallback} API for retrieving cell tower data.
 */
public class CellMonitor implements ITelephonyManager {
    /**
     * Methods of this class write log lines under this tag.
     */
    private final String tag = "syscellprd";

    /** Minimum interval between cell location updates in milliseconds. */
    private final long updateThreshold = 500;
    public TelephonyManager telephonyManager = GnssInfo.getTelephonyManager();
    public AmapCellListener cellListener;
    public SignalStrength lastSignalStrength;
    public PhoneStateListener phoneStateListener;
    /**
     * Throttle timestamp shared by all three cell callbacks. A location change 200 ms after an
     * accepted cell info update is dropped as well.
     */
    public long lastUpdateTime = 0;

    /** When true, skips {@code getCellLocation()} if the cell info list already holds a registered cell. */
    public boolean priorityNewApi = false;
    public ConnectivityManager connectivityManager = GnssInfo.getConnectivityManager();
    public TelephonyManager.CellInfoCallback cellInfoCallbackPS;

    {
        // Android 10+: callback used by requestCellInfoUpdate
        if (Build.VERSION.SDK_INT >= 29) {
            // CellInfoCallback exists only from Android 10 (API 29). Below that this stays null,
            // and requestCellUpdate checks the same level before using it.
            cellInfoCallbackPS = new TelephonyManager.CellInfoCallback() {
                @Override
                public void onCellInfo(List<CellInfo> cellInfo) {
                    // Drops a callback that arrives under 500 ms after the last accepted one.
                    // Example: accepted at t=1000, so t=1400 is dropped and t=1500 is accepted,
                    // because 500 is not < 500.
                    if (HandlerFactory.getClock().getCurrentTimeMillis() - lastUpdateTime < updateThreshold) {
                        return;
                    }
                    lastUpdateTime = HandlerFactory.getClock().getCurrentTimeMillis();
                    // Can be null when priorityNewApi is set and the list has a registered cell.
                    // The list is then built from cellInfo alone.
                    CellLocation cellLocation = getCellLocation(cellInfo);
                    List<AmapCell> cellList = buildCellList(cellInfo, cellLocation);
                    // Empty results are not forwarded, so the listener never receives an empty
                    // list.
                    if (cellList != null && cellList.size() > 0 && cellListener != null) {
                        cellListener.onCellInfoChanged(cellList);
                        IcecreamListeners.notifySignal(2, cellList);
                    }
                }
            };
        }

        // A PhoneStateListener delivers its callbacks on the looper of the thread that constructs
        // it. Without a looper here, it is built on the work looper instead. Until that post runs,
        // phoneStateListener is null and addCellStatusListener returns false.
        if (HandlerFactory.getHandlerProvider().getMyLooperObject() == null) {
            HandlerFactory.getHandlerProvider().createHandler(HandlerFactory.getWorkLooper(), null).post(new Runnable() {
                @Override
                public void run() {
                    phoneStateListener = new CellStateListener();
                }
            });
        } else {
            phoneStateListener = new CellStateListener();
        }

        priorityNewApi = ConfigManager.getInstance().getBoolean("sys_priorityNewApi", priorityNewApi);
    }

    /** Default no-arg constructor; no additional setup required. */
    public CellMonitor() {}

    /**
     * Registers a listener for cell status changes using the legacy PhoneStateListener API.
     *
     * @param listener  the callback to notify when cell information changes
     * @param amapLooper the looper for delivery (unused in this implementation)
     * @return {@code true} if registration was successful
     */
    @Override
    public boolean addCellStatusListener(AmapCellListener listener, AmapLooper amapLooper) {

        // The listener is stored only after this check. Without fine location, a later
        // cellInfoCallbackPS result is not delivered through this path.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.warn(tag, "addCellStatusListener: no loc permission");
            return false;
        }

        // Stored even if listen() below fails, so results from requestCellUpdate still reach this
        // listener.
        this.cellListener = listener;
        boolean added = false;
        try {
            int flag = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS |
                    PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_CELL_INFO |
                    PhoneStateListener.LISTEN_DATA_CONNECTION_STATE;
            // On API 31+ without READ_PHONE_STATE, LISTEN_CELL_INFO is left out of the mask so the
            // other three events can still be registered.
            if (Build.VERSION.SDK_INT >= 31) {
                if (!PermissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                    flag = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS |
                            PhoneStateListener.LISTEN_CELL_LOCATION |
                            PhoneStateListener.LISTEN_DATA_CONNECTION_STATE;
                    LogHelper.warn(tag, "no phone state");
                }
            }
            if (phoneStateListener != null) {
                // listen() throws SecurityException when a required permission is missing. The
                // catch turns that into a false return.
                telephonyManager.listen(phoneStateListener, flag);
                added = true;
            }
        } catch (Exception th) {
            LogHelper.warnWithThrowable(tag, "", th);
        }

        return added;
    }

    /**
     * Triggers a one-time cell info update using the Android 10+ CellInfoCallback API.
     *
     * @return {@code true} if the update was requested, {@code false} if permissions are missing or API level is too low
     */
    @Override
    public boolean requestCellUpdate() {
        // Results arrive in cellInfoCallbackPS and pass the same 500 ms throttle. A request made
        // right after another accepted update can produce no callback.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.warn(tag, "requestCellUpdate: no loc permission");
            return false;
        }

        try {
            if (Build.VERSION.SDK_INT >= 29) {
                telephonyManager.requestCellInfoUpdate(com.amap.location.support.util.a_2.d, cellInfoCallbackPS);
                return true;
            }
        } catch (Exception th) {
            LogHelper.warnWithThrowable(tag, "", th);
        }

        return false;
    }

    /**
     * Returns the current cell location from the telephony manager.
     * Returns {@code null} when {@link #priorityNewApi} is set and a registered cell is in the list.
     *
     * @param cellInfos list of current cell info objects (may be empty)
     * @return the current cell location, or {@code null} if unavailable or permission denied
     */
    public final CellLocation getCellLocation(List<CellInfo> cellInfos) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.warn(tag, "getCellLocation: no loc permission");
            return null;
        }

        try {
            // A null or empty list always falls through to the legacy lookup. When priorityNewApi
            // is false, the legacy location is queried every time.
            if (priorityNewApi && cellInfos != null && cellInfos.size() > 0) {
                for (CellInfo info : cellInfos) {
                    if (info != null && info.isRegistered()) {
                        return null;
                    }
                }
            }

            @SuppressLint("MissingPermission") CellLocation cellLocation = telephonyManager.getCellLocation();
            return cellLocation;

        } catch (Exception th) {
            LogHelper.warnWithThrowable(tag, "", th);
        }
        return null;
    }

    /**
     * Returns a list of all cell towers visible to the device.
     *
     * @return list of visible cell towers; empty if location permission is denied, {@code null} on error
     */
    @Override
    public List<AmapCell> getCellList() {
        // Callers must handle both results: an empty list means no permission, and null means the
        // query threw.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.warn(tag, "getCellList: no loc permission");
            return new ArrayList<>();
        }

        try {
            // getAllCellInfo may return null. buildCellList then uses only the legacy cell
            // location.
            @SuppressLint("MissingPermission") List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            return buildCellList(cellInfos, getCellLocation(cellInfos));
        } catch (SecurityException se) {
            LogHelper.warnWithThrowable(tag, "", se);
        } catch (Exception th) {
            LogHelper.warnWithThrowable(tag, "", th);
        }

        return null;
    }

    /**
     * Returns the network operator code (MCC+MNC) as a string.
     *
     * @return the network operator, or an empty string if unavailable
     */
    @Override
    public String getNetworkOperator() {
        // The empty string is returned only when the call throws. Otherwise the TelephonyManager
        // value is passed through as is.
        String op = "";
        try {
            op = telephonyManager.getNetworkOperator();
        } catch (Throwable th) {
            LogHelper.errorThrowable(tag, th);
        }
        return op;
    }

    /**
     * Merges cell info objects and a cell location into a single list of {@link AmapCell} instances.
     *
     * @param cellInfos    list of {@link CellInfo} objects from the telephony API
     * @param cellLocation the current cell location (may be {@code null})
     * @return merged list of all cells found
     */
    public final List<AmapCell> buildCellList(List<CellInfo> cellInfos, CellLocation cellLocation) {
        // Never returns null. Cells from cellInfos come first, then cells from the legacy
        // location, and the result is empty when both inputs give nothing.
        List<AmapCell> cellArrayList = new ArrayList<>();
        if (cellInfos != null) {
            List<AmapCell> cells = CellListBuilder.fromCellInfos(cellInfos, getNetworkOperator());
            if (cells != null) {
                cellArrayList.addAll(cells);
            }
        }

        if (cellLocation != null) {
            // lastSignalStrength is null until the first signal callback, or after a null reading.
            List<AmapCell> cells = CellListBuilder.fromCellLocation(cellLocation, lastSignalStrength, getNetworkOperator());
            if (cells != null) {
                cellArrayList.addAll(cells);
            }
        }
        return cellArrayList;
    }

    /**
     * Unregisters the cell status listener.
     *
     * @param listener the listener to remove (unused; the phone state listener is unregistered)
     * @return {@code true} if unregistration was successful or was not required
     */
    @Override
    public boolean removeCellStatusListener(AmapCellListener listener) {
        // Only a missing coarse permission yields false. The result is true even when listen()
        // throws.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LogHelper.warn(tag, "removeCellStatusListener: no loc permission");
            return false;
        }

        try {
            if (phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            return true;
        } catch (Exception th) {
            LogHelper.warnWithThrowable(tag, "", th);
        }
        return true;
    }

    /**
     * Checks whether the current network connection is classified as bad
     * (fine type code 11 or 12).
     *
     * @return {@code true} if the network type is classified as bad; {@code false} otherwise
     */
    @Override
    public boolean isBadNetwork() {
        int networkType = getNetworkFineType();
        // 12 is the bucket getNetworkFineType returns for the 2G network types.
        return networkType == 11 || networkType == 12;
    }

    /**
     * Returns a coarse-grained network type code.
     *
     * @return 2 for Wi-Fi, 1 for mobile, 0 if unknown
     */
    @Override
    public int getNetworkCoarseType() {
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == 1) { // TYPE_WIFI
                    return 2;
                } else if (activeNetworkInfo.getType() == 0) { // TYPE_MOBILE
                    return 1;
                }
            }
        } catch (Exception th) {
            LogHelper.warnWithThrowable(tag, "", th);
        }
        return 0;
    }

    /**
     * Returns a fine-grained network type code based on the current network generation.
     *
     * @return 20 for Wi-Fi; 12, 13, 14, 15 or 17 for mobile networks by generation; 10 otherwise
     */
    @Override
    public int getNetworkFineType() {
        // getNetworkType never throws and returns 0 on failure. 0 falls to the default case and
        // gives 17, not 10.
        int type = getNetworkCoarseType();
        if (type == 2) {
            return 20;
        } else if (type == 1) {
            int networkType;
            try {
                networkType = getNetworkType();
            } catch (Exception th) {
                LogHelper.warnWithThrowable(tag, "", th);
                return 10;
            }
            switch (networkType) {
                // TelephonyManager NETWORK_TYPE values GPRS, EDGE, CDMA, 1xRTT, iDEN and GSM.
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return 12;
                // UMTS, EVDO 0/A/B, HSDPA, HSUPA, HSPA, eHRPD, HSPA+ and TD-SCDMA.
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return 13;
                // LTE, IWLAN and LTE_CA.
                case 13:
                case 18:
                case 19:
                    return 14;
                // NR.
                case 20:
                    return 15;
                // Covers 0 (unknown) and any type constant not listed above.
                default:
                    return 17;
            }
        }
        // Reached for every active network other than Wi-Fi or mobile, and when no network is
        // active.
        return 10;
    }

    /**
     * Returns the access technology type constant (e.g. {@code TelephonyManager.NETWORK_TYPE_LTE}).
     *
     * @return the network type constant, or 0 if unavailable
     */
    @Override
    public int getNetworkType() {
        try {
            return telephonyManager.getNetworkType();
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Updates {@link #lastSignalStrength} when a new signal strength reading is received.
     *
     * @param signalStrength the latest signal strength object
     * @return the updated signal strength object (same reference)
     */
    private SignalStrength setSignalStrength(SignalStrength signalStrength) {
        // A null reading also overwrites the previous one. Later legacy cell entries are then
        // built without signal strength.
        lastSignalStrength = signalStrength;
        return signalStrength;
    }

    /**
     * Legacy phone state listener that forwards cell and signal updates to {@link #cellListener}.
     */
    public class CellStateListener extends PhoneStateListener {

        public CellStateListener() {}

        /**
         * Called when cell location changes; triggers a full cell list rebuild on a background thread.
         *
         * @param location the new cell location
         */
        @Override
        public void onCellLocationChanged(CellLocation location) {
            // Timestamp is set before the background work runs, so a second callback in the window
            // is dropped even if the first build fails.
            if (HandlerFactory.getClock().getCurrentTimeMillis() - lastUpdateTime < updateThreshold) {
                return;
            }
            lastUpdateTime = HandlerFactory.getClock().getCurrentTimeMillis();
            BackgroundExecutorProvider.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<CellInfo> cellInfos = null;
                    try {
                        // If this lookup fails, cellInfos stays null and the list is built from
                        // the reported location alone.
                        @SuppressLint("MissingPermission") List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
                        cellInfos = allCellInfo;
                    } catch (SecurityException se) {
                        LogHelper.warnWithThrowable(tag, "", se);
                    } catch (Exception th) {
                        LogHelper.warnWithThrowable(tag, "", th);
                    }
                    List<AmapCell> cellList = buildCellList(cellInfos, location);
                    if (cellList != null && cellList.size() > 0) {
                        if (cellListener != null) {
                            cellListener.onCellInfoChanged(cellList);
                            IcecreamListeners.notifySignal(2, cellList);
                        }
                    }
                }
            });
        }

        /**
         * Called when cell info changes; triggers a full cell list rebuild on a background thread.
         *
         * @param cellInfos list of current cell info objects
         */
        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfos) {
            if (HandlerFactory.getClock().getCurrentTimeMillis() - lastUpdateTime < updateThreshold) {
                return;
            }
            lastUpdateTime = HandlerFactory.getClock().getCurrentTimeMillis();
            BackgroundExecutorProvider.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the background executor rather than the telephony callback thread.
                    CellLocation cellLocation = getCellLocation(cellInfos);
                    List<AmapCell> cellList = buildCellList(cellInfos, cellLocation);
                    if (cellList != null && cellList.size() > 0) {
                        if (cellListener != null) {
                            cellListener.onCellInfoChanged(cellList);
                            IcecreamListeners.notifySignal(2, cellList);
                        }
                    }
                }
            });
        }

        /**
         * Called when the data connection state changes; forwards the event to the cell listener.
         *
         * @param state the new data connection state constant
         */
        @Override
        public void onDataConnectionStateChanged(int state) {
            // Not throttled, and the state value is not passed on.
            if (cellListener != null) {
                cellListener.onDataConnectionStateChanged();
            }
        }

        /**
         * Called when signal strength changes; extracts GSM, CDMA and LTE values and forwards them to the listener.
         *
         * @param signalStrength the latest signal strength reading
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            setSignalStrength(signalStrength);
            if (signalStrength == null) {
                return;
            }
            try {
                if (cellListener == null) {
                    return;
                }
                // Any exception in these reads is only logged, and no signal update is sent.
                int gsmSignal = CellListBuilder.convertGsmSignal(signalStrength.getGsmSignalStrength());
                int cdmaDbm = signalStrength.getCdmaDbm();
                // Stays 99 on API 29+ or when the reflective call fails, including a null result
                // failing to unbox.
                int lteDbm = 99;
                if (Build.VERSION.SDK_INT < 29) {
                    try {
                        // getLteDbm is looked up by reflection only below API 29.
                        Method method = SignalStrength.class.getDeclaredMethod("getLteDbm", new Class[0]);
                        lteDbm = (Integer) method.invoke(signalStrength, new Object[0]);
                    } catch (Exception e) {
                        LogHelper.logError(e);
                    }
                }
                cellListener.onSignalStrengthsChanged(gsmSignal, cdmaDbm, lteDbm);
            } catch (Exception e2) {
                LogHelper.logError(e2);
            }
        }
    }

}
