/*
 * Uncaught-exception handler that passes every throwable to CrashLogger.
 */
package app.location5;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CrashLogger.reportCrash(e);
    }
}
