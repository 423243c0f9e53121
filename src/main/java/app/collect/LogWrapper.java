/*
 * Forwards error, info, s and warning log calls to a wrapped ILog, and discards debug calls.
 */
package app.collect;

import com.amap.location.support.log.ILog;

public class LogWrapper implements ILog {
    public final ILog delegate;

    public LogWrapper(ILog log) {
        delegate = log;
    }

    /**
     * Debug output is dropped here, so d messages never reach the delegate.
     */
    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg) {
        delegate.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        delegate.i(tag, msg);
    }

    @Override
    public void s(String tag, String msg, String verbose) {
        delegate.s(tag, msg, verbose);
    }

    @Override
    public void w(String tag, String msg) {
        delegate.w(tag, msg);
    }
}
