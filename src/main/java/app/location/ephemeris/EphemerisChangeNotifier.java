/*
 * Passes ephemeris broadcasts from the registry to one EphemerisListener. Only message 100 is
 * handled. Its payload is an array of path, version and a force flag. The listener's onChange runs
 * on the first delivery or when the flag is set. firstNotify starts true and is cleared after the
 * first onChange, so later unforced messages are dropped for this listener.
 */
package app.location.ephemeris;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.rtk.EphemerisListener;

import app.log.LogHelper;

import app.util2.StringUtils;

import util.listeners.ListenerEntry;

public class EphemerisChangeNotifier extends ListenerEntry<EphemerisListener> {

    public boolean firstNotify = true;

    public EphemerisChangeNotifier(EphemerisListener listener, AmapLooper looper) {
        super(listener, looper);
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object obj) {
        if (obj == null) {
            return;
        }
        if (what == 100) {
            try {
                Object[] valueList = (Object[]) obj;
                // An array of fewer than three entries is logged and dropped. A non-array payload
                // throws ClassCastException, which the catch below logs.
                if (valueList.length < 3) {
                    LogHelper.warn("Ephemeris", "objs size:" + valueList.length);
                    return;
                }

                // A null entry is turned into an empty string so the emptiness check rejects it. A
                // listener is therefore never told about an empty path or version.
                String path = (String) ((valueList[0] == null) ? "" : valueList[0]);
                if (StringUtils.isEmpty(path)) {
                    return;
                }
                String version =
                        (String) ((valueList[1] == null) ? ""
                                : valueList[1]);
                if (StringUtils.isEmpty(version)) {
                    return;
                }
                // A null flag counts as false, so only an explicit Boolean.TRUE forces delivery.
                boolean force =
                        ((valueList[2] != null) && ((Boolean) valueList[2]).booleanValue());

                EphemerisListener listener = getValue();

                if (listener == null) {
                    return;
                }

                // 首次或强制时才通知
                if ((force) || (this.firstNotify)) {
                    listener.onChange(path, version);
                    this.firstNotify = false;
                }
            } catch (Exception e) {
                LogHelper.logError(e);
            }
        }
    }
}
