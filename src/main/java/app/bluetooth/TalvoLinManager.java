/*
 * Turns system broadcasts and a settings observer into change callbacks on a single
 * PhoneStatListener, tagged with the same bit values the listener uses in its action mask.
 * addStatusListener reads that mask, builds an intent filter from its bits and registers the
 * receiver, plus the observer for the always-on Wi-Fi scan setting when bit 128 is set. Each
 * matched event becomes a message code posted with a one-second delay to a lazily created handler
 * on the work looper. The handler maps the code back to its bit and calls listener.onChange, while
 * shutdown skips the handler and is reported at once. The other methods answer one-off queries
 * about permissions, airplane mode, location, network and screen state.
 */
package app.bluetooth;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.amap.location.signal.impl.manu.XiaomiDimLocator;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.signal.status.IPhoneStatManager;
import com.amap.location.support.signal.status.PhoneStatListener;

import org.json.JSONObject;

import app.log.LogHelper;
import app.util2.ManufacturerUtils;
import platform.GnssInfo;
import platform.PermissionChecker;
import platform.HandlerFactory;

/**
 * Monitors and publishes system/phone state changes (airplane mode, location,
 * Wi-Fi, network, screen, Bluetooth, shutdown) via a {@link BroadcastReceiver}
 * and a {@link ContentObserver}.
 */
public class TalvoLinManager implements IPhoneStatManager {
    public final String logTag = "systemphnprd";
    /**
     * Set by addStatusListener before the receiver and observer are registered, so any message
     * reaching the handler finds it already assigned; removeStatusListener leaves it in place.
     */
    public PhoneStatListener listener;
    /**
     * Registration flags shared by addStatusListener and removeStatusListener so that only what
     * was actually registered gets unregistered.
     */
    public boolean receiverRegistered = false;
    public boolean observerRegistered = false;
    /**
     * Created on first use by postStatusMessage, not in the constructor.
     */
    public AmapHandler handler;

    /** Content observer watching the always-on Wi-Fi scanning setting. */
    public ContentObserver wifiScanObserver = new ContentObserver(new Handler(HandlerFactory.getWorkLooper() != null ? (Looper) HandlerFactory.getWorkLooper().getAndroidLooperObject() : Looper.getMainLooper())) {
        // Fires when the watched setting changes and posts code 7, which the handler reports as
        // bit 128; it runs on a Handler bound to the work looper, or to the main looper when no
        // work looper exists.
        public void onChange(boolean selfChange) {
            postStatusMessage(7, null);
        }
    };

    /**
     * Broadcast receiver that translates system intents into typed status messages
     * posted to the internal handler.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Intents arriving while no listener is set are dropped; otherwise each action maps to
            // a message code, e.g. CONNECTIVITY_CHANGE posts code 3, later reported as bit 4.
            if (intent != null && listener != null) {
                if ("android.location.PROVIDERS_CHANGED".equals(intent.getAction()) || "android.location.MODE_CHANGED".equals(intent.getAction())) {
                    postStatusMessage(1, null);
                } else if ("android.intent.action.AIRPLANE_MODE".equals(intent.getAction())) {
                    postStatusMessage(2, null);
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    postStatusMessage(3, null);
                } else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction()) || "android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE".equals(intent.getAction())) {
                    postStatusMessage(4, null);
                } else if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
                    postStatusMessage(5, null);
                } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction()) || "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    postStatusMessage(6, null);
                } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                    // Only adapter states 12 and 10 post a message; any other state, including the
                    // default 0 when the extra is missing, is ignored.
                    int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                    if (intExtra == 12 || intExtra == 10) {
                        postStatusMessage(8, null);
                    }
                } else if ("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
                    // Shutdown is reported directly on the receiving thread with bit 64, skipping
                    // the handler and its one-second delay.
                    listener.onChange(64, null);
                }
            }
        }
    };

    /** Constructs the status manager; receivers are registered in {@link #addStatusListener}. */
    public TalvoLinManager() {
    }

    /**
     * Registers a listener for phone state changes.
     *
     * <p>Builds an {@link IntentFilter} from the action bitmask and registers
     * {@link #stateReceiver}. Optionally registers a content observer for
     * always-on Wi-Fi scanning.
     *
     * @param amapTalvoLinListener the listener to register
     * @param amapLooper            the looper to dispatch callbacks on
     * @return {@code true} if the listener was registered successfully
     */
    public boolean addStatusListener(PhoneStatListener amapTalvoLinListener, AmapLooper amapLooper) {
        // Replaces any earlier listener, so only the most recent caller receives changes.
        this.listener = amapTalvoLinListener;
        // Bits 1, 2, 4, 8, 16, 32, 64 and 256 each add their intent actions to the filter; bit 128
        // selects the content observer instead. For example, a mask of 5 (1|4) adds
        // PROVIDERS_CHANGED, MODE_CHANGED and CONNECTIVITY_CHANGE.
        long action = amapTalvoLinListener.getAction();
        IntentFilter intentFilter = new IntentFilter();
        if ((action & 1) == 1) {
            intentFilter.addAction("android.location.PROVIDERS_CHANGED");
            intentFilter.addAction("android.location.MODE_CHANGED");
        }
        if ((action & 2) == 2) {
            intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        }
        if ((action & 4) == 4) {
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        if ((action & 8) == 8) {
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.action.REQUEST_SCAN_ALWAYS_AVAILABLE");
        }
        if ((action & 16) == 16) {
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        }
        if ((action & 32) == 32) {
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
        }
        if ((action & 64) == 64) {
            intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        }
        if ((action & 256) == 256) {
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        }
        // Holds the observer outcome, which is returned only when the receiver is not registered.
        boolean registered;
        // Earlier registrations are removed first so that a repeated call does not register the
        // same receiver or observer twice.
        if (this.receiverRegistered) {
            unregisterStateReceiver();
        }
        if (this.observerRegistered) {
            unregisterObserver();
        }
        if ((128 & action) == 128) {
            try {
                ((Context) HandlerFactory.getContext()).getContentResolver().registerContentObserver(Settings.Global.getUriFor("wifi_scan_always_enabled"), false, this.wifiScanObserver);
                this.observerRegistered = true;
                registered = true;
            } catch (Exception e) {
                LogHelper.warnWithThrowable(this.logTag, "", e);
                registered = false;
            }
        } else {
            registered = false;
        }
        // The receiver is registered only if at least one action was added; a mask of 128 alone,
        // for example, registers just the observer and returns its result.
        if (intentFilter.countActions() > 0) {
            try {
                // API 34 and above use the registerReceiver overload that takes a flags argument;
                // older levels use the two-argument form.
                if (Build.VERSION.SDK_INT >= 34) {
                    ((Context) HandlerFactory.getContext()).registerReceiver(this.stateReceiver, intentFilter, 2);
                } else {
                    ((Context) HandlerFactory.getContext()).registerReceiver(this.stateReceiver, intentFilter);
                }
                this.receiverRegistered = true;
                // Success here returns true whatever happened with the observer.
                return true;
            } catch (Exception e2) {
                LogHelper.warnWithThrowable(this.logTag, "", e2);
            }
        }
        // Reached when no intent actions were requested or receiver registration threw; the value
        // then reflects only the observer.
        return registered;
    }

    /**
     * Posts a debounced status message to the handler.
     *
     * <p>Initialises the handler lazily via double-checked locking. The message is
     * sent with a fixed 1-second delay to batch rapid successive events.
     *
     * @param what message type constant
     * @param obj optional message payload
     */
    public final void postStatusMessage(int what, Object obj) {
        if (this.handler == null) {
            // The lock is the class object, so it is shared by every instance; the second null
            // check stops two threads from both creating a handler.
            synchronized (TalvoLinManager.class) {
                if (this.handler == null) {
                    initHandler();
                }
            }
        }
        // Removing pending messages with the same code before posting debounces bursts: three
        // CONNECTIVITY_CHANGE broadcasts within one second leave a single code 3 message, which
        // runs 1000 ms after the last one. Different codes do not cancel each other.
        this.handler.removeMessages(what);
        this.handler.sendMessageDelayed(what, 0, 0, obj, 1000);
    }

    /** Unregisters the {@link #wifiScanObserver} content observer. */
    public final void unregisterObserver() {
        // Failures, such as removing an observer that was never registered, are logged rather than
        // thrown.
        try {
            ((Context) HandlerFactory.getContext()).getContentResolver().unregisterContentObserver(this.wifiScanObserver);
        } catch (Exception e) {
            LogHelper.warnWithThrowable(this.logTag, "", e);
        }
    }

    /** Unregisters {@link #stateReceiver} from the application context. */
    public final void unregisterStateReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException on
        // Android; it is logged here so callers can continue.
        try {
            ((Context) HandlerFactory.getContext()).unregisterReceiver(this.stateReceiver);
        } catch (Exception e) {
            LogHelper.warnWithThrowable(this.logTag, "", e);
        }
    }

    /** @return {@code true} if {@code ACCESS_COARSE_LOCATION} is granted */
    public boolean hasCoarseLocationPermission() {
        return PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    /** @return {@code true} if {@code ACCESS_FINE_LOCATION} is granted */
    public boolean hasFineLocationPermission() {
        return PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
    }

    /** @return {@code true} if any location permission is granted */
    public boolean hasLocationPermission() {
        // True if either fine or coarse location is granted.
        return PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") || PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    /** @return {@code true} if {@code READ_PHONE_STATE} is granted */
    public boolean hasReadPhoneStatePermission() {
        return PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE");
    }

    /** @return {@code true} if {@code WRITE_EXTERNAL_STORAGE} is granted */
    public boolean hasStoragePermission() {
        return PermissionChecker.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** @return {@code true} if airplane mode is currently enabled */
    public boolean isAirplaneModeOn() {
        boolean airplaneOn = false;
        ContentResolver contentResolver = ((Context) HandlerFactory.getContext()).getContentResolver();
        try {
            // A missing setting defaults to 0 and is read as off; any nonzero value means airplane
            // mode is on.
            if (Settings.Global.getInt(contentResolver, "airplane_mode_on", 0) != 0) {
                airplaneOn = true;
            }
            return airplaneOn;
        } catch (SecurityException e) {
            LogHelper.warnWithThrowable(this.logTag, "", e);
        } catch (Throwable th) {
            LogHelper.warnWithThrowable(this.logTag, "", th);
        }
        // Reached only after an exception, which is treated as airplane mode being off.
        return false;
    }

    /** @return {@code true} if the device is in a dim location mode or on coarse location only */
    public boolean isLocationDim() {
        boolean dim = false;
        // Only the first matching manufacturer branch supplies the vendor result; if none matches
        // or it returns false, the answer falls back to hasOnlyCoarseLocation.
        if (ManufacturerUtils.isXiaomi()) {
            dim = XiaomiDimLocator.e();
        } else if (ManufacturerUtils.isDimExtrasBrand()) {
            dim = com.amap.location.signal.impl.manu.d_2.c();
        } else if (ManufacturerUtils.isSourceTypeBrand()) {
            dim = com.amap.location.signal.impl.manu.b_2.b();
        } else if (com.amap.location.signal.impl.manu.a_2.d()) {
            dim = com.amap.location.signal.impl.manu.a_2.b();
        }
        // For example, a device with no matching vendor branch on API 31 with only coarse location
        // granted returns true.
        return dim ? true : hasOnlyCoarseLocation();
    }

    /**
     * @return {@code true} if location services are enabled on the device
     */
    public boolean isLocationOn() {
        try {
            // API 28 and above ask LocationManager directly; older levels read location_mode,
            // treat 0 as off, and otherwise require the gps or network provider to be enabled.
            if (Build.VERSION.SDK_INT >= 28) {
                return GnssInfo.getLocationManager().isLocationEnabled();
            }
            int locationMode = Settings.Secure.getInt(((Context) HandlerFactory.getContext()).getContentResolver(), "location_mode", 0);
            if (locationMode == 0) {
                return false;
            }
            return GnssInfo.getLocationManager().isProviderEnabled("gps") || GnssInfo.getLocationManager().isProviderEnabled("network");
        } catch (Exception e) {
            // Any failure is logged and reported as location off.
            LogHelper.logError(e);
            return false;
        }
    }

    /**
     * Returns -1 in every case.
     */
    public int getProcessImportance() {
        return -1;
    }

    /**
     * Returns -1 whatever the argument.
     */
    public int getProcessImportance(String str) {
        return -1;
    }

    /**
     * Removes the given status listener and unregisters the broadcast receiver.
     *
     * @param amapTalvoLinListener the listener to remove
     * @return {@code true} if the listener was removed successfully
     */
    public boolean removeStatusListener(PhoneStatListener amapTalvoLinListener) {
        // The argument is ignored; the flags are cleared so that a later add or remove does not
        // unregister again, and the method returns true in every case.
        if (this.receiverRegistered) {
            unregisterStateReceiver();
            this.receiverRegistered = false;
        }
        if (this.observerRegistered) {
            unregisterObserver();
            this.observerRegistered = false;
        }
        return true;
    }

    /** @return {@code true} on Android 12+ when only {@code ACCESS_COARSE_LOCATION} is granted */
    public final boolean hasOnlyCoarseLocation() {
        // True only when all three conditions hold: API 31 or higher, fine location missing and
        // coarse location granted. API 30 with only coarse location returns false.
        return Build.VERSION.SDK_INT >= 31 && !PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION") && PermissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    public boolean isActiveNetworkMetered() {
        return GnssInfo.getConnectivityManager().isActiveNetworkMetered();
    }

    public boolean isScreenOn() {
        return GnssInfo.getPowerManager().isInteractive();
    }

    /** Creates the handler that forwards status messages to the listener as change flags. */
    public final void initHandler() {
        // The handler maps each message code back to the listener's bit: 1→1, 2→2, 3→4, 4→8, 5→16,
        // 6→32, 7→128, 8→256. Bit 64 never passes through here because shutdown is delivered
        // directly.
        this.handler = HandlerFactory.getHandlerProvider().createHandler(HandlerFactory.getWorkLooper(), new OnHandleMessage() {
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                LogHelper.info(TalvoLinManager.this.logTag, "phone state changed:" + what);
                JSONObject payload = null;
                switch (what) {
                    case 1:
                        PhoneStatListener locationListener = TalvoLinManager.this.listener;
                        long locationAction = 1;
                        // obj is forwarded only when it is a JSONObject; every post in this class
                        // passes null, so the payload reaches the listener as null.
                        if (obj instanceof JSONObject) {
                            payload = (JSONObject) obj;
                        }
                        locationListener.onChange(locationAction, payload);
                        return;
                    case 2:
                        PhoneStatListener airplaneListener = TalvoLinManager.this.listener;
                        long airplaneAction = 2;
                        if (obj instanceof JSONObject) {
                            payload = (JSONObject) obj;
                        }
                        airplaneListener.onChange(airplaneAction, payload);
                        return;
                    case 3:
                        PhoneStatListener connectivityListener = TalvoLinManager.this.listener;
                        long connectivityAction = 4;
                        if (obj instanceof JSONObject) {
                            payload = (JSONObject) obj;
                        }
                        connectivityListener.onChange(connectivityAction, payload);
                        return;
                    case 4:
                        PhoneStatListener wifiStateListener = TalvoLinManager.this.listener;
                        long wifiStateAction = 8;
                        if (obj instanceof JSONObject) {
                            payload = (JSONObject) obj;
                        }
                        wifiStateListener.onChange(wifiStateAction, payload);
                        return;
                    case 5:
                        PhoneStatListener wifiConnectionListener = TalvoLinManager.this.listener;
                        long wifiConnectionAction = 16;
                        if (obj instanceof JSONObject) {
                            payload = (JSONObject) obj;
                        }
                        wifiConnectionListener.onChange(wifiConnectionAction, payload);
                        return;
                    case 6:
                        PhoneStatListener screenListener = TalvoLinManager.this.listener;
                        long screenAction = 32;
                        if (obj instanceof JSONObject) {
                            payload = (JSONObject) obj;
                        }
                        screenListener.onChange(screenAction, payload);
                        return;
                    case 7:
                        PhoneStatListener wifiScanListener = TalvoLinManager.this.listener;
                        long wifiScanAction = 128;
                        if (obj instanceof JSONObject) {
                            payload = (JSONObject) obj;
                        }
                        wifiScanListener.onChange(wifiScanAction, payload);
                        return;
                    case 8:
                        PhoneStatListener bluetoothListener = TalvoLinManager.this.listener;
                        long bluetoothAction = 256;
                        if (obj instanceof JSONObject) {
                            payload = (JSONObject) obj;
                        }
                        bluetoothListener.onChange(bluetoothAction, payload);
                        return;
                    // Codes outside 1–8 are dropped without calling the listener.
                    default:
                        return;
                }
            }
        });
    }
}
