/*
 * Collects a snapshot of phone state and uploads it as a text status record, and separately
 * uploads the GNSS hardware model and the CPU "Hardware" line from /proc/cpuinfo. The constructor
 * builds a listener, sets the context and creates a Handler on the given looper; that Handler
 * immediately queues the hardware report. start() sends MSG_CONSTRUCT, and on the looper thread
 * the Handler registers the listener and sends a first report with action -1. After that, each
 * matching status change refreshes the shared stateHolder and uploads it again. MSG_DISPOSE
 * unregisters the listener and drops everything still queued on the Handler.
 */
package app.talvolin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.status.PhoneStatListener;

import app.ContextHolder;
import platform.HandlerFactory;
import platform.GnssInfo;
import app.handler.LooperWrapper;
import app.location.network.FpsBuilder;
import app.log.LogHelper;
import stats.StatsReporter;
import app.util2.FileUtils;
import app.util2.StringUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 这里应该是初始化,给状态监听
 */
public class TalvoLinReporter {
    private static final int MSG_CONSTRUCT = 1;
    private static final int MSG_DISPOSE = 2;

    public TalvoLinReporter(Looper looper) {
        // stateHolder must exist before initHandler runs, because reportPhoneStatus writes into
        // it.
        stateHolder = new TalvoLinState();
        handler = null;
        statusListener = new PhoneStatListener() {
            public long getAction() {
                // 409 is the sum 1+8+16+128+256 of the five status values that onChange accepts
                // below.
                return 409L;
            }

            public void onChange(long status, JSONObject jsonObject) {
                if (status == 1L ||
                        status == 16L ||
                        status == 256L ||
                        status == 8L ||
                        status == 128L) {
                    reportPhoneStatus(status);
                }

            }
        };
        this.context = ContextHolder.getContext();
        // This runs last so that statusListener is already built when the Handler first uses it.
        initHandler(looper);
    }

    /**
     * Refreshes every field of the shared stateHolder, then uploads "phone
     * status:<state>,action=<flag>" as bytes under id 110131. It is called with -1 at registration
     * and with the status value on each change. Any exception is logged and that report is
     * skipped.
     */
    public final void reportPhoneStatus(long flag) {
        try {
            //这里收集信息
            collectPhoneState();
            StringBuilder builder = new StringBuilder();
            builder.append("phone status:").append(stateHolder.toString()).append(",action=").append(flag);
            StatsReporter.uploadStatus(110131, builder.toString().getBytes());
        } catch (Exception e) {
            LogHelper.logError(e);
        }

    }

    public final void initHandler(Looper looper) {
        // Wraps the same looper given to the Handler, and is passed to addStatusListener together
        // with the listener.
        final AmapLooper amapLooper = new LooperWrapper(looper);
        handler = new Handler(looper) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CONSTRUCT:
                        try {
                            HandlerFactory.getSignalProvider().getTalvoLin().addStatusListener(statusListener, amapLooper);
                            reportPhoneStatus(-1L);
                        } catch (Exception e) {
                            LogHelper.logError(e);
                        }
                        break;
                    case MSG_DISPOSE:
                        try {
                            HandlerFactory.getSignalProvider().getTalvoLin().removeStatusListener(statusListener);
                            // Passing null removes every pending message and runnable, including a
                            // hardware report that has not run yet.
                            removeCallbacksAndMessages(null);
                        } catch (Exception e) {
                            LogHelper.logError(e);
                        }
                        break;
                }

            }
        };
        reportHardwareInfo();
    }

    private static final int fValNO = 0;
    private static final int fValYES = 1;

    /**
     * Each boolean is stored as fValYES (1) or fValNO (0). This mutates the shared stateHolder in
     * place and does not synchronize.
     */
    public final void collectPhoneState() {
        //这里手机相关信息，放入到PhoneStatState
        //设备返回是否是飞行模式
        stateHolder.setAirplaneMode(HandlerFactory.getSignalProvider().getTalvoLin().isAirplaneModeOn() ? fValYES : fValNO);
        stateHolder.setGnssEnabled(HandlerFactory.getSignalProvider().getGnss().isGnssEnable() ? fValYES : fValNO);
        stateHolder.setWifiAvailable(FpsBuilder.isWifiAvailable() ? fValYES : fValNO);
        stateHolder.setNetworkType(getNetworkFineType2());
        // Permission level is 2 for fine, 1 for coarse only and 0 for none. Fine is checked first,
        // so a device that grants both gets 2.
        int ghi;
        if (HandlerFactory.getSignalProvider().getTalvoLin().hasFineLocationPermission()) {
            ghi = 2;
        } else {
            if (HandlerFactory.getSignalProvider().getTalvoLin().hasCoarseLocationPermission()) {
                ghi = 1;
            } else {
                ghi = 0;
            }
        }
        stateHolder.setLocationPermission(ghi);
        stateHolder.setBluetoothEnabled(HandlerFactory.getSignalProvider().getBluetooth().isBluetoothEnable() ? fValYES : fValNO);
        stateHolder.setLocationDim(HandlerFactory.getSignalProvider().getTalvoLin().isLocationDim() ? fValYES : fValNO);
    }

    /**
     * The work is posted to the Handler so that the file read runs on the looper thread. If the
     * Handler has not been built yet, nothing is reported.
     */
    public final void reportHardwareInfo() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                try {
                    int sdkInt = android.os.Build.VERSION.SDK_INT;
                    //api level 28,是android 9
                    if (sdkInt >= 28) {
                        //本机的gnss信息
                        String hardwareModelName = GnssInfo.getInstance().getGnssHardwareModelName();
                        if (!StringUtils.isEmpty(hardwareModelName)) {
                            StatsReporter.uploadInfo(102133, hardwareModelName.getBytes());
                        }
                    }
                    //读取本地的CPU型号信息
                    List lines = FileUtils.readLines(new File("/proc/cpuinfo"));
                    if (lines == null) {
                        return;
                    }
                    //这里就是对cpu描述信息进行匹配,从最后一行往前找
                    for (int i = lines.size() - 1; i >= 0; i--) {
                        String line = (String) lines.get(i);
                        if (line.contains("Hardware")) {
                            StatsReporter.uploadInfo(102134, line.getBytes());
                            return;
                        }
                    }
                } catch (Exception e) {
                    LogHelper.logError(e);
                }

            }
        });
    }

    /**
     * Relies on the Handler that the constructor creates; the registration itself happens later on
     * the looper thread.
     */
    public void start() {
        handler.sendEmptyMessage(MSG_CONSTRUCT);
    }

    public TalvoLinState stateHolder;
    public Handler handler;
    public PhoneStatListener statusListener;
    public Context context;

    public final int getNetworkFineType2() {
        return HandlerFactory.getSignalProvider().getTelephony().getNetworkFineType();
    }
}
