/*
 * Job scheduled by LocationController.start; each run calls the owner's tick and then its process.
 */
package app.location4;

import app.location5.CrashLogger;

public class TickRunnable implements Runnable {

    public final LocationController owner;

    public TickRunnable(LocationController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Thread.currentThread().setUncaughtExceptionHandler(CrashLogger.handler);

        try {
            owner.tick();
            // Everything thrown is swallowed, because scheduleAtFixedRate stops all later runs
            // once a run throws.
            owner.process();
        } catch (Throwable ignore) {
        }
    }
}
