/*
 * Drives a blood-pressure measurement by writing start or stop packets chosen by detect model.
 * Each notification is parsed into a BpData and forwarded to the stored IBPDetectDataListener.
 * When the device reports its own progress (byte 5 equal to 1), the listener gets the device
 * values directly. Otherwise a single-thread scheduler counts progress up locally in steps of 2
 * until 100. The scheduler and listener fields are shared between the BLE callback path and the
 * scheduler thread, and each path switches the detecting flag in DataManager on or off.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IBPDetectDataListener;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.EBPDetectStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.BpData;
import app.opcode.BleUuids;
import app.prefs.DataManager;
import app.prefs.DeviceFeatures;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BloodPressureCommand extends BaseOperate {

    /**
     * startScheduledProgress shuts the previous scheduler down before creating a new one, so only
     * one is live at a time; stopScheduler only calls shutdown and does not wait.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Replaced on every raw notification; handler and startScheduledProgress use it, so a
     * notification must have arrived before either runs or the callback throws on null.
     */
    public IBPDetectDataListener listener;

    /**
     * Sends the start packet for the given model; DETECT_MODEL_PUBLIC and any unlisted model get
     * the public variant.
     */
    @Override
    public void onBpModelResponse(BluetoothClient mClient, String mac, BleWriteResponse mResponse, EBPDetectModel mModel) {
        super.onBpModelResponse(mClient, mac, mResponse, mModel);
        super.send(getStartCommand(mModel), mClient, mac, mResponse);
    }


    /**
     * Sends the stop packet for the given model after the base class call, with the same public
     * fallback.
     */
    @Override
    public void setBpDetectModel(BluetoothClient mClient, String mac, BleWriteResponse mResponse, EBPDetectModel mModel) {
        super.setBpDetectModel(mClient, mac, mResponse, mModel);
        super.send(getStopCommand(mModel), mClient, mac, mResponse);
    }

    @Override
    public void onRawDataListener(byte[] data, IListener mListener) {
        listener = (IBPDetectDataListener) mListener;

        // When the DeviceFeatures flag says no detection is running, the packet is dropped and any
        // local progress timer is shut down so it stops firing callbacks.
        if (DeviceFeatures.getInstance(context).isDetectingBp() == false) {
            // 不在侦听血压时，停掉定时任务
            stopScheduler();
            return;
        }

        // 解析数据
        handler(data);
    }


    @Override
    public void handler(byte response[]) {
        BpData bp = parseData(response);

        // Packets of exactly 6 bytes have no byte 5 flag and always take the local timer path;
        // with the flag, no timer is started and the detecting flag follows the reported progress.
        if (response.length > 6 && response[5] == 1) {
            // byte[5] == 1：直接回调设备数据
            listener.onDataChange(bp);
            // Example: progress 100 clears the flag, progress 40 keeps it set.
            if (bp.getProgress() >= 100) {
                DataManager.getInstance(context).setBpDetecting(false);
            } else {
                DataManager.getInstance(context).setBpDetecting(true);
            }
        } else {
            // 否则启动本地定时进度更新
            startScheduledProgress(bp);
        }

        // Runs after either branch, so a busy status clears the flag even if the branch above just
        // set it.
        if (bp.getStatus() == EBPDetectStatus.STATE_BP_BUSY) {
            // 设备忙，清除侦听血压标志
            DataManager.getInstance(context).setBpDetecting(false);
        }
    }



    public final byte[] getStartCommand(EBPDetectModel model) {
        switch (model) {
            case DETECT_MODEL_PUBLIC:
                return BleUuids.BP_START_PUBLIC;
            case DETECT_MODEL_PRIVATE:
                return BleUuids.BP_START_PRIVATE;
            default:
                return BleUuids.BP_START_PUBLIC;
        }
    }

    public final byte[] getStopCommand(EBPDetectModel model) {
        switch (model) {
            case DETECT_MODEL_PUBLIC:
                return BleUuids.BP_STOP_PUBLIC;
            case DETECT_MODEL_PRIVATE:
                return BleUuids.BP_STOP_PRIVATE;
            default:
                return BleUuids.BP_STOP_PUBLIC;
        }
    }

    public final BpData parseData(byte[] response) {
        BpData bp = new BpData();
        // Shorter packets yield an empty BpData with default fields, which handler still forwards.
        if (response.length < 6) return bp;

        // Byte 0 is skipped; bytes 1 to 4 are high pressure, low pressure, progress and status
        // code.
        int[] packet = ByteUtils.bytesToInts(response);
        int highPressure = packet[1];
        int lowPressure = packet[2];
        int progress = packet[3];
        int statusCode = packet[4];

        // The enabled flag is only written for packets longer than 6 bytes.
        if (response.length > 6) {
            if (packet[5] == 1) {
                bp.setEnabled(true);
            } else {
                bp.setEnabled(false);
            }
        }

        bp.setHighPressure(highPressure);
        bp.setLowPressure(lowPressure);
        bp.setProgress(progress);

        EBPDetectStatus status = EBPDetectStatus.STATE_BP_NORMAL;
        // Status codes 1, 2, 4 and 5 map to busy; any other code, e.g. 0 or 3, maps to normal.
        if (statusCode == 1 || statusCode == 2 || statusCode == 4 || statusCode == 5) {
            status = EBPDetectStatus.STATE_BP_BUSY;
        }

        bp.setStatus(status);
        return bp;
    }

    public final void startScheduledProgress(BpData bp) {
        stopScheduler();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Both pressures zero means no result yet: a BpProgressTask runs immediately and then
        // every 1100 ms, reaching 100 on its 50th run, about 53.9 s after start.
        if (bp.getHighPressure() == 0 && bp.getLowPressure() == 0) {
            scheduler.scheduleAtFixedRate(new BpProgressTask(bp, listener), 0, 1100, TimeUnit.MILLISECONDS);
            DataManager.getInstance(context).setBpDetecting(true);
            return;
        } else {
            // Any non-zero pressure is a finished reading: progress is forced to 100 and reported
            // once, and the scheduler just created is shut down before it runs anything.
            DataManager.getInstance(context).setBpDetecting(false);
            bp.setProgress(100);
            listener.onDataChange(bp);
            stopScheduler();
            return;
        }
    }

    /**
     * shutdown lets a running task finish but cancels later periodic runs; a null or already
     * shut-down scheduler is left alone.
     */
    public final void stopScheduler() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }


    /**
     * Each instance keeps its own counter starting at 0, so a new scheduler restarts progress from
     * 2 whatever progress the BpData held before.
     */
    public class BpProgressTask implements Runnable {
        public BpData data;
        public int progress;
        public IBPDetectDataListener listener;

        public BpProgressTask(BpData data, IBPDetectDataListener listener) {
            this.data = data;
            this.listener = listener;
        }

        @Override
        public void run() {
            progress += 2;
            data.setProgress(progress);
            listener.onDataChange(data);

            // Once progress reaches 100 the detecting flag is cleared and the scheduler is shut
            // down, ending further runs.
            if (progress >= 100 && scheduler != null) {
                DataManager.getInstance(context).setBpDetecting(false);
                stopScheduler();
            }
        }
    }

}
