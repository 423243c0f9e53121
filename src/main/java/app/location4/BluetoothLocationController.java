/*
 * Runs Bluetooth scanning on the periodic schedule of LocationController, but only while the
 * config's location mode is INDOORS_BE. init creates the Bluetooth manager once, and start enables
 * it and begins scanning before the base class schedules ticks. Each tick runs a scan, or stops
 * the base schedule if no manager exists yet. stop ends scanning before cancelling the ticks, and
 * getDevices exposes the latest signals keyed by string.
 */
package app.location4;

import android.content.Context;

import com.tallano.location.toolkit.bluetooth.BlueToothManager;
import com.tallano.location.toolkit.model.LocationMode;
import com.tallano.location.toolkit.model.AppConfig;

import java.util.Map;

import app.location5.LogUtils;

import app.location.report.BluetoothSignal;
import app.location.report.NetworkState;

public class BluetoothLocationController extends LocationController {

    /**
     * Created lazily in init and null before that, which is why tick and getDevices check for
     * null.
     */
    public BlueToothManager bluetoothManager;
    public Context context;
    /**
     * Kept apart from the base class's config field: start overwrites it, and isIndoorMode reads
     * only this one.
     */
    public AppConfig config2;

    public BluetoothLocationController(Context context, AppConfig appConfig) {
        this.context = context;
        this.config2 = appConfig;
    }

    @Override
    public void tick() {
        // With no manager, init has not run, so the tick stops the schedule; calling super.stop
        // directly skips this class's stopScan step.
        if (bluetoothManager == null) {
            super.stop();
            return;
        }
        bluetoothManager.scan();
    }

    public Map<String, BluetoothSignal> getDevices() {
        // Gives null rather than an empty map before init.
        return bluetoothManager != null ? bluetoothManager.getDevices() : null;
    }

    @Override
    public void init(NetworkState locationListener) {
        super.init(locationListener);
        if (bluetoothManager == null) {
            bluetoothManager = new BlueToothManager(context);
        }
    }

    @Override
    public void onDestroy() {
        if (bluetoothManager != null) {
            bluetoothManager.release();
        }
    }

    @Override
    public void process() {
        if (!isIndoorMode()) {
            return;
        }
        if (!isRunning()) {
            return;
        }
    }

    @Override
    public void start(int millis, int delay, AppConfig appConfig) {
        try {
            // Assigned before the running check, so even a call that returns early changes the
            // mode that isIndoorMode reads.
            this.config2 = appConfig;
            if (isRunning()) {
                return;
            }
            if (!isIndoorMode()) {
                return;
            }
            // Failures to enable or start scanning are swallowed, so the base scheduling below
            // still runs.
            try {
                bluetoothManager.enable();
                bluetoothManager.startScan();
            } catch (Throwable ignore) {
            }
            super.start(millis, delay, appConfig);
            // Running only once the base start has scheduled the ticks: with the screen off it
            // schedules nothing, so a later start tries again.
            this.running = scheduledTask != null;
        } catch (Exception e) {

            LogUtils.logLong("WzException", e.toString());
        }
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        if (bluetoothManager != null) {
            bluetoothManager.stopScan();
        }
        super.stop();
        this.running = false;
    }

    public boolean isIndoorMode() {
        return this.config2.locationMode == LocationMode.INDOORS_BE;
    }
}
