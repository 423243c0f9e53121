/*
 * Stops registered controllers when the screen goes off and restarts them when it comes back on.
 * On screen off, each slot records whether its controller was running and stops it. On screen on,
 * only recorded slots start again, with the stored period and a zero delay. The slot list is
 * guarded by the instance lock, while onReceive works on a copy.
 */
package app.location4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.tallano.location.toolkit.control.Controller;
import com.tallano.location.toolkit.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

import app.location.report.ControllerSlot;
import app.location5.LogUtils;

/**
 * Pauses the registered controllers while the screen is off and starts them again, with their
 * period, when it comes back on. A controller is registered once, by class.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    public static final ScreenStateReceiver INSTANCE = new ScreenStateReceiver();

    public final List<ControllerSlot> slots = new ArrayList<>();
    public Context context;
    /**
     * Replaced on every register call, even when already registered; it restarts controllers that
     * are not LocationController.
     */
    public AppConfig config;
    public boolean registered;

    public static ScreenStateReceiver getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, AppConfig config) {
        this.config = config;
        if (registered) {
            return;
        }
        // The application context is kept so that unregister uses the same context that registered
        // the receiver.
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        this.context.registerReceiver(this, filter);
        registered = true;
    }

    public synchronized void unregister(Context context) {
        if (registered) {
            try {
                this.context.unregisterReceiver(this);
            } catch (Exception ignored) {
            }
            registered = false;
        }
        // Slots are cleared even when the receiver was never registered.
        slots.clear();
    }

    /**
     * The slot keeps the period in code. A controller started while the screen is off is marked to
     * start when it comes on.
     */
    public synchronized void addController(Controller controller, int millis, int delay) {
        ControllerSlot slot = new ControllerSlot();
        slot.controller = controller;
        slot.code = millis;
        slot.active = !isScreenOn();
        // indexOf relies on ControllerSlot's equals; a matched slot is replaced, so the newest
        // period takes effect.
        int index = slots.indexOf(slot);
        if (index >= 0) {
            slots.set(index, slot);
        } else {
            slots.add(slot);
        }
    }

    public boolean isScreenOn() {
        if (context == null) {
            // Before register there is no context, so the screen counts as on and new slots start
            // inactive.
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        List<ControllerSlot> current;
        synchronized (this) {
            // The copy lets stop and start run without holding the lock while addController
            // changes the list.
            current = new ArrayList<>(slots);
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            for (ControllerSlot slot : current) {
                slot.active = slot.controller.isRunning();
                if (slot.active) {
                    LogUtils.logLong("CONTROL_SERVICE", "[screen]off, pausing " + slot.controller.getClass().getSimpleName());
                    slot.controller.stop();
                }
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            for (ControllerSlot slot : current) {
                if (slot.active && !slot.controller.isRunning()) {
                    // Example: A running and B stopped at screen off leaves A active and stopped.
                    // At screen on only A restarts, with its stored period, and its retries
                    // becomes 1.
                    slot.retries++;
                    slot.controller.start(slot.code, 0, slot.controller instanceof LocationController ? ((LocationController) slot.controller).config : config);
                }
                // Reset for every slot so that a repeated screen-on does not restart controllers
                // again.
                slot.active = false;
            }
        }
    }
}
